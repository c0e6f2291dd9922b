/*
 * Maps PatientInfo entities to the twenty-column PATIENT_INFO table for greenDAO's AbstractDao,
 * which drives inserts, updates and loads and calls back into these overrides. bindValues copies
 * each getter's value into a reused statement. readEntity reads the same columns out of a cursor,
 * either into a new PatientInfo or into one passed in. Every column is TEXT and every field a
 * String, so no value is converted on the way in or out. patientId is the primary key, read from
 * the first column and returned by getKey and updateKeyAfterInsert.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.PatientInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PATIENT_INFO".
*/
public class PatientInfoDao extends AbstractDao<PatientInfo, String> {

    /**
     * This is only a constant; createTable and dropTable use their own literal table name, so both
     * must change together with it.
     */
    public static final String TABLENAME = "PATIENT_INFO";

    /**
     * Properties of entity PatientInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position, and the offsets in readEntity and
         * the bind indexes in bindValues (position plus one) are derived from it. Inserting a
         * property in the middle shifts every later index in all three places.
         */
        public final static Property PatientId = new Property(0, String.class, "patientId", true, "PATIENT_ID");
        public final static Property DoctorId = new Property(1, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property SexCode = new Property(7, String.class, "sexCode", false, "SEX_CODE");
        public final static Property Birthday = new Property(8, String.class, "birthday", false, "BIRTHDAY");
        public final static Property TelMobile = new Property(9, String.class, "telMobile", false, "TEL_MOBILE");
        public final static Property RelationCode = new Property(10, String.class, "relationCode", false, "RELATION_CODE");
        /**
         * DmType, Ac, Pc, HighestBs and LowestBs are stored exactly as the strings the entity
         * holds; this DAO puts no format or range on them.
         */
        public final static Property DmType = new Property(11, String.class, "dmType", false, "DM_TYPE");
        public final static Property DiagnoseDate = new Property(12, String.class, "diagnoseDate", false, "DIAGNOSE_DATE");
        /**
         * Height and weight are TEXT, so SQL ordering on them compares strings: "9" sorts after
         * "10". A numeric comparison needs a CAST in the query.
         */
        public final static Property OriginHeight = new Property(13, String.class, "originHeight", false, "ORIGIN_HEIGHT");
        public final static Property OriginWeight = new Property(14, String.class, "originWeight", false, "ORIGIN_WEIGHT");
        public final static Property Ac = new Property(15, String.class, "ac", false, "AC");
        public final static Property Pc = new Property(16, String.class, "pc", false, "PC");
        public final static Property HighestBs = new Property(17, String.class, "highestBs", false, "HIGHEST_BS");
        public final static Property LowestBs = new Property(18, String.class, "lowestBs", false, "LOWEST_BS");
        /**
         * LastLogonTime is a String here, unlike the Date-typed timestamps that other tables in
         * this package store as INTEGER.
         */
        public final static Property LastLogonTime = new Property(19, String.class, "lastLogonTime", false, "LAST_LOGON_TIME");
    };


    public PatientInfoDao(DaoConfig config) {
        super(config);
    }
    
