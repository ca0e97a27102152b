/*
 * Loads the reminder list from the server and switches single reminders on or off for a list view
 * that is also cast to FragmentActivity, Context and Activity. Fetched notices are converted to
 * beans, handed to RemindManager and then to the view. A toggle passes login, permission and
 * notification checks before an edit request is sent. Separate isLoading and isUpdating flags drop
 * repeat calls while a request is in flight.
 */
package com.book.keep.remind.persenter;

import app.remind.RemindManager;

import calendar.NoticeConverter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.book.keep.account.AccountHelper;
import com.book.keep.arouter.ArConstant;
import com.book.keep.auto.notify.NotificationUtils;
import com.book.keep.jsbridge.WebConfig;
import com.book.keep.launch.privacy.PermissionUtil;
import com.book.keep.remind.api.RemindNoticeService;
import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.entity.FetchNoticeEntity;
import com.book.keep.remind.entity.NoticeEntity;
import com.book.keep.remind.entity.UpdateNoticeEntity;
import com.book.keep.remind.view.RemindListView;
import com.book.keep.vip.VipActivity;
import com.smart.scan.library.http.RequestCallback;
import permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class RemindListPresenter {
    private final RemindListView view;
    private boolean isLoading = false;
    private boolean isUpdating = false;

    public RemindListPresenter(RemindListView view) {
        this.view = view;
    }

    /**
     * Edits a copy with the new alive value, so the bean shown in the list is untouched until the
     * server confirms. The reminder's id, not a list index, is what reaches updateRemind's
     * position parameter and then onUpdateSuccess.
     */
    public void toggleAlive(final boolean isChecked, final RemindBean data) {
        final RemindBean copy = data.copy();
        copy.alive = isChecked;

        // A logged-out user is sent to the VIP web page and no request is made. A permission
        // denial does nothing.
        if (AccountHelper.isLoggedIn()) {

            PermissionUtil.requestDefaultPermissions((FragmentActivity) view, new PermissionCallback() {
                @Override
                public void onGranted(List<String> allGranted) {
                    if (NotificationUtils.areNotificationsEnabled((Context) view)) {
                        updateRemind(copy, data.id, isChecked);
                    } else {
                        NotificationUtils.openNotificationSettings((Activity) view);
                    }
                }

                @Override
                public void onDenied(List<String> granted, List<String> denied) {

                }
            });
        } else {
            VipActivity.start(ArConstant.buildWebUrl(ArConstant.WebUrl.VIP), WebConfig.create().setStatusBarFontDark(false));
        }

    }

    /**
     * On success RemindManager receives the edited bean, and the view gets position and isChecked
     * back exactly as passed in.
     */
    public void updateRemind(final RemindBean data, final int position, final boolean isChecked) {
        if (data == null) {
            return;
        }
        final NoticeEntity entity = NoticeConverter.toNoticeEntity(data);
        if (entity == null) {
            return;
        }
        // A toggle that arrives while another edit is in flight is dropped, and the view gets no
        // callback for it.
        if (isUpdating) {
            return;
        }
        isUpdating = true;
        RemindNoticeService.editNotice(new UpdateNoticeEntity(entity), new RequestCallback<Object>() {
            @Override
            public void onCompleted() {
                isUpdating = false;
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                if (view != null) {
                    view.showError(message);
                }
                isUpdating = false;
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                RemindManager.getInstance().updateRemind(data);
                if (view != null) {
                    view.onUpdateSuccess(position, isChecked);
                }
                isUpdating = false;
            }
        });
    }

    /**
     * Overlapping loads are ignored until the current request finishes.
     */
    public void loadRemindList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        RemindNoticeService.fetchNoticeList(new RequestCallback<FetchNoticeEntity>() {
            @Override
            public void onSuccess(@Nullable FetchNoticeEntity response) {
                // A null response changes nothing and does not notify the view, but the flag is
                // still cleared.
                if (response != null) {
                    // The same converted list goes first to RemindManager.updateReminds and then
                    // to the view, so both see identical bean objects.
                    ArrayList<RemindBean> remindBeans = NoticeConverter.toRemindBeans(response.notices);
                    RemindManager.getInstance().updateReminds(remindBeans);
                    if (view != null) {
                        view.onRemindListChange(remindBeans);
                    }
                }
                isLoading = false;
            }

            @Override
            public void onCompleted() {
                isLoading = false;
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                if (view != null) {
                    view.showError(message);
                }
                isLoading = false;
            }
        });
    }
}
