package com.fenbetor.easydoctor.photo;

/**
 * 一个图片文件夹：路径、第一张图片的路径、文件夹名和图片数
 */
public class GalleryImageFloder {

    private String dir;
    private String firstImagePath;
    /** 由路径的最后一段得出，带开头的 "/" */
    private String name;
    private int count;

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
        this.name = dir.substring(dir.lastIndexOf("/"));
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
