/*
 * Each show dismisses the previous dialog first. Dismissing clears the static field, so repeated
 * calls do nothing.
 */
package com.example.authlibrary.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One wait dialog at a time.
 */
public class DialogUtils {

    private static ProgressDialog waitDialog;

    public static void showWaitDialog(Context context, String message) {
        dissmissWaitDialog();
        // The dialog is indeterminate and not cancelable, so the user cannot close it.
        waitDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void dissmissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }
}
