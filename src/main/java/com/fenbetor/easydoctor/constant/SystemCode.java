/*
 * Supplies fixed lists of coded options, where each entry is a map with a code, a display text and
 * a value, and translates between a value and its text within one list. Each list is held as a
 * JSON string in a private field. Its getter returns the list cached in the shared syscode map
 * when that entry is non-empty; otherwise it parses the JSON with Gson into a fresh list.
 * initSystemCode fills the map with parsed lists, so getters whose key it filled return stored
 * lists afterwards. getCodeText and getCodeValue choose a list by its code name and scan it in
 * order for the first matching entry.
 */
package com.fenbetor.easydoctor.constant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the cache and every list it hands out are shared across the whole
 * process rather than per instance.
 */
public class SystemCode {

    /**
     * Names of the option lists. Each one equals the 'code' field inside its own JSON list, and it
     * serves both as a syscode key and as a selector in getCodeText and getCodeValue.
     */
    public static final String MONITOR_TIME = "MONITOR_TIME";
    public static final String PRESSURE_COMPLAINT = "PRESSURE_COMPLAINT";
    public static final String SUGAR_COMPLAINT = "SUGAR_COMPLAINT";
    public static final String DRUG_COMPLAINT = "DRUG_COMPLAINT";
    public static final String DIET_TIME = "DIET_TIME";
    public static final String DIABETES_TYPE = "DIABETES_TYPE";
    public static final String SEX = "SEX";
    public static final String SPORT_FREQ = "SPORT_FREQ";
    public static final String DRUG_USE_METHOD = "DRUG_USE_METHOD";
    public static final String CHECK_UP_PROJECT = "CHECK_UP_PROJECT";

    /**
     * These equal the value fields of the DIABETES_TYPE list. For example,
     * getCodeText(DIABETES_TYPE, DMTYPE_DM02) walks past the DM.01 entry and returns the text of
     * the second entry.
     */
    public static final String DMTYPE_DM01 = "DM.01";
    public static final String DMTYPE_DM02 = "DM.02";
    public static final String DMTYPE_DM03 = "DM.03";
    public static final String DMTYPE_DM04 = "DM.04";

    public final static String CLINIC_TYPE_FIRST = "1";//首诊
    public final static String CLINIC_TYPE_SECOND = "2";//复诊

    /**
     * These are the same strings as the value fields of the two SEX list entries, so they can be
     * passed straight to getCodeText(SEX, ...).
     */
    public final static String SEX_MAN = "1";//男
    public final static String SEX_WOMAN = "2";//女

    /**
     * The first five equal the value fields of the FOLLOW_UP_TYPE list, in the same order.
     */
    public final static String ILLNESS_DM = "DM";
    public final static String ILLNESS_BP = "BP";
    public final static String ILLNESS_CHD = "CHD";
    public final static String ILLNESS_CVD = "CVD";
    public final static String ILLNESS_FH = "FH";
    public final static String ILLNESS_CKD = "CKD";
    
    /**
     * Maps a list name to its parsed entries. It stays empty until initSystemCode runs, and a
     * getter treats a missing entry and an empty one alike by parsing its JSON again. Lists are
     * stored by reference, so a caller that changes a returned list after initialisation also
     * changes what later callers receive.
     */
    private static Map<String, List<Map>> syscode = new HashMap<String, List<Map>>();

    /**
     * Each list is a JSON array of objects with code, text and value. Gson turns each object into
     * a HashMap keyed by those three names, and the lookups read the text and value keys, calling
     * toString on them. Every entry therefore needs both keys, or the lookup throws a
     * NullPointerException.
     */
    private static String followUpWay = "[" +
            "{'code':'FOLLOW_UP_WAY','text':'门诊','value':'0'}," +
            "{'code':'FOLLOW_UP_WAY','text':'家庭','value':'1'}," +
            "{'code':'FOLLOW_UP_WAY','text':'电话','value':'2'}" +
            "]";

    private static String followUpType = "[" +
            "{'code':'FOLLOW_UP_TYPE','text':'糖尿病','value':'DM'}," +
            "{'code':'FOLLOW_UP_TYPE','text':'高血压','value':'BP'}," +
            "{'code':'FOLLOW_UP_TYPE','text':'冠心病','value':'CHD'}," +
            "{'code':'FOLLOW_UP_TYPE','text':'脑血管','value':'CVD'}," +
            "{'code':'FOLLOW_UP_TYPE','text':'高胆固醇血症','value':'FH'}" +
            "]";

