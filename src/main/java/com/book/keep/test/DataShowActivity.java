/*
 * Debug screen that fills one text view once in onCreate with the string from getContent.
 */
package com.book.keep.test;

import android.os.Bundle;
import android.widget.TextView;

import com.book.keep.R;
import com.smart.scan.library.ui.ImmersiveActivity;

public class DataShowActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_show);
        showContent();
    }

    private void showContent() {
        ((TextView)findView(R.id.tv_data)).setText(getContent());
    }

    /**
     * Returns an empty string, so the text view shows nothing.
     */
    private String getContent() {
        return "";
    }
}
