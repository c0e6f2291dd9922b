package com.fenbetor.easydoctor.event;

/** 事件码，用于EventBus的事件传递 */
public class EventCode {

	/** 结束界面 */
	public static final String FINISH_ACTIVITY = "FINISH_ACTIVITY";

	/** 网络可用 */
	public static final String NETWORK_IS_AVAILABLE = "NETWORK_IS_AVAILABLE";

	/** 网络不可用 */
	public static final String NETWORK_IS_NOT_AVAILABLE = "NETWORK_IS_NOT_AVAILABLE";

	/** 通知刷新主界面患者列表和随访计划列表 */
	public static final String REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL = "REFRESH_PATIENT_LIST_AND_FANS_LIST_FROM_LOCAL";

	/** 用于更新用户 */
	public static final String UPDATE_USER = "UPDATE_USER";

	/** 用于更新好友数和粉丝数 */
	public static final String UPDATE_FANS_COUNT = "UPDATE_FANS_COUNT";

	/** 用于更新患者总数 */
	public static final String UPDATE_PATIENT_COUNT = "UPDATE_PATIENT_COUNT";

	/** 通知获取患者列表 */
	public static final String REFRESH_PATIENT_LIST_FROM_INTERNET = "REFRESH_PATIENT_LIST_FROM_INTERNET";

	/** 通知获取随访结果 */
	public static final String GET_FOLLOW_UP = "GET_FOLLOW_UP";

	/** 通知完成随访 */
	public static final String COMPLETE_FOLLOW_UP = "COMPLETE_FOLLOW_UP";

	/** 对话列表刷新 */
	public static final String REFRESH_CONVERSATION_LIST = "REFRESH_CONVERSATION_LIST";

	/** 通知刷新主界面的未读取 */
	public static final String NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY = "NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY";

	/** 通知刷新粉丝榜 */
	public static final String REFRESH_FANS_LIST_FROM_INTERNET = "REFRESH_FANS_LIST_FROM_INTERNET";

	/** 点击随访方式的选择框 */
	public static final String DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_WAY = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_WAY";

	/** 点击随访频率的选择框 */
	public static final String DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXPECT_EXERCISE_FREQ = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXPECT_EXERCISE_FREQ";

	/** 点击随访锻炼频率的选择框 */
	public static final String DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXERCISE_FREQ = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_EXERCISE_FREQ";

	/** 点击随访类型的选择框 */
	public static final String DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_TYPE = "DIALOG_CHOOSE_RESULT_FOR_FOLLOW_UP_TYPE";

	/** 通知开始动画 */
	public static final String NOTIFY_START_AINMATION = "NOTIFY_START_AINMATION";

	/** 刷新查看下次随访时间 */
	public static final String REFRESH_DATE_TO_GET_DATA= "REFRESH_DATE_TO_GET_DATA";

	/** 刷新年度血糖列表 */
    public static final String REFRESH_YEAR_FOR_BLOODSUGAR_LIST = "REFRESH_YEAR_FOR_BLOODSUGAR_LIST";

	/** 刷新饮食记录 */
	public static final String REFRESH_FOODRECORD = "REFRESH_FOODRECORD";

	/** 刷新用药记录 */
	public static final String REFRESH_DRUGUSE = "REFRESH_DRUGUSE";

    /** 刷新运动记录 */
    public static final String REFRESH_EXERCISE = "REFRESH_EXERCISE";

    /** 刷新病例和病程 */
    public static final String REFRESH_CASES_AND_DISEASE_COURSE = "REFRESH_CASES_AND_DISEASE_COURSE";
}
