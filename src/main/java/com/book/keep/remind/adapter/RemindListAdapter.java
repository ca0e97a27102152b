/*
 * Shows reminders in a RecyclerView, one row per RemindBean with its hour and minute formatted as
 * a time and an on/off switch. setItems fills the adapter's own list, and setAlive changes the
 * alive flag of matching beans in place. Neither of them calls a notify method, so the caller has
 * to refresh the view after them. Tapping a row opens the update screen for that bean. Tapping the
 * switch area only reports the wanted new state to the registered RemindStatusChangeListener; the
 * bean stays unchanged until setAlive is called.
 */
package com.book.keep.remind.adapter;

import calendar.NoticeConverter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.R;
import com.book.keep.remind.act.CreateOrUpdateRemindActivity;
import com.book.keep.remind.bean.RemindBean;

import java.util.ArrayList;

/**
 * RemindListAdapter 提供 remind 页面列表 适配器
 */
public class RemindListAdapter extends RecyclerView.Adapter<RemindListAdapter.IViewHolder> {


    private final Context context;

    private RemindStatusChangeListener statusListener;

    /**
     * The adapter owns this list. setItems copies the references into it, so later changes to the
     * caller's list do not change what is shown, but the bean objects themselves are shared.
     */
    private final ArrayList<RemindBean> beans;


    public RemindListAdapter(Context context) {
        this.context = context;
        beans = new ArrayList<>();
    }

    private void openEditor(RemindBean bean, View view) {
        CreateOrUpdateRemindActivity.startUpdate(context, bean);
    }

    /**
     * Sends the opposite of the current flag, for example alive true asks for false. With no
     * listener set, the tap does nothing.
     */
    private void onAliveToggle(RemindBean bean, View view) {
        if(statusListener != null) {
            statusListener.onStatusChange(!bean.alive, bean);
        }
    }

    /**
     * Sets the flag on every bean with this id, so duplicates are all updated. An id that is not
     * in the list changes nothing.
     */
    public void setAlive(int id, boolean isAlive) {
        for(RemindBean indexItem : beans) {
            if(indexItem != null) {
                if(indexItem.id == id) {
                    indexItem.alive = isAlive;
                }
            }
        }
    }

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_remind_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, int position) {
        // Step1. 检查合法
        if(holder == null || position < 0 || position >= beans.size()) {
            return ;
        }

        // A null bean leaves the row showing whatever the reused holder last displayed.
        RemindBean bean = beans.get(position);
        if(bean == null) {
            return;
        }

        // Step2. 适配
        IViewHolder.getTimeView(holder).setText(NoticeConverter.formatTime(bean.hour,bean.minute));
        IViewHolder.getSwitchImage(holder).setSelected(bean.alive);
        // Listeners are set again on every bind because holders are reused, so each click captures
        // the bean now shown in that row.
        holder.itemView.setOnClickListener(view -> openEditor(bean, view));
        IViewHolder.getSwitchLayout(holder).setOnClickListener(view -> onAliveToggle(bean, view));

    }


    /**
     * A null list keeps the current items. A non-null list replaces them completely, with null
     * entries dropped, so three beans and one null give a count of three.
     */
    public void setItems(ArrayList<RemindBean> newData) {
        if(newData != null) {
            beans.clear();
            for(RemindBean bean : newData) {
                if(bean != null) {
                    beans.add(bean);
                }
            }
        }
    }



    public void setStatusListener(RemindStatusChangeListener listener) {
        statusListener = listener;
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Looks up the three row views once per inflated item, so binding does not search the layout
     * again.
     */
    public static class IViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        private ImageView switchImage;
        private ConstraintLayout switchLayout;
        public IViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_tip_time);
            switchImage = itemView.findViewById(R.id.iv_switch);
            switchLayout = itemView.findViewById(R.id.ctl_switch);
        }

        static ConstraintLayout getSwitchLayout(IViewHolder holder) {
            return holder.switchLayout;
        }

        static ImageView getSwitchImage(IViewHolder viewHolder) {
            return viewHolder.switchImage;
        }

        static TextView getTimeView(IViewHolder viewHolder) {
            return viewHolder.timeView;
        }
    }
}
