/*
 * Answers IRequestApi calls from the local greenDAO database. Each implemented method takes the
 * shared DaoSession from DBHelper, builds a QueryBuilder on one table and passes the result list
 * to the caller's RequestCalbackListener before returning, with null as the first onSuccess
 * argument. Doctor-scoped lookups filter PatientInfo rows by the current user's web user id and by
 * a relation code: "11" marks signed patients, and "10" is the group the fans list reads. Paged
 * lists take a 1-based pageIndex and fixed pages of 20 rows.
 */
package com.fenbetor.easydoctor.network.api;

import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.constant.CommonConstant;
import com.fenbetor.easydoctor.dao.BloodPressureDao;
import com.fenbetor.easydoctor.dao.BloodSugarDao;
import com.fenbetor.easydoctor.dao.CureGoalDao;
import com.fenbetor.easydoctor.dao.DaoSession;
import com.fenbetor.easydoctor.dao.DrugDao;
import com.fenbetor.easydoctor.dao.DrugTypeDao;
import com.fenbetor.easydoctor.dao.DrugUseDao;
import com.fenbetor.easydoctor.dao.ExerciseDao;
import com.fenbetor.easydoctor.dao.FamilyHistoryDao;
import com.fenbetor.easydoctor.dao.FoodRecordDao;
import com.fenbetor.easydoctor.dao.LabItemDao;
import com.fenbetor.easydoctor.dao.LiveBehaviorDao;
import com.fenbetor.easydoctor.dao.PastHistoryDao;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.dao.SearchHistoryDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.BloodPressure;
import com.fenbetor.easydoctor.model.BloodSugar;
import com.fenbetor.easydoctor.model.CureGoal;
import com.fenbetor.easydoctor.model.DiseaseCourse;
import com.fenbetor.easydoctor.model.Drug;
import com.fenbetor.easydoctor.model.DrugType;
import com.fenbetor.easydoctor.model.DrugUse;
import com.fenbetor.easydoctor.model.DrugUseComment;
import com.fenbetor.easydoctor.model.Exercise;
import com.fenbetor.easydoctor.model.ExerciseComment;
import com.fenbetor.easydoctor.model.FamilyHistory;
import com.fenbetor.easydoctor.model.FollowUpAppraise;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.model.FollowUpCheckUp;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.model.FollowUpLiveBehavior;
import com.fenbetor.easydoctor.model.FollowUpPhysical;
import com.fenbetor.easydoctor.model.FollowUpSymptom;
import com.fenbetor.easydoctor.model.FoodRecord;
import com.fenbetor.easydoctor.model.FoodRecordComment;
import com.fenbetor.easydoctor.model.LabItem;
import com.fenbetor.easydoctor.model.LiveBehavior;
import com.fenbetor.easydoctor.model.PastHistory;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.model.SearchHistory;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 本地数据库操作接口实现
 */
public class DbApiImpl implements IRequestApi {

    private static DbApiImpl mInstance = null;

    private DbApiImpl() {
    }

    public static DbApiImpl getInstance() {

        if (mInstance == null) {
            return new DbApiImpl();
        }
        return mInstance;
    }

    //获取签约患者列表
    @Override
    public void getPatientList(int pageIndex, int pageSize, RequestCalbackListener<PatientInfo> listener) {

        // Unlike getFansList, an empty result still reaches onSuccess as an empty list. pageIndex
        // and pageSize are ignored, so every signed patient comes back in one list.
        List<PatientInfo> patientList = signedPatients();
        if (listener != null)
            listener.onSuccess(null, patientList);
    }

    /** The current doctor's signed patients (relation code "11"). */
    private static List<PatientInfo> signedPatients() {
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        PatientInfoDao patientDao = daoSession.getPatientInfoDao();
        QueryBuilder<PatientInfo> queryBuilder = patientDao.queryBuilder();

        // Both conditions must hold. getCurrentUser() must return a user here, because its web
        // user id (the doctorId the lists store) is read directly.
        queryBuilder.where(queryBuilder.and(PatientInfoDao.Properties.RelationCode.eq("11"), PatientInfoDao.Properties.DoctorId.eq(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId())));
        // All matching rows are loaded at once, with no order set, so they come in whatever order
        // SQLite returns.
        return queryBuilder.list();
    }

