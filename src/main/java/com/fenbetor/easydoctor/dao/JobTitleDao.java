/*
 * Maps job title records (JobTitle entities) to and from the JOB_TITLE SQLite table for greenDAO's
 * AbstractDao, keyed by the text jobTitleId. The primary key is the first column, so key reads use
 * offset + 0 and the key binds at index 1. The base class fills statements through bindValues and
 * rebuilds entities from cursors through readEntity. The Properties ordinals, createTable column
 * order, bind indices and cursor offsets must all stay in one order. Date fields are kept as epoch
 * milliseconds.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.JobTitle;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "JOB_TITLE".
*/
public class JobTitleDao extends AbstractDao<JobTitle, String> {

    public static final String TABLENAME = "JOB_TITLE";

    /**
     * Properties of entity JobTitle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set, which matches JOB_TITLE_ID being both the first
         * column and the key.
         */
        public final static Property JobTitleId = new Property(0, String.class, "jobTitleId", true, "JOB_TITLE_ID");
        public final static Property JobTitle = new Property(1, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobTitleCode = new Property(2, String.class, "jobTitleCode", false, "JOB_TITLE_CODE");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property UpdateDate = new Property(4, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(5, Date.class, "createDate", false, "CREATE_DATE");
    };


    public JobTitleDao(DaoConfig config) {
        super(config);
    }
    
    public JobTitleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JOB_TITLE_ID is TEXT NOT NULL PRIMARY KEY, so an entity with a null jobTitleId cannot be
        // inserted. The two date columns are INTEGER and hold milliseconds.
        db.execSQL("CREATE TABLE " + constraint + "'JOB_TITLE' (" + //
                "'JOB_TITLE_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: jobTitleId
                "'JOB_TITLE' TEXT," + // 1: jobTitle
                "'JOB_TITLE_CODE' TEXT," + // 2: jobTitleCode
                "'REMARK' TEXT," + // 3: remark
                "'UPDATE_DATE' INTEGER," + // 4: updateDate
                "'CREATE_DATE' INTEGER);"); // 5: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'JOB_TITLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, JobTitle entity) {
        // Clearing first matters because null fields are not bound below. Without it, a reused
        // statement would carry the previous entity's values into those slots.
        stmt.clearBindings();
 
        String jobTitleId = entity.getJobTitleId();
        if (jobTitleId != null) {
            // Bind index is ordinal + 1, so the key at ordinal 0 binds at 1, and createDate at
            // ordinal 5 binds at 6.
            stmt.bindString(1, jobTitleId);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(2, jobTitle);
        }
 
        String jobTitleCode = entity.getJobTitleCode();
        if (jobTitleCode != null) {
            stmt.bindString(3, jobTitleCode);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // Date is written as its millisecond value. A null date is skipped and stored as SQL
            // NULL.
            stmt.bindLong(5, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(6, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block in the row, hence offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JobTitle readEntity(Cursor cursor, int offset) {
        // Reads the six columns starting at offset. An SQL NULL becomes a null field, and the
        // INTEGER date columns are wrapped back into Date objects.
        JobTitle entity = new JobTitle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobTitleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobTitle
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobTitleCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // remark
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // updateDate
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JobTitle entity, int offset) {
        // Fills an existing entity from the row, key included, in the same column order as the
        // constructor call above.
        entity.setJobTitleId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setJobTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobTitleCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateDate(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setCreateDate(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(JobTitle entity, long rowId) {
        // The text key comes from the entity itself, so the SQLite rowId plays no part in it.
        return entity.getJobTitleId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(JobTitle entity) {
        if(entity != null) {
            return entity.getJobTitleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True allows the base class to update entities and refresh them in place.
        return true;
    }
    
}
