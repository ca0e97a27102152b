/*
 * Wheels are rebuilt from the stored lists on each show, and confirm copies their positions back
 * into selected before reporting them.
 */
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Stand-in for the options picker of the Android-PickerView library (com.bigkoo.pickerview, no
 * registry serves it): independent wheels of options (setNPicker, setSelectOptions) under a bar
 * with cancel and confirm. Confirm reports each wheel's index to the config's optionsSelectListener; cancel calls
 * its cancelListener. Either closes the picker.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final List<List<T>> options = new ArrayList<>();
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions config) {
        super(config);
    }

    /** One wheel per list. */
    public void setNPicker(List<T> options1, List<T> options2) {
        // Takes two lists, where the library's setNPicker takes three, so the third index reported
        // on confirm stays 0.
        options.clear();
        options.add(options1);
        options.add(options2);
    }

    public void setSelectOptions(int option1, int option2) {
        // Only the two-argument form exists here; the library also offers one- and three-argument
        // forms.
        selected[0] = option1;
        selected[1] = option2;
    }

    @Override
    protected View createContent(ViewGroup parent) {
        LinearLayout content = new LinearLayout(config.context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(config.context);
        TextView cancel = button("取消");
        TextView confirm = button("确定");
        View space = new View(config.context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        content.addView(bar);
        LinearLayout row = new LinearLayout(config.context);
        List<WheelView> wheels = new ArrayList<>();
        for (int i = 0; i < options.size(); i++) {
            WheelView wheel = new WheelView(config.context);
            wheel.setTextSize(config.textSizeContent);
            wheel.setItemsVisibleCount(config.itemsVisibleCount);
            wheel.setDividerColor(config.dividerColor);
            wheel.setCyclic(config.cyclic);
            wheel.setItems(options.get(i));
            wheel.setCurrentItem(selected[i]);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels.add(wheel);
        }
        content.addView(row);
        cancel.setOnClickListener(v -> {
            if (config.cancelListener != null) config.cancelListener.onClick(v);
            dismiss();
        });
        confirm.setOnClickListener(v -> {
            for (int i = 0; i < wheels.size(); i++) {
                selected[i] = wheels.get(i).getCurrentItem();
            }
            if (config.optionsSelectListener != null) {
                config.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
            }
            dismiss();
        });
        return content;
    }

    private TextView button(String text) {
        TextView view = new TextView(config.context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * config.context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        return view;
    }
}