    @Override
    public void getPatientList(boolean isScreenPreMeal, boolean isScreenAfterMeal, boolean isScreenBloodPressure, int pageIndex, int pageSize, RequestCalbackListener<PatientInfo> listener) {

        // Of the current doctor's signed patients (relation code "11"), each set flag keeps those whose
        // latest pre-meal sugar, latest after-meal sugar or newest stored systolic pressure reaches
        // its maximum in CommonConstant. pageIndex and pageSize are not applied.
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        List<PatientInfo> patientList = new ArrayList<PatientInfo>();
        // Each signed patient costs one extra query. It fetches the newest BloodPressure row by
        // CreateDate, limited to one, so newest is either empty or holds a single reading.
        for (PatientInfo patient : signedPatients()) {
            List<BloodPressure> newest = daoSession.getBloodPressureDao().queryBuilder().where(BloodPressureDao.Properties.PatientId.eq(patient.getPatientId()))
                    .orderDesc(BloodPressureDao.Properties.CreateDate).limit(1).list();
            // An unset flag passes automatically, so with all three flags false every signed
            // patient is kept, and set flags are combined with AND. With the pressure flag set, a
            // patient with no stored pressure is dropped, because the isEmpty check short-circuits
            // before get(0) is reached.
            if ((!isScreenPreMeal || atLeast(patient.getAc(), CommonConstant.SUGAR_PRE_MEAL_MAX))
                    && (!isScreenAfterMeal || atLeast(patient.getPc(), CommonConstant.SUGAR_AFTER_MEAL_MAX))
                    && (!isScreenBloodPressure || !newest.isEmpty() && atLeast(newest.get(0).getSbp(), CommonConstant.SBP_MAX))) {
                patientList.add(patient);
            }
        }
        if (listener != null)
            listener.onSuccess(null, patientList);
    }

    /**
     * A value that StringUtil.isBlank judges blank counts as below the limit. Any other text is
     * parsed, so a non-numeric value throws NumberFormatException out of the calling method.
     * Equality passes: "7.0" against a limit of 7.0 gives true, and "6.9" gives false.
     */
    private static boolean atLeast(String value, float limit) {
        return !StringUtil.isBlank(value) && Float.parseFloat(value) >= limit;
    }

    @Override
    public void getFansList(int pageIndex, int pageSize, RequestCalbackListener<PatientInfo> listener) {

        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        PatientInfoDao patientDao = daoSession.getPatientInfoDao();
        QueryBuilder<PatientInfo> queryBuilder = patientDao.queryBuilder();

        // Relation code "10" rows for the current doctor. getCurrentUser() must return a user
        // here, because its web user id is read directly.
        queryBuilder.where(queryBuilder.and(PatientInfoDao.Properties.RelationCode.eq("10"), PatientInfoDao.Properties.DoctorId.eq(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId())));
        List<PatientInfo> patientList = queryBuilder.list();
        // An empty result is reported as onFailure(null) rather than as an empty success, so
        // callers get no list in that case.
        if (patientList.size() > 0) {
            if (listener != null)
                listener.onSuccess(null, patientList);
        } else {
            if (listener != null)
                listener.onFailure(null);
        }
    }

    @Override
    public void setAttention(String patientId, String followState, RequestCalbackListener listener) {
    }

    @Override
    public void getPatient(String patientId, RequestCalbackListener<PatientInfo> listener) {

        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        PatientInfoDao patientDao = daoSession.getPatientInfoDao();
        // The list is empty when no row has this PatientId and can hold several rows if the id
        // repeats. Either way it is passed to onSuccess as is.
        List<PatientInfo> patientList = patientDao.queryBuilder().where(PatientInfoDao.Properties.PatientId.eq(patientId)).list();
        if (listener != null)
            listener.onSuccess(null, patientList);
    }

