/*
 * Implements IRequestApi by turning each call into a POST on a server path through NetHelper, or,
 * for saving a medical record, a multipart request queued on the application. Most methods either
 * build a String map of form parameters or append ids to the URL path. The follow-up update,
 * complete and drug-use delete calls read the current patient and follow-up ids from
 * EasyDoctorApplication, so those ids must be set before calling them. Results reach the caller
 * only through the passed RequestCalbackListener, since every method returns void.
 */
package com.fenbetor.easydoctor.network.api;

import com.fenbetor.android.utils.BeanUtil;
import com.fenbetor.android.volley.MultiPartRequest;
import com.fenbetor.easydoctor.EasyDoctorApplication;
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
import com.fenbetor.easydoctor.network.helper.NetHelper;
import com.fenbetor.easydoctor.network.listener.RequestCalbackListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetApiImpl implements IRequestApi {

    private static NetApiImpl mInstance = null;

    /**
     * Private, so outside code obtains instances through getInstance.
     */
    private NetApiImpl() {
    }

    public static NetApiImpl getInstance() {
        return mInstance == null ? new NetApiImpl() : mInstance;
    }

    /**
     * Posts to /patient/find with doctorAttention and patientAttention both set to 1. page and
     * count are sent as strings, so page 2 and count 20 give page=2 and pageSize=20.
     */
    @Override
    public void getPatientList(int page, int count, RequestCalbackListener<PatientInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorAttention", "1");
        params.put("patientAttention", "1");
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(count));
        NetHelper.requestPost("/patient/find", params, true, listener);
    }

    /**
     * Each screen flag is added as key=1 only when it is true, and a false flag is left out rather
     * than sent as 0. For example, if only isScreenAfterMeal is true, the map is {pc=1, page,
     * pageSize}. If all flags are false, only the paging pair goes to /patient/filtrate.
     */
    @Override
    public void getPatientList(boolean isScreenPreMeal, boolean isScreenAfterMeal, boolean isScreenBloodPressure,
            int page, int pageSize, RequestCalbackListener<PatientInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        if (isScreenPreMeal) {
            params.put("ac", "1");
        }
        if (isScreenAfterMeal) {
            params.put("pc", "1");
        }
        if (isScreenBloodPressure) {
            params.put("sbp", "1");
        }
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));

        NetHelper.requestPost("/patient/filtrate", params, true, listener);
    }

    /**
     * Uses the same path and paging as getPatientList(page, count, ...) and differs only in
     * sending doctorAttention=0.
     */
    @Override
    public void getFansList(int page, int count, RequestCalbackListener<PatientInfo> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorAttention", "0");
        params.put("patientAttention", "1");
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(count));
        NetHelper.requestPost("/patient/find", params, true, listener);
    }

    /**
     * Both ids are concatenated into /patient/attention/{patientId}/{attentionType} with no body.
     * A null id becomes the text null in the path.
     */
    @Override
    public void setAttention(String patientId, String attentionType, RequestCalbackListener listener) {
        String url = "/patient/attention/" + patientId + "/" + attentionType;
        NetHelper.requestPost(url, null, true, listener);
    }

    @Override
    public void getPatient(String hxId, RequestCalbackListener<PatientInfo> listener) {
        String url = "/patient/info/get/" + hxId;
        NetHelper.requestPost(url, null, true, listener);
    }

    /**
     * Uses the same path as the other overload, but passing msg selects NetHelper's String
     * overload instead of the boolean one.
     */
    public void getPatient(String hxId, String msg, RequestCalbackListener<PatientInfo> listener) {
        String url = "/patient/info/get/" + hxId;
        NetHelper.requestPost(url, null, msg, listener);
    }

    /**
     * Asks for 6 * 30 = 180 readings per page. This call uses requestPostAsync rather than
     * requestPost, as getHealthInfo does.
     */
    @Override
    public void getBloodSugarList(String patientId, int page, RequestCalbackListener<BloodSugar> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("patientId", patientId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(6 * 30));
        NetHelper.requestPostAsync("/md/bloodSugar/find", params, true, listener);
    }

    /**
     * Uses a fixed page size of 20, unlike the 180 used for blood sugar.
     */
    @Override
    public void getBloodPressureList(String patientId, int page, RequestCalbackListener<BloodPressure> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("patientId", patientId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        NetHelper.requestPost("/md/bloodPressure/find", params, true, listener);
    }

    /**
     * Only page is sent, with no pageSize parameter, and patientId goes into the path rather than
     * the form parameters.
     */
    @Override
    public void getDrugUseList(final String patientId, int page, RequestCalbackListener<DrugUse> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        String url = "/patient/drugUse/find/" + patientId;
        NetHelper.requestPost(url, params, true, listener);
    }

    @Override
    public void getHealthInfo(final String patientId, RequestCalbackListener<HashMap<String, Object>> listener) {
        String url = "/patient/healthInfo/" + patientId;
        NetHelper.requestPostAsync(url, null, true, listener);
    }

    @Override
    public void getDrugType(RequestCalbackListener<DrugType> listener) {

    }

    @Override
    public void getDrugByTypeId(String typeId, RequestCalbackListener<Drug> listener) {

    }

    /**
     * Requests a paged list of follow-up records with no patient id in the request.
     */
    @Override
    public void getFollowUpRecord(int page, int count, RequestCalbackListener<PatientFollowUp> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(count));
        NetHelper.requestPost("/fu/find", params, true, listener);
    }

    @Override
    public void getFollowUpRecordOfYear(String patientId, RequestCalbackListener<PatientFollowUp> listener) {
        String url = "/fu/history/find/" + patientId;
        NetHelper.requestPost(url, null, true, listener);
    }

    /**
     * The patient id is in the path, and the String overload is given 生成中 while the follow-up is
     * created.
     */
    @Override
    public void createFollowUp(String patientId, RequestCalbackListener<HashMap<String, Object>> listener) {
        String url = "/fu/create/" + patientId;
        NetHelper.requestPost(url, null, "生成中", listener);
    }

    @Override
    public void getFollowUp(String followUpId, RequestCalbackListener<HashMap<String, Object>> listener) {
        String url = "/fu/history/get/" + followUpId;
        NetHelper.requestPost(url, null, true, listener);
    }

    /**
     * With hideDialog true, the flag itself goes to the boolean overload. With false, the 请稍后
     * String overload is used instead. For example, hideDialog = false produces requestPost(url,
     * null, "请稍后", listener).
     */
    @Override
    public void getFollowUpBaseInfo(String followUpId, boolean hideDialog, RequestCalbackListener listener) {
        String url = "/fu/history/info/" + followUpId;
        if (hideDialog) {
            NetHelper.requestPost(url, null, hideDialog, listener);
        } else {
            NetHelper.requestPost(url, null, "请稍后", listener);
        }

    }

    /**
     * The history getters from here through getFollowUpLiveBehavior differ only in the segment
     * after /fu/history/. Each appends followUpId and passes 请稍后 to the String overload.
     */
    @Override
    public void getFollowUpSymptom(String followUpId, RequestCalbackListener listener) {
        String url = "/fu/history/symptom/" + followUpId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    @Override
    public void getFollowUpAppraise(String followUpId, RequestCalbackListener listener) {
        String url = "/fu/history/appraise/" + followUpId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    @Override
    public void getFollowUpPhysical(String followUpId, RequestCalbackListener listener) {
        String url = "/fu/history/physical/" + followUpId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    @Override
    public void getFollowUpCheckUpList(String followUpId, RequestCalbackListener listener) {
        String url = "/fu/history/checkUp/" + followUpId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    @Override
    public void getFollowUpDrugUseList(String followUpId, RequestCalbackListener listener) {
        String url = "/fu/history/drugUse/" + followUpId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    @Override
    public void getFollowUpLiveBehavior(String followUpId, RequestCalbackListener listener) {
        String url = "/fu/history/liveBehavior/" + followUpId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    /**
     * Converts the bean to a map with BeanUtil.beanToMap before posting. The other follow-up
     * updates below pass their object or list directly as the request data.
     */
    @Override
    public void updateFollowUpBaseInfo(FollowUpBaseInfo followUpBaseInfo, RequestCalbackListener listener) {
        Map params = BeanUtil.beanToMap(followUpBaseInfo);
        String url = "/fu/info/update";
        NetHelper.requestPost(url, params, "保存中", listener);
    }

    /**
     * The updates from here through updateFollowUpLiveBehavior take the patient and follow-up ids
     * from EasyDoctorApplication at call time, not from arguments. With patient p1 and follow-up
     * f9, this path becomes /fu/symptom/update/p1/f9.
     */
    @Override
    public void updateFollowUpSymptom(List<FollowUpSymptom> followUpSymptomList, RequestCalbackListener listener) {
        String url = "/fu/symptom/update/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, followUpSymptomList, "保存中", listener);
    }

    @Override
    public void updateFollowUpAppraise(FollowUpAppraise followUpAppraise, RequestCalbackListener listener) {
        String url = "/fu/appraise/update/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, followUpAppraise, "保存中", listener);
    }

    @Override
    public void updateFollowUpPhysical(FollowUpPhysical followUpPhysical, RequestCalbackListener listener) {
        String url = "/fu/physical/update/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, followUpPhysical, "保存中", listener);
    }

    @Override
    public void updateFollowUpCheckUp(List<FollowUpCheckUp> followUpCheckUpList, RequestCalbackListener listener) {
        String url = "/fu/checkUp/update/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, followUpCheckUpList, "保存中", listener);
    }

    @Override
    public void updateFollowUpDrugUse(List<FollowUpDrugUse> followUpDrugUseList, RequestCalbackListener listener) {
        String url = "/fu/drugUse/update/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, followUpDrugUseList, "保存中", listener);
    }

    @Override
    public void updateFollowUpLiveBehavior(FollowUpLiveBehavior followUpLiveBehavior, RequestCalbackListener listener) {
        String url = "/fu/liveBehavior/update/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, followUpLiveBehavior, "保存中", listener);
    }

    /**
     * Splits the ids: patientId goes into the path, while drugUseId and the current followUpId are
     * sent as form parameters.
     */
    @Override
    public void deleteFollowUpDrugUse(String drugUseId, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("drugUseId", drugUseId);
        params.put("followUpId", EasyDoctorApplication.getFollowUpId());

        String url = "/fu/drugUse/delete/" + EasyDoctorApplication.getPatientId();
        NetHelper.requestPost(url, params, "删除中", listener);
    }

    /**
     * Completes whichever follow-up the application's stored ids point to at the moment of the
     * call.
     */
    @Override
    public void completeFollowUp(RequestCalbackListener listener) {
        String url = "/fu/info/complete/" + EasyDoctorApplication.getPatientId() + "/"
                + EasyDoctorApplication.getFollowUpId();
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    @Override
    public void getPatientByMobile(String mobileNumber, RequestCalbackListener listener) {
        String url = "/patient/info/moblie/" + mobileNumber;
        NetHelper.requestPost(url, null, "查找中", listener);
    }

    @Override
    public void setAttentionOther(String hxId, RequestCalbackListener listener) {
        String url = "/patient/add/patient/" + hxId;
        NetHelper.requestPost(url, null, "请稍后", listener);
    }

    /**
     * The CureGoal object itself is the request data. getCureGoal reads it back from the matching
     * get path without sending a body.
     */
    @Override
    public void updateCureGoal(String patientId, CureGoal cureGoal, RequestCalbackListener listener) {
        String url = "/patient/curegoal/change/" + patientId;
        NetHelper.requestPost(url, cureGoal, "保存中", listener);
    }

    @Override
    public void getCureGoal(String patientId, RequestCalbackListener<CureGoal> listener) {
        String url = "/patient/curegoal/get/" + patientId;
        NetHelper.requestPost(url, null, true, listener);
    }

    @Override
    public void updatePatientAndFansCount(RequestCalbackListener listener) {
        String url = "/doctor/info/counts";
        NetHelper.requestPost(url, null, true, listener);
    }

    /**
     * Here patientId is sent as a form parameter, not as a path segment as in getDrugUseList.
     */
    @Override
    public void getExerciseList(final String patientId, int page, RequestCalbackListener<Exercise> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("patientId", patientId);
        NetHelper.requestPost("/patient/exercise/find", params, true, listener);
    }

    /**
     * The three comment inserts post their comment object as the request data through the boolean
     * overload.
     */
    @Override
    public void insertExerciseComment(ExerciseComment exerciseComment, RequestCalbackListener listener) {
        NetHelper.requestPost("/cm/exercise/insert", exerciseComment, true, listener);
    }

    @Override
    public void getFoodRecordList(String patientId, int page, RequestCalbackListener<FoodRecord> listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        params.put("patientId", patientId);
        NetHelper.requestPost("/md/foodRecord/find", params, true, listener);
    }

    @Override
    public void insertFoodRecordComment(FoodRecordComment comment, RequestCalbackListener listener) {
        NetHelper.requestPost("/cm/food/insert", comment, true, listener);
    }

    @Override
    public void insertDrugUseComment(DrugUseComment comment, RequestCalbackListener listener) {
        NetHelper.requestPost("/cm/drug/insert", comment, true, listener);
    }

    /**
     * Filters by doctorId only and sends no paging parameters.
     */
    @Override
    public void getMedicalRecordList(String doctorId, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", doctorId);
        NetHelper.requestPost("/mr/getMedicalRecordList", params, true, listener);
    }

    /**
     * The paged form sends 20 records per page. The overload below uses the same path but sends no
     * paging at all.
     */
    @Override
    public void getPatientMedicalRecord(String patientId, int page, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("patientId", patientId);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(20));
        NetHelper.requestPost("/mr/getPatientMedicalRecord", params, true, listener);
    }

    @Override
    public void deleteMedicalRecord(final String recordId, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("recordId", recordId);
        NetHelper.requestPost("/mr/deleteMedicalRecord", params, true, listener);
    }

    /**
     * Sends diseaseName under the key diagnosis, together with patientId.
     */
    @Override
    public void getPatientMedicalRecord(String patientId, String diseaseName,
            RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("patientId", patientId);
        params.put("diagnosis", diseaseName);
        NetHelper.requestPost("/mr/getPatientMedicalRecord", params, true, listener);
    }

    /**
     * Goes around NetHelper by building a MultiPartRequest that is bound to the listener at
     * construction. It attaches filenamePathList through addAllImageStringUpload, adds the
     * DiseaseCourse as a JSON part named data, and hands the request to the application's async
     * queue with 提交中.
     */
    @Override
    public void saveMedicalRecord(DiseaseCourse diseaseCourse, List<HashMap<String, String>> filenamePathList,
            RequestCalbackListener listener) {
        MultiPartRequest req = new MultiPartRequest("/mr/saveOrUpdateMedicalRecord", listener);
        req.addAllImageStringUpload(filenamePathList);
        req.addJsonParam("data", diseaseCourse);
        EasyDoctorApplication.getInstance().addToRequestQueueAsync(req, "提交中");
    }

    /**
     * The server key is imgId, so the imageId argument is renamed on the way out.
     */
    @Override
    public void deleteExamImage(String imageId, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imgId", imageId);
        NetHelper.requestPost("/mr/deleteExamImg", params, "删除中", listener);
    }

    /**
     * Requests 100 entries per page.
     */
    @Override
    public void getPatientAndFans(int page, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(100));
        NetHelper.requestPost("/mr/getPatientAndFans", params, true, listener);
    }

    /**
     * Forwards timeCode unchanged, together with patientId, to /md/bloodSugar/count.
     */
    @Override
    public void getBloodSugarStatistics(String patientId, String timeCode, RequestCalbackListener listener) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("patientId", patientId);
        params.put("timeCode", timeCode);
        NetHelper.requestPost("/md/bloodSugar/count", params, true, listener);
    }

}
