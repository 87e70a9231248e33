package com.lanlenor.wowchristmaswish;

import android.view.View;

/**
 * Row callback of OtherAppAdapter; isLongClick tells a long press from a tap.
 */
public interface ItemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
