/*
 * Lists reminders with an on/off switch per row and shows an empty placeholder when there are
 * none. The presenter reloads the list on every onResume, so the list is loaded again on every
 * return to this screen, including from the create or edit screen. Presenter results arrive
 * through the RemindListView callbacks, which post to the main thread. There each handler returns
 * early when ActivityUtil.isInvalid reports this activity. Flipping a row's switch goes to the
 * presenter, and a confirmed update changes only that row's alive flag before a redraw.
 */
package com.book.keep.remind.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.remind.adapter.RemindListAdapter;
import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.persenter.RemindListPresenter;
import com.book.keep.remind.view.RemindListView;
import com.smart.scan.library.compat.ToastUtil;
import com.smart.scan.library.log.wlb.StatisticEvent;
import com.smart.scan.library.log.wlb.StatisticLogger;
import com.smart.scan.library.thread.ThreadUtil;
import com.smart.scan.library.ui.ImmersiveActivity;
import com.smart.scan.library.util.ActivityUtil;
import com.smart.scan.library.util.AppUtil;

import java.util.ArrayList;

public class RemindListActivity extends ImmersiveActivity implements RemindListView {

    private RecyclerView recyclerView;
    private RemindListAdapter adapter;
    private RemindListPresenter presenter;
    private FrameLayout emptyView;


    private void initPresenter() {
        presenter = new RemindListPresenter(this);
    }


    private void showEmpty() {
        // Skips UI work once ActivityUtil reports this activity as invalid.
        if (ActivityUtil.isInvalid(this)) {
            return;
        }
        // The views are switched only once initViews has set them.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        recyclerView = findViewById(R.id.rcv_remind_list);
        emptyView = findViewById(R.id.fl_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RemindListAdapter(this);
        // Row switch changes come back to onSwitchChanged with the row's bean.
        adapter.setStatusListener(this::onSwitchChanged);
        recyclerView.setAdapter(adapter);
        setClickListener(R.id.tv_btn, this::onAddClick);
    }

    private void onSwitchChanged(boolean isChecked, RemindBean remind) {
        if (presenter != null) {
            // The row's stored state changes only when the presenter reports back through
            // onUpdateSuccess.
            presenter.toggleAlive(isChecked, remind);
        }
        StatisticLogger.report(new StatisticEvent.Builder().setType("click").setElement("switch").setPage("remind").build());
    }

    private void onAddClick(View view) {
        CreateOrUpdateRemindActivity.startCreate(this);
    }

    private void showList(ArrayList list) {
        if (ActivityUtil.isInvalid(this)) {
            return;
        }

        if (adapter == null) {
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Replaces all items, then redraws the whole list.
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    private void refreshItem(int position, boolean alive) {
        if (ActivityUtil.isInvalid(this)) {
            return;
        }

        if (adapter == null) {
            return;
        }
        // Uses the index the presenter gave to onUpdateSuccess to set that row's alive flag.
        adapter.setAlive(position, alive);
        adapter.notifyDataSetChanged();
    }

    private static void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RemindListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyDefaultStatusBar = false;
        super.onCreate(savedInstanceState);
        initImmersive();
        AppUtil.setStatusBarDarkMode(this, false);
        setContentView(R.layout.activity_remind_list);
        // initViews runs before initPresenter, and loading starts in onResume, so the adapter
        // exists before any list arrives.
        initViews();
        initPresenter();
        // The page-show event is reported once per activity creation, not on every resume.
        StatisticLogger.report(new StatisticEvent.Builder().setType("show").setElement("page").setPage("remind").build());
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onRemindListChange(ArrayList<RemindBean> list) {
        // A null or empty list shows the placeholder instead of the list.
        if (list == null || list.isEmpty()) {
            ThreadUtil.postToMain(this::showEmpty);
        } else {
            ThreadUtil.postToMain(() -> showList(list));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            // Reloading on every resume picks up reminders created, edited or deleted on the other
            // screen.
            presenter.loadRemindList();
        }
    }

    @Override
    public void onUpdateSuccess(int index, boolean alive) {
        ThreadUtil.postToMain(() -> refreshItem(index, alive));
    }

    @Override
    public void showError(String errorMsg) {
        ThreadUtil.postToMain(() -> showToast(errorMsg));
    }
}
