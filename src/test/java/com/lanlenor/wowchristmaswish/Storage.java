package com.lanlenor.wowchristmaswish;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Lays out external storage as on a device, public folders under it, so that the provider's
 * external path covers Documents; each test has its own folders, so FileProvider's static cache of
 * roots is emptied too.
 */
final class Storage {

    static void likeADevice() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
        roots.clear();
    }
}
