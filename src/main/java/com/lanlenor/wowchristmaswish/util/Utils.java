package com.lanlenor.wowchristmaswish.util;

/**
 * Names shared by several screens.
 */
public class Utils {
    /**
     * App-settings preferences file: Setting writes "selectedval" here and NewActivity reads it.
     */
    public static final String ShareredPrefName = "AppSettings";
    /**
     * JSON array of the other apps, each with "name", "imageUrl" and "downloadLink".
     */
    public static final String MoreAppUrl = "https://app.example/moreapps.json";
}
