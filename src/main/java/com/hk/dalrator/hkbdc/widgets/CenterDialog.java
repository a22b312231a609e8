package com.hk.dalrator.hkbdc.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;

/**
 * A dialog without a title, shown in the middle of the screen.
 */
public class CenterDialog extends Dialog {

    public CenterDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
    }
}
