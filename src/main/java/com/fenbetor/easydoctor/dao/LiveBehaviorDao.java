/*
 * Maps LiveBehavior objects to the LIVE_BEHAVIOR SQLite table through greenDAO's AbstractDao,
 * keyed by the text liveBehaviorId. createTable and dropTable manage the schema, and bindValues
 * copies an entity's eleven fields into a reused statement. readKey and the two readEntity methods
 * copy cursor columns, starting at a given offset, back into an entity. Properties ordinals,
 * column order, bind indices and cursor offsets follow one sequence from PATIENT_ID at 0 to
 * CREATE_DATE at 10, so they must all change together.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.LiveBehavior;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "LIVE_BEHAVIOR".
*/
public class LiveBehaviorDao extends AbstractDao<LiveBehavior, String> {

    /**
     * The literal 'LIVE_BEHAVIOR' in createTable and dropTable duplicates this value, so a rename
     * has to update both strings.
     */
    public static final String TABLENAME = "LIVE_BEHAVIOR";

    /**
     * Properties of entity LiveBehavior.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        /**
         * The primary key is LiveBehaviorId at ordinal 1, so PATIENT_ID comes before it in every
         * index below.
         */
        public final static Property LiveBehaviorId = new Property(1, String.class, "liveBehaviorId", true, "LIVE_BEHAVIOR_ID");
        /**
         * Smoking and drinking are stored as TEXT, not as SQLite integers or Java booleans;
         * whatever string the entity holds is written unchanged.
         */
        public final static Property IsSmoking = new Property(2, String.class, "isSmoking", false, "IS_SMOKING");
        public final static Property IsDrinking = new Property(3, String.class, "isDrinking", false, "IS_DRINKING");
        /**
         * Each exercise attribute has a paired code and text column, such as ordinals 4 and 5. The
         * two are written and read independently, and nothing here keeps them consistent.
         */
        public final static Property ExerciseIntensityCode = new Property(4, String.class, "exerciseIntensityCode", false, "EXERCISE_INTENSITY_CODE");
        public final static Property ExerciseIntensity = new Property(5, String.class, "exerciseIntensity", false, "EXERCISE_INTENSITY");
        public final static Property ExerciseFreqCode = new Property(6, String.class, "exerciseFreqCode", false, "EXERCISE_FREQ_CODE");
        public final static Property ExerciseFreq = new Property(7, String.class, "exerciseFreq", false, "EXERCISE_FREQ");
        public final static Property ExerciseDuration = new Property(8, String.class, "exerciseDuration", false, "EXERCISE_DURATION");
        /**
         * The Date properties become INTEGER columns of epoch milliseconds.
         */
        public final static Property UpdateDate = new Property(9, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(10, Date.class, "createDate", false, "CREATE_DATE");
    };


    public LiveBehaviorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but it also passes the DaoSession to AbstractDao.
     */
    public LiveBehaviorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // If the table exists, a false ifNotExists makes SQLite raise an error, while true skips
        // creation.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing number on each column line is that column's ordinal. Its bind index in
        // bindValues is that number plus one.
        db.execSQL("CREATE TABLE " + constraint + "'LIVE_BEHAVIOR' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'LIVE_BEHAVIOR_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: liveBehaviorId
                "'IS_SMOKING' TEXT," + // 2: isSmoking
                "'IS_DRINKING' TEXT," + // 3: isDrinking
                "'EXERCISE_INTENSITY_CODE' TEXT," + // 4: exerciseIntensityCode
                "'EXERCISE_INTENSITY' TEXT," + // 5: exerciseIntensity
                "'EXERCISE_FREQ_CODE' TEXT," + // 6: exerciseFreqCode
                "'EXERCISE_FREQ' TEXT," + // 7: exerciseFreq
                "'EXERCISE_DURATION' TEXT," + // 8: exerciseDuration
                "'UPDATE_DATE' INTEGER," + // 9: updateDate
                "'CREATE_DATE' INTEGER);"); // 10: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping an absent table with ifExists false makes SQLite throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LIVE_BEHAVIOR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LiveBehavior entity) {
        // The statement is reused between entities. Clearing it first means a null field below
        // leaves SQL NULL, not the previous entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String liveBehaviorId = entity.getLiveBehaviorId();
        if (liveBehaviorId != null) {
            // A null liveBehaviorId leaves index 2 NULL, so the NOT NULL primary key rejects the
            // row.
            stmt.bindString(2, liveBehaviorId);
        }
 
        String isSmoking = entity.getIsSmoking();
        if (isSmoking != null) {
            // Any non-null string is bound as is, including an empty one. Only null becomes SQL
            // NULL.
            stmt.bindString(3, isSmoking);
        }
 
        String isDrinking = entity.getIsDrinking();
        if (isDrinking != null) {
            stmt.bindString(4, isDrinking);
        }
 
        String exerciseIntensityCode = entity.getExerciseIntensityCode();
        if (exerciseIntensityCode != null) {
            stmt.bindString(5, exerciseIntensityCode);
        }
 
        String exerciseIntensity = entity.getExerciseIntensity();
        if (exerciseIntensity != null) {
            stmt.bindString(6, exerciseIntensity);
        }
 
        String exerciseFreqCode = entity.getExerciseFreqCode();
        if (exerciseFreqCode != null) {
            stmt.bindString(7, exerciseFreqCode);
        }
 
        String exerciseFreq = entity.getExerciseFreq();
        if (exerciseFreq != null) {
            stmt.bindString(8, exerciseFreq);
        }
 
        String exerciseDuration = entity.getExerciseDuration();
        if (exerciseDuration != null) {
            // exerciseDuration is stored as text, so any numeric meaning is left to the code that
            // sets it.
            stmt.bindString(9, exerciseDuration);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // For example, getTime() of 12345 is bound as 12345 and later read back as new
            // Date(12345).
            stmt.bindLong(10, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // 11 is the final index, matching ordinal 10 plus one, so the statement has exactly 11
            // parameters.
            stmt.bindLong(11, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is one column past offset. When this entity's columns start at offset 2, for
        // instance, liveBehaviorId is column 3 and createDate is column 12.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public LiveBehavior readEntity(Cursor cursor, int offset) {
        // Arguments are positional against the LiveBehavior constructor. Nine are Strings, so a
        // misordered pair compiles but fills the wrong fields.
        LiveBehavior entity = new LiveBehavior( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // liveBehaviorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // isSmoking
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isDrinking
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // exerciseIntensityCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // exerciseIntensity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exerciseFreqCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // exerciseFreq
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // exerciseDuration
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)), // updateDate
            cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LiveBehavior entity, int offset) {
        // This variant refreshes an existing object. Every setter is called, so NULL columns reset
        // fields to null rather than keeping old values.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLiveBehaviorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsSmoking(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDrinking(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExerciseIntensityCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExerciseIntensity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExerciseFreqCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExerciseFreq(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExerciseDuration(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
        entity.setCreateDate(cursor.isNull(offset + 10) ? null : new Date(cursor.getLong(offset + 10)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LiveBehavior entity, long rowId) {
        // rowId is ignored because the key is the entity's own text id, not SQLite's integer
        // rowid.
        return entity.getLiveBehaviorId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LiveBehavior entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getLiveBehaviorId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells AbstractDao that LiveBehavior objects are mutable, so update and refresh
        // calls apply to them.
        return true;
    }
    
}
