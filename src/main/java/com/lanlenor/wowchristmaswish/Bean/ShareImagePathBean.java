/*
 * Wraps a single file path string used as one shared-media list entry.
 */
package com.lanlenor.wowchristmaswish.Bean;

public class ShareImagePathBean {
    public  String path;
    public  ShareImagePathBean(String path){
        super();
        this.path =path;

    }

}
