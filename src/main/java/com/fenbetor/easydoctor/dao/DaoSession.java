/*
 * Holds one DAO per entity table for a single unit of work over a shared SQLite database. The
 * constructor copies each DAO's configuration from the map built by DaoMaster, gives each copy an
 * identity scope of the requested type, builds the DAO on that copy with a back reference to the
 * session, and registers it under its entity class so generic session calls can find it. Because
 * the configurations are copies, each session keeps its own entity cache while writing to the same
 * tables; clear empties those caches, and the getters expose the DAOs themselves.
 */
package com.fenbetor.easydoctor.dao;

import android.database.sqlite.SQLiteDatabase;

import com.fenbetor.easydoctor.model.BloodPressure;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.fenbetor.easydoctor.model.BodyWeight;
import com.fenbetor.easydoctor.model.CureGoal;
import com.fenbetor.easydoctor.model.Department;
import com.fenbetor.easydoctor.model.DoctorInfo;
import com.fenbetor.easydoctor.model.Drug;
import com.fenbetor.easydoctor.model.DrugType;
import com.fenbetor.easydoctor.model.DrugUse;
import com.fenbetor.easydoctor.model.Exercise;
import com.fenbetor.easydoctor.model.FamilyHistory;
import com.fenbetor.easydoctor.model.FoodRecord;
import com.fenbetor.easydoctor.model.Hospital;
import com.fenbetor.easydoctor.model.JobTitle;
import com.fenbetor.easydoctor.model.LabItem;
import com.fenbetor.easydoctor.model.LiveBehavior;
import com.fenbetor.easydoctor.model.PastHistory;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.model.SearchHistory;
import com.fenbetor.easydoctor.model.Special;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * 数据库操作Session
 */
