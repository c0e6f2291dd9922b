/*
 * Maps Hospital objects to the three-column HOSPITAL SQLite table through greenDAO's AbstractDao,
 * keyed by the text hospitalId. createTable and dropTable manage the table. bindValues writes an
 * entity, and readKey and the two readEntity methods read one back from a cursor. These share one
 * column order, which must match the Properties ordinals. Unlike the other entity tables, the key
 * here is the first column.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.Hospital;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "HOSPITAL".
*/
public class HospitalDao extends AbstractDao<Hospital, String> {

    public static final String TABLENAME = "HOSPITAL";

    /**
     * Properties of entity Hospital.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key is at ordinal 0, so it binds at index 1 and is read from offset + 0.
         */
        public final static Property HospitalId = new Property(0, String.class, "hospitalId", true, "HOSPITAL_ID");
        public final static Property HospitalName = new Property(1, String.class, "hospitalName", false, "HOSPITAL_NAME");
        /**
         * The creation time is kept as INTEGER milliseconds from Date.getTime(); this table has no
         * update-date column.
         */
        public final static Property CreateDate = new Property(2, Date.class, "createDate", false, "CREATE_DATE");
    };


    public HospitalDao(DaoConfig config) {
        super(config);
    }
    
    public HospitalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is false and HOSPITAL exists, SQLite reports an error; when it is true,
        // the call is a no-op.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HOSPITAL' (" + //
                "'HOSPITAL_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: hospitalId
                "'HOSPITAL_NAME' TEXT," + // 1: hospitalName
                "'CREATE_DATE' INTEGER);"); // 2: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false and the table is absent, SQLite throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOSPITAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Hospital entity) {
        // Reused statements keep old values, so clearing first makes each skipped null field bind
        // as SQL NULL.
        stmt.clearBindings();
 
        String hospitalId = entity.getHospitalId();
        // A null hospitalId leaves index 1 NULL, which the NOT NULL primary key refuses on write.
        if (hospitalId != null) {
            stmt.bindString(1, hospitalId);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(2, hospitalName);
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // For example, a createDate whose getTime() is 12345 is stored as the long 12345.
            stmt.bindLong(3, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Because the key is the first column, it is read directly at offset. With offset 4, for
        // instance, that is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Hospital readEntity(Cursor cursor, int offset) {
        // Argument order must match the Hospital constructor. The two Strings could be swapped
        // without a compile error.
        Hospital entity = new Hospital( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // hospitalId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hospitalName
            cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Hospital entity, int offset) {
        // All three fields are reassigned, and NULL columns clear them, so a refreshed instance
        // carries no leftover values.
        entity.setHospitalId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHospitalName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Hospital entity, long rowId) {
        // rowId is unused; the entity's own text hospitalId remains its key.
        return entity.getHospitalId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Hospital entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getHospitalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao perform update and refresh operations on Hospital instances.
        return true;
    }
    
}
