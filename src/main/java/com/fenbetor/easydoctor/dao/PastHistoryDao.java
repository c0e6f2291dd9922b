/*
 * Maps PastHistory entities to rows of the PAST_HISTORY SQLite table for greenDAO's AbstractDao,
 * which owns the statements and cursors and calls back into this class. Writes go through
 * bindValues, which fills a compiled statement in column order. Reads go through readKey and the
 * two readEntity overloads, which pull the same ten columns back from a cursor starting at a given
 * offset. The order declared in Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets all have to agree. The string pastId is the key throughout.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.PastHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "PAST_HISTORY".
*/
public class PastHistoryDao extends AbstractDao<PastHistory, String> {

    /**
     * This must match the literal name used in createTable and dropTable, because those build
     * their SQL from their own strings and not from this constant.
     */
    public static final String TABLENAME = "PAST_HISTORY";

    /**
     * Properties of entity PastHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position. It equals the cursor offset used in
         * readEntity and is one less than the 1-based bind index in bindValues; PatientId, for
         * example, is position 0 and is bound at 1. The fourth argument marks the primary key,
         * which here is only PastId.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        public final static Property PastId = new Property(1, String.class, "pastId", true, "PAST_ID");
        public final static Property IllnessIcdCode = new Property(2, String.class, "illnessIcdCode", false, "ILLNESS_ICD_CODE");
        public final static Property IllnessCode = new Property(3, String.class, "illnessCode", false, "ILLNESS_CODE");
        public final static Property IllnessName = new Property(4, String.class, "illnessName", false, "ILLNESS_NAME");
        public final static Property IllnessDesc = new Property(5, String.class, "illnessDesc", false, "ILLNESS_DESC");
        public final static Property ConfirmDate = new Property(6, String.class, "confirmDate", false, "CONFIRM_DATE");
        public final static Property IsSick = new Property(7, String.class, "isSick", false, "IS_SICK");
        /**
         * UpdateDate and CreateDate are Date in Java but INTEGER in the table, where they hold
         * Date.getTime() milliseconds.
         */
        public final static Property UpdateDate = new Property(8, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(9, Date.class, "createDate", false, "CREATE_DATE");
    };


    public PastHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PastHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the SQL reads "CREATE TABLE IF NOT EXISTS 'PAST_HISTORY' (...", which leaves
        // an existing table and its rows untouched. With false, execSQL throws if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PAST_ID is the only NOT NULL column and it is the primary key. An insert whose pastId is
        // null therefore fails, and a second insert with the same pastId conflicts instead of
        // adding a row.
        db.execSQL("CREATE TABLE " + constraint + "'PAST_HISTORY' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'PAST_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: pastId
                "'ILLNESS_ICD_CODE' TEXT," + // 2: illnessIcdCode
                "'ILLNESS_CODE' TEXT," + // 3: illnessCode
                "'ILLNESS_NAME' TEXT," + // 4: illnessName
                "'ILLNESS_DESC' TEXT," + // 5: illnessDesc
                "'CONFIRM_DATE' TEXT," + // 6: confirmDate
                "'IS_SICK' TEXT," + // 7: isSick
                "'UPDATE_DATE' INTEGER," + // 8: updateDate
                "'CREATE_DATE' INTEGER);"); // 9: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PAST_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PastHistory entity) {
        // The base class reuses compiled statements, so clearing first resets every parameter to
        // NULL. A null field below is then simply skipped and stays NULL instead of inheriting the
        // previous entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String pastId = entity.getPastId();
        if (pastId != null) {
            // Bind index 2 goes with Property position 1, since bind indexes are 1-based while
            // cursor offsets are 0-based.
            stmt.bindString(2, pastId);
        }
 
        String illnessIcdCode = entity.getIllnessIcdCode();
        if (illnessIcdCode != null) {
            stmt.bindString(3, illnessIcdCode);
        }
 
        String illnessCode = entity.getIllnessCode();
        if (illnessCode != null) {
            stmt.bindString(4, illnessCode);
        }
 
        String illnessName = entity.getIllnessName();
        if (illnessName != null) {
            stmt.bindString(5, illnessName);
        }
 
        String illnessDesc = entity.getIllnessDesc();
        if (illnessDesc != null) {
            stmt.bindString(6, illnessDesc);
        }
 
        String confirmDate = entity.getConfirmDate();
        if (confirmDate != null) {
            stmt.bindString(7, confirmDate);
        }
 
        String isSick = entity.getIsSick();
        if (isSick != null) {
            stmt.bindString(8, isSick);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // Stored as epoch milliseconds. A Date 1000 ms after the epoch goes in as 1000, and
            // readEntity turns it back into the same Date.
            stmt.bindLong(9, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(10, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the second column, so it is read at offset + 1 rather than at offset. With
        // offset 3, as when these columns follow three others in a row, pastId comes from cursor
        // column 4.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PastHistory readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, so this relies on the PastHistory constructor
        // taking its ten parameters in exactly that order. Each NULL column becomes a null field.
        PastHistory entity = new PastHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pastId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // illnessIcdCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // illnessCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // illnessName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // illnessDesc
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // confirmDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // isSick
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // updateDate
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PastHistory entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, setting a field to null
        // where its column is NULL, so no stale value survives the read.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPastId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIllnessIcdCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIllnessCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIllnessName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIllnessDesc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConfirmDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsSick(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setCreateDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PastHistory entity, long rowId) {
        // PAST_ID is a text key and not SQLite's rowid, so rowId is ignored and the key is the
        // pastId the entity already carries.
        return entity.getPastId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PastHistory entity) {
        if(entity != null) {
            // Returns null for a null entity rather than throwing.
            return entity.getPastId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may modify entity objects after an insert, such
        // as writing the key back through updateKeyAfterInsert.
        return true;
    }
    
}
