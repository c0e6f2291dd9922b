/*
 * Defines the root of the SQLite schema: a static pair of routines that create or drop the 21
 * entity tables through each DAO's own table routine, an abstract open helper that builds the
 * tables when the database file is first made, and a development helper whose upgrade drops
 * everything and rebuilds. An instance wraps an open database, registers each DAO class, and hands
 * out sessions that share its database and per-DAO configurations. The create, drop and register
 * lists have to name the same DAOs, or a table would be missing or a DAO would have no table.
 */
package com.fenbetor.easydoctor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * 数据库操作主类
 */
/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper as the database version; raising it makes Android call onUpgrade
     * on existing installs, which with the development helper wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true each DAO issues a create that skips an existing table, so a second
        // call on the same database leaves its data intact.
        DoctorInfoDao.createTable(db, ifNotExists);
        PatientInfoDao.createTable(db, ifNotExists);
        BloodSugarDao.createTable(db, ifNotExists);
        BloodPressureDao.createTable(db, ifNotExists);
        CureGoalDao.createTable(db, ifNotExists);
        LabItemDao.createTable(db, ifNotExists);
        LiveBehaviorDao.createTable(db, ifNotExists);
        PastHistoryDao.createTable(db, ifNotExists);
        FamilyHistoryDao.createTable(db, ifNotExists);
        DrugUseDao.createTable(db, ifNotExists);
        FoodRecordDao.createTable(db, ifNotExists);
        ExerciseDao.createTable(db, ifNotExists);
        BodyWeightDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        HospitalDao.createTable(db, ifNotExists);
        DepartmentDao.createTable(db, ifNotExists);
        JobTitleDao.createTable(db, ifNotExists);
        SpecialDao.createTable(db, ifNotExists);
        PatientFollowUpDao.createTable(db, ifNotExists);
        DrugDao.createTable(db, ifNotExists);
        DrugTypeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DoctorInfoDao.dropTable(db, ifExists);
        PatientInfoDao.dropTable(db, ifExists);
        BloodSugarDao.dropTable(db, ifExists);
        BloodPressureDao.dropTable(db, ifExists);
        CureGoalDao.dropTable(db, ifExists);
        LabItemDao.dropTable(db, ifExists);
        LiveBehaviorDao.dropTable(db, ifExists);
        PastHistoryDao.dropTable(db, ifExists);
        FamilyHistoryDao.dropTable(db, ifExists);
        DrugUseDao.dropTable(db, ifExists);
        FoodRecordDao.dropTable(db, ifExists);
        ExerciseDao.dropTable(db, ifExists);
        BodyWeightDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        HospitalDao.dropTable(db, ifExists);
        DepartmentDao.dropTable(db, ifExists);
        JobTitleDao.dropTable(db, ifExists);
        SpecialDao.dropTable(db, ifExists);
        PatientFollowUpDao.dropTable(db, ifExists);
        DrugDao.dropTable(db, ifExists);
        DrugTypeDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper's onUpgrade is not supplied here; a subclass must
     * decide how to move data between versions.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing true lets onCreate also serve as the rebuild step after tables are dropped,
            // without failing on any table that survived.
            createAllTables(db, true);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops before recreating so each table gets the current column layout; every row is
            // lost, including the doctor and patient data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registration derives a DaoConfig for that DAO class against this database and stores it
     * in daoConfigMap, which newSession hands to every session; a DAO class left out here would
     * make the session constructor fail on its lookup.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DoctorInfoDao.class);
        registerDaoClass(PatientInfoDao.class);
        registerDaoClass(BloodSugarDao.class);
        registerDaoClass(BloodPressureDao.class);
        registerDaoClass(CureGoalDao.class);
        registerDaoClass(LabItemDao.class);
        registerDaoClass(LiveBehaviorDao.class);
        registerDaoClass(PastHistoryDao.class);
        registerDaoClass(FamilyHistoryDao.class);
        registerDaoClass(DrugUseDao.class);
        registerDaoClass(FoodRecordDao.class);
        registerDaoClass(ExerciseDao.class);
        registerDaoClass(BodyWeightDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(HospitalDao.class);
        registerDaoClass(DepartmentDao.class);
        registerDaoClass(JobTitleDao.class);
        registerDaoClass(SpecialDao.class);
        registerDaoClass(PatientFollowUpDao.class);
        registerDaoClass(DrugDao.class);
        registerDaoClass(DrugTypeDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a Session identity scope, so within one session loading the same row twice
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
