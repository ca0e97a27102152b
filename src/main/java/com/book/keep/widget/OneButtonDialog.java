/*
 * Shows a one-button message dialog configured through chained setters that only store values.
 * onCreate inflates the layout at screen width, wires the buttons and copies those values into the
 * views, so settings changed after the dialog is first created are not shown. The confirm button
 * dismisses and then notifies the ClickListener, and the close icon only dismisses. show and
 * dismiss print framework exceptions instead of throwing them.
 */
package com.book.keep.widget;

import bill2.ClickThrottle;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.book.keep.R;
import com.smart.scan.library.util.DpUtil;

public class OneButtonDialog extends Dialog {

    public interface ClickListener {

        void onButtonClicked(OneButtonDialog dialog);
    }

    private ClickListener clickListener;

    private ImageView closeButton;
    private TextView messageView;
    private TextView confirmButton;
    private String message;
    private String buttonText;
    private boolean centered;
    private boolean html;

    public OneButtonDialog(@NonNull Context context) {
        // Uses the app's common transparent dialog style.
        this(context, R.style.Transpareent_Dialog_Common);
    }

    public static OneButtonDialog create(Context context) {
        return new OneButtonDialog(context);
    }

    public OneButtonDialog(@NonNull Context context, int style) {
        super(context, style);
    }

    protected OneButtonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initViews() {
        messageView = findViewById(R.id.tv_content);
        confirmButton = findViewById(R.id.tv_button);
        closeButton = findViewById(R.id.iv_close);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }
                // ClickThrottle decides whether this tap counts; a refused tap neither dismisses
                // nor calls back.
                if (! ClickThrottle.isClickAllowed()) {
                    return;
                }
                // Dismisses before calling back, so the listener runs after this dialog has been
                // asked to close.
                dismiss();
                if (clickListener != null) {
                    clickListener.onButtonClicked(OneButtonDialog.this);
                }
            }
        });
        closeButton.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void bindViews() {
        // An empty or null message keeps whatever text the layout defines.
        if (! TextUtils.isEmpty(message)) {
            if (html) {
                try {
                    // If HTML parsing throws, the exception is printed and the view keeps its
                    // previous text.
                    messageView.setText(Html.fromHtml(message));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                messageView.setText(message);
            }
        }
        messageView.setGravity(centered ? Gravity.CENTER : Gravity.LEFT);
        // Without custom text the button shows the R.string.sure resource.
        if (TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(R.string.sure);
        } else {
            confirmButton.setText(buttonText);
        }
    }

    public OneButtonDialog setMessage(int messageResId) {
        // The string is resolved at once, not when the dialog is created.
        this.message = getContext().getString(messageResId);
        return this;
    }

    public OneButtonDialog setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public OneButtonDialog setButtonText(int buttonTextId) {
        this.buttonText = getContext().getString(buttonTextId);
        return this;
    }

    public OneButtonDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public OneButtonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public OneButtonDialog setCentered(boolean centered) {
        this.centered = centered;
        return this;
    }

    public OneButtonDialog setHtml(boolean html) {
        this.html = html;
        return this;
    }

    @Override
    public void dismiss() {
        try {
            // Any exception from the framework dismiss is printed instead of reaching the caller,
            // including calls made by the two buttons.
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_one_button, null);
        // Content width is the full screen width from DpUtil; height wraps the content.
        setContentView(view, new ViewGroup.LayoutParams(DpUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        // initViews must run before bindViews, which writes into the views it finds.
        initViews();
        bindViews();
    }
    
    @Override
    public void show() {
        try {
            // Any exception from the framework show is printed rather than thrown to the caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
