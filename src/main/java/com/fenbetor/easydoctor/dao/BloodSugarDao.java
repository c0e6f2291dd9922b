/*
 * Maps BloodSugar entities to rows of the BLOOD_SUGAR SQLite table through greenDAO's AbstractDao,
 * keyed by the string bloodSugarId. Every field keeps one fixed position: its Properties ordinal,
 * its column order in createTable, and its cursor offset in readEntity and readKey. In bindValues
 * it uses that position plus one as the statement parameter. Writes go from the entity through
 * bindValues into a reused prepared statement, and reads go from a cursor row through readEntity.
 * The two Date fields are stored as INTEGER milliseconds and the rest as TEXT, with null kept as
 * SQL NULL in both directions.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.BloodSugar;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "BLOOD_SUGAR".
*/
public class BloodSugarDao extends AbstractDao<BloodSugar, String> {

    /**
     * The same name is also written out as a literal in createTable and dropTable, so a rename has
     * to change all three.
     */
    public static final String TABLENAME = "BLOOD_SUGAR";

    /**
     * Properties of entity BloodSugar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal must match the column's place in createTable and its offset in readEntity.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        /**
         * This is the only primary-key property, and it sits at ordinal 1, so key reads use offset
         * + 1.
         */
        public final static Property BloodSugarId = new Property(1, String.class, "bloodSugarId", true, "BLOOD_SUGAR_ID");
        public final static Property MeasureDay = new Property(2, String.class, "measureDay", false, "MEASURE_DAY");
        public final static Property MeasureDate = new Property(3, String.class, "measureDate", false, "MEASURE_DATE");
        public final static Property MonitorTime = new Property(4, String.class, "monitorTime", false, "MONITOR_TIME");
        public final static Property MonitorTimeCode = new Property(5, String.class, "monitorTimeCode", false, "MONITOR_TIME_CODE");
        public final static Property MeasureValue = new Property(6, String.class, "measureValue", false, "MEASURE_VALUE");
        public final static Property Unit = new Property(7, String.class, "unit", false, "UNIT");
        public final static Property ComplaintCode = new Property(8, String.class, "complaintCode", false, "COMPLAINT_CODE");
        public final static Property ComplaintName = new Property(9, String.class, "complaintName", false, "COMPLAINT_NAME");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        public final static Property UpdateDate = new Property(11, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(12, Date.class, "createDate", false, "CREATE_DATE");
    };


    public BloodSugarDao(DaoConfig config) {
        super(config);
    }
    
    public BloodSugarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, which does nothing on an existing table; false
        // makes an existing table an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This order fixes cursor offsets 0 to 12, so moving or adding a column means changing
        // Properties, bindValues and both readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "'BLOOD_SUGAR' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'BLOOD_SUGAR_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: bloodSugarId
                "'MEASURE_DAY' TEXT," + // 2: measureDay
                "'MEASURE_DATE' TEXT," + // 3: measureDate
                "'MONITOR_TIME' TEXT," + // 4: monitorTime
                "'MONITOR_TIME_CODE' TEXT," + // 5: monitorTimeCode
                "'MEASURE_VALUE' TEXT," + // 6: measureValue
                "'UNIT' TEXT," + // 7: unit
                "'COMPLAINT_CODE' TEXT," + // 8: complaintCode
                "'COMPLAINT_NAME' TEXT," + // 9: complaintName
                "'REMARK' TEXT," + // 10: remark
                "'UPDATE_DATE' INTEGER," + // 11: updateDate
                "'CREATE_DATE' INTEGER);"); // 12: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Removes the table with all its rows; with ifExists false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BLOOD_SUGAR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BloodSugar entity) {
        // The statement is reused for each entity, so old bindings are wiped first; without this,
        // a null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, so each field binds at its ordinal plus one, from patientId at 1
        // to createDate at 13; a null field is left unbound and stored as NULL.
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String bloodSugarId = entity.getBloodSugarId();
        if (bloodSugarId != null) {
            // A null bloodSugarId stays NULL, which the NOT NULL key column rejects, so that
            // insert fails with a constraint error.
            stmt.bindString(2, bloodSugarId);
        }
 
        String measureDay = entity.getMeasureDay();
        if (measureDay != null) {
            stmt.bindString(3, measureDay);
        }
 
        String measureDate = entity.getMeasureDate();
        if (measureDate != null) {
            stmt.bindString(4, measureDate);
        }
 
        String monitorTime = entity.getMonitorTime();
        if (monitorTime != null) {
            stmt.bindString(5, monitorTime);
        }
 
        String monitorTimeCode = entity.getMonitorTimeCode();
        if (monitorTimeCode != null) {
            stmt.bindString(6, monitorTimeCode);
        }
 
        String measureValue = entity.getMeasureValue();
        if (measureValue != null) {
            stmt.bindString(7, measureValue);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(8, unit);
        }
 
        String complaintCode = entity.getComplaintCode();
        if (complaintCode != null) {
            stmt.bindString(9, complaintCode);
        }
 
        String complaintName = entity.getComplaintName();
        if (complaintName != null) {
            stmt.bindString(10, complaintName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // The date is stored as milliseconds: a Date of 1500 ms binds the long 1500, which
            // readEntity turns back into new Date(1500).
            stmt.bindLong(12, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(13, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset marks where this entity's columns begin in the cursor
        // row.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public BloodSugar readEntity(Cursor cursor, int offset) {
        // Passes thirteen consecutive columns from offset to the constructor in ordinal order;
        // each isNull check makes a NULL column give null rather than whatever getString or
        // getLong returns for NULL.
        BloodSugar entity = new BloodSugar( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bloodSugarId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // measureDay
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // measureDate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // monitorTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // monitorTimeCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // measureValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // unit
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // complaintCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // complaintName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remark
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // updateDate
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BloodSugar entity, int offset) {
        // Overwrites every field of an existing entity, the key included, using the same offsets
        // and null checks as the constructor path.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBloodSugarId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeasureDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMeasureDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMonitorTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMonitorTimeCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMeasureValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setComplaintCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComplaintName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setCreateDate(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BloodSugar entity, long rowId) {
        // The key is the string set by the caller, so the SQLite rowId of the new row is ignored
        // and the entity is left unchanged.
        return entity.getBloodSugarId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BloodSugar entity) {
        // A null entity yields a null key instead of a NullPointerException; otherwise the stored
        // bloodSugarId is returned, and it may itself be null.
        if(entity != null) {
            return entity.getBloodSugarId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao refresh existing entities in place, which is the path the
        // three-argument readEntity serves.
        return true;
    }
    
}