    //获取患者血糖列表
    @Override
    public void getBloodSugarList(String patientId, int pageIndex, RequestCalbackListener<BloodSugar> listener) {

        // When checkLogin() is false, the method returns without calling the listener, so the
        // caller gets no callback at all.
        if (EasyDoctorApplication.getInstance().checkLogin()) {
// 获取血糖记录表
            DaoSession daoSession = DBHelper.getInstance().getDaoSession();
            BloodSugarDao bsDao = daoSession.getBloodSugarDao();
            QueryBuilder<BloodSugar> qb = bsDao.queryBuilder();

            // pageIndex is 1-based: page 1 reads rows 0 to 19, and page 3 skips 40 rows and reads
            // up to 20. No order is set, so rows come in whatever order SQLite returns them.
            List<BloodSugar> bloodSugarList = qb.where(BloodSugarDao.Properties.PatientId.eq(patientId)).limit(20).offset((pageIndex - 1) * 20).list();
            if (listener != null)
                listener.onSuccess(null, bloodSugarList);
        }
    }

    //获取患者血压列表
    @Override
    public void getBloodPressureList(String patientId, int pageIndex, RequestCalbackListener<BloodPressure> listener) {
        // Same login gate as getBloodSugarList: the listener is not called when no one is logged
        // in.
        if (EasyDoctorApplication.getInstance().checkLogin()) {
// 获取血压记录表
            DaoSession daoSession = DBHelper.getInstance().getDaoSession();
            BloodPressureDao bpDao = daoSession.getBloodPressureDao();
            QueryBuilder<BloodPressure> qb = bpDao.queryBuilder();
            qb.where(BloodPressureDao.Properties.PatientId.eq(patientId));
            // greenDAO needs a limit whenever an offset is set, so these two calls go together.
            // Page 2 gives an offset of 20.
            qb.limit(20);
            qb.offset((pageIndex - 1) * 20);
            // Newest CreateDate first, so page 1 holds the latest 20 readings. The order of the
            // builder calls does not change the generated query.
            qb.orderDesc(BloodPressureDao.Properties.CreateDate);

            List<BloodPressure> bloodPressureList = qb.list();
            if (listener != null)
                listener.onSuccess(null, bloodPressureList);
        }
    }

    //获取患者用药列表
    @Override
    public void getDrugUseList(String patientId, int pageIndex, RequestCalbackListener<DrugUse> listener) {
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        DrugUseDao drugUseDao = daoSession.getDrugUseDao();
        QueryBuilder<DrugUse> queryBuilder = drugUseDao.queryBuilder();
        queryBuilder.where(DrugUseDao.Properties.PatientId.eq(patientId));
        // Sorted by UpdateDate, newest first, with 20 rows per 1-based page.
        queryBuilder.orderDesc(DrugUseDao.Properties.UpdateDate);
        queryBuilder.limit(20);
        queryBuilder.offset((pageIndex - 1) * 20);
        List<DrugUse> drugUseList = queryBuilder.list();
        if (listener != null)
            listener.onSuccess(null, drugUseList);
    }

