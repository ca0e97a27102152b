/*
 * Each show inflates the layout again, gathers its wheels and fills them from the config;
 * returnData later reads those same wheels.
 */
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for the time picker of the Android-PickerView library (com.bigkoo.pickerview, no
 * registry serves it). It inflates the caller's layout,
 * whose six WheelViews (in layout order) are year, month, day, hour, minute and second; the
 * config's type says which are shown. Years run over the config's range; the day wheel follows
 * the chosen month. returnData reports the chosen date.
 */
public class TimePickerView extends BasePickerView {

    private final List<WheelView> wheels = new ArrayList<>();
    private View root;
    private int startYear;

    public TimePickerView(PickerOptions config) {
        super(config);
    }

    @Override
    protected View createContent(ViewGroup parent) {
        root = LayoutInflater.from(config.context).inflate(config.layoutRes, parent, false);
        if (config.customListener != null) {
            config.customListener.customLayout(root);
        }
        wheels.clear();
        // Wheels are taken in layout order by walking the view tree, where the library looks each
        // one up by its own id.
        collectWheels(root);
        Calendar date = config.date != null ? config.date : Calendar.getInstance();
        // With no range given, the years run from ten before to ten after the shown date, where
        // the library defaults to 1900 through 2100; only the year wheel follows the range here,
        // while the library also limits months and days at the range ends.
        startYear = config.startDate != null ? config.startDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) - 10;
        int endYear = config.endDate != null ? config.endDate.get(Calendar.YEAR) : date.get(Calendar.YEAR) + 10;
        setUp(0, range(startYear, endYear, "年"), date.get(Calendar.YEAR) - startYear);
        setUp(1, range(1, 12, "月"), date.get(Calendar.MONTH));
        setUp(2, range(1, 31, "日"), date.get(Calendar.DAY_OF_MONTH) - 1);
        setUp(3, range(0, 23, "时"), date.get(Calendar.HOUR_OF_DAY));
        setUp(4, range(0, 59, "分"), date.get(Calendar.MINUTE));
        setUp(5, range(0, 59, "秒"), date.get(Calendar.SECOND));
        WheelView.OnItemSelectedListener dayFollows = index -> updateDays();
        wheel(0).setOnItemSelectedListener(dayFollows);
        wheel(1).setOnItemSelectedListener(dayFollows);
        updateDays();
        return root;
    }

    private void collectWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i));
            }
        }
    }

    private WheelView wheel(int i) {
        return wheels.get(i);
    }

    private void setUp(int i, List<String> items, int current) {
        WheelView wheel = wheel(i);
        wheel.setTextSize(config.textSizeContent);
        wheel.setItemsVisibleCount(config.itemsVisibleCount);
        wheel.setDividerColor(config.dividerColor);
        wheel.setCyclic(config.cyclic);
        wheel.setItems(items);
        wheel.setCurrentItem(current);
        wheel.setVisibility(config.type[i] ? View.VISIBLE : View.GONE);
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheel(0).getCurrentItem(), wheel(1).getCurrentItem(), 1);
        wheel(2).setItems(range(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "日"));
    }

    private static List<String> range(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }

    /** Tells the listener the date the wheels show (hidden wheels count as 0/1st). */
    public void returnData() {
        if (config.timeSelectListener == null || wheels.isEmpty()) return;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wheel(0).getCurrentItem(),
                config.type[1] ? wheel(1).getCurrentItem() : 0,
                config.type[2] ? wheel(2).getCurrentItem() + 1 : 1,
                config.type[3] ? wheel(3).getCurrentItem() : 0,
                config.type[4] ? wheel(4).getCurrentItem() : 0,
                config.type[5] ? wheel(5).getCurrentItem() : 0);
        // The view passed is the inflated layout, where the library passes the view that was
        // clicked.
        config.timeSelectListener.onTimeSelect(calendar.getTime(), root);
    }
}
