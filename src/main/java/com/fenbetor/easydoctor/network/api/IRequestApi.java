/*
 * Declares the data operations that callers request: patient and fan lists, per-patient readings
 * and records, follow-ups, drugs, cure goals, comments and medical records. Every method returns
 * void and delivers its outcome through the RequestCalbackListener passed as the last argument,
 * typed by the model it carries. An implementation can therefore answer synchronously, as
 * DbApiImpl does from its local database, or call back later. Raw listener types appear where no
 * result type is fixed.
 */
package com.fenbetor.easydoctor.network.api;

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
import com.fenbetor.easydoctor.model.FollowUpAppraise;
import com.fenbetor.easydoctor.model.FollowUpBaseInfo;
import com.fenbetor.easydoctor.model.FollowUpCheckUp;
import com.fenbetor.easydoctor.model.FollowUpDrugUse;
import com.fenbetor.easydoctor.model.FollowUpLiveBehavior;
import com.fenbetor.easydoctor.model.FollowUpPhysical;
import com.fenbetor.easydoctor.model.FollowUpSymptom;
import com.fenbetor.easydoctor.model.FoodRecord;
import com.fenbetor.easydoctor.model.FoodRecordComment;
import com.fenbetor.easydoctor.model.PatientFollowUp;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;

import java.util.HashMap;
import java.util.List;

public interface IRequestApi {

    /**
     * Each flag adds one screen: pre-meal sugar, after-meal sugar or systolic pressure. Set flags
     * must all hold, and with none set every signed patient is returned. DbApiImpl ignores
     * pageIndex and pageSize in both overloads.
     */
    void getPatientList(boolean isScreenPreMeal, boolean isScreenAfterMeal, boolean isScreenBloodPressure, int pageIndex, int pageSize, RequestCalbackListener<PatientInfo> requestCalbackListener);

    /**
     * In DbApiImpl this returns the current doctor's signed patients, and an empty result still
     * arrives through onSuccess.
     */
    void getPatientList(int pageIndex, int pageSize, RequestCalbackListener<PatientInfo> requestCalbackListener);

    /**
     * DbApiImpl answers an empty result with onFailure rather than an empty list, so callers must
     * handle both callbacks.
     */
    void getFansList(int pageIndex, int pageSize, RequestCalbackListener<PatientInfo> requestCalbackListener);

    void setAttention(String patientId, String followState, RequestCalbackListener requestCalbackListener);

    /**
     * The listener receives a list even though one patient is asked for, and it may be empty.
     */
    void getPatient(String patientId, RequestCalbackListener<PatientInfo> requestCalbackListener);

    /**
     * pageIndex starts at 1. DbApiImpl pages 20 rows at a time here and in the blood pressure,
     * drug use, exercise and food record lists.
     */
    void getBloodSugarList(String patientId, int pageIndex, RequestCalbackListener<BloodSugar> requestCalbackListener);

    /**
     * In DbApiImpl this is ordered newest first and, like the sugar list, gives no callback when
     * no one is logged in.
     */
    void getBloodPressureList(String patientId, int pageIndex, RequestCalbackListener<BloodPressure> requestCalbackListener);

    void getDrugUseList(String patientId, int pageIndex, RequestCalbackListener<DrugUse> requestCalbackListener);

    /**
     * The listener receives one map inside a list. In DbApiImpl its keys are liveBehavior,
     * familyHistoryList, pastHistoryList and labItemList.
     */
    void getHealthInfo(String patientId, RequestCalbackListener<HashMap<String, Object>> requestCalbackListener);

    /**
     * DbApiImpl reports failure here without querying.
     */
    void getFollowUpRecord(int pageIndex, int pageSize, RequestCalbackListener<PatientFollowUp> requestCalbackListener);

    void createFollowUp(String patientId, RequestCalbackListener<HashMap<String, Object>> requestCalbackListener);

    void updateFollowUpBaseInfo(FollowUpBaseInfo followUpBaseInfo, RequestCalbackListener requestCalbackListener);

    void updateFollowUpSymptom(List<FollowUpSymptom> followUpSymptomList, RequestCalbackListener requestCalbackListener);

    void updateFollowUpAppraise(FollowUpAppraise followUpAppraise, RequestCalbackListener requestCalbackListener);

    void updateFollowUpPhysical(FollowUpPhysical followUpPhysical, RequestCalbackListener requestCalbackListener);

