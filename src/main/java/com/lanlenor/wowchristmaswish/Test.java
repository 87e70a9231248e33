/*
 * Bare activity that only shows the settings1 layout, with no listeners or behavior attached.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.os.Bundle;

public class Test extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings1);
    }
}
