/*
 * Holds one meal entry for a patient as a plain serializable bean, covering ids, meal day and
 * time, the meal-period code with its display name, sugar and calorie totals, three picture URLs,
 * a symptom code with its name, free text and two timestamps. Each value goes in through a
 * constructor or setter and comes back unchanged from its getter, with no parsing, defaulting or
 * cross-field checks. Amounts, days and times are held as strings, so any arithmetic or date
 * handling belongs to the caller. Each code/name pair is stored as two independent fields, so
 * changing one leaves the other as it was.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 饮食记录信息表
 */
public class FoodRecord implements Serializable{
    /**
     * The only field the one-argument constructor fills in; every other field stays null until it
     * is set.
     */
    private String foodRecordId; // 饮食记录标识
    private String patientId; // 对应的患者
    private String eatDay; // 就餐日期
    private String eatTime; // 就餐时间
    /**
     * Kept separately from timeName; setting the code does not look up or change the name.
     */
    private String timeCode; // 就餐时间段编码
    private String timeName; // 就餐时间段名称
    /**
     * Text, not a number: a value such as "12.5" stays the string "12.5", so adding two records'
     * totals means parsing both first, and a null or non-numeric value will fail there rather than
     * here.
     */
    private String sugarWhole; // 总含糖量
    private String caloriesWhole; // 总热量
    /**
     * The three picture URL fields are independent; setting pictureUrl does not fill the Android
     * or iOS variants.
     */
    private String pictureUrl; // 饮食图片Url
    private String pictureAndroidUrl; // 饮食图片Url-android
    private String pictureIosUrl; // 饮食图片Url-ios

    private String complaintCode; // 血糖自觉症状编码（血糖自觉症状编码字典）

    private String complaintName; // 自觉症状名称

    private String desc; // 饮食图片描述
    private String remark; // 备注

    /**
     * Both dates keep the reference the caller passes, and java.util.Date is mutable, so changing
     * that Date object later also changes what this record returns.
     */
    private Date updateDate; // 信息更新时间
    private Date createDate; // 记录录入时间

    /**
     * Leaves every field null; callers that use this form must fill the record through setters.
     */
    public FoodRecord() {
    }

    public FoodRecord(String foodRecordId) {
        this.foodRecordId = foodRecordId;
    }

    /**
     * The patient id comes before the record id here, the reverse of the field order; both are
     * Strings, so arguments passed in the wrong order still compile and silently swap the two ids.
     */
    public FoodRecord(String patientId, String foodRecordId, String eatDay, String eatTime,
                      String timeCode, String timeName, String sugarWhole, String caloriesWhole, String pictureUrl,
                      String pictureAndroidUrl, String pictureIosUrl, String complaintCode,String complaintName, String desc,
                      String remark, Date updateDate, Date createDate) {
        this.patientId = patientId;
        this.foodRecordId = foodRecordId;
        this.eatDay = eatDay;
        this.eatTime = eatTime;
        this.timeCode = timeCode;
        this.timeName = timeName;
        this.sugarWhole = sugarWhole;
        this.caloriesWhole = caloriesWhole;
        this.pictureUrl = pictureUrl;
        this.pictureAndroidUrl = pictureAndroidUrl;
        this.pictureIosUrl = pictureIosUrl;
        this.complaintCode = complaintCode;
        this.complaintName = complaintName;
        this.desc = desc;
        this.remark = remark;
        this.updateDate = updateDate;
        this.createDate = createDate;
    }

    /**
     * 所属患者id
     */
    public String getPatientId() {
        return this.patientId;
    }

    /**
     * 所属患者id
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    /**
     * 饮食记录标识
     */
    public String getFoodRecordId() {
        return this.foodRecordId;
    }

    /**
     * 饮食记录标识
     */
    public void setFoodRecordId(String foodRecordId) {
        this.foodRecordId = foodRecordId;
    }

    /**
     * 就餐日期
     */
    public String getEatDay() {
        return this.eatDay;
    }

    /**
     * 就餐日期
     */
    public void setEatDay(String eatDay) {
        this.eatDay = eatDay;
    }

    /**
     * 就餐时间
     */
    public String getEatTime() {
        return eatTime;
    }

    /**
     * 就餐时间
     */
    public void setEatTime(String eatTime) {
        this.eatTime = eatTime;
    }

    /**
     * 就餐时间段编码
     */
    public String getTimeCode() {
        return this.timeCode;
    }

    /**
     * 就餐时间段编码
     */
    public void setTimeCode(String timeCode) {
        this.timeCode = timeCode;
    }

    /**
     * 就餐时间段名称
     */
    public String getTimeName() {
        return this.timeName;
    }

    /**
     * 就餐时间段名称
     */
    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    /**
     * 总含糖量
     */
    public String getSugarWhole() {
        return this.sugarWhole;
    }

    /**
     * 总含糖量
     */
    public void setSugarWhole(String sugarWhole) {
        this.sugarWhole = sugarWhole;
    }

    /**
     * 总热量
     */
    public String getCaloriesWhole() {
        return this.caloriesWhole;
    }

    /**
     * 总热量
     */
    public void setCaloriesWhole(String caloriesWhole) {
        this.caloriesWhole = caloriesWhole;
    }

    /**
     * 饮食图片url
     */
    public String getPictureUrl() {
        return this.pictureUrl;
    }

    /**
     * 饮食图片url
     */
    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * 饮食图片Url-android
     */
    public String getPictureAndroidUrl() {
        return pictureAndroidUrl;
    }

    /**
     * 饮食图片Url-android
     */
    public void setPictureAndroidUrl(String pictureAndroidUrl) {
        this.pictureAndroidUrl = pictureAndroidUrl;
    }

    /**
     * 饮食图片Url-ios
     */
    public String getPictureIosUrl() {
        return pictureIosUrl;
    }

    /**
     * 饮食图片Url-ios
     */
    public void setPictureIosUrl(String pictureIosUrl) {
        this.pictureIosUrl = pictureIosUrl;
    }

    /**
     * 自觉症状编码
     */
    public String getComplaintCode() {
        return this.complaintCode;
    }

    /**
     * 自觉症状编码
     */
    public void setComplaintCode(String complaintCode) {
        this.complaintCode = complaintCode;
    }

    /**
     * 自觉症状名称
     */
    public String getComplaintName() {
        return this.complaintName;
    }

    /**
     * 自觉症状名称
     */
    public void setComplaintName(String complaintName) {
    	this.complaintName = complaintName;
    }

    /**
     * Returns the stored description as is, null if it was never set.
     */
    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * 备注
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * 备注
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 更新时间
     */
    public Date getUpdateDate() {
        return this.updateDate;
    }

    /**
     * 更新时间
     */
    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * 创建时间
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    /**
     * 创建时间
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