    //查询患者健康信息
    @Override
    public void getHealthInfo(String patientId, RequestCalbackListener<HashMap<String, Object>> listener) {

        // One map carries four entries for the caller: liveBehavior, familyHistoryList,
        // pastHistoryList and labItemList.
        HashMap<String, Object> patientHealthInfo = new HashMap<>();

        LiveBehaviorDao lbDao = DBHelper.getInstance().getDaoSession().getLiveBehaviorDao();
        List<LiveBehavior> lBList = lbDao.queryBuilder().where(LiveBehaviorDao.Properties.PatientId.eq(patientId)).list();
        // Only the first LiveBehavior row is used. When the patient has none, an empty
        // LiveBehavior is stored, so this key always holds an object; the three list keys may hold
        // empty lists.
        if (lBList.size() > 0) {
            patientHealthInfo.put("liveBehavior", lBList.get(0));
        } else {
            patientHealthInfo.put("liveBehavior", new LiveBehavior());
        }
        FamilyHistoryDao fhDao = DBHelper.getInstance().getDaoSession().getFamilyHistoryDao();
        List<FamilyHistory> fHList = fhDao.queryBuilder().where(FamilyHistoryDao.Properties.PatientId.eq(patientId)).list();
        patientHealthInfo.put("familyHistoryList", fHList);


        PastHistoryDao pHDao = DBHelper.getInstance().getDaoSession().getPastHistoryDao();
        List<PastHistory> pHList = pHDao.queryBuilder().where(PastHistoryDao.Properties.PatientId.eq(patientId)).list();
        patientHealthInfo.put("pastHistoryList", pHList);


        LabItemDao lIDao = DBHelper.getInstance().getDaoSession().getLabItemDao();
        List<LabItem> lIList = lIDao.queryBuilder().where(LabItemDao.Properties.PatientId.eq(patientId)).list();
        patientHealthInfo.put("labItemList", lIList);

        // The listener takes a list, so the single map is wrapped in a one-element list and
        // readers take element 0.
        List<HashMap<String, Object>> healthInfoList = new ArrayList<HashMap<String, Object>>();
        healthInfoList.add(patientHealthInfo);

        if (listener != null)
            listener.onSuccess(null, healthInfoList);


    }

    @Override
    public void getFollowUpRecord(int pageIndex, int pageSize, RequestCalbackListener<PatientFollowUp> listener) {

        // Reports failure with a null argument without touching the database. pageIndex and
        // pageSize are not used.
        if (listener != null)
            listener.onFailure(null);
    }

    @Override
    public void createFollowUp(String patientId, RequestCalbackListener<HashMap<String, Object>> listener) {
    }

    @Override
    public void updateFollowUpBaseInfo(FollowUpBaseInfo followUpBaseInfo, RequestCalbackListener listener) {
    }

    @Override
    public void updateFollowUpSymptom(List<FollowUpSymptom> followUpSymptomList, RequestCalbackListener listener) {
    }

    @Override
    public void updateFollowUpAppraise(FollowUpAppraise followUpAppraise, RequestCalbackListener listener) {
    }

    @Override
    public void updateFollowUpPhysical(FollowUpPhysical followUpPhysical, RequestCalbackListener listener) {
    }

    @Override
    public void updateFollowUpCheckUp(List<FollowUpCheckUp> followUpCheckUpList, RequestCalbackListener listener) {
    }

    @Override
    public void updateFollowUpDrugUse(List<FollowUpDrugUse> followUpDrugUseList, RequestCalbackListener listener) {
    }

    @Override
    public void updateFollowUpLiveBehavior(FollowUpLiveBehavior followUpLiveBehavior, RequestCalbackListener listener) {
    }

    @Override
    public void getDrugType(RequestCalbackListener<DrugType> listener) {

        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        DrugTypeDao typeDao = daoSession.getDrugTypeDao();
        QueryBuilder<DrugType> queryBuilder = typeDao.queryBuilder();
        // No where clause is set, so every DrugType row is returned in database order.
        List<DrugType> typeList = queryBuilder.list();

        if (listener != null)
            listener.onSuccess(null, typeList);
    }

    @Override
    public void getDrugByTypeId(String typeId, RequestCalbackListener<Drug> listener) {
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        DrugDao drugDao = daoSession.getDrugDao();
        QueryBuilder<Drug> queryBuilder = drugDao.queryBuilder();
        // The typeId argument is compared with the TypeNo column of Drug.
        queryBuilder.where(DrugDao.Properties.TypeNo.eq(typeId));
        List<Drug> drugList = queryBuilder.list();

        if (listener != null)
            listener.onSuccess(null, drugList);
    }

    @Override
    public void getFollowUpRecordOfYear(String patientId, RequestCalbackListener<PatientFollowUp> listener) {

    }

    @Override
    public void getFollowUp(String followUpId, RequestCalbackListener<HashMap<String, Object>> listener) {
    }

    @Override
    public void getFollowUpBaseInfo(String followUpId, boolean hideDialog, RequestCalbackListener listener) {
    }

    @Override
    public void getFollowUpSymptom(String followUpId, RequestCalbackListener listener) {
    }

