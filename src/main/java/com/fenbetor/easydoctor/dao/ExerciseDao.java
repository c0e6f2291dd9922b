/*
 * Maps Exercise objects to rows of the EXERCISE SQLite table through greenDAO's AbstractDao, keyed
 * by the text exerciseId. createTable and dropTable manage the schema, bindValues copies an entity
 * into a prepared statement for writing, and readKey and the two readEntity methods copy cursor
 * columns back out. The Properties ordinals, the column order in createTable, the bind indices and
 * the cursor offsets all follow one shared order. A column that is added or moved must therefore
 * change in all four places together.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.Exercise;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "EXERCISE".
*/
public class ExerciseDao extends AbstractDao<Exercise, String> {

    /**
     * The SQL strings below spell the table name out literally rather than using this constant, so
     * a rename has to touch them as well.
     */
    public static final String TABLENAME = "EXERCISE";

    /**
     * Properties of entity Exercise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor position (offset + 0) and one less than the 1-based bind
         * index (1). Only ExerciseId passes true here, which marks it as the primary key.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        public final static Property ExerciseId = new Property(1, String.class, "exerciseId", true, "EXERCISE_ID");
        public final static Property SportDate = new Property(2, String.class, "sportDate", false, "SPORT_DATE");
        public final static Property SportName = new Property(3, String.class, "sportName", false, "SPORT_NAME");
        public final static Property SportDuration = new Property(4, String.class, "sportDuration", false, "SPORT_DURATION");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        /**
         * Both Date properties map to INTEGER columns that hold Date.getTime() milliseconds, not
         * formatted text.
         */
        public final static Property UpdateDate = new Property(6, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(7, Date.class, "createDate", false, "CREATE_DATE");
    };


    public ExerciseDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but it also hands the DaoSession to AbstractDao.
     */
    public ExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false and EXERCISE already exists, SQLite raises an error; when it
        // is true, the statement does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // EXERCISE_ID is the second column, not the first, which is why readKey reads offset + 1
        // and bindValues binds the key at index 2.
        db.execSQL("CREATE TABLE " + constraint + "'EXERCISE' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'EXERCISE_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: exerciseId
                "'SPORT_DATE' TEXT," + // 2: sportDate
                "'SPORT_NAME' TEXT," + // 3: sportName
                "'SPORT_DURATION' TEXT," + // 4: sportDuration
                "'REMARK' TEXT," + // 5: remark
                "'UPDATE_DATE' INTEGER," + // 6: updateDate
                "'CREATE_DATE' INTEGER);"); // 7: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes SQLite throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'EXERCISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Exercise entity) {
        // The statement is reused across entities, so earlier values are cleared first. Each null
        // field below is then skipped and stays SQL NULL, instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        // A null exerciseId leaves parameter 2 NULL, which the NOT NULL primary key rejects, so
        // the write fails with a constraint error.
        String exerciseId = entity.getExerciseId();
        if (exerciseId != null) {
            stmt.bindString(2, exerciseId);
        }
 
        String sportDate = entity.getSportDate();
        if (sportDate != null) {
            stmt.bindString(3, sportDate);
        }
 
        String sportName = entity.getSportName();
        if (sportName != null) {
            stmt.bindString(4, sportName);
        }
 
        String sportDuration = entity.getSportDuration();
        if (sportDuration != null) {
            stmt.bindString(5, sportDuration);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // For example, a Date whose getTime() is 12345 is bound as the long 12345 and is later
            // read back as new Date(12345).
            stmt.bindLong(7, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(8, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. With offset 3, for
        // instance, the key is read from column 4.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Exercise readEntity(Cursor cursor, int offset) {
        // The arguments must follow the Exercise constructor's parameter order. Because six of
        // them are Strings, swapping two of those would still compile but would store each value
        // in the wrong field.
        Exercise entity = new Exercise( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // exerciseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sportDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sportName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sportDuration
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // updateDate
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Exercise entity, int offset) {
        // Every field is overwritten, and a NULL column sets its field to null, so no stale value
        // survives when an existing instance is reloaded.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setExerciseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSportDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSportDuration(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateDate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Exercise entity, long rowId) {
        // rowId is ignored because the key is the text exerciseId the entity already carries, not
        // SQLite's integer rowid.
        return entity.getExerciseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Exercise entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getExerciseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that these entities are mutable, so update and refresh
        // operations are allowed on them.
        return true;
    }
    
}
