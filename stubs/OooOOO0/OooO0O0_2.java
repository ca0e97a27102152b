package OooOOO0;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OooO0OO_2;

import java.util.Calendar;

import picker.PickerConfig;

/**
 * Stand-in for the time picker builder of the Android-PickerView library (com.bigkoo.pickerview,
 * no registry serves it), under the compiled names its caller (MonthPickerDialog) uses. Each
 * setter fills the shared config and returns the builder; build ({@code OooO0O0}) makes a time
 * picker view over it.
 */
public class OooO0O0_2 {

    private final PickerConfig config = new PickerConfig(PickerConfig.TYPE_PICKER_TIME);

    public OooO0O0_2(Context context, OnTimeSelectListener listener) {
        config.context = context;
        config.timeSelectListener = listener;
    }

    /** setLayoutRes */
    public OooO0O0_2 OooOOoo(int layoutRes, CustomListener customListener) {
        config.layoutRes = layoutRes;
        config.customListener = customListener;
        return this;
    }

    /** setType: which of year, month, day, hour, minute, second are shown */
    public OooO0O0_2 Oooo0O0(boolean[] type) {
        config.type = type;
        return this;
    }

    /** setItemVisibleCount */
    public OooO0O0_2 OooOOo0(int count) {
        config.itemsVisibleCount = count;
        return this;
    }

    /** setContentTextSize (sp) */
    public OooO0O0_2 OooOO0O(int size) {
        config.textSizeContent = size;
        return this;
    }

    /** setBgColor */
    public OooO0O0_2 OooO0oo(int color) {
        config.bgColorWheel = color;
        return this;
    }

    /** setDividerColor */
    public OooO0O0_2 OooOOO(int color) {
        config.dividerColor = color;
        return this;
    }

    /** setOutSideColor */
    public OooO0O0_2 OooOo0o(int color) {
        config.outSideColor = color;
        return this;
    }

    /** isCyclic */
    public OooO0O0_2 OooOo0O(boolean cyclic) {
        config.cyclic = cyclic;
        return this;
    }

    /** setDate: the date the wheels start at */
    public OooO0O0_2 OooOO0o(Calendar date) {
        config.date = date;
        return this;
    }

    /** setRangDate */
    public OooO0O0_2 OooOo(Calendar startDate, Calendar endDate) {
        config.startDate = startDate;
        config.endDate = endDate;
        return this;
    }

    /** build */
    public OooO0OO_2 OooO0O0() {
        return new OooO0OO_2(config);
    }
}
