// Stand-in for the app's REST server (not part of the app): patients, their readings, daily
// records with comments, health records, goals and medical records.
package com.fenbetor.stubserver;

import com.fenbetor.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fenbetor.stubserver.StubServer.fail;
import static com.fenbetor.stubserver.StubServer.newestFirst;
import static com.fenbetor.stubserver.StubServer.ok;
import static com.fenbetor.stubserver.StubServer.page;

/** A doctor sees a patient through a relation row {doctorId, patientId, doctorAttention, patientAttention}. */
class Records {

    private static final List<String> PRE_MEAL = Arrays.asList("01", "03", "05");

    @SuppressWarnings("unchecked")
    static Map<String, Object> route(State st, Req r) {
        String p = r.path;
        Map<String, Object> me = r.doctor;
        String doctorId = (String) me.get("doctorId");
        if (p.equals("/patient/find") || p.equals("/patient/filtrate") || p.equals("/mr/getPatientAndFans")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rel : st.where("relations", "doctorId", doctorId)) {
                Map<String, Object> v = patientView(st, doctorId, (String) rel.get("patientId"));
                boolean keep;
                if (p.equals("/patient/find")) {
                    keep = rel.get("doctorAttention").equals(r.param("doctorAttention"))
                            && rel.get("patientAttention").equals(r.param("patientAttention"));
                } else if (p.equals("/patient/filtrate")) {
                    keep = "1".equals(rel.get("doctorAttention")) && screened(st, v, r);
                } else {
                    keep = "1".equals(rel.get("doctorAttention")) || "1".equals(rel.get("patientAttention"));
                }
                if (v != null && keep) {
                    rows.add(v);
                }
            }
            return ok(page(rows, r, 20));
        }
        if (p.startsWith("/patient/attention/")) {
            Map<String, Object> rel = relation(st, doctorId, r.seg(3));
            if (rel == null || !"1".equals(rel.get("patientAttention"))) {
                return ok(false);
            }
            rel.put("doctorAttention", "1".equals(r.seg(4)) ? "1" : "0");
            return ok(true);
        }
        if (p.startsWith("/patient/info/get/")) {
            Map<String, Object> pat = patient(st, r.last());
            return pat == null ? fail("未找到该患者", "301") : ok(patientView(st, doctorId, (String) pat.get("patientId")));
        }
        if (p.startsWith("/patient/info/moblie/")) {
            Map<String, Object> pat = st.find("patients", "telMobile", r.last());
            return pat == null ? fail("未找到该手机号码对应的患者", "301") : ok(patientView(st, doctorId, (String) pat.get("patientId")));
        }
        if (p.startsWith("/patient/add/patient/")) {
            Map<String, Object> pat = patient(st, r.last());
            if (pat == null) {
                return ok(false);
            }
            Map<String, Object> rel = relation(st, doctorId, (String) pat.get("patientId"));
            if (rel == null) {
                rel = new LinkedHashMap<>();
                rel.put("doctorId", doctorId);
                rel.put("patientId", pat.get("patientId"));
                st.table("relations").add(rel);
            }
            rel.put("doctorAttention", "1");
            rel.put("patientAttention", "1");
            return ok(true);
        }
        if (p.startsWith("/patient/healthInfo/")) {
            String id = r.last();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("liveBehavior", st.find("liveBehaviors", "patientId", id));
            m.put("familyHistoryList", st.where("familyHistories", "patientId", id));
            m.put("pastHistoryList", st.where("pastHistories", "patientId", id));
            m.put("labItemList", st.where("labItems", "patientId", id));
            return ok(m);
        }
        if (p.startsWith("/patient/curegoal/get/")) {
            Map<String, Object> goal = st.find("cureGoals", "patientId", r.last());
            return ok(goal == null ? new LinkedHashMap<String, Object>() : goal);
        }
        if (p.startsWith("/patient/curegoal/change/")) {
            String id = r.last();
            if (patient(st, id) == null) {
                return ok(false);
            }
            Map<String, Object> goal = st.find("cureGoals", "patientId", id);
            if (goal == null) {
                goal = new LinkedHashMap<>();
                goal.put("cureGoalId", st.newId("CG"));
                st.table("cureGoals").add(goal);
            }
            for (Map.Entry<String, Object> e : r.body().entrySet()) {
                if (e.getValue() instanceof String && !e.getKey().equals("cureGoalId")) {
                    goal.put(e.getKey(), e.getValue());
                }
            }
            goal.put("patientId", id);
            goal.put("updateDate", State.now(State.DATE_TIME));
            return ok(true);
        }
        if (p.equals("/md/bloodSugar/find")) {
            return ok(page(newestFirst(st.where("bloodSugars", "patientId", r.param("patientId")), "measureDate"), r, 180));
        }
        if (p.equals("/md/bloodSugar/count")) {
            return ok(sugarCount(st, r.param("patientId"), r.param("timeCode")));
        }
        if (p.equals("/md/bloodPressure/find")) {
            return ok(page(newestFirst(st.where("bloodPressures", "patientId", r.param("patientId")), "measureDate"), r, 20));
        }
        if (p.startsWith("/patient/drugUse/find/")) {
            return ok(withComments(st, page(newestFirst(st.where("drugUses", "patientId", r.last()), "useDate"), r, 20),
                    "drugUseId", "drugComments", "cmDrugUseList"));
        }
        if (p.equals("/md/foodRecord/find")) {
            return ok(withComments(st, page(newestFirst(st.where("foodRecords", "patientId", r.param("patientId")), "eatTime"), r, 20),
                    "foodRecordId", "foodComments", "cmFoodRecordList"));
        }
        if (p.equals("/patient/exercise/find")) {
            return ok(withComments(st, page(newestFirst(st.where("exercises", "patientId", r.param("patientId")), "sportDate"), r, 20),
                    "exerciseId", "exerciseComments", "cmExercises"));
        }
        if (p.startsWith("/cm/")) {
            String kind = r.seg(2);
            String[] keys = kind.equals("drug") ? new String[]{"drugUseId", "drugUses", "drugComments", "drugCommentId"}
                    : kind.equals("food") ? new String[]{"foodRecordId", "foodRecords", "foodComments", "foodCommentId"}
                    : new String[]{"exerciseId", "exercises", "exerciseComments", "exerciseCommentId"};
            Map<String, Object> body = r.body();
            Object content = body.get("contentValue");
            // Only drug-use comments are text alone; food and exercise comments may carry stars only.
            if (kind.equals("drug") && (content == null || content.toString().trim().isEmpty())) {
                return fail("点评内容不能为空", "302");
            }
            Map<String, Object> record = st.find(keys[1], keys[0], body.get(keys[0]));
            if (record == null) {
                return fail("记录不存在", "303");
            }
            Map<String, Object> c = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (e.getValue() instanceof String) {
                    c.put(e.getKey(), e.getValue());
                }
            }
            c.put(keys[3], st.newId("C"));
            c.put("patientId", record.get("patientId"));
            c.put("commentUserId", me.get("webUserId"));
            c.put("commentUserName", me.get("name"));
            c.put("commentTypeCode", "02");
            c.put("doctorType", "医生");
            c.put("doctorTypeCode", "02");
            for (String k : new String[]{"photoUrl", "hospitalName", "department", "jobTitle"}) {
                c.put(k, me.get(k));
            }
            c.put("isDel", "0");
            c.put("createDate", State.now(State.DATE_TIME));
            st.table(keys[2]).add(c);
            return ok(true);
        }
        if (p.equals("/mr/getMedicalRecordList")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Map<String, Object> rec : newestFirst(st.where("medicalRecords", "doctorId", doctorId), "clinicDate")) {
                Map<String, Object> pat = patient(st, (String) rec.get("patientId"));
                if (pat == null || seen.contains(pat.get("patientId"))) {
                    continue;
                }
                seen.add((String) pat.get("patientId"));
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("patientId", pat.get("patientId"));
                c.put("name", pat.get("name"));
                c.put("photoUrl", pat.get("avatar"));
                c.put("sexCode", pat.get("sexCode"));
                c.put("age", StubServer.age(pat.get("birthday")));
                c.put("department", me.get("department"));
                c.put("diagnosis", rec.get("diagnosis"));
                c.put("clinicDate", rec.get("clinicDate"));
                rows.add(c);
            }
            return ok(rows);
        }
        if (p.equals("/mr/getPatientMedicalRecord")) {
            String word = r.param("diagnosis");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> rec : newestFirst(st.where("medicalRecords", "patientId", r.param("patientId")), "clinicDate")) {
                if (doctorId.equals(rec.get("doctorId")) && (word == null || matches(rec, word))) {
                    rows.add(rec);
                }
            }
            return ok(page(rows, r, word == null ? 20 : Integer.MAX_VALUE));
        }
        if (p.equals("/mr/saveOrUpdateMedicalRecord")) {
            Map<String, Object> body = r.body();
            Map<String, Object> rec = st.find("medicalRecords", "recordId", body.get("recordId"));
            if (rec == null) {
                if (patient(st, (String) body.get("patientId")) == null) {
                    return fail("请选择患者", "304");
                }
                rec = new LinkedHashMap<>();
                rec.put("recordId", st.newId("MR"));
                rec.put("doctorId", doctorId);
                rec.put("examimgList", new ArrayList<Object>());
                st.table("medicalRecords").add(rec);
            }
            for (Map.Entry<String, Object> e : body.entrySet()) {
                if (e.getValue() instanceof String && !e.getKey().equals("recordId")) {
                    rec.put(e.getKey(), e.getValue());
                }
            }
            List<Object> images = (List<Object>) rec.get("examimgList");
            for (String[] part : r.fileParts) {
                Map<String, Object> img = new LinkedHashMap<>();
                img.put("imgId", part[1]);
                img.put("examImgUrl", r.url(part[1]));
                img.put("recordId", rec.get("recordId"));
                images.add(img);
            }
            return ok(rec);
        }
        if (p.equals("/mr/deleteMedicalRecord")) {
            Map<String, Object> rec = st.find("medicalRecords", "recordId", r.param("recordId"));
            return ok(rec != null && doctorId.equals(rec.get("doctorId")) && st.table("medicalRecords").remove(rec));
        }
        if (p.equals("/mr/deleteExamImg")) {
            for (Map<String, Object> rec : st.where("medicalRecords", "doctorId", doctorId)) {
                List<Map<String, Object>> images = (List<Map<String, Object>>) rec.get("examimgList");
                for (Map<String, Object> img : images) {
                    if (img.get("imgId").equals(r.param("imgId"))) {
                        images.remove(img);
                        st.files.remove(r.param("imgId"));
                        return ok(true);
                    }
                }
            }
            return ok(false);
        }
        return null;
    }

    static Map<String, Object> patient(State st, String idOrHx) {
        Map<String, Object> pat = st.find("patients", "patientId", idOrHx);
        return pat != null ? pat : st.find("patients", "hxId", idOrHx);
    }

    static Map<String, Object> relation(State st, String doctorId, String patientId) {
        for (Map<String, Object> rel : st.where("relations", "doctorId", doctorId)) {
            if (rel.get("patientId").equals(patientId)) {
                return rel;
            }
        }
        return null;
    }

    /**
     * The patient as the lists read it: relationCode is patientAttention + doctorAttention ("11" both
     * follow, "10" a fan), ac/pc the latest pre-/after-meal sugar, highestBs/lowestBs over all readings.
     */
    static Map<String, Object> patientView(State st, String doctorId, String patientId) {
        Map<String, Object> pat = patient(st, patientId);
        if (pat == null) {
            return null;
        }
        Map<String, Object> v = new LinkedHashMap<>(pat);
        Map<String, Object> rel = relation(st, doctorId, patientId);
        v.put("relationCode", rel == null ? "00" : "" + rel.get("patientAttention") + rel.get("doctorAttention"));
        v.put("photoUrl", pat.get("avatar"));
        v.put("username", pat.get("hxId"));
        v.put("age", StubServer.age(pat.get("birthday")));
        Float high = null;
        Float low = null;
        for (Map<String, Object> bs : newestFirst(st.where("bloodSugars", "patientId", patientId), "measureDate")) {
            float value = Float.parseFloat((String) bs.get("measureValue"));
            String key = PRE_MEAL.contains(bs.get("monitorTimeCode")) ? "ac" : "pc";
            if (v.get(key) == null) {
                v.put(key, bs.get("measureValue"));
            }
            high = high == null || value > high ? value : high;
            low = low == null || value < low ? value : low;
        }
        v.put("highestBs", high == null ? null : String.valueOf(high));
        v.put("lowestBs", low == null ? null : String.valueOf(low));
        List<Map<String, Object>> bp = newestFirst(st.where("bloodPressures", "patientId", patientId), "measureDate");
        v.put("sbp", bp.isEmpty() ? null : bp.get(0).get("sbp"));
        return v;
    }

    /** Screening flags: ac — latest pre-meal sugar >= 7.0, pc — latest after-meal >= 11.1, sbp — latest systolic >= 140. */
    private static boolean screened(State st, Map<String, Object> v, Req r) {
        return (r.param("ac") == null || v.get("ac") != null && Float.parseFloat((String) v.get("ac")) >= 7.0f)
                && (r.param("pc") == null || v.get("pc") != null && Float.parseFloat((String) v.get("pc")) >= 11.1f)
                && (r.param("sbp") == null || v.get("sbp") != null && Float.parseFloat((String) v.get("sbp")) >= 140f);
    }

    /** Adds each record's comments under listKey; the page's rows are copies. */
    private static Map<String, Object> withComments(State st, Map<String, Object> page, String idKey, String table, String listKey) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Object o : (List<?>) page.get("items")) {
            @SuppressWarnings("unchecked")
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) o);
            row.put(listKey, st.where(table, idKey, row.get(idKey)));
            items.add(row);
        }
        page.put("items", items);
        return page;
    }

    /**
     * Counts of higher/high/nor/low readings and the average per monitor slot over the last week
     * ("-1"), month ("1") or three months ("3"), with the limits the app's local statistics use.
     */
    private static Map<String, Object> sugarCount(State st, String patientId, String timeCode) {
        Calendar from = Calendar.getInstance();
        if ("-1".equals(timeCode)) {
            from.add(Calendar.DAY_OF_MONTH, -7);
        } else {
            from.add(Calendar.MONTH, -Math.max(1, Integer.parseInt(timeCode == null ? "1" : timeCode)));
        }
        String start = new java.text.SimpleDateFormat("yyyyMMdd").format(from.getTime());
        int[] counts = new int[4];
        Map<String, float[]> slots = new LinkedHashMap<>();
        for (String code : new String[]{"01", "02", "03", "04", "05", "06", "07", "11"}) {
            slots.put(code, new float[2]);
        }
        for (Map<String, Object> bs : st.where("bloodSugars", "patientId", patientId)) {
            if (String.valueOf(bs.get("measureDay")).compareTo(start) <= 0) {
                continue;
            }
            float v = Float.parseFloat((String) bs.get("measureValue"));
            boolean pre = PRE_MEAL.contains(bs.get("monitorTimeCode"));
            float higher = pre ? 7.0f : 11.1f;
            float high = pre ? 6.1f : 7.8f;
            counts[v <= 4.4f ? 3 : v >= higher ? 0 : v > high ? 1 : 2]++;
            float[] slot = slots.get(bs.get("monitorTimeCode"));
            if (slot != null) {
                slot[0] += v;
                slot[1]++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("higher", String.valueOf(counts[0]));
        m.put("high", String.valueOf(counts[1]));
        m.put("nor", String.valueOf(counts[2]));
        m.put("low", String.valueOf(counts[3]));
        for (Map.Entry<String, float[]> e : slots.entrySet()) {
            float[] s = e.getValue();
            m.put(e.getKey(), String.valueOf(s[1] == 0 ? 0f : Math.round(s[0] / s[1] * 10) / 10f));
        }
        return m;
    }

    private static boolean matches(Map<String, Object> rec, String word) {
        for (String k : new String[]{"diagnosis", "complaint", "diseaseHistory", "exam", "suggestion"}) {
            if (rec.get(k) != null && rec.get(k).toString().contains(word)) {
                return true;
            }
        }
        return false;
    }
}
