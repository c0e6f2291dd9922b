/*
 * Stores BodyWeight entities in the BODY_WEIGHT SQLite table via greenDAO's AbstractDao, keyed by
 * the string bodyWeightId in column 1. Six fields map one-to-one onto six columns, and that column
 * order fixes the Properties ordinals, the cursor offsets 0 to 5 and the statement parameters 1 to
 * 6. Strings, weight included, are stored as TEXT, and the two Date fields as INTEGER
 * milliseconds. Nulls stay NULL in both directions.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.BodyWeight;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "BODY_WEIGHT".
*/
public class BodyWeightDao extends AbstractDao<BodyWeight, String> {

    public static final String TABLENAME = "BODY_WEIGHT";

    /**
     * Properties of entity BodyWeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        /**
         * The primary key sits at ordinal 1, behind patientId, which is why readKey reads offset +
         * 1.
         */
        public final static Property BodyWeightId = new Property(1, String.class, "bodyWeightId", true, "BODY_WEIGHT_ID");
        public final static Property MeasureDate = new Property(2, String.class, "measureDate", false, "MEASURE_DATE");
        public final static Property Weight = new Property(3, String.class, "weight", false, "WEIGHT");
        public final static Property UpdateDate = new Property(4, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(5, Date.class, "createDate", false, "CREATE_DATE");
    };


    public BodyWeightDao(DaoConfig config) {
        super(config);
    }
    
    public BodyWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True adds IF NOT EXISTS so an existing table is left untouched; false makes an existing
        // table an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WEIGHT is a TEXT column, so ordering by it in SQL compares text, and '10' sorts before
        // '9'.
        db.execSQL("CREATE TABLE " + constraint + "'BODY_WEIGHT' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'BODY_WEIGHT_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: bodyWeightId
                "'MEASURE_DATE' TEXT," + // 2: measureDate
                "'WEIGHT' TEXT," + // 3: weight
                "'UPDATE_DATE' INTEGER," + // 4: updateDate
                "'CREATE_DATE' INTEGER);"); // 5: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BODY_WEIGHT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BodyWeight entity) {
        // Clears the previous entity's values from the reused statement, so any null field below
        // ends up NULL rather than stale.
        stmt.clearBindings();
 
        // Each field binds at its ordinal plus one, from 1 for patientId to 6 for createDate; null
        // fields are skipped and stored as NULL.
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String bodyWeightId = entity.getBodyWeightId();
        if (bodyWeightId != null) {
            // The key is left NULL when bodyWeightId is null, which the NOT NULL primary key
            // rejects on insert.
            stmt.bindString(2, bodyWeightId);
        }
 
        String measureDate = entity.getMeasureDate();
        if (measureDate != null) {
            stmt.bindString(3, measureDate);
        }
 
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(4, weight);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // The Date is stored as getTime milliseconds, so 2000 ms binds 2000 and reads back as
            // new Date(2000).
            stmt.bindLong(5, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public BodyWeight readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL column becomes null
        // rather than a value from getString or getLong.
        BodyWeight entity = new BodyWeight( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bodyWeightId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measureDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weight
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // updateDate
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BodyWeight entity, int offset) {
        // Refreshes an existing entity in place, overwriting all six fields, the key included.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBodyWeightId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasureDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BodyWeight entity, long rowId) {
        // Keeps the string key set by the caller and ignores the SQLite rowId.
        return entity.getBodyWeightId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BodyWeight entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getBodyWeightId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows in-place refresh through the three-argument readEntity.
        return true;
    }
    
}
