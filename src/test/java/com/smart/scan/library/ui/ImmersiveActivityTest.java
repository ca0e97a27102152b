/*
 * Checks two ImmersiveActivity behaviours: subclasses choose the status bar colour through
 * getStatusBarColor unless they clear applyDefaultStatusBar, and showFragment/removeFragment
 * manage fragments by tag.
 */
package com.smart.scan.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersiveActivityTest {

    /**
     * Gives a colour the default window never has, so the assertion can tell whether it was
     * applied.
     */
    public static class RedBarActivity extends ImmersiveActivity {
        @Override
        protected int getStatusBarColor() {
            return Color.RED;
        }
    }

    public static class OptOutActivity extends RedBarActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Cleared before super.onCreate, which the test expects to be where ImmersiveActivity
            // applies the colour; set afterwards, it would come too late.
            applyDefaultStatusBar = false;
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void flagSetBeforeOnCreateDecidesTheStatusBarColour() {
        assertEquals(Color.RED, Robolectric.buildActivity(RedBarActivity.class).setup().get()
                .getWindow().getStatusBarColor());
        assertNotEquals(Color.RED, Robolectric.buildActivity(OptOutActivity.class).setup().get()
                .getWindow().getStatusBarColor());
    }

    @Test
    public void showFragmentKeepsOnePerTagAndRemoveFindsItAtOnce() {
        ImmersiveActivity activity = Robolectric.buildActivity(ImmersiveActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();

        // Showing a second fragment under the same tag must keep the first instance and add
        // nothing, leaving one fragment in the manager.
        activity.showFragment(android.R.id.content, new Fragment(), "Loading");
        Fragment shown = manager.findFragmentByTag("Loading");
        activity.showFragment(android.R.id.content, new Fragment(), "Loading");
        assertSame(shown, manager.findFragmentByTag("Loading"));
        assertEquals(1, manager.getFragments().size());

        // The tag must be gone right after the call, with no pending-transaction flush, so the
        // removal has to be committed at once.
        activity.removeFragment("Loading");
        assertNull(manager.findFragmentByTag("Loading"));
    }
}
