/*
 * Maps family history records (FamilyHistory entities) to and from the FAMILY_HISTORY SQLite table
 * for greenDAO's AbstractDao, keyed by the text familyId. The base class calls bindValues to fill
 * insert and update statements, and calls readEntity or readKey on query cursors. The Properties
 * ordinals, the column order in createTable, the 1-based bind indices and the 0-based cursor
 * offsets all follow one fixed order, so they must change together. Dates are kept as epoch
 * milliseconds in INTEGER columns, and every other field is TEXT.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.FamilyHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "FAMILY_HISTORY".
*/
public class FamilyHistoryDao extends AbstractDao<FamilyHistory, String> {

    /**
     * Must stay equal to the table name spelled out in the createTable and dropTable SQL, because
     * those statements repeat it as a literal.
     */
    public static final String TABLENAME = "FAMILY_HISTORY";

    /**
     * Properties of entity FamilyHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal and must equal the column position in createTable. The
         * fourth argument marks the primary key, which here is only FamilyId, at ordinal 1 rather
         * than 0.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        public final static Property FamilyId = new Property(1, String.class, "familyId", true, "FAMILY_ID");
        public final static Property IllnessIcdCode = new Property(2, String.class, "illnessIcdCode", false, "ILLNESS_ICD_CODE");
        public final static Property IllnessCode = new Property(3, String.class, "illnessCode", false, "ILLNESS_CODE");
        public final static Property IllnessName = new Property(4, String.class, "illnessName", false, "ILLNESS_NAME");
        public final static Property IllnessDesc = new Property(5, String.class, "illnessDesc", false, "ILLNESS_DESC");
        public final static Property ConfirmDate = new Property(6, String.class, "confirmDate", false, "CONFIRM_DATE");
        public final static Property IsSick = new Property(7, String.class, "isSick", false, "IS_SICK");
        /**
         * Both Date properties map to INTEGER columns holding milliseconds since the epoch, which
         * is the value bindValues writes and readEntity reads back.
         */
        public final static Property UpdateDate = new Property(8, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(9, Date.class, "createDate", false, "CREATE_DATE");
    };


    public FamilyHistoryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is handed to the base class. Nothing in this class reads it directly.
     */
    public FamilyHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the CREATE runs harmlessly against a database that already has
        // the table. With false, it fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order fixes the positions that readEntity reads at offset + 0 through offset
        // + 9. FAMILY_ID is the NOT NULL primary key, so inserting an entity whose familyId is
        // null fails on the constraint.
        db.execSQL("CREATE TABLE " + constraint + "'FAMILY_HISTORY' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'FAMILY_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: familyId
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
        // With ifExists false, dropping a table that is absent raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAMILY_HISTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FamilyHistory entity) {
        // The compiled statement is reused across entities, so old bindings are cleared first. Any
        // null field below is then skipped and goes in as SQL NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String familyId = entity.getFamilyId();
        if (familyId != null) {
            // Bind indices are 1-based, so the key column at ordinal 1 binds at index 2, one above
            // its Property ordinal.
            stmt.bindString(2, familyId);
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
            // Stored as getTime(), so a Date 1000 ms after the epoch is written as 1000 and
            // rebuilt as new Date(1000) when read.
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
        // The key is the second column, so it is read at offset + 1. With offset 0 that is cursor
        // column 1, and with offset 10 it is column 11.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public FamilyHistory readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the ten columns that start at offset in the current cursor
        // row, turning SQL NULL into a Java null field and INTEGER dates back into Date objects.
        FamilyHistory entity = new FamilyHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // familyId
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
    public void readEntity(Cursor cursor, FamilyHistory entity, int offset) {
        // Overwrites every field of an existing entity in the same column order, including the
        // key, so a refresh leaves no stale values behind.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFamilyId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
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
    protected String updateKeyAfterInsert(FamilyHistory entity, long rowId) {
        // The rowId is ignored because the key is the entity's own familyId string, which the
        // entity already carries, rather than a value the insert assigns.
        return entity.getFamilyId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FamilyHistory entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getFamilyId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class refresh and update existing entity objects in place
        // through the three-argument readEntity.
        return true;
    }
    
}
