/*
 * Maps Department entities to the DEPARTMENT SQLite table via greenDAO's AbstractDao, keyed by the
 * string departmentId. The key is the first column, so its ordinal, cursor offset and column
 * position are all 0, and its statement parameter is 1. The table keeps three strings and a
 * creation Date stored as INTEGER milliseconds, with no update-date column.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.Department;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "DEPARTMENT".
*/
public class DepartmentDao extends AbstractDao<Department, String> {

    public static final String TABLENAME = "DEPARTMENT";

    /**
     * Properties of entity Department.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag, and this position is why readKey reads offset +
         * 0.
         */
        public final static Property DepartmentId = new Property(0, String.class, "departmentId", true, "DEPARTMENT_ID");
        /**
         * This Property constant shares its name with the imported Department entity type; Java
         * tells them apart by context, so Properties.Department refers to the column constant.
         */
        public final static Property Department = new Property(1, String.class, "department", false, "DEPARTMENT");
        public final static Property DepartmentCode = new Property(2, String.class, "departmentCode", false, "DEPARTMENT_CODE");
        public final static Property CreateDate = new Property(3, Date.class, "createDate", false, "CREATE_DATE");
    };


    public DepartmentDao(DaoConfig config) {
        super(config);
    }
    
    public DepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true emits CREATE TABLE IF NOT EXISTS, so an existing table is kept.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'DEPARTMENT' (" + //
                "'DEPARTMENT_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: departmentId
                "'DEPARTMENT' TEXT," + // 1: department
                "'DEPARTMENT_CODE' TEXT," + // 2: departmentCode
                "'CREATE_DATE' INTEGER);"); // 3: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table and all department rows; with ifExists false, a missing table is an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DEPARTMENT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Department entity) {
        // Clears leftover bindings from the reused statement so that a null field below becomes
        // NULL.
        stmt.clearBindings();
 
        String departmentId = entity.getDepartmentId();
        if (departmentId != null) {
            // The key binds at index 1, its ordinal 0 plus one; if departmentId is null it stays
            // NULL, and the NOT NULL key column rejects the insert.
            stmt.bindString(1, departmentId);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(2, department);
        }
 
        String departmentCode = entity.getDepartmentCode();
        if (departmentCode != null) {
            stmt.bindString(3, departmentCode);
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // createDate, at ordinal 3, binds at 4 as milliseconds, so 300 ms is stored as 300.
            stmt.bindLong(4, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Department readEntity(Cursor cursor, int offset) {
        // Builds the entity from four consecutive columns; the isNull checks keep NULL as null.
        Department entity = new Department( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // departmentId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // department
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // departmentCode
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Department entity, int offset) {
        // Overwrites all four fields of an existing entity, key first, using the same offsets.
        entity.setDepartmentId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDepartment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDepartmentCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateDate(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Department entity, long rowId) {
        // Keeps the string key set by the caller; the SQLite rowId is ignored.
        return entity.getDepartmentId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Department entity) {
        if(entity != null) {
            return entity.getDepartmentId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows in-place refresh through the three-argument readEntity.
        return true;
    }
    
}
