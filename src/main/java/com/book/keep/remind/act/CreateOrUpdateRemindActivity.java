/*
 * Screen for creating a reminder or editing an existing one; an int type in the launching intent
 * picks the mode. readIntent takes the bean from the intent, or in create mode builds a default at
 * 9:00 with alive false, and initViews labels the screen for the mode. The user sets the time with
 * a two-column picker and, when editing, can toggle alive or delete. submit hands the bean to the
 * presenter, whose view callbacks are posted to the main thread. A create or delete closes the
 * screen, while an update only shows a toast.
 */
package com.book.keep.remind.act;

import calendar.NoticeConverter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.book.keep.R;
import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.dialog.RemindDeleteDialog;
import com.book.keep.remind.persenter.CreateOrUpdateRemindPresenter;
import com.book.keep.remind.view.CreateOrUpdateRemindView;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.thread.ThreadUtil;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.ui.widget.TitleBar;
import com.smart.scan.library.util.AppUtil;

import java.util.List;

import com.bigkoo.pickerview.configure.PickerOptions;

public class CreateOrUpdateRemindActivity extends ImmersiveActivity implements View.OnClickListener, CreateOrUpdateRemindView {

    private OptionsPickerView<String> timePicker;
    private RemindBean remind;
    private TitleBar titleBar;
    private int type;
    private TextView timeText;
    private TextView submitText;
    private CreateOrUpdateRemindPresenter presenter;
    private ImageView switchIcon;
    private final static int TYPE_CREATE = 0x1;
    private final static String KEY_TYPE = "key_type";
    private final static int TYPE_UPDATE = 0x2;
    private final static String KEY_BEAN = "key_bean";

    private void showTimePicker() {
        // A picker is built only when none is open, and both select and cancel clear the field, so
        // a second tap while it is showing does nothing.
        if (timePicker == null) {
            // 时间选择器
            PickerOptions builder = new PickerOptions(PickerOptions.TYPE_PICKER_OPTIONS);
            builder.context = this;
            builder.optionsSelectListener = this::onTimeSelected;
            builder.cancelListener = this::onTimePickerDismiss;
            builder.cyclic = false;
            timePicker = new OptionsPickerView<>(builder);
            List<String> first = NoticeConverter.getHourList();
            List<String> second = NoticeConverter.getMinuteList();
            timePicker.setNPicker(first, second);
            timePicker.show();
            // A minute of 30 selects second-column index 1 and any other minute selects index 0,
            // so 9:30 opens at (9, 1).
            timePicker.setSelectOptions(remind.hour, remind.minute != 30 ? 0 : 1);
        }
    }

    public static void startCreate(Context context) {
        launchActivity(context, null, TYPE_CREATE);
    }

    private void onTimeSelected(int first, int second, int third, View view) {
        // Cleared so the next tap builds a fresh picker.
        timePicker = null;
        if (remind != null) {
            remind.hour = first;
            // Index 0 maps to minute 0 and any other index maps to 30, while the hour index is
            // used as the hour; picking (14, 1) stores 14:30.
            remind.minute = second == 0 ? 0 : 30;
            if (timeText != null) {
                timeText.setText(NoticeConverter.formatTime(remind.hour, remind.minute));
            }
        }
    }

    private void onTimePickerDismiss(View view) {
        timePicker = null;
    }

