/*
 * Holds one other-app entry as three public strings: an image link, a category name and a download
 * link, fixed in the constructor.
 */
package com.lanlenor.wowchristmaswish.Bean;

public class OtherAppBean {

    public  String imagelink,categoryname,dowloadlink;

    public OtherAppBean( String imagelink, String categoryname, String dowloadlink){
        super();
        this.imagelink=imagelink;
        this.categoryname=categoryname;
        this.dowloadlink=dowloadlink;


    }

    /**
     * The name shown for an entry comes from categoryname.
     */
    public String getName() {
        return categoryname;
    }

    public String getImageUrl() {
        return imagelink;
    }

    public String getDownloadLink() {
        return dowloadlink;
    }
}