    @Override
    public void getFollowUpAppraise(String followUpId, RequestCalbackListener listener) {
    }

    @Override
    public void getFollowUpPhysical(String followUpId, RequestCalbackListener listener) {
    }

    @Override
    public void getFollowUpCheckUpList(String followUpId, RequestCalbackListener listener) {
    }

    @Override
    public void getFollowUpDrugUseList(String followUpId, RequestCalbackListener listener) {
    }

    @Override
    public void getFollowUpLiveBehavior(String followUpId, RequestCalbackListener listener) {
    }

    @Override
    public void deleteFollowUpDrugUse(String drugUseId, RequestCalbackListener listener) {
    }

    @Override
    public void completeFollowUp(RequestCalbackListener listener) {
    }

    @Override
    public void getPatientByMobile(String phone, RequestCalbackListener listener) {
    }

    @Override
    public void setAttentionOther(String patientId, RequestCalbackListener listener) {
    }

    @Override
    public void updateCureGoal(String patientId, CureGoal cureGoalInfo, RequestCalbackListener listener) {
    }

    @Override
    public void getCureGoal(String patientId, RequestCalbackListener<CureGoal> listener) {
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        CureGoalDao cureGoalDao = daoSession.getCureGoalDao();
        QueryBuilder<CureGoal> queryBuilder = cureGoalDao.queryBuilder();
        // Every CureGoal row for the patient is returned, so the list may be empty or hold several
        // goals.
        queryBuilder.where(CureGoalDao.Properties.PatientId.eq(patientId));
        List<CureGoal> cureGoalList = queryBuilder.list();
        if (listener != null)
            listener.onSuccess(null, cureGoalList);
    }

    @Override
    public void updatePatientAndFansCount(RequestCalbackListener listener) {

    }


    @Override
    public void getExerciseList(String patientId, int pageIndex, RequestCalbackListener<Exercise> listener) {
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        ExerciseDao drugUseDao = daoSession.getExerciseDao();
        QueryBuilder<Exercise> queryBuilder = drugUseDao.queryBuilder();
        queryBuilder.where(ExerciseDao.Properties.PatientId.eq(patientId));
        // Same paging as getDrugUseList: newest UpdateDate first, 20 rows per 1-based page.
        queryBuilder.orderDesc(ExerciseDao.Properties.UpdateDate);
        queryBuilder.limit(20);
        queryBuilder.offset((pageIndex - 1) * 20);
        List<Exercise> exerciseList = queryBuilder.list();
        if (listener != null)
            listener.onSuccess(null, exerciseList);
    }

    @Override
    public void insertExerciseComment(ExerciseComment exerciseComment, RequestCalbackListener listener) {
    }

    @Override
    public void getFoodRecordList(String patientId, int pageIndex, RequestCalbackListener<FoodRecord> listener) {
        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        FoodRecordDao drugUseDao = daoSession.getFoodRecordDao();
        QueryBuilder<FoodRecord> queryBuilder = drugUseDao.queryBuilder();
        queryBuilder.where(FoodRecordDao.Properties.PatientId.eq(patientId));
        // Newest UpdateDate first, 20 rows per page. Page 2 skips the first 20 records.
        queryBuilder.orderDesc(FoodRecordDao.Properties.UpdateDate);
        queryBuilder.limit(20);
        queryBuilder.offset((pageIndex - 1) * 20);
        List<FoodRecord> foodRecordList = queryBuilder.list();
        if (listener != null)
            listener.onSuccess(null, foodRecordList);
    }

    @Override
    public void insertFoodRecordComment(FoodRecordComment exerciseComment, RequestCalbackListener listener) {

    }

    @Override
    public void insertDrugUseComment(DrugUseComment exerciseComment, RequestCalbackListener listener) {
    }

    @Override
    public void getMedicalRecordList(String doctorId, RequestCalbackListener listener) {
    }

    @Override
    public void getPatientMedicalRecord(String patientId, int pageIndex, RequestCalbackListener listener) {
    }

    @Override
    public void deleteMedicalRecord(String recordId, RequestCalbackListener listener) {
    }

