/*
 * Persists CureGoal entities in the CURE_GOAL SQLite table through greenDAO's AbstractDao, keyed
 * by the string cureGoalId. Each record carries twelve string fields, from patientId to
 * sugarContent, stored as TEXT, plus two Date fields stored as INTEGER milliseconds. A single
 * position per field ties together the Properties ordinals, the createTable column order, the
 * cursor offsets 0 to 13 and the statement parameters 1 to 14, so all of them must change in step.
 * Null fields round-trip as SQL NULL.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.CureGoal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "CURE_GOAL".
*/
public class CureGoalDao extends AbstractDao<CureGoal, String> {

    public static final String TABLENAME = "CURE_GOAL";

    /**
     * Properties of entity CureGoal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        /**
         * Flagged as the primary key and placed at ordinal 1, after patientId; readKey depends on
         * that position.
         */
        public final static Property CureGoalId = new Property(1, String.class, "cureGoalId", true, "CURE_GOAL_ID");
        /**
         * Names such as bsPreMeal, a1c, sbp and dbp serve here only as field and column names; the
         * DAO treats every one of these values as an opaque string.
         */
        public final static Property BsPreMeal = new Property(2, String.class, "bsPreMeal", false, "BS_PRE_MEAL");
        public final static Property BsAfterMeal = new Property(3, String.class, "bsAfterMeal", false, "BS_AFTER_MEAL");
        public final static Property BsLowerLimit = new Property(4, String.class, "bsLowerLimit", false, "BS_LOWER_LIMIT");
        public final static Property A1c = new Property(5, String.class, "a1c", false, "A1C");
        public final static Property Sbp = new Property(6, String.class, "sbp", false, "SBP");
        public final static Property Dbp = new Property(7, String.class, "dbp", false, "DBP");
        public final static Property Weight = new Property(8, String.class, "weight", false, "WEIGHT");
        public final static Property SportDuration = new Property(9, String.class, "sportDuration", false, "SPORT_DURATION");
        public final static Property TakeCalories = new Property(10, String.class, "takeCalories", false, "TAKE_CALORIES");
        public final static Property SugarContent = new Property(11, String.class, "sugarContent", false, "SUGAR_CONTENT");
        public final static Property UpdateDate = new Property(12, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(13, Date.class, "createDate", false, "CREATE_DATE");
    };


    public CureGoalDao(DaoConfig config) {
        super(config);
    }
    
    public CureGoalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes creation repeatable without error; false makes an existing
        // CURE_GOAL table raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order defines offsets 0 to 13. The goal values are TEXT columns, so SQL
        // comparisons on them compare text, and '100' orders before '90'.
        db.execSQL("CREATE TABLE " + constraint + "'CURE_GOAL' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'CURE_GOAL_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: cureGoalId
                "'BS_PRE_MEAL' TEXT," + // 2: bsPreMeal
                "'BS_AFTER_MEAL' TEXT," + // 3: bsAfterMeal
                "'BS_LOWER_LIMIT' TEXT," + // 4: bsLowerLimit
                "'A1C' TEXT," + // 5: a1c
                "'SBP' TEXT," + // 6: sbp
                "'DBP' TEXT," + // 7: dbp
                "'WEIGHT' TEXT," + // 8: weight
                "'SPORT_DURATION' TEXT," + // 9: sportDuration
                "'TAKE_CALORIES' TEXT," + // 10: takeCalories
                "'SUGAR_CONTENT' TEXT," + // 11: sugarContent
                "'UPDATE_DATE' INTEGER," + // 12: updateDate
                "'CREATE_DATE' INTEGER);"); // 13: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Deletes the table and every stored goal; with ifExists false, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CURE_GOAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CureGoal entity) {
        // Resets all fourteen parameters before binding, since the statement is reused; a null
        // field below is then NULL rather than the prior entity's value.
        stmt.clearBindings();
 
        // The parameter index is the ordinal plus one because SQLite counts from 1: patientId is
        // 1, cureGoalId is 2 and createDate is 14.
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String cureGoalId = entity.getCureGoalId();
        if (cureGoalId != null) {
            // A null cureGoalId is never bound, so the NOT NULL key column makes the insert fail.
            stmt.bindString(2, cureGoalId);
        }
 
        String bsPreMeal = entity.getBsPreMeal();
        if (bsPreMeal != null) {
            stmt.bindString(3, bsPreMeal);
        }
 
        String bsAfterMeal = entity.getBsAfterMeal();
        if (bsAfterMeal != null) {
            stmt.bindString(4, bsAfterMeal);
        }
 
        String bsLowerLimit = entity.getBsLowerLimit();
        if (bsLowerLimit != null) {
            stmt.bindString(5, bsLowerLimit);
        }
 
        String a1c = entity.getA1c();
        if (a1c != null) {
            stmt.bindString(6, a1c);
        }
 
        String sbp = entity.getSbp();
        if (sbp != null) {
            stmt.bindString(7, sbp);
        }
 
        String dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindString(8, dbp);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(9, weight);
        }
 
        String sportDuration = entity.getSportDuration();
        if (sportDuration != null) {
            stmt.bindString(10, sportDuration);
        }
 
        String takeCalories = entity.getTakeCalories();
        if (takeCalories != null) {
            stmt.bindString(11, takeCalories);
        }
 
        String sugarContent = entity.getSugarContent();
        if (sugarContent != null) {
            // sugarContent, at ordinal 11, is the last string field and binds at 12; the two dates
            // follow at 13 and 14.
            stmt.bindString(12, sugarContent);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // Dates are stored as epoch milliseconds from getTime, so a Date of 750 ms is bound as
            // 750.
            stmt.bindLong(13, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(14, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key alone from offset + 1; offset is where this entity's columns start in the
        // cursor row.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public CureGoal readEntity(Cursor cursor, int offset) {
        // Constructs the entity from fourteen consecutive columns in ordinal order; the isNull
        // guards turn NULL into null instead of a getString or getLong result.
        CureGoal entity = new CureGoal( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cureGoalId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bsPreMeal
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bsAfterMeal
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bsLowerLimit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // a1c
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sbp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dbp
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // weight
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // sportDuration
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // takeCalories
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sugarContent
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)), // updateDate
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CureGoal entity, int offset) {
        // Uses the same column mapping as the constructor path but writes into an existing entity,
        // replacing every field including the key.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCureGoalId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBsPreMeal(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBsAfterMeal(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBsLowerLimit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setA1c(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSbp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDbp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeight(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSportDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTakeCalories(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSugarContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Offsets 12 and 13 hold the millisecond columns, so a stored 750 comes back as new
        // Date(750), and NULL gives null.
        entity.setUpdateDate(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
        entity.setCreateDate(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(CureGoal entity, long rowId) {
        // The string key was set by the caller before insert, so the SQLite rowId is not used.
        return entity.getCureGoalId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CureGoal entity) {
        // Returns null for a null entity; otherwise returns the entity's cureGoalId as it stands,
        // which may be null.
        if(entity != null) {
            return entity.getCureGoalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True enables in-place refresh of loaded CureGoal objects through the three-argument
        // readEntity.
        return true;
    }
    
}
