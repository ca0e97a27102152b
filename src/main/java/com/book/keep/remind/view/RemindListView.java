/*
 * Callbacks for a reminder list screen: a new list, an error message, or a switch change at one
 * position.
 */
package com.book.keep.remind.view;

import com.book.keep.remind.bean.RemindBean;

import java.util.ArrayList;

public interface RemindListView {

    void onRemindListChange(ArrayList<RemindBean> remindBeans);

    void showError(String msg);

    void onUpdateSuccess(int position, boolean switchOn);

}
