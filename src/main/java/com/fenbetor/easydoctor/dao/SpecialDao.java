/*
 * Maps Special objects to rows of the SPECIAL table through greenDAO's AbstractDao, with a String
 * primary key. Properties, the CREATE TABLE column list, bindValues and both readEntity methods
 * all rely on one fixed column order: 0 specialId, 1 special, 2 specialCode, 3 createDate.
 * AbstractDao calls bindValues to write an entity, and it calls readKey and readEntity to turn
 * cursor rows back into objects, passing the cursor column where this entity's columns start.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.Special;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "SPECIAL".
*/
public class SpecialDao extends AbstractDao<Special, String> {

    public static final String TABLENAME = "SPECIAL";

    /**
     * Properties of entity Special.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first number is its column index; bindValues uses that index plus one,
         * because SQLite statement parameters count from 1.
         */
        public final static Property SpecialId = new Property(0, String.class, "specialId", true, "SPECIAL_ID");
        public final static Property Special = new Property(1, String.class, "special", false, "SPECIAL");
        public final static Property SpecialCode = new Property(2, String.class, "specialCode", false, "SPECIAL_CODE");
        /**
         * Date values are stored as milliseconds since the epoch in an INTEGER column.
         */
        public final static Property CreateDate = new Property(3, Date.class, "createDate", false, "CREATE_DATE");
    };


    public SpecialDao(DaoConfig config) {
        super(config);
    }
    
    public SpecialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'SPECIAL' (...),
        // so running it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'SPECIAL' (" + //
                "'SPECIAL_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: specialId
                "'SPECIAL' TEXT," + // 1: special
                "'SPECIAL_CODE' TEXT," + // 2: specialCode
                "'CREATE_DATE' INTEGER);"); // 3: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPECIAL'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Special entity) {
        // Resets every parameter to NULL first, because the same compiled statement can be bound
        // for many entities; a null field is simply not bound, and without this reset it would
        // keep the previous entity's value.
        stmt.clearBindings();
 
        String specialId = entity.getSpecialId();
        if (specialId != null) {
            stmt.bindString(1, specialId);
        }
 
        String special = entity.getSpecial();
        if (special != null) {
            stmt.bindString(2, special);
        }
 
        String specialCode = entity.getSpecialCode();
        if (specialCode != null) {
            stmt.bindString(3, specialCode);
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // A Date one second after the epoch is bound as 1000.
            stmt.bindLong(4, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Special readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before reading, because getLong on a NULL column gives
        // 0, which would turn a missing createDate into a Date at the epoch instead of null.
        Special entity = new Special( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // specialId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // special
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // specialCode
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Special entity, int offset) {
        // Overwrites every field of an existing instance in place, with the same null handling as
        // the readEntity that builds a new object.
        entity.setSpecialId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSpecial(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSpecialCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Special entity, long rowId) {
        // The key comes from the entity itself, so SQLite's rowId is ignored and the entity is
        // left unchanged after insert.
        return entity.getSpecialId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Special entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getSpecialId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