    private static String checkUpProject = "[" +
            "{'code':'CHECK_UP_PROJECT','text':'糖化血红蛋白','value':'A1C'}," +
            "{'code':'CHECK_UP_PROJECT','text':'甘油三酯','value':'TG'}," +
            "{'code':'CHECK_UP_PROJECT','text':'总胆固醇','value':'TC'}," +
            "{'code':'CHECK_UP_PROJECT','text':'低密度脂蛋白','value':'LDL'}," +
            "{'code':'CHECK_UP_PROJECT','text':'高密度脂蛋白','value':'HDL'}," +
            "{'code':'CHECK_UP_PROJECT','text':'空腹血糖','value':'GLU'}" +
            "]";

    private static String pressureComplaint = "[" +
            "{'code':'PRESSURE_COMPLAINT','text':'无症状','value':'00'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'头痛头晕','value':'01'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'恶心呕吐','value':'02'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'眼花耳鸣','value':'03'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'呼吸困难','value':'04'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'心悸胸闷','value':'05'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'鼻衄出血','value':'06'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'四肢水肿','value':'07'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'手脚发麻','value':'08'}," +
            "{'code':'PRESSURE_COMPLAINT','text':'疲乏无力','value':'10'}" +
            "]";

    private static String sugarComplaint = "[" +
            "{'code':'SUGAR_COMPLAINT','text':'无症状','value':'00'}," +
            "{'code':'SUGAR_COMPLAINT','text':'多饮','value':'01'}," +
            "{'code':'SUGAR_COMPLAINT','text':'多食','value':'02'}," +
            "{'code':'SUGAR_COMPLAINT','text':'多尿','value':'03'}," +
            "{'code':'SUGAR_COMPLAINT','text':'视力模糊','value':'04'}," +
            "{'code':'SUGAR_COMPLAINT','text':'感染','value':'05'}," +
            "{'code':'SUGAR_COMPLAINT','text':'手脚发麻','value':'06'}," +
            "{'code':'SUGAR_COMPLAINT','text':'四肢水肿','value':'07'}," +
            "{'code':'SUGAR_COMPLAINT','text':'体重下降','value':'08'}," +
            "{'code':'SUGAR_COMPLAINT','text':'腹痛腹泻','value':'10'}" +
            "]";

    private static String drugComplaint = "[" +
            "{'code':'DRUG_COMPLAINT','text':'无症状','value':'00'}," +
            "{'code':'DRUG_COMPLAINT','text':'出汗颤抖','value':'01'}," +
            "{'code':'DRUG_COMPLAINT','text':'头痛头晕','value':'02'}," +
            "{'code':'DRUG_COMPLAINT','text':'心悸胸闷','value':'03'}," +
            "{'code':'DRUG_COMPLAINT','text':'疲乏无力','value':'04'}," +
            "{'code':'DRUG_COMPLAINT','text':'恶心呕吐','value':'05'}," +
            "{'code':'DRUG_COMPLAINT','text':'腹痛腹泻','value':'06'}," +
            "{'code':'DRUG_COMPLAINT','text':'食欲不振','value':'07'}," +
            "{'code':'DRUG_COMPLAINT','text':'四肢水肿','value':'08'}," +
            "{'code':'DRUG_COMPLAINT','text':'皮肤过敏','value':'10'}" +
            "]";

    /**
     * Value '11' comes straight after '08'. Lookups compare the exact string, so '8' or '11 '
     * finds nothing.
     */
    private static String monitorTime = "[" +
            "{'code':'MONITOR_TIME','text':'空腹','value':'01'}," +
            "{'code':'MONITOR_TIME','text':'早餐后','value':'02'}," +
            "{'code':'MONITOR_TIME','text':'午餐前','value':'03'}," +
            "{'code':'MONITOR_TIME','text':'午餐后','value':'04'}," +
            "{'code':'MONITOR_TIME','text':'晚餐前','value':'05'}," +
            "{'code':'MONITOR_TIME','text':'晚餐后','value':'06'}," +
            "{'code':'MONITOR_TIME','text':'睡前','value':'07'}," +
            "{'code':'MONITOR_TIME','text':'随机','value':'08'}," +
            "{'code':'MONITOR_TIME','text':'凌晨','value':'11'}" +
            "]";