/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations; each carries this session's identity scope,
     * which clear empties.
     */
    private final DaoConfig doctorInfoDaoConfig;
    private final DaoConfig patientInfoDaoConfig;
    private final DaoConfig bloodSugarDaoConfig;
    private final DaoConfig bloodPressureDaoConfig;
    private final DaoConfig cureGoalDaoConfig;
    private final DaoConfig labItemDaoConfig;
    private final DaoConfig liveBehaviorDaoConfig;
    private final DaoConfig pastHistoryDaoConfig;
    private final DaoConfig familyHistoryDaoConfig;
    private final DaoConfig drugUseDaoConfig;
    private final DaoConfig foodRecordDaoConfig;
    private final DaoConfig exerciseDaoConfig;
    private final DaoConfig bodyWeightDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig hospitalDaoConfig;
    private final DaoConfig departmentDaoConfig;
    private final DaoConfig jobTitleDaoConfig;
    private final DaoConfig specialDaoConfig;
    private final DaoConfig patientFollowUpDaoConfig;
    private final DaoConfig drugDaoConfig;
    private final DaoConfig drugTypeDaoConfig;

    /**
     * Built once in the constructor and returned unchanged by the getters, so every caller in a
     * session works through the same DAO and cache.
     */
    private final DoctorInfoDao doctorInfoDao;
    private final PatientInfoDao patientInfoDao;
    private final BloodSugarDao bloodSugarDao;
    private final BloodPressureDao bloodPressureDao;
    private final CureGoalDao cureGoalDao;
    private final LabItemDao labItemDao;
    private final LiveBehaviorDao liveBehaviorDao;
    private final PastHistoryDao pastHistoryDao;
    private final FamilyHistoryDao familyHistoryDao;
    private final DrugUseDao drugUseDao;
    private final FoodRecordDao foodRecordDao;
    private final ExerciseDao exerciseDao;
    private final BodyWeightDao bodyWeightDao;
    private final SearchHistoryDao searchHistoryDao;
    private final HospitalDao hospitalDao;
    private final DepartmentDao departmentDao;
    private final JobTitleDao jobTitleDao;
    private final SpecialDao specialDao;
    private final PatientFollowUpDao patientFollowUpDao;
    private final DrugDao drugDao;
    private final DrugTypeDao drugTypeDao;

    /**
     * Expects daoConfigMap to contain an entry for every DAO class below; an absent key makes get
     * return null and the clone call throw a NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, whose generic insert, load and query methods
        // route through the DAOs registered at the end of this constructor.
        super(db);

        // Cloning keeps the master's map untouched: the scope created on the copy belongs to this
        // session alone, so two sessions do not share cached entities through one config object.
        doctorInfoDaoConfig = daoConfigMap.get(DoctorInfoDao.class).clone();
        // The scope has to exist before the DAO is built on this config, since the DAO picks it up
        // when constructed; with a Session type, loading key 5 twice returns one object, while
        // None keeps no cache.
        doctorInfoDaoConfig.initIdentityScope(type);

        patientInfoDaoConfig = daoConfigMap.get(PatientInfoDao.class).clone();
        patientInfoDaoConfig.initIdentityScope(type);

        bloodSugarDaoConfig = daoConfigMap.get(BloodSugarDao.class).clone();
        bloodSugarDaoConfig.initIdentityScope(type);

        bloodPressureDaoConfig = daoConfigMap.get(BloodPressureDao.class).clone();
        bloodPressureDaoConfig.initIdentityScope(type);

        cureGoalDaoConfig = daoConfigMap.get(CureGoalDao.class).clone();
        cureGoalDaoConfig.initIdentityScope(type);

        labItemDaoConfig = daoConfigMap.get(LabItemDao.class).clone();
        labItemDaoConfig.initIdentityScope(type);

        liveBehaviorDaoConfig = daoConfigMap.get(LiveBehaviorDao.class).clone();
        liveBehaviorDaoConfig.initIdentityScope(type);

        pastHistoryDaoConfig = daoConfigMap.get(PastHistoryDao.class).clone();
        pastHistoryDaoConfig.initIdentityScope(type);

        familyHistoryDaoConfig = daoConfigMap.get(FamilyHistoryDao.class).clone();
        familyHistoryDaoConfig.initIdentityScope(type);

        drugUseDaoConfig = daoConfigMap.get(DrugUseDao.class).clone();
        drugUseDaoConfig.initIdentityScope(type);

        foodRecordDaoConfig = daoConfigMap.get(FoodRecordDao.class).clone();
        foodRecordDaoConfig.initIdentityScope(type);

        exerciseDaoConfig = daoConfigMap.get(ExerciseDao.class).clone();
        exerciseDaoConfig.initIdentityScope(type);

        bodyWeightDaoConfig = daoConfigMap.get(BodyWeightDao.class).clone();
        bodyWeightDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        hospitalDaoConfig = daoConfigMap.get(HospitalDao.class).clone();
        hospitalDaoConfig.initIdentityScope(type);

        departmentDaoConfig = daoConfigMap.get(DepartmentDao.class).clone();
        departmentDaoConfig.initIdentityScope(type);

        jobTitleDaoConfig = daoConfigMap.get(JobTitleDao.class).clone();
        jobTitleDaoConfig.initIdentityScope(type);

        specialDaoConfig = daoConfigMap.get(SpecialDao.class).clone();
        specialDaoConfig.initIdentityScope(type);

        patientFollowUpDaoConfig = daoConfigMap.get(PatientFollowUpDao.class).clone();
        patientFollowUpDaoConfig.initIdentityScope(type);

        drugDaoConfig = daoConfigMap.get(DrugDao.class).clone();
        drugDaoConfig.initIdentityScope(type);

        // The same clone-then-scope pair repeats for every entity; a new DAO needs both lines here
        // as well as a field, construction, registration, a clear line and a getter.
        drugTypeDaoConfig = daoConfigMap.get(DrugTypeDao.class).clone();
        drugTypeDaoConfig.initIdentityScope(type);

        // Constructed only after every config has its scope; passing this gives each DAO a
        // reference back to the session that owns it.
        doctorInfoDao = new DoctorInfoDao(doctorInfoDaoConfig, this);
        patientInfoDao = new PatientInfoDao(patientInfoDaoConfig, this);
        bloodSugarDao = new BloodSugarDao(bloodSugarDaoConfig, this);
        bloodPressureDao = new BloodPressureDao(bloodPressureDaoConfig, this);
        cureGoalDao = new CureGoalDao(cureGoalDaoConfig, this);
        labItemDao = new LabItemDao(labItemDaoConfig, this);
        liveBehaviorDao = new LiveBehaviorDao(liveBehaviorDaoConfig, this);
        pastHistoryDao = new PastHistoryDao(pastHistoryDaoConfig, this);
        familyHistoryDao = new FamilyHistoryDao(familyHistoryDaoConfig, this);
        drugUseDao = new DrugUseDao(drugUseDaoConfig, this);
        foodRecordDao = new FoodRecordDao(foodRecordDaoConfig, this);
        exerciseDao = new ExerciseDao(exerciseDaoConfig, this);
        bodyWeightDao = new BodyWeightDao(bodyWeightDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        hospitalDao = new HospitalDao(hospitalDaoConfig, this);
        departmentDao = new DepartmentDao(departmentDaoConfig, this);
        jobTitleDao = new JobTitleDao(jobTitleDaoConfig, this);
        specialDao = new SpecialDao(specialDaoConfig, this);
        patientFollowUpDao = new PatientFollowUpDao(patientFollowUpDaoConfig, this);
        drugDao = new DrugDao(drugDaoConfig, this);
        drugTypeDao = new DrugTypeDao(drugTypeDaoConfig, this);

        // Keys the lookup by entity class, so a generic session call given a PatientInfo object,
        // for instance, reaches patientInfoDao; a class left out here would make such calls fail
        // to find a DAO.
        registerDao(DoctorInfo.class, doctorInfoDao);
        registerDao(PatientInfo.class, patientInfoDao);
        registerDao(BloodSugar.class, bloodSugarDao);
        registerDao(BloodPressure.class, bloodPressureDao);
        registerDao(CureGoal.class, cureGoalDao);
        registerDao(LabItem.class, labItemDao);
        registerDao(LiveBehavior.class, liveBehaviorDao);
        registerDao(PastHistory.class, pastHistoryDao);
        registerDao(FamilyHistory.class, familyHistoryDao);
        registerDao(DrugUse.class, drugUseDao);
        registerDao(FoodRecord.class, foodRecordDao);
        registerDao(Exercise.class, exerciseDao);
        registerDao(BodyWeight.class, bodyWeightDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(Hospital.class, hospitalDao);
        registerDao(Department.class, departmentDao);
        registerDao(JobTitle.class, jobTitleDao);
        registerDao(Special.class, specialDao);
        registerDao(PatientFollowUp.class, patientFollowUpDao);
        registerDao(Drug.class, drugDao);
        // The last registration; after this point every entity class imported above has a DAO
        // mapped in the session.
        registerDao(DrugType.class, drugTypeDao);
    }
    
    /**
     * Empties every session-level entity cache so later loads read fresh rows from the database
     * instead of returning objects cached earlier; rows in the tables are not touched. Each config
     * must have a scope, which greenDAO creates for the Session type but not for None.
     */
    public void clear() {
        // Objects already held by callers stay usable after clearing, but they are no longer tied
        // to the cache, so a reload of the same key yields a new instance.
        doctorInfoDaoConfig.getIdentityScope().clear();
        patientInfoDaoConfig.getIdentityScope().clear();
        bloodSugarDaoConfig.getIdentityScope().clear();
        bloodPressureDaoConfig.getIdentityScope().clear();
        cureGoalDaoConfig.getIdentityScope().clear();
        labItemDaoConfig.getIdentityScope().clear();
        liveBehaviorDaoConfig.getIdentityScope().clear();
        pastHistoryDaoConfig.getIdentityScope().clear();
        familyHistoryDaoConfig.getIdentityScope().clear();
        drugUseDaoConfig.getIdentityScope().clear();
        foodRecordDaoConfig.getIdentityScope().clear();
        exerciseDaoConfig.getIdentityScope().clear();
        bodyWeightDaoConfig.getIdentityScope().clear();
        searchHistoryDaoConfig.getIdentityScope().clear();
        hospitalDaoConfig.getIdentityScope().clear();
        departmentDaoConfig.getIdentityScope().clear();
        jobTitleDaoConfig.getIdentityScope().clear();
        specialDaoConfig.getIdentityScope().clear();
        patientFollowUpDaoConfig.getIdentityScope().clear();
        drugDaoConfig.getIdentityScope().clear();
        drugTypeDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the DAO made in the constructor; it stays bound to this session's cache, so entities
     * it loads are cached with this session and not another.
     */
    public DoctorInfoDao getDoctorInfoDao() {
        return doctorInfoDao;
    }

    public PatientInfoDao getPatientInfoDao() {
        return patientInfoDao;
    }

    public BloodSugarDao getBloodSugarDao() {
        return bloodSugarDao;
    }

    public BloodPressureDao getBloodPressureDao() {
        return bloodPressureDao;
    }

    public CureGoalDao getCureGoalDao() {
        return cureGoalDao;
    }

    public LabItemDao getLabItemDao() {
        return labItemDao;
    }

    public LiveBehaviorDao getLiveBehaviorDao() {
        return liveBehaviorDao;
    }

    public PastHistoryDao getPastHistoryDao() {
        return pastHistoryDao;
    }

    public FamilyHistoryDao getFamilyHistoryDao() {
        return familyHistoryDao;
    }

    public DrugUseDao getDrugUseDao() {
        return drugUseDao;
    }

    public FoodRecordDao getFoodRecordDao() {
        return foodRecordDao;
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public BodyWeightDao getBodyWeightDao() {
        return bodyWeightDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public HospitalDao getHospitalDao() {
        return hospitalDao;
    }

    public DepartmentDao getDepartmentDao() {
        return departmentDao;
    }

    public JobTitleDao getJobTitleDao() {
        return jobTitleDao;
    }

    public SpecialDao getSpecialDao() {
        return specialDao;
    }

    /**
     * Follow-up entities go through this DAO; like the others, it is the same instance on each
     * call for the life of the session.
     */
    public PatientFollowUpDao getPatientFollowUpDao() {
        return patientFollowUpDao;
    }

    public DrugDao getDrugDao() {
        return drugDao;
    }

    /**
     * Last of the getters; the DAO list here, the fields, the constructor steps and clear have to
     * stay in step with the register list in DaoMaster.
     */
    public DrugTypeDao getDrugTypeDao() {
        return drugTypeDao;
    }

}
