package android.support.v4.widget;

import android.widget.TextView;

/**
 * Forwarder for the com.tooltip library, whose old support-compat dependency is not served here:
 * hands on to androidx.
 */
public final class TextViewCompat {

    public static void setTextAppearance(TextView textView, int resId) {
        androidx.core.widget.TextViewCompat.setTextAppearance(textView, resId);
    }
}
