/*
 * Maps PatientFollowUp entities to the PATIENT_FOLLOW_UP SQLite table through greenDAO's
 * AbstractDao, which prepares statements and cursors and calls these overrides. bindValues writes
 * the ten fields into a statement by 1-based index, and readKey and the two readEntity overloads
 * read them back by 0-based cursor offset. getKey and updateKeyAfterInsert supply the string key.
 * The key is patientId rather than followUpId, so the table holds at most one row per patient.
 * Every list of columns here must stay in the same order.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.PatientFollowUp;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "PATIENT_FOLLOW_UP".
*/
public class PatientFollowUpDao extends AbstractDao<PatientFollowUp, String> {

    /**
     * The SQL in createTable and dropTable spells the table name out itself, so renaming the table
     * means changing those strings as well.
     */
    public static final String TABLENAME = "PATIENT_FOLLOW_UP";

    /**
     * Properties of entity PatientFollowUp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * PatientId is flagged as the primary key (fourth argument true) and sits at position 0.
         * That is why readKey and getKey both use patientId, while followUpId is an ordinary
         * nullable column.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property FollowUpId = new Property(1, String.class, "followUpId", false, "FOLLOW_UP_ID");
        public final static Property DoctorId = new Property(2, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property PatientName = new Property(3, String.class, "patientName", false, "PATIENT_NAME");
        public final static Property FollowUpDate = new Property(4, String.class, "followUpDate", false, "FOLLOW_UP_DATE");
        /**
         * FollowCount and the date-like fields FollowUpDate and NextDate are plain strings; only
         * UpdateDate is a Date.
         */
        public final static Property FollowCount = new Property(5, String.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property CategoryCode = new Property(6, String.class, "categoryCode", false, "CATEGORY_CODE");
        public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
        public final static Property NextDate = new Property(8, String.class, "nextDate", false, "NEXT_DATE");
        public final static Property UpdateDate = new Property(9, Date.class, "updateDate", false, "UPDATE_DATE");
    };


    public PatientFollowUpDao(DaoConfig config) {
        super(config);
    }
    
    public PatientFollowUpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left as it is; with false, execSQL throws
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PATIENT_FOLLOW_UP' (" + //
                "'PATIENT_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: patientId
                "'FOLLOW_UP_ID' TEXT," + // 1: followUpId
                "'DOCTOR_ID' TEXT," + // 2: doctorId
                "'PATIENT_NAME' TEXT," + // 3: patientName
                "'FOLLOW_UP_DATE' TEXT," + // 4: followUpDate
                "'FOLLOW_COUNT' TEXT," + // 5: followCount
                "'CATEGORY_CODE' TEXT," + // 6: categoryCode
                "'STATUS' TEXT," + // 7: status
                "'NEXT_DATE' TEXT," + // 8: nextDate
                "'UPDATE_DATE' INTEGER);"); // 9: updateDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Dropping deletes all follow-up rows. Passing ifExists true avoids an exception when the
        // table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PATIENT_FOLLOW_UP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientFollowUp entity) {
        // Statements are reused across entities, so bindings are cleared first. Skipping a null
        // field then leaves its parameter NULL instead of carrying over the last entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            // Index 1 here is Property position 0; every bind index is the position plus one.
            stmt.bindString(1, patientId);
        }
 
        String followUpId = entity.getFollowUpId();
        if (followUpId != null) {
            stmt.bindString(2, followUpId);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(3, doctorId);
        }
 
        String patientName = entity.getPatientName();
        if (patientName != null) {
            stmt.bindString(4, patientName);
        }
 
        String followUpDate = entity.getFollowUpDate();
        if (followUpDate != null) {
            stmt.bindString(5, followUpDate);
        }
 
        String followCount = entity.getFollowCount();
        if (followCount != null) {
            stmt.bindString(6, followCount);
        }
 
        String categoryCode = entity.getCategoryCode();
        if (categoryCode != null) {
            stmt.bindString(7, categoryCode);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
 
        String nextDate = entity.getNextDate();
        if (nextDate != null) {
            stmt.bindString(9, nextDate);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // Stored as milliseconds since the epoch from Date.getTime(), the same long that
            // readEntity wraps in a new Date.
            stmt.bindLong(10, updateDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns. The offset is where those columns
        // begin in the cursor row, for example 0 for a plain query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatientFollowUp readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order, so the PatientFollowUp constructor must
        // declare its parameters in that same order. A NULL column gives a null field.
        PatientFollowUp entity = new PatientFollowUp( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // followUpId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // doctorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patientName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // followUpDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // followCount
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // categoryCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nextDate
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // updateDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatientFollowUp entity, int offset) {
        // Refills an existing entity in place, setting every field from the cursor row, nulls
        // included.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFollowUpId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoctorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPatientName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFollowUpDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFollowCount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCategoryCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNextDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PatientFollowUp entity, long rowId) {
        // The key is text supplied by the entity, so the SQLite row id passed in is not used.
        return entity.getPatientId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PatientFollowUp entity) {
        if(entity != null) {
            // A null entity yields a null key.
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may modify entity objects after an insert, for
        // instance to write back the key through updateKeyAfterInsert.
        return true;
    }
    
}
