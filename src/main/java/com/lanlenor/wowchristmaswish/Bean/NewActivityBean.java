/*
 * Holds one activity entry: an image URL, an MP4 URL, a width, a height and a size, read and
 * written through getters and setters. Because it implements Serializable, an instance can be
 * written and read back with Java serialization.
 */
package com.lanlenor.wowchristmaswish.Bean;

import java.io.Serializable;

public class NewActivityBean implements Serializable {

    private int height;
    private String imageurl;
    private String mp4url;
    private int width;
    private int Size;
    private int mp4height;
    private int mp4widht;

    public int getHeight() {
        return height;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getMp4url() {
        return mp4url;
    }

    public int getSize() {
        return Size;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setMp4url(String mp4url) {
        this.mp4url = mp4url;
    }

    /**
     * The parameter is lowercase size, so assigning to the capitalised field Size needs no this
     * qualifier.
     */
    public void setSize(int size) {
        Size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
