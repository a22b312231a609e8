/*
 * A centered, padded TextView styled as a warning. setContent only replaces the text, so the
 * styling from the constructor stays.
 */
package com.example.authlibrary.uicomponents;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A warning banner: white text on red.
 */
public class DangerDialogView extends TextView {

    public DangerDialogView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(32, 32, 32, 32);
        setBackgroundColor(Color.parseColor("#C62828"));
        setTextColor(Color.WHITE);
    }

    public void setContent(String content) {
        setText(content);
    }
}
