/*
 * Drives BaseVBFragment through add, detach and attach and records the callbacks in order. The
 * recorded list shows that the binding is created again for each new view, that onInitializeView
 * receives the binding root, and that only the first onViewReady reports isFirstInit true.
 */
package com.smart.scan.library.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseVBFragmentTest {

    /**
     * Each hook appends to calls, so the test checks both which hooks ran and in what order.
     */
    public static class PageFragment extends BaseVBFragment<ViewBinding> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected ViewBinding createBinding(ViewGroup container) {
            calls.add("create");
            View root = new FrameLayout(container.getContext());
            // A lambda is a ViewBinding whose root is a new FrameLayout, so each createBinding
            // call gives a different root.
            return () -> root;
        }

        @Override
        public void onInitializeView(View view) {
            // Records whether the view passed in is the root of the current binding.
            calls.add("init:" + (view == getBinding().getRoot()));
        }

        @Override
        public void onViewReady(LayoutInflater inflater, View root, Bundle state, boolean isFirstInit) {
            calls.add("ready:" + isFirstInit);
        }
    }

    @Test
    public void bindingLivesFromCreateViewToDestroyView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        PageFragment fragment = new PageFragment();

        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Detaching destroys the fragment's view, so getBinding must throw between detach and
        // attach.
        manager.beginTransaction().detach(fragment).commitNow();
        assertThrows(IllegalStateException.class, fragment::getBinding);
        // Reattaching creates the view again, which adds a second create, init and ready, the
        // ready now with isFirstInit false.
        manager.beginTransaction().attach(fragment).commitNow();

        assertEquals(Arrays.asList("create", "init:true", "ready:true", "create", "init:true", "ready:false"),
                fragment.calls);
    }
}
