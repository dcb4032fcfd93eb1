/*
 * Builds and shows a two-button AlertDialog whose message, button labels and listeners are
 * collected by a fluent Builder. Nothing appears until show() is called. The left label becomes
 * the negative button and the right label the positive one. Each tap first calls its listener, if
 * one was set, and the platform then dismisses the dialog. Because the dialog is not cancelable,
 * back and outside taps do nothing, so a button is the only way out.
 */
package com.jalrotro.xiaohuangyu.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with a left and a right button; the dialog cannot be dismissed otherwise.
 */
public class AlertFragmentDialog {

    public interface LeftClickListener {
        void onLeftClick();
    }

    public interface RightClickListener {
        void onRightClick();
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Any of these may stay null. No setter checks its input, and show() passes the values to
         * AlertDialog.Builder as they are.
         */
        private String message, leftText, rightText;
        private LeftClickListener leftClickListener;
        private RightClickListener rightClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftClickListener(LeftClickListener listener) {
            leftClickListener = listener;
            return this;
        }

        public Builder setRightClickListener(RightClickListener listener) {
            rightClickListener = listener;
            return this;
        }

        /**
         * show() can be called more than once on the same Builder. Each call creates a new dialog
         * bound to the activity given to the constructor.
         */
        public AlertDialog show() {
            return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                    .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no listener the tap only dismisses the dialog.
                            if (leftClickListener != null) leftClickListener.onLeftClick();
                        }
                    })
                    .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (rightClickListener != null) rightClickListener.onRightClick();
                        }
                    }).show();
        }
    }
}
