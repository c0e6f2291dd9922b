/*
 * Maps DrugType objects to the three-column DRUG_TYPE table: a Long '_id' key, an integer TYPE_NO
 * and a text NAME, each at the position given by its Property ordinal. Because '_id' is an INTEGER
 * PRIMARY KEY, a row inserted with a null id gets one assigned by SQLite, and updateKeyAfterInsert
 * copies it back onto the entity.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.DrugType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "DRUG_TYPE".
*/
public class DrugTypeDao extends AbstractDao<DrugType, Long> {

    public static final String TABLENAME = "DRUG_TYPE";

    /**
     * Properties of entity DrugType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable, the bind indexes minus one
         * and the cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeNo = new Property(1, Integer.class, "typeNo", false, "TYPE_NO");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    };


    public DrugTypeDao(DaoConfig config) {
        super(config);
    }
    
    public DrugTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' as INTEGER PRIMARY KEY is the SQLite row id, so it can be left NULL on insert.
        db.execSQL("CREATE TABLE " + constraint + "'DRUG_TYPE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TYPE_NO' INTEGER," + // 1: typeNo
                "'NAME' TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DRUG_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DrugType entity) {
        // Clearing first ensures that a null field leaves its parameter NULL, rather than keeping
        // a value bound for an earlier entity on the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer typeNo = entity.getTypeNo();
        if (typeNo != null) {
            // The Integer typeNo is bound with bindLong, and readEntity reads it back with getInt.
            stmt.bindLong(2, typeNo);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DrugType readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal, turning a NULL into null rather than a
        // default number or string.
        DrugType entity = new DrugType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // typeNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DrugType entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DrugType entity, long rowId) {
        // Copies the SQLite row id onto the entity. For example, a new row that gets id 7 leaves
        // getId() returning 7, and the base class uses 7 as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DrugType entity) {
        // A null entity yields a null key instead of throwing.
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
