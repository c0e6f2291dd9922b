package com.fenbetor.easydoctor.photo;

/**
 * One image folder: its path, the first image's path, the folder name and the image count
 */
public class GalleryImageFloder {

    private String dir;
    private String firstImagePath;
    /** Taken from the last segment of the path, with the leading "/" */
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
