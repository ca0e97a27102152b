/*
 * Extends the permission SDK's privacy dialog so that, after the parent builds its view, the
 * content text is rebuilt with links via AppInfoUtils.buildPrivacyContent and the first occurrence
 * of highlightText is made bold. setHighlightText and setLinkListener must be called before the
 * view is created, because onViewCreated reads them only once. When no highlight text is set, the
 * text view keeps whatever the parent put there, and the links are not rebuilt.
 */
package com.book.keep.launch.privacy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.book.keep.R;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;

import appinfo.AppInfoUtils;

import privacyconfig.PrivacyUiConfig;

import org.jetbrains.annotations.NotNull;

/**
 * 隐私协议弹框，可加粗指定文字
 */
public class CleanPmsPrivacyDialog extends PmsPrivacyDialog {
    private String highlightText = null;
    private PrivacyUiConfig linkListener;

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (view == null) {
            return;
        }

        TextView tvPPContent = view.findViewById(R.id.pms_privacy_content_tv);
        if (tvPPContent == null) {
            return;
        }

        // Any failure here is swallowed; since setText is the last step, the parent's text stays
        // in place.
        try {
            if (!TextUtils.isEmpty(highlightText)) {
                CharSequence text = tvPPContent.getText();
                if (text != null) {
                    String content = text.toString();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // The index is found in the text currently shown but applied to the rebuilt
                    // span, so both must hold the same characters at that position.
                    int highlightIndex = content.indexOf(highlightText);

                    // 个人隐私协议内容链接
                    SpannableStringBuilder span = AppInfoUtils.buildPrivacyContent(getContext(),
                            R.string.pms_privacy_content, linkListener, onClickListener);

                    // A result of -1 means the text was not found: links are still applied but
                    // nothing is bolded. Otherwise, e.g. index 12 with a 4-character highlight,
                    // bold covers characters 12 to 15.
                    if (highlightIndex != -1) {
                        span.setSpan(new StyleSpan(Typeface.BOLD), highlightIndex, highlightIndex
                                        + highlightText.length()
                                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tvPPContent.setText(span);
                }
            }
        } catch (Throwable ignore) {
        }
    }

    public void setHighlightText(String text){
        this.highlightText = text;
    }

    public void setLinkListener(PrivacyUiConfig linkListener) {
        this.linkListener = linkListener;
    }
}
