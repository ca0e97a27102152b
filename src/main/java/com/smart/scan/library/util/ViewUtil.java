/*
 * Removes every child of a view group and does nothing for a null group.
 */
package com.smart.scan.library.util;

import android.view.ViewGroup;

public class ViewUtil {

    public static void clearChildren(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }
}
