/*
 * Declares a single callback that takes three int option positions and a View.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's listener (the library is on no registry here): the one
 * interface the app calls, answered by widgets.OptionsDialog.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
