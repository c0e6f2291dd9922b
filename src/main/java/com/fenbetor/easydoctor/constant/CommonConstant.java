/*
 * Shared constants for the doctor app. They cover meal-period keys, each paired with a default
 * clock time in HH:mm form, and glucose and blood-pressure limits. They also hold operation
 * markers and key names for the current user's id, name, password, authorization and app version.
 * The rest are lab indicator codes, follow status flags, search-source tags, relation codes and
 * follow-up selection type ids. Every member is static, so callers read values straight from the
 * class without an instance.
 */
package com.fenbetor.easydoctor.constant;

/**
 * The glucose and blood-pressure limits are declared without final, unlike the keys and codes, so
 * any code may reassign them at runtime and every later reader sees the new value. Read together,
 * a pre-meal glucose of 6.5 lies above SUGAR_PRE_MEAL_CRITICALITY (6.1) but below
 * SUGAR_PRE_MEAL_MAX (7.0), and 3.9 is the lower bound SUGAR_MIN.
 */
public class CommonConstant {
	/** 助理username */
	public static final String ASSISTANT_USERNAME = "10001";

	/** 数据库名称 */
	public final static String DATABASE_NAME = "EasyDoctor";
	/** 前空腹 */
	public static final String PRE_MEAL = "premeal";
	/** 前早饭 */
	public static final String TIME_PRE_BREAKFAST = "08:00";
	/** 前中饭 */
	public static final String TIME_PRE_LUNCH = "12:00";
	/** 前晚饭 */
	public static final String TIME_PRE_DINNER = "17:00";
	/** 餐后 */
	public static final String AFTER_MEAL = "aftermeal";
	/** 随机 */
	public static final String MONITOR_RANDOM = "random";
	/** 随机时间 */
	public static final String TIME_RANDOM = "00:00";
	/** 后早饭 */
	public static final String MONITOR_BREAKFAST = "breakfast";
	/** 后早饭时间 */
	public static final String TIME_AFTER_BREAKFAST = "10:00";
	/** 后中饭 */
	public static final String MONITOR_LUNCH = "lunch";
	/** 后中饭时间 */
	public static final String TIME_AFTER_LUNCH = "14:00";
	/** 后晚饭 */
	public static final String MONITOR_DINNER = "dinner";
	/** 后晚饭时间 */
	public static final String TIME_AFTER_DINNER = "19:00";
	/** 晨起 */
	public static final String MONITOR_DAYBREAK = "daybreak";
	/** 晨起时间 */
	public static final String TIME_DAYBREAK = "03:00";
	/** 睡前 */
	public static final String MONITOR_BEDTIME = "bedtime";
	/** 睡前时间 */
	public static final String TIME_BEDTIME = "22:00";

	/** 空腹血糖正常值 */
	public static float SUGAR_MIN = 3.9f;
	/** 空腹血糖临界值 */
	public static float SUGAR_PRE_MEAL_CRITICALITY = 6.1f;
	/** 空腹血糖最大值 */
	public static float SUGAR_PRE_MEAL_MAX = 7.0f;
	/** 餐后血糖临界值 */
	public static float SUGAR_AFTER_MEAL_CRITICALITY = 7.8f;
	/** 餐后血糖最大值 */
	public static float SUGAR_AFTER_MEAL_MAX = 11.1f;
	/** 血压正常值 */
	public static int SBP_NORMAL = 120;
	/**
	 * Diastolic partner of SBP_NORMAL, giving the normal pair 120/80; like the other limits it is
	 * a non-final static int.
	 */
	public static int DBP_NORMAL = 80;
	/** 血压最大值 */
	public static int SBP_MAX = 140;
	/**
	 * Diastolic partner of SBP_MAX, giving the upper pair 140/90, which sits 20 and 10 above the
	 * normal pair.
	 */
	public static int DBP_MAX = 90;

	/** 操作标记-增加 */
	public final static String OPERATION_ADD = "add";

	/** 操作标记-修改 */
	public final static String OPERATION_MODIFY = "modify";

	/** 操作标记-编辑 */
	public final static String OPERATION_EDIT = "edit";

	/** 操作标记-删除 */
	public final static String OPERATION_DELETE = "delete";

	/** 自动登录 */
	public final static String AUTO_LOGIN = "AUTO_LOGIN";

	/** 当前用户Id */
	public final static String CURRENT_USER_ID = "CURRENT_USER_ID";

	/** 当前用户名 */
	public final static String CURRENT_USER_NAME = "CURRENT_USER_NAME";

	/** 当前用户密码 */
	public final static String CURRENT_USER_PWD = "CURRENT_USER_PWD";

	/** 当前用户授权 */
	public final static String CURRENT_USER_AUTHORIZATION = "CURRENT_USER_AUTHORIZATION";

	/** 当前APP版本 */
	public final static String CURRENT_APP_VERSION = "CURRENT_APP_VERSION";

	/** 空腹血糖 */
	public final static String GLU = "GLU";

	/** 收缩压 */
	public final static String SBP = "SBP";

	/** 舒张压 */
	public final static String DBP = "DBP";

	/** 总胆固醇 */
	public final static String TC = "TC";

	/** 低密度脂蛋白 */
	public final static String LDL_C = "LDL-C";

	/** 高密度脂蛋白 */
	public final static String HDL_C = "HDL-C";

	/** 糖化血红蛋白 */
	public final static String A1C = "A1C";

	/** 甘油三酯 */
	public final static String TG = "TG";

	/** 关注状态-关注 */
	public final static String STATUS_ATTENTION = "1";

	/** 关注状态-取关 */
	public final static String STATUS_CANCLE_ATTENTION = "0";

	/** 搜索来源-随访 */
	public final static String SEARCH_FROM_FOLLOWUP = "SEARCH_FROM_FOLLOWUP";

	/** 搜索来源-粉丝 */
	public final static String SEARCH_FROM_FANS = "SEARCH_FROM_FANS";

	/** 搜索来源-我的消息 */
	public final static String SEARCH_FROM_MESSAGE = "SEARCH_FROM_MESSAGE";

	/** 搜索来源-选择随访患者 */
	public final static String SEARCH_FROM_PATIENT = "SEARCH_FROM_PATIENT";

	/** 搜索来源-选择疾病疗程患者 */
	public final static String SEARCH_FROM_DISEASECOURSE = "SEARCH_FROM_DISEASECOURSE";

	/** 获取关注类型 医生或者非医生 */
	public static final String RELATIONCODE_FANS = "10";

	/** 是患者或者非患者 */
	public static final String RELATIONCODE_PATIENT = "11";

	/** 无关联 */
	public static final String RELATIONCODE_NO = "00";

	/** 随防方式类型 */
	public static final int SHOW_FOLLOW_UP_TYPE = 1;

	/** 随访方式 */
	public static final int SHOW_FOLLOW_UP_WAY = 2;

	/** 随防病者运动频率 */
	public static final int SHOW_FOLLOW_UP_EXERCISE_FREQ = 3;

	/** 随防病者期望运动频率 */
	public static final int SHOW_FOLLOW_UP_EXPECT_EXERCISE_FREQ = 4;
}
