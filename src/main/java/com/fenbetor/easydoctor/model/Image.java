/*
 * Plain serializable bean tying one image address to a health record through recordId, with imgId
 * as the image's own key. Only the no-argument constructor exists, so all three fields start null
 * and are filled by setters.
 */
package com.fenbetor.easydoctor.model;

import java.io.Serializable;

/**
 * 图片表
 */
public class Image implements Serializable{
    private String imgId; // 图片ID
    private String examImgUrl; // 图片地址
    private String recordId; // 健康记录ID【WEL_INFO】


    public Image() {
    }

    /**
     * 图片ID
     */
    public String getImgId() {
        return this.imgId;
    }

    /**
     * 图片ID
     */
    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    /**
     * 图片地址
     */
    public String getExamImgUrl() {
        return this.examImgUrl;
    }

    /**
     * 图片地址
     */
    public void setExamImgUrl(String examImgUrl) {
        this.examImgUrl = examImgUrl;
    }

    /**
     * 健康记录ID【WEL_INFO】
     */
    public String getRecordId() {
        return this.recordId;
    }

    /**
     * 健康记录ID【WEL_INFO】
     */
    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
