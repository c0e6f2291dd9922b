// Stand-in for the app's REST server (not part of the app): follow-up visits, their seven
// sections and their completion.
package com.fenbetor.stubserver;

import com.fenbetor.stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.fenbetor.stubserver.StubServer.fail;
import static com.fenbetor.stubserver.StubServer.newestFirst;
import static com.fenbetor.stubserver.StubServer.ok;
import static com.fenbetor.stubserver.StubServer.page;

/**
 * A follow-up row holds the list fields (status "0" open, "1" done) plus one entry per section:
 * baseInfo, physical, liveBehavior, appraise (maps) and symptomList, checkUpList, drugUseList
 * (lists). "filled" names the sections saved so far; completing needs all seven.
 */
class FollowUps {

    /** Section key in the row, its path word, and its name in the missing-items message. */
    private static final String[][] SECTIONS = {
            {"baseInfo", "info", "基本信息"}, {"symptomList", "symptom", "症状"}, {"physical", "physical", "体征"},
            {"liveBehavior", "liveBehavior", "生活方式指导"}, {"checkUpList", "checkUp", "辅助检查"},
            {"drugUseList", "drugUse", "用药情况"}, {"appraise", "appraise", "随访评价"}};

    @SuppressWarnings("unchecked")
    static Map<String, Object> route(State st, Req r) {
        String p = r.path;
        Map<String, Object> me = r.doctor;
        String doctorId = (String) me.get("doctorId");
        if (p.equals("/fu/find")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> fu : newestFirst(st.where("followUps", "doctorId", doctorId), "followUpDate")) {
                rows.add(listView(fu));
            }
            return ok(page(rows, r, 20));
        }
        if (p.startsWith("/fu/history/find/")) {
            String year = State.now("yyyy");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> fu : newestFirst(st.where("followUps", "patientId", r.last()), "followUpDate")) {
                if (doctorId.equals(fu.get("doctorId")) && String.valueOf(fu.get("followUpDate")).startsWith(year)) {
                    rows.add(listView(fu));
                }
            }
            return ok(rows);
        }
        if (p.startsWith("/fu/create/")) {
            Map<String, Object> pat = Records.patient(st, r.last());
            if (pat == null) {
                return fail("未找到该患者", "301");
            }
            for (Map<String, Object> fu : st.where("followUps", "patientId", pat.get("patientId"))) {
                if ("0".equals(fu.get("status"))) {
                    return fail("当前随访未完成,无法创建新的随访", "216");
                }
            }
            Map<String, Object> fu = create(st, me, pat);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("baseInfo", fu.get("baseInfo"));
            return ok(m);
        }
        if (p.startsWith("/fu/history/get/")) {
            Map<String, Object> fu = st.find("followUps", "followUpId", r.last());
            if (fu == null) {
                return fail("随访不存在", "401");
            }
            Map<String, Object> m = new LinkedHashMap<>();
            for (String[] s : SECTIONS) {
                m.put(s[0], fu.get(s[0]));
            }
            return ok(m);
        }
        if (p.startsWith("/fu/history/")) {
            Map<String, Object> fu = st.find("followUps", "followUpId", r.last());
            String[] s = section(r.seg(3));
            return fu == null || s == null ? fail("随访不存在", "401") : ok(fu.get(s[0]));
        }
        if (p.equals("/fu/info/update")) {
            Map<String, Object> fu = st.find("followUps", "followUpId", r.param("followUpId"));
            if (fu == null) {
                return fail("随访不存在", "401");
            }
            merge((Map<String, Object>) fu.get("baseInfo"), r.body());
            filled(fu, "baseInfo");
            return ok(true);
        }
        if (p.startsWith("/fu/drugUse/delete/")) {
            Map<String, Object> fu = st.find("followUps", "followUpId", r.param("followUpId"));
            if (fu == null) {
                return ok(false);
            }
            List<Map<String, Object>> list = (List<Map<String, Object>>) fu.get("drugUseList");
            for (Map<String, Object> d : list) {
                if (d.get("drugUseId").equals(r.param("drugUseId"))) {
                    list.remove(d);
                    return ok(true);
                }
            }
            return ok(false);
        }
        if (p.startsWith("/fu/info/complete/")) {
            Map<String, Object> fu = st.find("followUps", "followUpId", r.seg(5));
            if (fu == null) {
                return fail("随访不存在", "401");
            }
            List<String> missing = new ArrayList<>();
            for (String[] s : SECTIONS) {
                if (!((List<String>) fu.get("filled")).contains(s[0])) {
                    missing.add(s[2] + "未填写");
                }
            }
            if (!missing.isEmpty()) {
                return fail(String.join(";", missing), "217");
            }
            fu.put("status", "1");
            for (Map<String, Object> row : st.where("followUps", "patientId", fu.get("patientId"))) {
                row.put("followCount", completed(st, fu.get("patientId")));
            }
            fu.put("nextDate", ((Map<String, Object>) fu.get("appraise")).get("nextDate"));
            fu.put("updateDate", State.now(State.DATE_TIME));
            return ok(true);
        }
        if (p.matches("/fu/\\w+/update/[^/]+/[^/]+")) {
            String[] s = section(r.seg(2));
            Map<String, Object> fu = st.find("followUps", "followUpId", r.seg(5));
            if (s == null || fu == null || !"0".equals(fu.get("status"))) {
                return fail("随访不存在或已完成", "401");
            }
            if (s[0].endsWith("List")) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Object o : r.json instanceof List ? (List<Object>) r.json : new ArrayList<>()) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    merge(item, (Map<String, Object>) o);
                    if (s[0].equals("drugUseList") && item.get("drugUseId") == null) {
                        item.put("drugUseId", st.newId("FD"));
                    }
                    item.put("followUpId", fu.get("followUpId"));
                    item.put("patientId", fu.get("patientId"));
                    list.add(item);
                }
                fu.put(s[0], list);
            } else {
                merge((Map<String, Object>) fu.get(s[0]), r.body());
            }
            filled(fu, s[0]);
            return ok(true);
        }
        return null;
    }

    private static Map<String, Object> create(State st, Map<String, Object> me, Map<String, Object> pat) {
        String id = st.newId("FU");
        Map<String, Object> fu = new LinkedHashMap<>();
        fu.put("followUpId", id);
        fu.put("patientId", pat.get("patientId"));
        fu.put("doctorId", me.get("doctorId"));
        fu.put("patientName", pat.get("name"));
        fu.put("followUpDate", State.now("yyyyMMdd"));
        fu.put("nextDate", "");
        fu.put("followCount", completed(st, pat.get("patientId")));
        fu.put("status", "0");
        fu.put("updateDate", State.now(State.DATE_TIME));
        Map<String, Object> base = ids(fu);
        base.put("patientName", pat.get("name"));
        base.put("doctorName", me.get("name"));
        base.put("hospitalName", me.get("hospitalName"));
        base.put("type", "糖尿病"); // the type chooser needs a checked code
        base.put("typeCode", "DM");
        base.put("status", "1");
        base.put("statusCode", "1");
        fu.put("baseInfo", base);
        fu.put("physical", ids(fu));
        fu.put("liveBehavior", ids(fu));
        fu.put("appraise", ids(fu));
        fu.put("symptomList", new ArrayList<Object>());
        fu.put("checkUpList", new ArrayList<Object>());
        fu.put("drugUseList", new ArrayList<Object>());
        fu.put("filled", new ArrayList<String>());
        st.table("followUps").add(fu);
        return fu;
    }

    /** The patient's completed (status "1") follow-ups: the list's 已完成N次. */
    private static String completed(State st, Object patientId) {
        int n = 0;
        for (Map<String, Object> fu : st.where("followUps", "patientId", patientId)) {
            if ("1".equals(fu.get("status"))) {
                n++;
            }
        }
        return String.valueOf(n);
    }

    private static Map<String, Object> ids(Map<String, Object> fu) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("followUpId", fu.get("followUpId"));
        m.put("patientId", fu.get("patientId"));
        m.put("doctorId", fu.get("doctorId"));
        return m;
    }

    /** The list fields of a follow-up, without its sections. */
    private static Map<String, Object> listView(Map<String, Object> fu) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : new String[]{"followUpId", "patientId", "doctorId", "patientName", "followUpDate", "nextDate",
                "followCount", "status", "updateDate"}) {
            m.put(k, fu.get(k));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> appraise = (Map<String, Object>) fu.get("appraise");
        m.put("categoryCode", appraise == null ? null : appraise.get("categoryCode"));
        return m;
    }

    private static String[] section(String word) {
        for (String[] s : SECTIONS) {
            if (s[1].equals(word)) {
                return s;
            }
        }
        return null;
    }

    /** Copies the plain values of a saved bean onto a section, keeping its ids. */
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object v = e.getValue();
            if (v != null && !(v instanceof Map) && !(v instanceof List) && !e.getKey().equals("followUpId")
                    && !e.getKey().equals("patientId")) {
                into.put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v)
                        ? String.valueOf(((Double) v).longValue()) : String.valueOf(v));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void filled(Map<String, Object> fu, String section) {
        List<String> filled = (List<String>) fu.get("filled");
        if (!filled.contains(section)) {
            filled.add(section);
        }
        fu.put("updateDate", State.now(State.DATE_TIME));
    }
}
