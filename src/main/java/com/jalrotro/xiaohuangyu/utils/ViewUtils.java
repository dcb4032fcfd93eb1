/*
 * View helpers: a countdown that locks a TextView for the given seconds and then restores it, and
 * WebView settings with JavaScript and DOM storage on.
 */
package com.jalrotro.xiaohuangyu.utils;

import android.os.CountDownTimer;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

public class ViewUtils {
    /**
     * Disables the view and counts down from seconds to 0 on it, then restores its text.
     */
    public static void startCountdown(final TextView view, int seconds) {
        // The label is captured before the countdown overwrites it, so onFinish can put the
        // original back.
        final CharSequence text = view.getText();
        view.setEnabled(false);
        // The multiplication uses a long, so large second counts cannot overflow int. The tick
        // interval is one second.
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds. With 60 seconds, the first tick at about 59999 ms
                // left shows "60s", and 1 ms left shows "1s".
                view.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                view.setText(text);
                view.setEnabled(true);
            }
        }.start();
    }

    public static void setWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