    private void deleteRemind() {
        if (presenter != null) {
            // Runs only from the delete dialog's confirm listener.
            presenter.delete(remind);
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // On API 33 and later the typed overload of getParcelableExtra is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                remind = intent.getParcelableExtra(KEY_BEAN, RemindBean.class);
            } else {
                remind = intent.getParcelableExtra(KEY_BEAN);
            }
            // A missing type defaults to create.
            type = intent.getIntExtra(KEY_TYPE, TYPE_CREATE);
        }
        // Create mode discards any bean from the intent and starts from 09:00 with alive false and
        // id -1.
        if (type == TYPE_CREATE) {
            remind = new RemindBean();
            remind.minute = 0;
            remind.hour = 9;
            remind.alive = false;
            remind.id = -1;
        }
        presenter = new CreateOrUpdateRemindPresenter(this);
    }

    /**
     * Reads type and remind, so it must run after readIntent.
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        timeText = findViewById(R.id.tv_tip_time);
        submitText = findViewById(R.id.tv_btn);
        switchIcon = findViewById(R.id.iv_switch);
        TextView deleteView = findViewById(R.id.tv_delete);
        ConstraintLayout switchLayout = findViewById(R.id.ctl_switch);
        setClickListener(R.id.fl_time, this);
        setClickListener(R.id.tv_btn, this);
        setClickListener(R.id.ctl_switch, this);
        // Create mode hides delete and the alive switch, so a new reminder keeps alive false from
        // readIntent.
        if (type == TYPE_CREATE) {
            titleBar.setTitle("新建提醒");
            submitText.setText("立即创建");
            deleteView.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
        } else if (type == TYPE_UPDATE) {
            titleBar.setTitle("修改提醒");
            submitText.setText("保存");
            deleteView.setOnClickListener(this);
            deleteView.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.VISIBLE);
        }
        timeText.setText(NoticeConverter.formatTime(remind.hour, remind.minute));
        switchIcon.setSelected(remind.alive);
    }

    private static void showUpdateSuccess() {
        ToastUtil.show("修改成功");
    }

    private static void showToast(String msg) {
        ToastUtil.show(msg);
    }

    private static void launchActivity(Context context, RemindBean remindBean, int type) {
        Intent intent = new Intent(context, CreateOrUpdateRemindActivity.class);
        // The bean extra is set only for updates; startCreate passes null.
        if (remindBean != null)
            intent.putExtra(KEY_BEAN, remindBean);
        intent.putExtra(KEY_TYPE, type);
        // NEW_TASK lets callers start this screen from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.fl_time:
                showTimePicker();
                break;
            case R.id.tv_btn:
                submit();
                break;
            case R.id.tv_delete:
                // Deleting goes through a confirmation dialog first.
                RemindDeleteDialog.create(this).setOnConfirmListener(this::deleteRemind).show();
                break;
            case R.id.ctl_switch:
                // Toggling only changes the local bean and icon; nothing is saved until submit.
                remind.alive = !remind.alive;
                switchIcon.setSelected(remind.alive);
                break;
            default:
                break;
        }
    }

    private void submit() {
        if (type == TYPE_CREATE) {
            if (presenter != null) {
                presenter.checkAndCreate(remind);
            }
            StatisticLogger.report(new StatisticEvent.Builder().setType("click").setElement("built").setPage("remind").build());
        } else if (type == TYPE_UPDATE) {
            if (presenter != null) {
                presenter.checkAndUpdate(remind);
            }
            // The update branch reports the same "switch" click event that the list screen sends
            // for a row toggle.
            StatisticLogger.report(new StatisticEvent.Builder().setType("click").setElement("switch").setPage("remind").build());
        }
    }

    public static void startUpdate(Context context, RemindBean remindBean) {
        launchActivity(context, remindBean, TYPE_UPDATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setStatusBarDarkMode(this, false);
        setContentView(R.layout.activity_create_or_update_remind);
        // readIntent must come before initViews, which reads the type and bean it sets.
        readIntent();
        initViews();
    }

    @Override
    public void onCreateSuccess() {
        // Create and delete close the screen, while an update keeps it open. Each callback is
        // posted to the main thread, so the presenter may call these from another thread.
        ThreadUtil.postToMain(this::finish);
    }

    @Override
    public void onDeleteSuccess() {
        ThreadUtil.postToMain(this::finish);
    }

    @Override
    public void onUpdateSuccess() {
        ThreadUtil.postToMain(CreateOrUpdateRemindActivity::showUpdateSuccess);
    }

    @Override
    public void showError(String errorMsg) {
        ThreadUtil.postToMain(() -> showToast(errorMsg));
    }
}
