/*
 * Shows the addtext layout and nothing else, holding no state and registering no listeners.
 */
package com.lanlenor.wowchristmaswish;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

public class AddText extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addtext);
    }
}
