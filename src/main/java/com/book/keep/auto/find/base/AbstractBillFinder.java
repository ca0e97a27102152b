/*
 * Base for finders that inspect accessibility nodes. Subclasses implement handleNode and share the
 * step counter and active flag, and saveBill passes any non-null BillInfo to
 * KeepInfoDisplay.showKeepInfo.
 */
package com.book.keep.auto.find.base;

import android.content.Context;
import android.view.accessibility.AccessibilityNodeInfo;

import com.book.keep.auto.find.bean.BillInfo;
import com.book.keep.auto.util.KeepInfoDisplay;

public abstract class AbstractBillFinder {

    protected int step = 0;

    protected boolean active = false;

    public abstract void handleNode(Context context, String keepPackageName, AccessibilityNodeInfo node);


    /**
     * Clears only active; step keeps its value.
     */
    protected void reset() {
        active = false;
    }

    protected void saveBill(BillInfo info, String keepPackageName, Context context) {
        if (info != null) {
            KeepInfoDisplay.showKeepInfo(info, keepPackageName, context);
        }
    }
}
