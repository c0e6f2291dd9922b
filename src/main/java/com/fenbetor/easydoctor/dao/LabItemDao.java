/*
 * Maps lab result items (LabItem entities) to and from the LAB_ITEM SQLite table for greenDAO's
 * AbstractDao, keyed by the text labItemId and carrying a patientId column. As in the other tables
 * with patientId first, the key sits at ordinal 1, so key reads use offset + 1 and the key binds
 * at index 2. The base class calls bindValues to write and readEntity or readKey to read. The
 * Properties ordinals, column order, bind indices and cursor offsets must change together. Dates
 * are epoch milliseconds, and the other fields are TEXT.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.LabItem;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "LAB_ITEM".
*/
public class LabItemDao extends AbstractDao<LabItem, String> {

    /**
     * Repeated as a literal in the createTable and dropTable SQL, so a rename must touch all
     * three.
     */
    public static final String TABLENAME = "LAB_ITEM";

    /**
     * Properties of entity LabItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        /**
         * The only property flagged as primary key. It sits at ordinal 1, after patientId.
         */
        public final static Property LabItemId = new Property(1, String.class, "labItemId", true, "LAB_ITEM_ID");
        public final static Property TypeCode = new Property(2, String.class, "typeCode", false, "TYPE_CODE");
        public final static Property TypeName = new Property(3, String.class, "typeName", false, "TYPE_NAME");
        /**
         * Value, unit and both limits are String properties stored as TEXT, so SQL ordering on
         * them is by string, for example '10' sorts before '9'.
         */
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Unit = new Property(5, String.class, "unit", false, "UNIT");
        public final static Property LowerLimit = new Property(6, String.class, "lowerLimit", false, "LOWER_LIMIT");
        public final static Property UpperLimit = new Property(7, String.class, "upperLimit", false, "UPPER_LIMIT");
        public final static Property UpdateDate = new Property(8, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(9, Date.class, "createDate", false, "CREATE_DATE");
    };


    public LabItemDao(DaoConfig config) {
        super(config);
    }
    
    public LabItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The positions here fix the cursor offsets read in readEntity. LAB_ITEM_ID is the NOT
        // NULL primary key, so an item with a null labItemId fails to insert.
        db.execSQL("CREATE TABLE " + constraint + "'LAB_ITEM' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'LAB_ITEM_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: labItemId
                "'TYPE_CODE' TEXT," + // 2: typeCode
                "'TYPE_NAME' TEXT," + // 3: typeName
                "'VALUE' TEXT," + // 4: value
                "'UNIT' TEXT," + // 5: unit
                "'LOWER_LIMIT' TEXT," + // 6: lowerLimit
                "'UPPER_LIMIT' TEXT," + // 7: upperLimit
                "'UPDATE_DATE' INTEGER," + // 8: updateDate
                "'CREATE_DATE' INTEGER);"); // 9: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The IF EXISTS clause is added only on request, so without it, dropping a missing table
        // throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LAB_ITEM'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LabItem entity) {
        // Resets the reused statement so that fields skipped for being null end up as SQL NULL and
        // do not carry another entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        String labItemId = entity.getLabItemId();
        if (labItemId != null) {
            // The key binds at 2 because bind positions are 1-based and the key is the second
            // column.
            stmt.bindString(2, labItemId);
        }
 
        String typeCode = entity.getTypeCode();
        if (typeCode != null) {
            stmt.bindString(3, typeCode);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(4, typeName);
        }
 
        String value = entity.getValue();
        if (value != null) {
            // Bound as a string exactly as held by the entity, with no numeric conversion.
            stmt.bindString(5, value);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(6, unit);
        }
 
        String lowerLimit = entity.getLowerLimit();
        if (lowerLimit != null) {
            stmt.bindString(7, lowerLimit);
        }
 
        String upperLimit = entity.getUpperLimit();
        if (upperLimit != null) {
            stmt.bindString(8, upperLimit);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // getTime() stores milliseconds, so a Date of 1500 ms after the epoch is written as
            // 1500 and read back as new Date(1500).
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
        // The key is at offset + 1 because patientId occupies the first column. For example,
        // offset 3 reads cursor column 4.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public LabItem readEntity(Cursor cursor, int offset) {
        // Builds a new LabItem from the ten columns starting at offset, mapping SQL NULL to null
        // and INTEGER dates to Date.
        LabItem entity = new LabItem( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // labItemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // typeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // unit
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lowerLimit
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // upperLimit
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), // updateDate
            cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LabItem entity, int offset) {
        // Refreshes an existing entity field by field, key included, following the same column
        // order as the constructor call above.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLabItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnit(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLowerLimit(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpperLimit(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setCreateDate(cursor.isNull(offset + 9) ? null : new Date(cursor.getLong(offset + 9)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(LabItem entity, long rowId) {
        // The key is the entity's own labItemId, so the SQLite rowId passed in is not used.
        return entity.getLabItemId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(LabItem entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getLabItemId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True lets the base class apply updates and refreshes to existing LabItem objects.
        return true;
    }
    
}