    private static String dietTime = "[" +
            "{'code':'DIET_TIME','text':'早餐','value':'01'}," +
            "{'code':'DIET_TIME','text':'早加餐','value':'02'}," +
            "{'code':'DIET_TIME','text':'午餐','value':'03'}," +
            "{'code':'DIET_TIME','text':'午加餐','value':'04'}," +
            "{'code':'DIET_TIME','text':'晚餐','value':'05'}," +
            "{'code':'DIET_TIME','text':'晚加餐','value':'06'}" +
            "]";

    private static String remindType = "[" +
            "{'code':'REMIND_TYPE','text':'用药提醒','value':'01'}," +
            "{'code':'REMIND_TYPE','text':'血糖监测','value':'02'}," +
            "{'code':'REMIND_TYPE','text':'血压监测','value':'03'}" +
            "]";

    private static String diabetesType = "[" +
            "{'code':'DIABETES_TYPE','text':'一型','value':'DM.01'}," +
            "{'code':'DIABETES_TYPE','text':'二型','value':'DM.02'}," +
            "{'code':'DIABETES_TYPE','text':'妊娠','value':'DM.03'}," +
            "{'code':'DIABETES_TYPE','text':'其他','value':'DM.04'}" +
            "]";

    /**
     * 女 is listed before 男, so a caller that shows this list in order shows that order. The values
     * still match SEX_WOMAN and SEX_MAN.
     */
    private static String sex = "[" +
            "{'code':'SEX','text':'女','value':'2'}," +
            "{'code':'SEX','text':'男','value':'1'}" +
            "]";

    /**
     * These values are not a single sequence: '2' and '21' are separate entries, and exact string
     * matching keeps them apart. Callers should compare them as text, not parse or range-check
     * them as numbers.
     */
    private static String sportFreq = "[" +
            "{'code':'SPORT_FREQ','text':'每天','value':'1'}," +
            "{'code':'SPORT_FREQ','text':'每周一次以上','value':'2'}," +
            "{'code':'SPORT_FREQ','text':'5次/周~6次/周','value':'21'}," +
            "{'code':'SPORT_FREQ','text':'3次/周~4次/周','value':'22'}," +
            "{'code':'SPORT_FREQ','text':'1次/周~2次/周','value':'31'}," +
            "{'code':'SPORT_FREQ','text':'少于1次/月','value':'32'}," +
            "{'code':'SPORT_FREQ','text':'不运动','value':'4'}" +
            "]";

    private static String drugUseMethod = "[" +
            "{'code':'DRUG_USE_METHOD','text':'空腹','value':'01'}," +
            "{'code':'DRUG_USE_METHOD','text':'饭前30分钟','value':'02'}," +
            "{'code':'DRUG_USE_METHOD','text':'饭前1小时','value':'03'}," +
            "{'code':'DRUG_USE_METHOD','text':'随餐服用','value':'04'}," +
            "{'code':'DRUG_USE_METHOD','text':'饭后30分钟','value':'05'}," +
            "{'code':'DRUG_USE_METHOD','text':'饭后1小时','value':'06'}," +
            "{'code':'DRUG_USE_METHOD','text':'睡前','value':'07'}" +
            "]";

