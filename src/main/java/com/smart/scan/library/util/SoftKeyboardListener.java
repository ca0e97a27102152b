/*
 * Reports when the soft keyboard appears and disappears by comparing a view's height with the
 * visible window frame on each global layout pass. The change is counted as the keyboard once the
 * hidden part passes a quarter of the root view's height, and the keyboardVisible flag makes each
 * show or hide fire only once per change. getInstance keeps one static instance, created with the
 * first view it is given; setOnSoftKeyboardListener starts the listening and release stops it and
 * clears that instance.
 */
package com.smart.scan.library.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import org.jetbrains.annotations.NotNull;

public class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Height hidden without any keyboard, from the root height minus the visible frame: a root of
     * 2000 with a visible frame of 1900 gives 100.
     */
    private int baseOffset;
    private boolean keyboardVisible = false;
    private View targetView;
    private OnSoftKeyboardListener listener;
    private static SoftKeyboardListener instance;

    public interface OnSoftKeyboardListener {
        void onKeyboardHide();

        void onKeyboardShow(int hiddenHeight);
    }

    public SoftKeyboardListener(View targetView) {
        this.targetView = targetView;
        // Posting the measurement delays it until the view is attached and laid out, so the
        // heights are real.
        targetView.post(() -> measureBaseOffset());
    }

    private void measureBaseOffset() {
        Rect rectGrey = new Rect();
        targetView.getWindowVisibleDisplayFrame(rectGrey);
        baseOffset = targetView.getRootView().getHeight() - rectGrey.height();
    }

    /**
     * Any later view passed here is ignored until release clears the static instance.
     */
    public static SoftKeyboardListener getInstance(@NotNull View targetView) {
        if (instance == null) {
            instance = new SoftKeyboardListener(targetView);
        }
        return instance;
    }

    public void setOnSoftKeyboardListener(@NotNull OnSoftKeyboardListener listener) {
        this.listener = listener;
        // Layout callbacks begin only from this call, so nothing is reported before a listener is
        // set.
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void release() {
        if (instance != null) {
            // Unregistering before the view is cleared lets later layout passes stop calling this
            // object.
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listener = null;
            targetView = null;
            keyboardVisible = false;
            instance = null;
        }
    }

    @Override
    public void onGlobalLayout() {
        if (listener == null) {
            return;
        }

        Rect rect = new Rect();
        targetView.getWindowVisibleDisplayFrame(rect);

        int visible = rect.height();
        // Subtracting the visible frame height from the view's height gives the part covered,
        // which is the keyboard plus any system bars.
        int hidden = targetView.getHeight() - visible;

        // With a root height of 2000, the threshold is 500: a hidden height of 900 reports a
        // keyboard of 800 when baseOffset is 100, and a hidden height of exactly 500 changes
        // neither state.
        if (!keyboardVisible && hidden > targetView.getRootView().getHeight() / 4) {
            keyboardVisible = true;
            listener.onKeyboardShow(hidden - baseOffset);
        } else if (keyboardVisible && hidden < targetView.getRootView().getHeight() / 4) {
            keyboardVisible = false;
            listener.onKeyboardHide();
        }
    }
}
