/*
 * Robolectric tests for the settings screen and the about screen. The settings test checks the
 * size choice, shown by checked and unchecked images and saved in shared preferences, then that
 * each link row starts a VIEW intent, share starts a SEND with the download text, the about row
 * opens AboutUs and home finishes. The about test pairs each button with its URL string and checks
 * that e-mail is refused with a toast until the package manager knows an activity that handles
 * mailto.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlenor.wowchristmaswish.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndAboutTest {

    /**
     * Returns the resource id that Robolectric's shadow recorded for the ImageView's drawable, so
     * the checked and unchecked icons are compared by id.
     */
    private static int shown(Setting screen, int image) {
        return shadowOf(((ImageView) screen.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks the view and returns the next intent the activity started, or null if none; each call
     * consumes one started intent.
     */
    private static Intent tap(android.app.Activity screen, int view) {
        screen.findViewById(view).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void settingSavesTheSizeAndOpensItsLinks() {
        Setting screen = Robolectric.buildActivity(Setting.class).setup().get();
        // Medium is the starting choice because each test begins with empty shared preferences.
        assertEquals(R.mipmap.ic_checked, shown(screen, R.id.imgmedium));
        assertEquals("Version - 1.2.5(9)", ((TextView) screen.findViewById(R.id.versionname)).getText().toString());

        int[] rows = {R.id.relsmall1, R.id.rellarge};
        int[] images = {R.id.imgsmall, R.id.imglarge};
        // Index 0 taps small and index 1 taps large; the saved value is i * 2, so small stores 0
        // and large stores 2, and the -1 default would show the value was never written.
        for (int i = 0; i < 2; i++) {
            screen.findViewById(rows[i]).performClick();
            assertEquals(R.mipmap.ic_checked, shown(screen, images[i]));
            assertEquals(R.mipmap.ic_unchecked, shown(screen, images[1 - i]));
            assertEquals(R.mipmap.ic_unchecked, shown(screen, R.id.imgmedium));
            assertEquals(i * 2, screen.getSharedPreferences(Utils.ShareredPrefName, Context.MODE_PRIVATE).getInt("selectedval", -1));
        }

        for (int row : new int[]{R.id.relativeHowtouse, R.id.layoutmoreapp, R.id.bmaclayout}) {
            Intent link = tap(screen, row);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertTrue(link.getDataString().startsWith("https://"));
        }
        // A second tap on the bmac row checks the exact link, not only its https scheme.
        assertEquals(screen.getString(R.string.bmac_link), tap(screen, R.id.bmaclayout).getDataString());
        Intent share = tap(screen, R.id.txtshare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Download now"));
        assertEquals(AboutUs.class.getName(), tap(screen, R.id.layoutaboutus).getComponent().getClassName());
        screen.findViewById(R.id.homelayout).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutUsOpensEachLinkAndMail() {
        AboutUs screen = Robolectric.buildActivity(AboutUs.class).setup().get();
        int[] views = {R.id.btnfb, R.id.btngoogle, R.id.btntwitter, R.id.btnlinkdin, R.id.reladdress, R.id.layoutWesite, R.id.developedlayout};
        int[] links = {R.string.fburl, R.string.googleurl, R.string.twitterurl, R.string.linkdinurl, R.string.addresurl, R.string.websiteurl, R.string.bmac_link};
        for (int i = 0; i < views.length; i++) {
            Intent link = tap(screen, views[i]);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(screen.getString(links[i]), link.getDataString());
        }

        screen.findViewById(R.id.layemail).performClick();
        // With no activity registered for mailto, the screen shows this toast instead of starting
        // an intent.
        assertEquals("No email app installed on phone", ShadowToast.getTextOfLatestToast());

        // Registers a mail activity whose filter takes SENDTO on the mailto scheme with the
        // default category, which an implicit intent needs to resolve, so the next tap finds a
        // handler.
        ComponentName mail = new ComponentName("mail.example", "mail.example.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mail, filter);
        Intent email = tap(screen, R.id.layemail);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:contact@mail.example", email.getDataString());
    }
}
