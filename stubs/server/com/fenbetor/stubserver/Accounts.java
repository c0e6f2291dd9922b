// Stand-in for the app's REST server (not part of the app): the account, doctor-profile,
// certification, feedback and system-code paths.
package com.fenbetor.stubserver;

import com.fenbetor.stubserver.StubServer.Req;
import com.sun.net.httpserver.HttpExchange;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static com.fenbetor.stubserver.StubServer.fail;
import static com.fenbetor.stubserver.StubServer.ok;

/** Doctors log in with the MD5 (lower-case hex) of their password, as the app sends it. */
class Accounts {

    /** Fields a doctor may change through /doctor/info/update. */
    private static final List<String> EDITABLE = Arrays.asList("name", "sex", "sexCode", "birthday",
            "hospitalId", "hospitalName", "department", "departmentCode", "jobTitle", "jobTitleCode",
            "special", "specialCode", "speciality", "introduce");

    static Map<String, Object> route(State st, Req r, HttpExchange ex) {
        String p = r.path;
        Map<String, Object> me = r.doctor;
        if (p.equals("/web/user/login")) {
            Map<String, Object> d = byPhone(st, r.param("username"));
            if (d == null || !String.valueOf(d.get("password")).equals(r.param("password"))) {
                return fail("用户名或密码错误", "201");
            }
            StubServer.openSession(ex, d);
            return ok(view(d));
        }
        if (p.startsWith("/web/user/check/")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("isExists", byPhone(st, r.last()) != null);
            return ok(m);
        }
        if (p.startsWith("/mc/sms/registerCode/")) {
            String phone = r.seg(4);
            st.smsCodes.put(phone, r.seg(5));
            sms(st, phone, r.seg(5));
            return ok(true);
        }
        if (p.equals("/web/user/register")) {
            String phone = r.param("telMobile") != null ? r.param("telMobile") : r.param("username");
            if (phone == null || r.param("password") == null || r.param("password").isEmpty()) {
                return fail("手机号码和密码不能为空", "202");
            }
            if (byPhone(st, phone) != null) {
                return fail("该手机号码已注册过，请登录", "203");
            }
            if (st.smsCodes.remove(phone) == null) {
                return fail("请先获取短信验证码", "204");
            }
            Map<String, Object> d = new LinkedHashMap<>();
            for (String k : EDITABLE) {
                d.put(k, r.param(k) == null ? "" : r.param(k));
            }
            d.put("webUserId", st.newId("U"));
            d.put("doctorId", st.newId("D"));
            d.put("username", phone);
            d.put("telMobile", phone);
            d.put("password", r.param("password"));
            d.put("photoUrl", "");
            d.put("certification", "未认证");
            d.put("certificationCode", "00");
            d.put("certificationDate", "");
            st.table("doctors").add(d);
            return ok(view(d));
        }
        if (p.equals("/web/user/forgotPassword")) {
            String phone = r.param("telMobile") != null ? r.param("telMobile") : r.param("username");
            Map<String, Object> d = byPhone(st, phone);
            if (d == null) {
                return fail("该手机号码未注册", "205");
            }
            if (st.smsCodes.remove(phone) == null) {
                return fail("请先获取短信验证码", "204");
            }
            String temp = String.format("%06d", new Random().nextInt(1000000));
            d.put("password", st.md5(temp));
            sms(st, phone, temp);
            return ok(true);
        }
        if (p.equals("/web/user/changePassword")) {
            if (!String.valueOf(me.get("password")).equals(r.param("oldPassword"))) {
                return fail("原密码错误", "206");
            }
            if (r.param("password") == null || r.param("password").isEmpty()) {
                return fail("新密码不能为空", "202");
            }
            me.put("password", r.param("password"));
            return ok(true);
        }
        if (p.equals("/doctor/info/get")) {
            return ok(view(me));
        }
        if (p.equals("/doctor/info/counts")) {
            int patients = 0;
            int fans = 0;
            for (Map<String, Object> rel : st.where("relations", "doctorId", me.get("doctorId"))) {
                if ("1".equals(rel.get("doctorAttention"))) {
                    patients++;
                } else if ("1".equals(rel.get("patientAttention"))) {
                    fans++;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("patientCount", String.valueOf(patients));
            m.put("fansCount", String.valueOf(fans));
            return ok(m);
        }
        if (p.equals("/doctor/info/update")) {
            Map<String, Object> body = r.body();
            for (String k : EDITABLE) {
                if (body.get(k) != null) {
                    me.put(k, String.valueOf(body.get(k)));
                }
            }
            return ok(true);
        }
        if (p.equals("/doctor/photo/upload")) {
            if (r.fileParts.isEmpty()) {
                return fail("请选择头像", "207");
            }
            String id = r.fileParts.get(0)[1];
            me.put("photoFileId", id);
            me.put("photoUrl", r.url(id));
            return ok(me.get("photoUrl"));
        }
        if (p.equals("/doctor/cert/upload")) {
            for (String[] part : r.fileParts) {
                if (part[0].equals("jobFile") || part[0].equals("idCardFile")) {
                    me.put(part[0].equals("jobFile") ? "jobUrl" : "idCardUrl", r.url(part[1]));
                }
            }
            if (me.get("jobUrl") == null || me.get("idCardUrl") == null) {
                return fail("请上传执业证书和身份证照片", "208");
            }
            // a submission waits for review
            me.put("certification", "审核中");
            me.put("certificationCode", "02");
            me.put("certificationDate", State.now("yyyyMMddHHmmss"));
            return ok(true);
        }
        if (p.equals("/doctor/cert/get")) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String k : new String[]{"certification", "certificationCode", "certificationDate", "jobUrl", "idCardUrl"}) {
                m.put(k, me.get(k) == null ? "" : me.get(k));
            }
            return ok(m);
        }
        if (p.equals("/doctor/feedback")) {
            if (r.param("content") == null || r.param("content").trim().isEmpty()) {
                return fail("请输入您宝贵的建议", "209");
            }
            st.feedback.add(r.param("content"));
            return ok(true);
        }
        if (p.startsWith("/bm/") && p.endsWith("/find")) {
            List<Map<String, Object>> rows = st.tables.get(r.seg(2) + "s");
            return rows == null ? null : ok(rows);
        }
        return null;
    }

    private static Map<String, Object> byPhone(State st, String phone) {
        Map<String, Object> d = st.find("doctors", "username", phone);
        return d != null ? d : st.find("doctors", "telMobile", phone);
    }

    private static void sms(State st, String phone, String code) {
        st.lastSms = code;
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
    }

    /** The doctor as the app reads it: every field but the password and file ids. */
    static Map<String, Object> view(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<>(d);
        m.remove("password");
        m.remove("photoFileId");
        return m;
    }
}
