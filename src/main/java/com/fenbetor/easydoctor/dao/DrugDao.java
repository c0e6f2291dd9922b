/*
 * Maps Drug objects to the DRUG table, using the same contract as the other DAOs between Property
 * ordinals, column order, bind indexes and cursor offsets. The key is a Long kept in an '_id'
 * INTEGER PRIMARY KEY column, so SQLite can assign it. An entity inserted with a null id gets the
 * new row id written back by updateKeyAfterInsert, and getKey then returns it.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.Drug;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DRUG".
*/
public class DrugDao extends AbstractDao<Drug, Long> {

    public static final String TABLENAME = "DRUG";

    /**
     * Properties of entity Drug.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and its column is named _id rather than following
         * the upper-case naming of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeNo = new Property(1, Integer.class, "typeNo", false, "TYPE_NO");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Spec = new Property(3, String.class, "spec", false, "SPEC");
        public final static Property Unit = new Property(4, String.class, "unit", false, "UNIT");
    };


    public DrugDao(DaoConfig config) {
        super(config);
    }
    
    public DrugDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so inserting NULL there makes SQLite
        // assign a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "'DRUG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE_NO' INTEGER," + // 1: typeNo
                "'NAME' TEXT," + // 2: name
                "'SPEC' TEXT," + // 3: spec
                "'UNIT' TEXT);"); // 4: unit
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRUG'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Drug entity) {
        // Clearing matters because the statement is reused. A Drug with a null id leaves parameter
        // 1 NULL, so SQLite picks the id instead of reusing the last id that was bound and hitting
        // a key conflict.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer typeNo = entity.getTypeNo();
        if (typeNo != null) {
            // typeNo is an Integer widened to long for binding, and readEntity reads it back with
            // getInt.
            stmt.bindLong(2, typeNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String spec = entity.getSpec();
        if (spec != null) {
            stmt.bindString(4, spec);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(5, unit);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset plus zero. A NULL key column yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Drug readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal and checked with isNull, so a NULL typeNo
        // stays null instead of becoming 0.
        Drug entity = new Drug( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // typeNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // spec
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // unit
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Drug entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpec(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Drug entity, long rowId) {
        // rowId is the id SQLite used for the new row, and storing it makes the entity addressable
        // by key afterwards. For example, inserting into an empty table with a null id gives rowId
        // 1, so getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Drug entity) {
        // A null entity gives a null key, and an entity that has not been inserted yet may also
        // give null.
        if(entity != null) {
            return entity.getId();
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
