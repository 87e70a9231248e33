/*
 * Wraps the private SharedPreferences file LSC with named getters and setters for ad unit ids and
 * a cached home response, plus generic string access by key. Every getter returns null when its
 * key was never set, and every setter commits immediately.
 */
package com.lanlenor.wowchristmaswish;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefHandler {
    private static final String PREF_NAME = "LSC";
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Context context;
    int count = 0;


    /**
     * If getSharedPreferences throws, the error is only printed and prefs and editor stay null, so
     * any later getter or setter throws NullPointerException.
     */
    public PrefHandler(Context context) {
        try {
            this.context = context;
            prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // One editor is kept for the object's lifetime and reused by every setter, each of
            // which commits synchronously on the calling thread.
            editor = prefs.edit();
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public String getAdmobBanner() {
        return prefs.getString("AdmobBanner", null);
    }

    public void setAdmobBanner(String string) {
        editor.putString("AdmobBanner", string);
        editor.commit();
    }

    public String getAdmobInterstial() {
        return prefs.getString("AdmobInterstial", null);
    }

    public void setAdmobInterstial(String string) {
        editor.putString("AdmobInterstial", string);
        editor.commit();
    }

    public String getAdmobNative() {
        return prefs.getString("AdmobNative", null);
    }

    public void setAdmobNative(String string) {
        editor.putString("AdmobNative", string);
        editor.commit();
    }

    public String getFacebookBanner() {
        return prefs.getString("FBBanner", null);
    }

    public void setFacebookBanner(String string) {
        editor.putString("FBBanner", string);
        editor.commit();
    }

    public String getFacebookInterstial() {
        return prefs.getString("FBInterstial", null);
    }

    public void setFacebookInterstial(String string) {
        editor.putString("FBInterstial", string);
        editor.commit();
    }

    public String getFBNative() {
        return prefs.getString("FBNative", null);
    }

    public void setFBNative(String string) {
        editor.putString("FBNative", string);
        editor.commit();
    }

    public String getHomeReponse() {
        return prefs.getString("Homeresponse", null);
    }

    public void setHomeResponse(String string) {
        editor.putString("Homeresponse", string);
        editor.commit();
    }


    /**
     * Generic access for keys without a named accessor; the key AdmobBanner, for example, reaches
     * the same value as getAdmobBanner.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void setString(String key, String values) {
        editor.putString(key, values);
        editor.commit();
    }

}
