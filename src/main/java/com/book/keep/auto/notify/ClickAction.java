package com.book.keep.auto.notify;

import android.content.Intent;

/**
 * A click on view viewId of a notification's custom layout starts the service intent.
 */
public class ClickAction {
    public int viewId;
    public Intent intent;
}
