/*
 * Holds one patient's lifestyle snapshot as a plain serializable bean, covering smoking and
 * drinking flags, exercise intensity and frequency each as a dictionary code with its name, the
 * length of a single session, and two timestamps. Values pass through constructors and setters
 * unchanged, with no check that a flag is one of its allowed values and no lookup tying a code to
 * its name. Flags are strings, so a test must compare text, for example
 * "1".equals(getIsSmoking()); null or any other value counts as neither yes nor no.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;
import java.util.Date;

/**
 * 生活行为信息表
 */
public class LiveBehavior implements Serializable{
    private String liveBehaviorId; // 生活行为信息标识
    private String patientId; // 对应的患者
    private String isSmoking; // 是否吸烟  1：是，0：否
    private String isDrinking; // 是否饮酒  1：是，0：否
    private String exerciseIntensityCode; // 运动强度编码（运动强度字典）
    private String exerciseIntensity; // 运动强度名称
    private String exerciseFreqCode; // 运动频率编码（运动频率字典）
    private String exerciseFreq; // 运动频率名称
    /**
     * Free text with no unit attached, so any unit must be agreed between the code that writes it
     * and the code that reads it.
     */
    private String exerciseDuration; // 单次运动持续时间
    /**
     * Both dates keep the caller's mutable Date reference rather than a copy.
     */
    private Date updateDate; // 信息更新时间
    private Date createDate; // 记录录入时间

    /**
     * Every field starts null and is filled later through setters.
     */
    public LiveBehavior() {
    }

    /**
     * Sets only the id, leaving the lifestyle fields null.
     */
    public LiveBehavior(String liveBehaviorId) {
        this.liveBehaviorId = liveBehaviorId;
    }

    /**
     * The patient id comes before liveBehaviorId here, the reverse of the field order; both are
     * Strings, so a swapped call still compiles and stores each id in the other's field.
     */
    public LiveBehavior(String patientId, String liveBehaviorId, String isSmoking, String isDrinking,
                        String exerciseIntensityCode, String exerciseIntensity, String exerciseFreqCode,
                        String exerciseFreq, String exerciseDuration, Date updateDate, Date createDate) {
        this.patientId = patientId;
        this.liveBehaviorId = liveBehaviorId;
        this.isSmoking = isSmoking;
        this.isDrinking = isDrinking;
        this.exerciseIntensityCode = exerciseIntensityCode;
        this.exerciseIntensity = exerciseIntensity;
        this.exerciseFreqCode = exerciseFreqCode;
        this.exerciseFreq = exerciseFreq;
        this.exerciseDuration = exerciseDuration;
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
     * 生活行为信息标识
     */
    public String getLiveBehaviorId() {
        return this.liveBehaviorId;
    }

    /**
     * 生活行为信息标识
     */
    public void setLiveBehaviorId(String liveBehaviorId) {
        this.liveBehaviorId = liveBehaviorId;
    }

    /**
     * 是否吸烟
     */
    public String getIsSmoking() {
        // Returns the raw flag, which may be null when the value was never recorded.
        return this.isSmoking;
    }

    /**
     * 是否吸烟
     */
    public void setIsSmoking(String isSmoking) {
        this.isSmoking = isSmoking;
    }

    /**
     * 是否饮酒
     */
    public String getIsDrinking() {
        return this.isDrinking;
    }

    /**
     * 是否饮酒
     */
    public void setIsDrinking(String isDrinking) {
        this.isDrinking = isDrinking;
    }

    /**
     * 运动强度编码
     */
    public String getExerciseIntensityCode() {
        return this.exerciseIntensityCode;
    }

    /**
     * 运动强度编码
     */
    public void setExerciseIntensityCode(String exerciseIntensityCode) {
        this.exerciseIntensityCode = exerciseIntensityCode;
    }

    /**
     * 运动强度名称
     */
    public String getExerciseIntensity() {
        return this.exerciseIntensity;
    }

    /**
     * 运动强度名称
     */
    public void setExerciseIntensity(String exerciseIntensity) {
        this.exerciseIntensity = exerciseIntensity;
    }

    /**
     * 运动频率编码
     */
    public String getExerciseFreqCode() {
        return this.exerciseFreqCode;
    }

    /**
     * 运动频率编码
     */
    public void setExerciseFreqCode(String exerciseFreqCode) {
        this.exerciseFreqCode = exerciseFreqCode;
    }

    /**
     * 运动频率名称
     */
    public String getExerciseFreq() {
        return this.exerciseFreq;
    }

    /**
     * 运动频率名称
     */
    public void setExerciseFreq(String exerciseFreq) {
        this.exerciseFreq = exerciseFreq;
    }

    /**
     * 单次运动持续时间
     */
    public String getExerciseDuration() {
        return this.exerciseDuration;
    }

    /**
     * 单次运动持续时间
     */
    public void setExerciseDuration(String exerciseDuration) {
        this.exerciseDuration = exerciseDuration;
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
