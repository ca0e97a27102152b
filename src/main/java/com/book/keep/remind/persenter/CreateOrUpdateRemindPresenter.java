/*
 * Drives create, update and delete of a single reminder for a view that must also be a
 * FragmentActivity, since it is cast to request permissions and open notification settings. Each
 * operation converts the bean, sends one request through RemindNoticeService, and on success
 * mirrors the change into RemindManager before notifying the view. A busy flag for each operation
 * drops repeat calls until the request reports success, failure or completion. The check methods
 * gate the real calls on granted permissions and enabled notifications, and checkAndUpdate also on
 * being logged in.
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
import com.book.keep.remind.bean.CreateResponse;
import com.book.keep.remind.bean.RemindBean;
import com.book.keep.remind.entity.NoticeEntity;
import com.book.keep.remind.entity.UpdateNoticeEntity;
import com.book.keep.remind.view.CreateOrUpdateRemindView;
import com.book.keep.vip.VipActivity;
import com.smart.scan.library.http.RequestCallback;
import permission.PermissionCallback;

import java.util.List;

public class CreateOrUpdateRemindPresenter {
    private final CreateOrUpdateRemindView view;
    /**
     * Each flag is set just before its request is sent and cleared in every callback. A second
     * call while a request is in flight is dropped, not queued.
     */
    private boolean isCreating = false;
    private boolean isUpdating = false;
    private boolean isDeleting = false;

    public CreateOrUpdateRemindPresenter(CreateOrUpdateRemindView remindCreateView) {
        this.view = remindCreateView;
    }

    public void update(final RemindBean data) {
        if (data == null) {
            return;
        }
        // A null conversion returns before the busy flag is set, so the flag cannot be left stuck
        // by a bad bean.
        final NoticeEntity entity = NoticeConverter.toNoticeEntity(data);
        if (entity == null) {
            return;
        }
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
                // RemindManager is changed only after the server accepts the edit, so a failed
                // request leaves local state as it was.
                RemindManager.getInstance().updateRemind(data);
                if (view != null) {
                    view.onUpdateSuccess();
                }
                isUpdating = false;
            }
        });
    }

    /**
     * A logged-out user is sent to the VIP web page instead of editing. A permission denial does
     * nothing.
     */
    public void checkAndUpdate(final RemindBean data) {
        if (AccountHelper.isLoggedIn()) {
            PermissionUtil.requestDefaultPermissions((FragmentActivity) view, new PermissionCallback() {
                @Override
                public void onGranted(List<String> allGranted) {
                    // With notifications off the user is sent to settings, and the update is not
                    // retried when they return.
                    if (NotificationUtils.areNotificationsEnabled((Context) view)) {
                        update(data);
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
     * Unlike checkAndUpdate, creation needs no login. The login state becomes the new reminder's
     * alive flag, so a logged-out user's reminder is created switched off.
     */
    public void checkAndCreate(final RemindBean data) {
        PermissionUtil.requestDefaultPermissions((FragmentActivity) view, new PermissionCallback() {
            @Override
            public void onGranted(List<String> allGranted) {
                if (NotificationUtils.areNotificationsEnabled((Context) view)) {
                    // Writes into the caller's bean, not into a copy.
                    data.alive = AccountHelper.isLoggedIn();
                    create(data);
                } else {
                    NotificationUtils.openNotificationSettings((Activity) view);
                }
            }

            @Override
            public void onDenied(List<String> granted, List<String> denied) {

            }
        });
    }

    public void create(final RemindBean data) {
        if (data == null) {
            return;
        }
        final NoticeEntity entity = NoticeConverter.toNoticeEntity(data);
        if (entity == null) {
            return;
        }
        if (isCreating) {
            return;
        }
        isCreating = true;

        RemindNoticeService.addNotice(new UpdateNoticeEntity(entity), new RequestCallback<CreateResponse>() {
            @Override
            public void onSuccess(@Nullable CreateResponse response) {
                // A null response skips RemindManager and onCreateSuccess, but the flag is still
                // cleared.
                if (response != null) {
                    // The server-assigned id is written into the caller's bean before
                    // RemindManager receives it, so later edits and deletes address the right
                    // notice.
                    data.id = response.id;
                    RemindManager.getInstance().addRemind(data);
                    if (view != null) {
                        view.onCreateSuccess();
                    }
                }
                isCreating = false;
            }

            @Override
            public void onCompleted() {
                isCreating = false;
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                if (view != null) {
                    view.showError(message);
                }
                isCreating = false;
            }
        });
    }

    /**
     * Deletes by the bean's id, first on the server and then, on success, from RemindManager. No
     * conversion, login or permission check is involved.
     */
    public void delete(final RemindBean data) {
        if (data == null) {
            return;
        }
        if (isDeleting) {
            return;
        }
        isDeleting = true;

        RemindNoticeService.deleteNotice(data.id, new RequestCallback<Object>() {
            @Override
            public void onCompleted() {
                isDeleting = false;
            }

            @Override
            public void onFail(int errorCode, @Nullable String message) {
                if (view != null) {
                    view.showError(message);
                }
                isDeleting = false;
            }

            @Override
            public void onSuccess(@Nullable Object response) {
                // Local removal waits for server success, so a failed delete leaves the reminder
                // in RemindManager.
                RemindManager.getInstance().deleteRemind(data);
                if (view != null) {
                    view.onDeleteSuccess();
                }
                isDeleting = false;
            }
        });
    }

}
