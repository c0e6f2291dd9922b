/*
 * Maps DrugUse objects to the DRUG_USE table for the greenDAO base class. Unlike the other tables,
 * the key is not the first column: PATIENT_ID has ordinal 0 and the text key DRUG_USE_ID has
 * ordinal 1. As a result, readKey reads offset plus one and bindValues binds the key at parameter
 * 2. The key is supplied by the caller and must be non-null, since its column is NOT NULL and no
 * row id is copied back. The two dates are stored as epoch milliseconds in INTEGER columns.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.DrugUse;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "DRUG_USE".
*/
public class DrugUseDao extends AbstractDao<DrugUse, String> {

    public static final String TABLENAME = "DRUG_USE";

    /**
     * Properties of entity DrugUse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * PatientId is an ordinary nullable column. The primary-key flag is on DrugUseId, the
         * second property.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        public final static Property DrugUseId = new Property(1, String.class, "drugUseId", true, "DRUG_USE_ID");
        public final static Property MonitorTime = new Property(2, String.class, "monitorTime", false, "MONITOR_TIME");
        public final static Property MonitorTimeCode = new Property(3, String.class, "monitorTimeCode", false, "MONITOR_TIME_CODE");
        public final static Property UseDay = new Property(4, String.class, "useDay", false, "USE_DAY");
        public final static Property UseDate = new Property(5, String.class, "useDate", false, "USE_DATE");
        public final static Property DrugDetail = new Property(6, String.class, "drugDetail", false, "DRUG_DETAIL");
        public final static Property ComplaintCode = new Property(7, String.class, "complaintCode", false, "COMPLAINT_CODE");
        public final static Property ComplaintName = new Property(8, String.class, "complaintName", false, "COMPLAINT_NAME");
        public final static Property Desc = new Property(9, String.class, "desc", false, "DESC");
        public final static Property Remark = new Property(10, String.class, "remark", false, "REMARK");
        /**
         * The Date-typed properties map to INTEGER columns holding getTime() milliseconds.
         */
        public final static Property UpdateDate = new Property(11, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(12, Date.class, "createDate", false, "CREATE_DATE");
    };


    public DrugUseDao(DaoConfig config) {
        super(config);
    }
    
    public DrugUseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // If ifNotExists is true, an existing table is left unchanged. If it is false, creating an
        // existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order puts PATIENT_ID before the key. Adding or moving a column means
        // shifting every ordinal, bind index and cursor offset that follows it.
        db.execSQL("CREATE TABLE " + constraint + "'DRUG_USE' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'DRUG_USE_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: drugUseId
                "'MONITOR_TIME' TEXT," + // 2: monitorTime
                "'MONITOR_TIME_CODE' TEXT," + // 3: monitorTimeCode
                "'USE_DAY' TEXT," + // 4: useDay
                "'USE_DATE' TEXT," + // 5: useDate
                "'DRUG_DETAIL' TEXT," + // 6: drugDetail
                "'COMPLAINT_CODE' TEXT," + // 7: complaintCode
                "'COMPLAINT_NAME' TEXT," + // 8: complaintName
                "'DESC' TEXT," + // 9: desc
                "'REMARK' TEXT," + // 10: remark
                "'UPDATE_DATE' INTEGER," + // 11: updateDate
                "'CREATE_DATE' INTEGER);"); // 12: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRUG_USE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DrugUse entity) {
        // The statement is reused, so the old bindings are cleared first. Any field skipped below
        // for being null is then bound as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        // drugUseId binds at 2 because it is ordinal 1. If it is null, parameter 2 stays NULL and
        // the NOT NULL key column rejects the insert.
        String drugUseId = entity.getDrugUseId();
        if (drugUseId != null) {
            stmt.bindString(2, drugUseId);
        }
 
        String monitorTime = entity.getMonitorTime();
        if (monitorTime != null) {
            stmt.bindString(3, monitorTime);
        }
 
        String monitorTimeCode = entity.getMonitorTimeCode();
        if (monitorTimeCode != null) {
            stmt.bindString(4, monitorTimeCode);
        }
 
        String useDay = entity.getUseDay();
        if (useDay != null) {
            stmt.bindString(5, useDay);
        }
 
        String useDate = entity.getUseDate();
        if (useDate != null) {
            stmt.bindString(6, useDate);
        }
 
        String drugDetail = entity.getDrugDetail();
        if (drugDetail != null) {
            stmt.bindString(7, drugDetail);
        }
 
        String complaintCode = entity.getComplaintCode();
        if (complaintCode != null) {
            stmt.bindString(8, complaintCode);
        }
 
        String complaintName = entity.getComplaintName();
        if (complaintName != null) {
            stmt.bindString(9, complaintName);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(10, desc);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(11, remark);
        }
 
        // A Date is bound as its millisecond count. A null updateDate leaves parameter 12 NULL,
        // and readEntity turns that back into null.
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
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
        // Reads ordinal 1, not 0, because the key column is second. Reading offset plus zero would
        // return the patient id as the key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public DrugUse readEntity(Cursor cursor, int offset) {
        // Builds the entity from the row with each argument read at offset plus its ordinal. The
        // patient id comes first and the key second, and a NULL column gives null.
        DrugUse entity = new DrugUse( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // drugUseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // monitorTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // monitorTimeCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // useDay
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // useDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // drugDetail
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // complaintCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // complaintName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // desc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remark
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // updateDate
            cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrugUse entity, int offset) {
        // Refreshes an existing entity from the row and overwrites all thirteen fields, including
        // the key. A NULL column sets its field to null.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDrugUseId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMonitorTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMonitorTimeCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUseDay(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUseDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDrugDetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComplaintCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setComplaintName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDesc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemark(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdateDate(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setCreateDate(cursor.isNull(offset + 12) ? null : new Date(cursor.getLong(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DrugUse entity, long rowId) {
        // The row id is ignored, and the caller-supplied drugUseId is returned as the key of the
        // inserted entity.
        return entity.getDrugUseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DrugUse entity) {
        // A null entity gives a null key. Otherwise the key is drugUseId, not the patient id that
        // comes first in the table.
        if(entity != null) {
            return entity.getDrugUseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class change DrugUse objects in place, as the setter-based
        // readEntity does.
        return true;
    }
    
}