    void updateFollowUpCheckUp(List<FollowUpCheckUp> followUpCheckUpList, RequestCalbackListener requestCalbackListener);

    void updateFollowUpDrugUse(List<FollowUpDrugUse> followUpDrugUseList, RequestCalbackListener requestCalbackListener);

    void updateFollowUpLiveBehavior(FollowUpLiveBehavior followUpLiveBehavior, RequestCalbackListener requestCalbackListener);

    /**
     * In DbApiImpl this is every stored type, unfiltered.
     */
    void getDrugType(RequestCalbackListener<DrugType> requestCalbackListener);

    /**
     * DbApiImpl matches typeId against the drug's TypeNo column.
     */
    void getDrugByTypeId(String typeId, RequestCalbackListener<Drug> requestCalbackListener);

    void getFollowUpRecordOfYear(String patientId, RequestCalbackListener<PatientFollowUp> requestCalbackListener);

    void getFollowUp(String followUpId, RequestCalbackListener<HashMap<String, Object>> requestCalbackListener);

    void getFollowUpBaseInfo(String followUpId, boolean hideDialog, RequestCalbackListener requestCalbackListener);

    void getFollowUpSymptom(String followUpId, RequestCalbackListener requestCalbackListener);

    void getFollowUpAppraise(String followUpId, RequestCalbackListener requestCalbackListener);

    void getFollowUpPhysical(String followUpId, RequestCalbackListener requestCalbackListener);

    void getFollowUpCheckUpList(String followUpId, RequestCalbackListener requestCalbackListener);

    void getFollowUpDrugUseList(String followUpId, RequestCalbackListener requestCalbackListener);

    void getFollowUpLiveBehavior(String followUpId, RequestCalbackListener requestCalbackListener);

    void deleteFollowUpDrugUse(String followUpDrugUseId, RequestCalbackListener requestCalbackListener);

    void completeFollowUp(RequestCalbackListener requestCalbackListener);

    void getPatientByMobile(String phone, RequestCalbackListener requestCalbackListener);

    void setAttentionOther(String patientId, RequestCalbackListener requestCalbackListener);

    void updateCureGoal(String patientId, CureGoal cureGoalInfo, RequestCalbackListener requestCalbackListener);

    /**
     * The listener gets every goal stored for the patient, which may be none or several.
     */
    void getCureGoal(String patientId, RequestCalbackListener<CureGoal> requestCalbackListener);

    void updatePatientAndFansCount(RequestCalbackListener requestCalbackListener);

    /**
     * Ordered by UpdateDate, newest first, in DbApiImpl.
     */
    void getExerciseList(String patientId, int pageIndex, RequestCalbackListener<Exercise> requestCalbackListener);

    void insertExerciseComment(ExerciseComment exerciseComment, RequestCalbackListener requestCalbackListener);

    /**
     * Same paging and ordering as getExerciseList in DbApiImpl.
     */
    void getFoodRecordList(String patientId, int pageIndex, RequestCalbackListener<FoodRecord> requestCalbackListener);

    void insertFoodRecordComment(FoodRecordComment exerciseComment, RequestCalbackListener requestCalbackListener);

    void insertDrugUseComment(DrugUseComment exerciseComment, RequestCalbackListener requestCalbackListener);

    void getMedicalRecordList(String doctorId, RequestCalbackListener requestCalbackListener);

    /**
     * This overload pages by a 1-based index; the overload below filters by keyword instead.
     */
    void getPatientMedicalRecord(String patientId, int pageIndex, RequestCalbackListener requestCalbackListener);

    void deleteMedicalRecord(String medicalId, RequestCalbackListener requestCalbackListener);

    void getPatientMedicalRecord(String patientId, String keyword, RequestCalbackListener requestCalbackListener);

    /**
     * The images are passed as string maps alongside the DiseaseCourse being saved.
     */
    void saveMedicalRecord(DiseaseCourse diseaseCourse, List<HashMap<String, String>> medicalImgs, RequestCalbackListener requestCalbackListener);

    void deleteExamImage(String imgId, RequestCalbackListener requestCalbackListener);

    void getPatientAndFans(int pageIndex, RequestCalbackListener requestCalbackListener);

    void getBloodSugarStatistics(String patientId, String dateType, RequestCalbackListener requestCalbackListener);
}
