/*
 * Plain holder for one video file's id, display title, size, duration and path.
 */
package com.fenbetor.easydoctor.chat.domain;

public class VideoEntity {

    public int ID;// 文件ID
    public String title;// 显示名称
    public int size;
    public int duration;
    public String filePath;// 文件地址

}
