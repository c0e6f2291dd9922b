/*
 * Maps FoodRecord objects to the 17-column FOOD_RECORD SQLite table through greenDAO's
 * AbstractDao, keyed by the text foodRecordId. createTable and dropTable create and remove the
 * schema. bindValues writes an entity's fields into a reused statement, and readKey and the two
 * readEntity methods rebuild fields from a cursor row starting at a given offset. All of these,
 * together with the Properties ordinals, rely on one fixed column order from 0 (PATIENT_ID) to 16
 * (CREATE_DATE). Inserting a column anywhere but the end shifts every later ordinal, bind index
 * and cursor position.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.FoodRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "FOOD_RECORD".
*/
public class FoodRecordDao extends AbstractDao<FoodRecord, String> {

    /**
     * Only this constant names the table as a value. The CREATE and DROP strings repeat
     * 'FOOD_RECORD' literally, so they must be kept in step with it.
     */
    public static final String TABLENAME = "FOOD_RECORD";

    /**
     * Properties of entity FoodRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property PatientId = new Property(0, String.class, "patientId", false, "PATIENT_ID");
        /**
         * FoodRecordId is the only property flagged true, so it is the primary key even though it
         * sits at ordinal 1 rather than 0.
         */
        public final static Property FoodRecordId = new Property(1, String.class, "foodRecordId", true, "FOOD_RECORD_ID");
        public final static Property EatDay = new Property(2, String.class, "eatDay", false, "EAT_DAY");
        public final static Property EatTime = new Property(3, String.class, "eatTime", false, "EAT_TIME");
        public final static Property TimeCode = new Property(4, String.class, "timeCode", false, "TIME_CODE");
        public final static Property TimeName = new Property(5, String.class, "timeName", false, "TIME_NAME");
        /**
         * The sugar and calorie totals are stored as TEXT, not numbers. Ordering a query by them
         * therefore compares strings, which places '9' after '10'.
         */
        public final static Property SugarWhole = new Property(6, String.class, "sugarWhole", false, "SUGAR_WHOLE");
        public final static Property CaloriesWhole = new Property(7, String.class, "caloriesWhole", false, "CALORIES_WHOLE");
        public final static Property PictureUrl = new Property(8, String.class, "pictureUrl", false, "PICTURE_URL");
        public final static Property PictureAndroidUrl = new Property(9, String.class, "pictureAndroidUrl", false, "PICTURE_ANDROID_URL");
        public final static Property PictureIosUrl = new Property(10, String.class, "pictureIosUrl", false, "PICTURE_IOS_URL");
        public final static Property ComplaintCode = new Property(11, String.class, "complaintCode", false, "COMPLAINT_CODE");
        public final static Property ComplaintName = new Property(12, String.class, "complaintName", false, "COMPLAINT_NAME");
        /**
         * The DESC column name is also an SQL keyword. The quoted identifier in createTable is
         * what lets it serve as a column, so any hand-written SQL against this table must quote it
         * the same way.
         */
        public final static Property Desc = new Property(13, String.class, "desc", false, "DESC");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        /**
         * The two Date properties use INTEGER columns holding epoch milliseconds from
         * Date.getTime().
         */
        public final static Property UpdateDate = new Property(15, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(16, Date.class, "createDate", false, "CREATE_DATE");
    };