    public PatientInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Passing true turns the statement into CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table changes nothing. Passing false makes execSQL throw
        // in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PATIENT_INFO' (" + //
                "'PATIENT_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: patientId
                "'DOCTOR_ID' TEXT," + // 1: doctorId
                "'USERNAME' TEXT," + // 2: username
                "'NAME' TEXT," + // 3: name
                "'NICKNAME' TEXT," + // 4: nickname
                "'AVATAR' TEXT," + // 5: avatar
                "'SEX' TEXT," + // 6: sex
                "'SEX_CODE' TEXT," + // 7: sexCode
                "'BIRTHDAY' TEXT," + // 8: birthday
                "'TEL_MOBILE' TEXT," + // 9: telMobile
                "'RELATION_CODE' TEXT," + // 10: relationCode
                "'DM_TYPE' TEXT," + // 11: dmType
                "'DIAGNOSE_DATE' TEXT," + // 12: diagnoseDate
                "'ORIGIN_HEIGHT' TEXT," + // 13: originHeight
                "'ORIGIN_WEIGHT' TEXT," + // 14: originWeight
                "'AC' TEXT," + // 15: ac
                "'PC' TEXT," + // 16: pc
                "'HIGHEST_BS' TEXT," + // 17: highestBs
                "'LOWEST_BS' TEXT," + // 18: lowestBs
                "'LAST_LOGON_TIME' TEXT);"); // 19: lastLogonTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Drops the table along with all patient rows. With ifExists false this throws if the
        // table is already gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PATIENT_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PatientInfo entity) {
        // Compiled statements are reused, so clearBindings resets all twenty parameters to NULL
        // before each entity. The null checks below rely on that: a skipped field must end up NULL
        // and not keep the previous entity's value.
        stmt.clearBindings();
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            // Indexes run from 1 for patientId to 20 for lastLogonTime, one above each Property
            // position.
            stmt.bindString(1, patientId);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(2, doctorId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(7, sex);
        }
 
        String sexCode = entity.getSexCode();
        if (sexCode != null) {
            stmt.bindString(8, sexCode);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(9, birthday);
        }
 
        String telMobile = entity.getTelMobile();
        if (telMobile != null) {
            // telMobile is bound at 10 because its Property position is 9.
            stmt.bindString(10, telMobile);
        }
 
        String relationCode = entity.getRelationCode();
        if (relationCode != null) {
            stmt.bindString(11, relationCode);
        }
 
        String dmType = entity.getDmType();
        if (dmType != null) {
            stmt.bindString(12, dmType);
        }
 
        String diagnoseDate = entity.getDiagnoseDate();
        if (diagnoseDate != null) {
            stmt.bindString(13, diagnoseDate);
        }
 
        String originHeight = entity.getOriginHeight();
        if (originHeight != null) {
            stmt.bindString(14, originHeight);
        }
 
        String originWeight = entity.getOriginWeight();
        if (originWeight != null) {
            stmt.bindString(15, originWeight);
        }
 
        String ac = entity.getAc();
        if (ac != null) {
            stmt.bindString(16, ac);
        }
 
        String pc = entity.getPc();
        if (pc != null) {
            stmt.bindString(17, pc);
        }
 
        String highestBs = entity.getHighestBs();
        if (highestBs != null) {
            stmt.bindString(18, highestBs);
        }
 
        String lowestBs = entity.getLowestBs();
        if (lowestBs != null) {
            stmt.bindString(19, lowestBs);
        }
 
        String lastLogonTime = entity.getLastLogonTime();
        if (lastLogonTime != null) {
            // Index 20 is the twentieth and last column, lastLogonTime at position 19.
            stmt.bindString(20, lastLogonTime);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // patientId is the first column, so the key is read at offset itself. The offset is where
        // this entity's columns start in the row, for example 0 when the query selects only this
        // table.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PatientInfo readEntity(Cursor cursor, int offset) {
        // Arguments are listed by column, 0 to 19, and must match the parameter order of the
        // PatientInfo constructor. A NULL column becomes a null String.
        PatientInfo entity = new PatientInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // patientId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // doctorId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sex
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sexCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // birthday
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // telMobile
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // relationCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dmType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // diagnoseDate
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // originHeight
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // originWeight
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ac
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // pc
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // highestBs
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // lowestBs
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // lastLogonTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PatientInfo entity, int offset) {
        // Fills an entity object that already exists instead of creating one. Every field is
        // overwritten from the row, with null where the column is NULL.
        entity.setPatientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDoctorId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSex(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSexCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBirthday(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTelMobile(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRelationCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDmType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDiagnoseDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOriginHeight(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOriginWeight(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAc(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPc(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setHighestBs(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLowestBs(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // This method must cover the same twenty columns as the constructor call above; a field
        // left out here would keep its old value after the entity is read again.
        entity.setLastLogonTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PatientInfo entity, long rowId) {
        // The key is the text patientId the entity already holds, so the row id from the insert is
        // ignored.
        return entity.getPatientId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PatientInfo entity) {
        if(entity != null) {
            // Returns null rather than throwing when the entity is null.
            return entity.getPatientId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class change entity objects after an insert, for instance
        // by writing the key back through updateKeyAfterInsert.
        return true;
    }
    
}
