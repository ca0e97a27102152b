package com.smart.scan.library.ui.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;

/**
 * Background of a bottom-bar tab: a light grey ripple on touch, nothing at rest.
 */
public class TabRippleDrawable extends RippleDrawable {

    public TabRippleDrawable() {
        super(ColorStateList.valueOf(Color.argb(0x1F, 0, 0, 0)), null, null);
    }
}