    public FoodRecordDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the config-only constructor, but it also passes the owning DaoSession on to
     * AbstractDao.
     */
    public FoodRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing FOOD_RECORD table is left untouched. With false,
        // SQLite throws because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column line's trailing number is its ordinal in Properties, and one less than its
        // bind index in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'FOOD_RECORD' (" + //
                "'PATIENT_ID' TEXT," + // 0: patientId
                "'FOOD_RECORD_ID' TEXT PRIMARY KEY NOT NULL ," + // 1: foodRecordId
                "'EAT_DAY' TEXT," + // 2: eatDay
                "'EAT_TIME' TEXT," + // 3: eatTime
                "'TIME_CODE' TEXT," + // 4: timeCode
                "'TIME_NAME' TEXT," + // 5: timeName
                "'SUGAR_WHOLE' TEXT," + // 6: sugarWhole
                "'CALORIES_WHOLE' TEXT," + // 7: caloriesWhole
                "'PICTURE_URL' TEXT," + // 8: pictureUrl
                "'PICTURE_ANDROID_URL' TEXT," + // 9: pictureAndroidUrl
                "'PICTURE_IOS_URL' TEXT," + // 10: pictureIosUrl
                "'COMPLAINT_CODE' TEXT," + // 11: complaintCode
                "'COMPLAINT_NAME' TEXT," + // 12: complaintName
                "'DESC' TEXT," + // 13: desc
                "'REMARK' TEXT," + // 14: remark
                "'UPDATE_DATE' INTEGER," + // 15: updateDate
                "'CREATE_DATE' INTEGER);"); // 16: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes SQLite raise an error rather than silently
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FOOD_RECORD'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, FoodRecord entity) {
        // The compiled statement is shared between calls, so bindings from the previous entity are
        // wiped first. Every null getter below then leaves its parameter as SQL NULL.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(1, patientId);
        }
 
        // The key is bound at index 2 because PATIENT_ID takes index 1. If it is null, the NOT
        // NULL primary key column rejects the row.
        String foodRecordId = entity.getFoodRecordId();
        if (foodRecordId != null) {
            stmt.bindString(2, foodRecordId);
        }
 
        String eatDay = entity.getEatDay();
        if (eatDay != null) {
            stmt.bindString(3, eatDay);
        }
 
        String eatTime = entity.getEatTime();
        if (eatTime != null) {
            stmt.bindString(4, eatTime);
        }
 
        String timeCode = entity.getTimeCode();
        if (timeCode != null) {
            stmt.bindString(5, timeCode);
        }
 
        String timeName = entity.getTimeName();
        if (timeName != null) {
            stmt.bindString(6, timeName);
        }
 
        String sugarWhole = entity.getSugarWhole();
        if (sugarWhole != null) {
            stmt.bindString(7, sugarWhole);
        }
 
        String caloriesWhole = entity.getCaloriesWhole();
        if (caloriesWhole != null) {
            stmt.bindString(8, caloriesWhole);
        }
 
        String pictureUrl = entity.getPictureUrl();
        if (pictureUrl != null) {
            stmt.bindString(9, pictureUrl);
        }
 
        String pictureAndroidUrl = entity.getPictureAndroidUrl();
        if (pictureAndroidUrl != null) {
            // The three picture URL fields are separate text columns at bind indices 9, 10 and 11;
            // nothing here derives one from another.
            stmt.bindString(10, pictureAndroidUrl);
        }
 
        String pictureIosUrl = entity.getPictureIosUrl();
        if (pictureIosUrl != null) {
            stmt.bindString(11, pictureIosUrl);
        }
 
        String complaintCode = entity.getComplaintCode();
        if (complaintCode != null) {
            stmt.bindString(12, complaintCode);
        }
 
        String complaintName = entity.getComplaintName();
        if (complaintName != null) {
            stmt.bindString(13, complaintName);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            // The desc field goes to the keyword-named DESC column at index 14.
            stmt.bindString(14, desc);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            // For example, updateDate with getTime() 12345 is bound as 12345. readEntity later
            // turns that long back into new Date(12345).
            stmt.bindLong(16, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // 17 is the last bind index, matching ordinal 16 plus one, so the statement must have
            // exactly 17 parameters in this order.
            stmt.bindLong(17, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1. When this entity's columns start at offset 5 in a wider row,
        // for instance, foodRecordId is column 6 and createDate is column 21.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public FoodRecord readEntity(Cursor cursor, int offset) {
        // The seventeen arguments must line up with the FoodRecord constructor's parameters.
        // Fifteen of them are Strings, so a misordered pair would compile and quietly store values
        // in the wrong fields.
        FoodRecord entity = new FoodRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // foodRecordId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eatDay
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eatTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timeCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // timeName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sugarWhole
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // caloriesWhole
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // pictureUrl
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // pictureAndroidUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pictureIosUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // complaintCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // complaintName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // desc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)), // updateDate
            cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FoodRecord entity, int offset) {
        // This variant refills an existing instance. Every setter runs, so a NULL column clears
        // the matching field instead of leaving its previous value.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFoodRecordId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEatDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEatTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimeCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTimeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSugarWhole(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCaloriesWhole(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPictureUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPictureAndroidUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPictureIosUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setComplaintCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setComplaintName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDesc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemark(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdateDate(cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setCreateDate(cursor.isNull(offset + 16) ? null : new Date(cursor.getLong(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(FoodRecord entity, long rowId) {
        // The supplied rowId is not used; the text key the entity already holds stays its identity
        // after insert.
        return entity.getFoodRecordId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(FoodRecord entity) {
        // Null input returns null rather than throwing.
        if(entity != null) {
            return entity.getFoodRecordId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao treat FoodRecord instances as mutable, so update and refresh may
        // be applied to them.
        return true;
    }
    
}
