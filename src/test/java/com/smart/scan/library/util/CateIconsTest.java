/*
 * Checks that CateIcons.getIcon maps category codes to their own drawables and falls back to
 * icon_cate_default for codes it does not know.
 */
package com.smart.scan.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import androidx.core.content.ContextCompat;

import com.book.keep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CateIconsTest {

    @Test
    public void categoryCodesMapToTheirOwnIcons() {
        assertEquals(R.drawable.icon_cate_1001, CateIcons.getIcon(1001));
        assertEquals(R.drawable.icon_cate_2001, CateIcons.getIcon(2001));
        assertNotEquals(CateIcons.getIcon(1002), CateIcons.getIcon(1003));
        // The returned id must name a drawable that actually loads.
        assertNotNull(ContextCompat.getDrawable(RuntimeEnvironment.getApplication(), CateIcons.getIcon(2004)));
    }

    @Test
    public void unknownCodeGetsTheDefaultIcon() {
        // Neither 0 nor 1999, a code in the 1000s with no icon, may throw; both get the default.
        assertEquals(R.drawable.icon_cate_default, CateIcons.getIcon(0));
        assertEquals(R.drawable.icon_cate_default, CateIcons.getIcon(1999));
    }
}
