package com.book.keep.widget.swipe;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the open/closed state of recycled SwipeRevealLayout rows by the id of the item they
 * show, so a row's state follows its item and survives state saves. Only one row is open at a
 * time: opening one closes the others.
 */
public class ViewBinderHelper {

    private static final String BUNDLE_STATES = "ViewBinderHelper_states";

    private final Map<String, Boolean> openStates = new HashMap<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();

    public void bind(SwipeRevealLayout layout, String id) {
        if (layout == null) return;
        // A recycled layout drops the item it showed before.
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.setStateListener(null);
        Boolean open = openStates.get(id);
        if (open != null && open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
        layout.setStateListener((view, opened) -> {
            openStates.put(id, opened);
            if (opened) closeOthers(id);
        });
    }

    private void closeOthers(String id) {
        for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
            if (!entry.getKey().equals(id)) entry.setValue(false);
        }
        for (Map.Entry<String, SwipeRevealLayout> entry : layouts.entrySet()) {
            if (!entry.getKey().equals(id) && entry.getValue().isOpened()) {
                entry.getValue().close(true);
            }
        }
    }

    public void saveStates(Bundle outState) {
        if (outState == null) return;
        Bundle states = new Bundle();
        for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
            states.putBoolean(entry.getKey(), entry.getValue());
        }
        outState.putBundle(BUNDLE_STATES, states);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null) return;
        Bundle states = inState.getBundle(BUNDLE_STATES);
        if (states == null) return;
        for (String key : states.keySet()) {
            openStates.put(key, states.getBoolean(key));
        }
    }
}
