/*
 * Maps DoctorInfo objects to rows of the DOCTOR_INFO SQLite table for the greenDAO base class,
 * which calls these overrides when it inserts, updates, loads or refreshes entities. Each of the
 * 25 fields has one Property whose ordinal is its column position. createTable builds the columns
 * in that order, bindValues fills statement parameters at ordinal plus one, and both readEntity
 * forms read the cursor at offset plus ordinal, so all four must change together. The text column
 * WEB_USER_ID is the primary key, and it is chosen by the caller rather than by SQLite. Dates go
 * into INTEGER columns as epoch milliseconds and come back as new Date objects.
 */
package com.fenbetor.easydoctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.fenbetor.easydoctor.model.DoctorInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/** 
 * DAO for table "DOCTOR_INFO".
*/
public class DoctorInfoDao extends AbstractDao<DoctorInfo, String> {

    /**
     * Must stay equal to the quoted table name used in createTable and dropTable, since queries
     * that name the table through this constant would otherwise point at a different table.
     */
    public static final String TABLENAME = "DOCTOR_INFO";

    /**
     * Properties of entity DoctorInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Only WebUserId sets the flag, which makes WEB_USER_ID the key. Ordinals run
         * 0 to 24 with no gaps and match the column order in createTable.
         */
        public final static Property WebUserId = new Property(0, String.class, "webUserId", true, "WEB_USER_ID");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property DoctorId = new Property(3, String.class, "doctorId", false, "DOCTOR_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property SexCode = new Property(6, String.class, "sexCode", false, "SEX_CODE");
        public final static Property Birthday = new Property(7, String.class, "birthday", false, "BIRTHDAY");
        public final static Property TelMobile = new Property(8, String.class, "telMobile", false, "TEL_MOBILE");
        public final static Property PhotoUrl = new Property(9, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property HospitalId = new Property(10, String.class, "hospitalId", false, "HOSPITAL_ID");
        public final static Property HospitalName = new Property(11, String.class, "hospitalName", false, "HOSPITAL_NAME");
        public final static Property Department = new Property(12, String.class, "department", false, "DEPARTMENT");
        public final static Property DepartmentCode = new Property(13, String.class, "departmentCode", false, "DEPARTMENT_CODE");
        public final static Property JobTitle = new Property(14, String.class, "jobTitle", false, "JOB_TITLE");
        public final static Property JobTitleCode = new Property(15, String.class, "jobTitleCode", false, "JOB_TITLE_CODE");
        public final static Property Special = new Property(16, String.class, "special", false, "SPECIAL");
        public final static Property SpecialCode = new Property(17, String.class, "specialCode", false, "SPECIAL_CODE");
        public final static Property Speciality = new Property(18, String.class, "speciality", false, "SPECIALITY");
        public final static Property Introduce = new Property(19, String.class, "introduce", false, "INTRODUCE");
        public final static Property Certification = new Property(20, String.class, "certification", false, "CERTIFICATION");
        public final static Property CertificationCode = new Property(21, String.class, "certificationCode", false, "CERTIFICATION_CODE");
        public final static Property CertificationDate = new Property(22, String.class, "certificationDate", false, "CERTIFICATION_DATE");
        /**
         * UpdateDate and CreateDate are typed Date, which is why their columns are INTEGER and why
         * binding and reading convert through milliseconds rather than text.
         */
        public final static Property UpdateDate = new Property(23, Date.class, "updateDate", false, "UPDATE_DATE");
        public final static Property CreateDate = new Property(24, Date.class, "createDate", false, "CREATE_DATE");
    };


    /**
     * Both constructors only pass their arguments to AbstractDao, which holds the configuration
     * that the overrides below rely on.
     */
    public DoctorInfoDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, the prefix turns the statement into a no-op on an existing
        // table. When it is false, creating a table that already exists makes execSQL throw an
        // SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the ordinals used everywhere else. WEB_USER_ID is TEXT
        // PRIMARY KEY NOT NULL, so SQLite rejects a row without it, while every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'DOCTOR_INFO' (" + //
                "'WEB_USER_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: webUserId
                "'USERNAME' TEXT," + // 1: username
                "'PASSWORD' TEXT," + // 2: password
                "'DOCTOR_ID' TEXT," + // 3: doctorId
                "'NAME' TEXT," + // 4: name
                "'SEX' TEXT," + // 5: sex
                "'SEX_CODE' TEXT," + // 6: sexCode
                "'BIRTHDAY' TEXT," + // 7: birthday
                "'TEL_MOBILE' TEXT," + // 8: telMobile
                "'PHOTO_URL' TEXT," + // 9: photoUrl
                "'HOSPITAL_ID' TEXT," + // 10: hospitalId
                "'HOSPITAL_NAME' TEXT," + // 11: hospitalName
                "'DEPARTMENT' TEXT," + // 12: department
                "'DEPARTMENT_CODE' TEXT," + // 13: departmentCode
                "'JOB_TITLE' TEXT," + // 14: jobTitle
                "'JOB_TITLE_CODE' TEXT," + // 15: jobTitleCode
                "'SPECIAL' TEXT," + // 16: special
                "'SPECIAL_CODE' TEXT," + // 17: specialCode
                "'SPECIALITY' TEXT," + // 18: speciality
                "'INTRODUCE' TEXT," + // 19: introduce
                "'CERTIFICATION' TEXT," + // 20: certification
                "'CERTIFICATION_CODE' TEXT," + // 21: certificationCode
                "'CERTIFICATION_DATE' TEXT," + // 22: certificationDate
                "'UPDATE_DATE' INTEGER," + // 23: updateDate
                "'CREATE_DATE' INTEGER);"); // 24: createDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is skipped quietly or makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCTOR_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, DoctorInfo entity) {
        // The statement is reused for many entities, so the old bindings are cleared first. Any
        // parameter skipped below for a null field is then NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // Parameter indexes are one-based, so ordinal 0 (webUserId) binds at 1. A null webUserId
        // leaves the key parameter NULL, which the NOT NULL key column refuses, so callers must
        // set it before inserting.
        String webUserId = entity.getWebUserId();
        if (webUserId != null) {
            stmt.bindString(1, webUserId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String doctorId = entity.getDoctorId();
        if (doctorId != null) {
            stmt.bindString(4, doctorId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String sexCode = entity.getSexCode();
        if (sexCode != null) {
            stmt.bindString(7, sexCode);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(8, birthday);
        }
 
        String telMobile = entity.getTelMobile();
        if (telMobile != null) {
            stmt.bindString(9, telMobile);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(10, photoUrl);
        }
 
        String hospitalId = entity.getHospitalId();
        if (hospitalId != null) {
            stmt.bindString(11, hospitalId);
        }
 
        String hospitalName = entity.getHospitalName();
        if (hospitalName != null) {
            stmt.bindString(12, hospitalName);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(13, department);
        }
 
        String departmentCode = entity.getDepartmentCode();
        if (departmentCode != null) {
            stmt.bindString(14, departmentCode);
        }
 
        String jobTitle = entity.getJobTitle();
        if (jobTitle != null) {
            stmt.bindString(15, jobTitle);
        }
 
        String jobTitleCode = entity.getJobTitleCode();
        if (jobTitleCode != null) {
            stmt.bindString(16, jobTitleCode);
        }
 
        String special = entity.getSpecial();
        if (special != null) {
            stmt.bindString(17, special);
        }
 
        String specialCode = entity.getSpecialCode();
        if (specialCode != null) {
            stmt.bindString(18, specialCode);
        }
 
        String speciality = entity.getSpeciality();
        if (speciality != null) {
            stmt.bindString(19, speciality);
        }
 
        String introduce = entity.getIntroduce();
        if (introduce != null) {
            stmt.bindString(20, introduce);
        }
 
        String certification = entity.getCertification();
        if (certification != null) {
            stmt.bindString(21, certification);
        }
 
        String certificationCode = entity.getCertificationCode();
        if (certificationCode != null) {
            stmt.bindString(22, certificationCode);
        }
 
        String certificationDate = entity.getCertificationDate();
        if (certificationDate != null) {
            stmt.bindString(23, certificationDate);
        }
 
        // Dates are stored as Date.getTime() milliseconds. For example, a Date 1500 ms after the
        // epoch is bound as 1500 at index 24 and read back as new Date(1500).
        Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(24, updateDate.getTime());
        }
 
        Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(25, createDate.getTime());
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first of this table's columns, so it sits at offset plus zero. A NULL
        // there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DoctorInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. offset is where this table's columns start in the
        // cursor, which lets the same code read a cursor that has other columns before them. Each
        // argument is read at offset plus its ordinal, in column order. Every column is checked
        // with isNull first, so a NULL yields null instead of whatever getString or getLong
        // returns for it.
        DoctorInfo entity = new DoctorInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // webUserId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // doctorId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sexCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // birthday
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // telMobile
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photoUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // hospitalId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // hospitalName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // department
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // departmentCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // jobTitle
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // jobTitleCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // special
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // specialCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // speciality
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // introduce
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // certification
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // certificationCode
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // certificationDate
            cursor.isNull(offset + 23) ? null : new Date(cursor.getLong(offset + 23)), // updateDate
            cursor.isNull(offset + 24) ? null : new Date(cursor.getLong(offset + 24)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DoctorInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, including the key, using the
        // same offsets and null rules as the constructor form. A field whose column is NULL
        // becomes null rather than keeping its old value.
        entity.setWebUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDoctorId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSexCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBirthday(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTelMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhotoUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setHospitalId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setHospitalName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDepartment(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDepartmentCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setJobTitle(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setJobTitleCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSpecial(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSpecialCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSpeciality(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIntroduce(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCertification(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCertificationCode(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCertificationDate(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Both date columns are turned back from milliseconds into new Date objects, mirroring the
        // getTime() calls in bindValues.
        entity.setUpdateDate(cursor.isNull(offset + 23) ? null : new Date(cursor.getLong(offset + 23)));
        entity.setCreateDate(cursor.isNull(offset + 24) ? null : new Date(cursor.getLong(offset + 24)));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(DoctorInfo entity, long rowId) {
        // The key is caller-supplied text, so the SQLite row id is ignored and the entity's own
        // webUserId is returned as the key of the inserted row.
        return entity.getWebUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(DoctorInfo entity) {
        // A null entity gives a null key instead of throwing a NullPointerException.
        if(entity != null) {
            return entity.getWebUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that DoctorInfo objects may be changed in place,
        // which the setter-based readEntity does.
        return true;
    }
    
}