    @Override
    public void getPatientMedicalRecord(String patientId, String keyword, RequestCalbackListener listener) {
    }

    @Override
    public void saveMedicalRecord(DiseaseCourse diseaseCourse, List<HashMap<String, String>> medicalImgs, RequestCalbackListener listener) {
    }

    @Override
    public void deleteExamImage(String imgId, RequestCalbackListener listener) {

    }


    @Override
    public void getPatientAndFans(int pageIndex, RequestCalbackListener listener) {

    }

    @Override
    public void getBloodSugarStatistics(String patientId, String dateType, RequestCalbackListener listener) {

    }

    /**
     * Static, so it is called on the class rather than through getInstance(). It matches hxId
     * against the Username column and passes the possibly empty list to onSuccess.
     */
    public static void getPatientByHXId(String hxId, RequestCalbackListener<PatientInfo> listener) {

        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        PatientInfoDao patientDao = daoSession.getPatientInfoDao();
        List<PatientInfo> patientList = patientDao.queryBuilder().where(PatientInfoDao.Properties.Username.eq(hxId)).list();
        if (listener != null)
            listener.onSuccess(null, patientList);

    }

    public static void getPatientList(String patientName, String fromCode, RequestCalbackListener<PatientInfo> listener) {

        DaoSession daoSession = DBHelper.getInstance().getDaoSession();
        PatientInfoDao patientDao = daoSession.getPatientInfoDao();
        QueryBuilder<PatientInfo> queryBuilder = patientDao.queryBuilder();

        // A fromCode of "10" widens the search to both relation codes "10" and "11"; any other
        // value, "11" included, must match exactly. For fromCode "10" and patientName "ab", the
        // filter is DoctorId equal to the current id AND (RelationCode "10" OR "11") AND Name LIKE
        // "%ab%".
        if ("10".equals(fromCode)) {
            // patientName is concatenated straight into the pattern. A % or _ in it acts as a
            // wildcard, an empty name gives "%%", which matches every non-null name, and a null
            // name becomes the text "null".
            queryBuilder.where(queryBuilder.and(PatientInfoDao.Properties.DoctorId.eq(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId()), queryBuilder.or(PatientInfoDao.Properties.RelationCode.eq("10"), PatientInfoDao.Properties.RelationCode.eq("11")), PatientInfoDao.Properties.Name.like("%" + patientName + "%")));
        } else {
            queryBuilder.where(queryBuilder.and(PatientInfoDao.Properties.DoctorId.eq(EasyDoctorApplication.getInstance().getCurrentUser().getWebUserId()), PatientInfoDao.Properties.RelationCode.eq(fromCode), PatientInfoDao.Properties.Name.like("%" + patientName + "%")));
        }
        List<PatientInfo> patientList = queryBuilder.list();
        // As in getFansList, no match is reported through onFailure(null) instead of an empty
        // list.
        if (patientList.size() > 0) {
            if (listener != null)
                listener.onSuccess(null, patientList);
        } else {
            if (listener != null)
                listener.onFailure(null);
        }
    }

    public static void getSearchHistoryList(String fromWhere, RequestCalbackListener<SearchHistory> listener) {

        // Without a login, no callback is made.
        if (EasyDoctorApplication.getInstance().checkLogin()) {
            DaoSession daoSession = DBHelper.getInstance().getDaoSession();
            SearchHistoryDao shDao = daoSession.getSearchHistoryDao();
            QueryBuilder<SearchHistory> queryBuilder = shDao.queryBuilder();

            // Reads the static EasyDoctorApplication.currentUser field directly rather than
            // through getCurrentUser(). The result is at most five entries for this fromWhere and
            // doctor, newest CreateDate first.
            List<SearchHistory> patientList = queryBuilder.where(queryBuilder.and(SearchHistoryDao.Properties.FromWhere.eq(fromWhere), SearchHistoryDao.Properties.DoctorId.eq(EasyDoctorApplication.currentUser.getWebUserId()))).orderDesc(SearchHistoryDao.Properties.CreateDate).limit(5).list();
            if (listener != null)
                listener.onSuccess(null, patientList);
        }
    }
}