    /**
     * Returns the cached list when syscode holds a non-empty one under this key. Otherwise it
     * parses pressureComplaint into a new list on every call without storing it. Every getter
     * below follows the same pattern with its own key and JSON field.
     */
    public static List<Map> getPressureComplaint() {
        List<Map> list;
        if (syscode.get(PRESSURE_COMPLAINT) != null && syscode.get(PRESSURE_COMPLAINT).size() > 0) {
            list = syscode.get(PRESSURE_COMPLAINT);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<HashMap> available at
            // runtime, so Gson builds a list of maps instead of losing the element type to
            // erasure. Because every field in the JSON is quoted, each map value comes out as a
            // String.
            list = mGson.fromJson(pressureComplaint, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    public static List<Map> getSugarComplaint() {
        List<Map> list;
        if (syscode.get(SUGAR_COMPLAINT) != null && syscode.get(SUGAR_COMPLAINT).size() > 0) {
            list = syscode.get(SUGAR_COMPLAINT);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(sugarComplaint, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    public static List<Map> getDrugComplaint() {
        List<Map> list;
        if (syscode.get(DRUG_COMPLAINT) != null && syscode.get(DRUG_COMPLAINT).size() > 0) {
            list = syscode.get(DRUG_COMPLAINT);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(drugComplaint, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * REMIND_TYPE has no constant, so this literal key must stay spelled exactly as in
     * initSystemCode and in the lookup switches for the cache and the lookups to agree.
     */
    public static List<Map> getRemindType() {
        List<Map> list;
        if (syscode.get("REMIND_TYPE") != null && syscode.get("REMIND_TYPE").size() > 0) {
            list = syscode.get("REMIND_TYPE");
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(remindType, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * After initSystemCode this returns the same list object each time. Before it, each call
     * returns a newly parsed list.
     */
    public static List<Map> getMonitorTime() {
        List<Map> list;
        if (syscode.get(MONITOR_TIME) != null && syscode.get(MONITOR_TIME).size() > 0) {
            list = syscode.get(MONITOR_TIME);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(monitorTime, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    public static List<Map> getDietTime() {
        List<Map> list;
        if (syscode.get(DIET_TIME) != null && syscode.get(DIET_TIME).size() > 0) {
            list = syscode.get(DIET_TIME);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(dietTime, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    public static List<Map> getDiabetesType() {
        List<Map> list;
        if (syscode.get(DIABETES_TYPE) != null && syscode.get(DIABETES_TYPE).size() > 0) {
            list = syscode.get(DIABETES_TYPE);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(diabetesType, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Returns two entries, in the JSON order: 女 first, then 男.
     */
    public static List<Map> getSex() {
        List<Map> list;
        if (syscode.get(SEX) != null && syscode.get(SEX).size() > 0) {
            list = syscode.get(SEX);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(sex, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    public static List<Map> getSportFreq() {
        List<Map> list;
        if (syscode.get(SPORT_FREQ) != null && syscode.get(SPORT_FREQ).size() > 0) {
            list = syscode.get(SPORT_FREQ);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(sportFreq, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    public static List<Map> getDrugUseMethod() {
        List<Map> list;
        if (syscode.get(DRUG_USE_METHOD) != null && syscode.get(DRUG_USE_METHOD).size() > 0) {
            list = syscode.get(DRUG_USE_METHOD);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(drugUseMethod, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * initSystemCode stores nothing under CHECK_UP_PROJECT, so this getter parses checkUpProject
     * on every call and returns a new list each time.
     */
    public static List<Map> getCheckUpProject() {
        List<Map> list;
        if (syscode.get(CHECK_UP_PROJECT) != null && syscode.get(CHECK_UP_PROJECT).size() > 0) {
            list = syscode.get(CHECK_UP_PROJECT);
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(checkUpProject, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * initSystemCode stores nothing under FOLLOW_UP_TYPE, so this getter parses followUpType on
     * every call and returns a new list each time.
     */
    public static List<Map> getFollowUpType() {
        List<Map> list;
        if (syscode.get("FOLLOW_UP_TYPE") != null && syscode.get("FOLLOW_UP_TYPE").size() > 0) {
            list = syscode.get("FOLLOW_UP_TYPE");
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(followUpType, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Like getFollowUpType, this has no cached entry and reparses followUpWay on each call.
     * getCodeValue reaches it through the FOLLOW_UP_WAY case.
     */
    public static List<Map> getFollowUpWay() {
        List<Map> list;
        if (syscode.get("FOLLOW_UP_WAY") != null && syscode.get("FOLLOW_UP_WAY").size() > 0) {
            list = syscode.get("FOLLOW_UP_WAY");
        } else {
            list = new ArrayList<Map>();
            Gson mGson = new Gson();
            list = mGson.fromJson(followUpWay, new TypeToken<List<HashMap>>() {
            }.getType());
        }
        return list;
    }

    /**
     * Returns the text of the first entry in the named list whose value equals the given value, or
     * an empty string when nothing matches. Example: getCodeText(SUGAR_COMPLAINT, "03") loads the
     * sugar list, skips the values 00, 01 and 02, and returns 多尿 from the fourth entry.
     */
    public static String getCodeText(String code, String value) {
        List<Map> codes = new ArrayList<>();
        // A null code throws NullPointerException here, because switching on a String dereferences
        // it. A code with no case below, such as FOLLOW_UP_TYPE or FOLLOW_UP_WAY, leaves codes as
        // the empty list and the method returns an empty string.
        switch (code) {
            case SystemCode.MONITOR_TIME:
                codes = SystemCode.getMonitorTime();
                break;
            case SystemCode.PRESSURE_COMPLAINT:
                codes = SystemCode.getPressureComplaint();
                break;
            case SystemCode.SUGAR_COMPLAINT:
                codes = SystemCode.getSugarComplaint();
                break;
            case SystemCode.DRUG_COMPLAINT:
                codes = SystemCode.getDrugComplaint();
                break;
            // These literal cases hold the same text as the matching constants, so they select the
            // same lists.
            case "DIET_TIME":
                codes = SystemCode.getDietTime();
                break;
            case "REMIND_TYPE":
                codes = SystemCode.getRemindType();
                break;
            case "DIABETES_TYPE":
                codes = SystemCode.getDiabetesType();
                break;
            case "SEX":
                codes = SystemCode.getSex();
                break;
            case "SPORT_FREQ":
                codes = SystemCode.getSportFreq();
                break;
            case SystemCode.DRUG_USE_METHOD:
                codes = SystemCode.getDrugUseMethod();
                break;
            case SystemCode.CHECK_UP_PROJECT:
                codes = SystemCode.getCheckUpProject();
                break;
        }
        // Stays empty unless the loop finds a match, so an unknown value and an unknown code both
        // return an empty string rather than null.
        String text = "";
        for (Map codeObj : codes) {
            // Matching uses equals, so it is exact and case-sensitive: "3" does not find the entry
            // whose value is "03". A null value never equals anything, so it also yields an empty
            // string.
            if (codeObj.get("value").toString().equals(value)) {
                text = codeObj.get("text").toString();
                break;
            }
        }
        return text;
    }

    /**
     * The inverse of getCodeText: returns the value of the first entry whose display text equals
     * text, or an empty string. Example: getCodeValue(SEX, "男") passes the 女 entry and returns
     * "1", and getCodeValue("FOLLOW_UP_WAY", "电话") returns "2".
     */
    public static String getCodeValue(String code, String text) {
        List<Map> codes = new ArrayList<>();
        switch (code) {
            case SystemCode.MONITOR_TIME:
                codes = SystemCode.getMonitorTime();
                break;
            case SystemCode.PRESSURE_COMPLAINT:
                codes = SystemCode.getPressureComplaint();
                break;
            case SystemCode.SUGAR_COMPLAINT:
                codes = SystemCode.getSugarComplaint();
                break;
            case SystemCode.DRUG_COMPLAINT:
                codes = SystemCode.getDrugComplaint();
                break;
            case "DIET_TIME":
                codes = SystemCode.getDietTime();
                break;
            case "REMIND_TYPE":
                codes = SystemCode.getRemindType();
                break;
            case "DIABETES_TYPE":
                codes = SystemCode.getDiabetesType();
                break;
            case "SEX":
                codes = SystemCode.getSex();
                break;
            case "SPORT_FREQ":
                codes = SystemCode.getSportFreq();
                break;
            case SystemCode.DRUG_USE_METHOD:
                codes = SystemCode.getDrugUseMethod();
                break;
            case SystemCode.CHECK_UP_PROJECT:
                codes = SystemCode.getCheckUpProject();
                break;
            // This case exists only in this lookup. getCodeText has no FOLLOW_UP_WAY branch, so
            // the same code given there returns an empty string.
            case "FOLLOW_UP_WAY":
                codes = SystemCode.getFollowUpWay();
                break;
        }
        String value = "";
        for (Map codeObj : codes) {
            // The same text can appear in several lists; for example, 无症状 is in all three
            // complaint lists. The code argument therefore decides which list is searched. Within
            // each list shown here no text repeats, so the first match is the only match.
            if (codeObj.get("text").toString().equals(text)) {
                value = codeObj.get("value").toString();
                break;
            }
        }
        return value;
    }

    /**
     * Parses lists once and stores them in syscode. After this, getters with a stored key return
     * the same list object on every call instead of parsing again. A second call finds those lists
     * already cached, so it puts back the very objects already stored.
     */
    public static void initSystemCode() {
        // On the first run each getter still finds no cached entry for its key, so it parses its
        // JSON, and that freshly parsed list is what gets stored.
        syscode.put(MONITOR_TIME, getMonitorTime());
        syscode.put(PRESSURE_COMPLAINT, getPressureComplaint());
        syscode.put(SUGAR_COMPLAINT, getSugarComplaint());
        syscode.put("DRUG_COMPLAINTT", getDrugComplaint());
        syscode.put(DIET_TIME, getDietTime());
        syscode.put("REMIND_TYPE", getRemindType());
        syscode.put(DIABETES_TYPE, getDiabetesType());
        syscode.put(SEX, getSex());
        syscode.put(SPORT_FREQ, getSportFreq());
        syscode.put(DRUG_USE_METHOD, getDrugUseMethod());
    }
}
