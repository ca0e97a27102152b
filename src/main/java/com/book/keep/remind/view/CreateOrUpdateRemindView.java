/*
 * Callbacks reporting whether saving, updating or deleting a reminder succeeded or failed.
 */
package com.book.keep.remind.view;

public interface CreateOrUpdateRemindView {

    void onCreateSuccess();

    void onUpdateSuccess();

    void onDeleteSuccess();

    void showError(String msg);
}
