/*
 * Checks Home's routing: clicking each of the five rows in turn must start exactly the screen at
 * the same index of the parallel screens array.
 */
package com.lanlenor.wowchristmaswish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachRowOpensItsScreen() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        int[] rows = {R.id.layoutNewWish, R.id.layoutSavedWishes, R.id.layoutGreetingCards, R.id.layoutSetting, R.id.layoutOtherApps};
        Class<?>[] screens = {NewActivity.class, Saved_Video.class, GreetingCardActivity.class, Setting.class, OtherApp.class};
        // getNextStartedActivity consumes each intent, so every pass checks only the click it just
        // made.
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
