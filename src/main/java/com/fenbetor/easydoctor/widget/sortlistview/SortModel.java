/*
 * Plain holder for one row of the sorted list, pairing a PatientInfo with its sort-letter string;
 * PinyinComparator reads both and places "#" rows last.
 */
package com.fenbetor.easydoctor.widget.sortlistview;

import com.fenbetor.easydoctor.model.PatientInfo;

/**
 * 排序列表的一行：病人和其姓名拼音的首字母（非字母为 "#"）
 */
public class SortModel {

    private PatientInfo patientInfo;
    private String sortLetters;

    public PatientInfo getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        this.patientInfo = patientInfo;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
