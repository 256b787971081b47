/*
 * Builds one spannable text in steps: click marks chosen parts as colored links, checkBox then
 * puts a tappable check box in front, and clickInto shows the result in a TextView with link
 * handling on. click must come first, since it creates the text the other two use.
 */
package com.example.dzwxdemo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 协议文字：高亮可点的部分，文字前可加一个勾选框
 */
public class TextUtils {

    public interface OnClickListener {
        /**
         * @param position 被点的高亮部分的序号
         */
        void onClick(int position);
    }

    public interface OnImageClickListener {
        void onChecked();

        void onUnChecked();
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Shared by every step; click replaces it, so a second click call discards the earlier
         * spans.
         */
        private SpannableStringBuilder text;

        /**
         * 文字 text 中的各个 parts 以 color 显示，点击时以其序号回调 listener
         */
        public Builder click(String text, int color, OnClickListener listener, String... parts) {
            this.text = new SpannableStringBuilder(text);
            for (int i = 0; i < parts.length; i++) {
                // Only the first occurrence of each part is marked.
                int start = text.indexOf(parts[i]);
                if (start < 0) {
                    // A missing part is skipped but keeps its index: with parts "A", "Z", "B",
                    // tapping B reports position 2.
                    continue;
                }
                final int position = i;
                this.text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        listener.onClick(position);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(color);
                        // Removes the default link underline, and color replaces the default link
                        // color.
                        ds.setUnderlineText(false);
                    }
                }, start, start + parts[i].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return this;
        }

        /**
         * 在文字前加勾选框，每点一次依次回调 onChecked、onUnChecked
         */
        public Builder checkBox(Context context, TextView textView, OnImageClickListener listener) {
            Drawable checked = ContextCompat.getDrawable(context, android.R.drawable.checkbox_on_background);
            Drawable unchecked = ContextCompat.getDrawable(context, android.R.drawable.checkbox_off_background);
            // Both box images are scaled to one line height so they fit inside the line.
            int size = textView.getLineHeight();
            checked.setBounds(0, 0, size, size);
            unchecked.setBounds(0, 0, size, size);
            // Two spaces: the first is drawn as the box and the second separates it from the text;
            // the link spans move right by two.
            text.insert(0, "  ");
            text.setSpan(new ImageSpan(unchecked), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ClickableSpan() {
                private boolean isChecked = false;

                @Override
                public void onClick(@NonNull View widget) {
                    isChecked = !isChecked;
                    // Removes the old box image before adding the new one, so only one is drawn at
                    // index 0.
                    for (ImageSpan span : text.getSpans(0, 1, ImageSpan.class)) {
                        text.removeSpan(span);
                    }
                    text.setSpan(new ImageSpan(isChecked ? checked : unchecked), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The TextView keeps its own copy of the text from setText, so the changed box
                    // only appears after setting the text again.
                    textView.setText(text);
                    if (isChecked) {
                        listener.onChecked();
                    } else {
                        listener.onUnChecked();
                    }
                }

                // Left empty so the box isn't colored or underlined like a link.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                }
            }, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public void clickInto(TextView textView) {
            textView.setText(text);
            // LinkMovementMethod delivers taps to the clickable spans; the transparent highlight
            // hides the pressed-link background.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(Color.TRANSPARENT);
        }
    }
}
