/*
 * Binds two ranks to RankAdapter: one share is written as 75.00% and the other as 25. Each bar's
 * width must equal that fraction of the screen width less 107 dp.
 */
package com.book.keep.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.book.keep.R;
import com.book.keep.home.bean.RankData;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.DpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A rank's bar is as wide as its share of the row, whether or not the share ends in '%'. */
@RunWith(RobolectricTestRunner.class)
public class RankAdapterTest {

    @Test
    public void barFollowsTheShareWithOrWithoutPercentSign() {
        AppGlobal.init(RuntimeEnvironment.getApplication());
        RankAdapter adapter = new RankAdapter();
        ArrayList<RankData> ranks = new ArrayList<>();
        ranks.add(new RankData(1001, "餐饮", 30.0, "75.00%"));
        ranks.add(new RankData(1002, "交通", 10.0, "25"));
        adapter.setData(ranks);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The width of a full bar, computed here as the screen width minus 107 dp.
        int maxWidth = DpUtil.getScreenWidth() - DpUtil.dp2px(107);
        for (int i = 0; i < 2; i++) {
            RankAdapter.RankViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            int width = holder.itemView.findViewById(R.id.ivBar).getLayoutParams().width;
            // 75.00% gives 0.75 × maxWidth, truncated to an int. 25 is read as the same kind of
            // percentage without the sign, giving 0.25 × maxWidth.
            assertEquals((int) ((i == 0 ? 0.75 : 0.25) * maxWidth), width);
        }
    }
}
