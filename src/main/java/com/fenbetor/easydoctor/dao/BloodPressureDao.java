/*
 * Maps BloodPressure entities to the BLOOD_PRESSURE SQLite table for greenDAO, which calls these
 * methods while inserting, loading and refreshing rows. One fixed column order is shared by the
 * Properties ordinals, the CREATE TABLE columns, the 1-based statement bindings and the cursor
 * offsets, so a column can only be added or moved by changing all four together. The primary key
 * is the string bloodPressureId rather than the SQLite row id, and the two dates are stored as
 * epoch milliseconds.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.BloodPressure;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "BLOOD_PRESSURE".
*/
public class BloodPressureDao extends AbstractDao<BloodPressure, String> {

    public static final String TABLENAME = "BLOOD_PRESSURE";

    /**
     * Properties of entity BloodPressure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first number is the column's position, the boolean marks the primary key, and the
         * last string is the column name used in queries.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        public final static Property BloodPressureId = new Property(1, String.class, "bloodPressureId", true, "BLOOD_PRESSURE_ID");
        public final static Property MeasureDay = new Property(2, String.class, "measureDay", false, "MEASURE_DAY");
        public final static Property MeasureDate = new Property(3, String.class, "measureDate", false, "MEASURE_DATE");
        public final static Property Sbp = new Property(4, String.class, "sbp", false, "SBP");
        public final static Property Dbp = new Property(5, String.class, "dbp", false, "DBP");
        public final static Property ComplaintName = new Property(6, String.class, "complaintName", false, "COMPLAINT_NAME");
        public final static Property UpdateDate = new Property(7, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(8, Date.class, "createDate", false, "CREATE_DATE");
    };


    public BloodPressureDao(DaoConfig config) {
        super(config);
    }
    
    public BloodPressureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Patient id, measure day and date, the two pressure values and the complaint name are
        // stored as TEXT, and the two dates as INTEGER milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'BLOOD_PRESSURE' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'BLOOD_PRESSURE_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: bloodPressureId
                "'MEASURE_DAY' TEXT," + // 2: measureDay
                "'MEASURE_DATE' TEXT," + // 3: measureDate
                "'SBP' TEXT," + // 4: sbp
                "'DBP' TEXT," + // 5: dbp
                "'COMPLAINT_NAME' TEXT," + // 6: complaintName
                "'UPDATE_DATE' INTEGER," + // 7: updateDate
                "'CREATE_DATE' INTEGER);"); // 8: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists avoids an error when dropping a table that was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BLOOD_PRESSURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BloodPressure entity) {
        // Bindings are cleared first because the statement is reused; a null field is then simply
        // left unbound and is written as NULL.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            // Statement indexes are 1-based, one more than the property ordinal: patientId at
            // ordinal 0 binds to index 1.
            stmt.bindString(1, patientId);
        }
 
        String bloodPressureId = entity.getBloodPressureId();
        if (bloodPressureId != null) {
            stmt.bindString(2, bloodPressureId);
        }
 
        String measureDay = entity.getMeasureDay();
        if (measureDay != null) {
            stmt.bindString(3, measureDay);
        }
 
        String measureDate = entity.getMeasureDate();
        if (measureDate != null) {
            stmt.bindString(4, measureDate);
        }
 
        String sbp = entity.getSbp();
        if (sbp != null) {
            stmt.bindString(5, sbp);
        }
 
        String dbp = entity.getDbp();
        if (dbp != null) {
            stmt.bindString(6, dbp);
        }
 
        String complaintName = entity.getComplaintName();
        if (complaintName != null) {
            stmt.bindString(7, complaintName);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // Dates are written as getTime milliseconds and read back with new Date(long), so they
            // round-trip to the millisecond.
            stmt.bindLong(8, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(9, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so with offset 0 this reads index 1; the offset lets the
        // entity's columns start later in a wider cursor.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public BloodPressure readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the same column order, and each null column becomes
        // null rather than an empty string or zero.
        BloodPressure entity = new BloodPressure( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bloodPressureId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measureDay
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sbp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dbp
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // complaintName
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // updateDate
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodPressure entity, int offset) {
        // Overwrites every field of an existing entity in place from the cursor, using the same
        // offsets as the constructor path.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBloodPressureId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasureDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeasureDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSbp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDbp(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComplaintName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdateDate(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setCreateDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BloodPressure entity, long rowId) {
        // The SQLite row id is ignored because the key is the string id the entity already
        // carries.
        return entity.getBloodPressureId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BloodPressure entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getBloodPressureId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returns true so that greenDAO treats BloodPressure entities as updatable.
        return true;
    }
    
}
