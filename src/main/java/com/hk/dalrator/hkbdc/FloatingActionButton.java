package com.hk.dalrator.hkbdc;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The floating button FloatingActionService puts in its window. There is one, tied to the
 * application context; each getInstance shows the current BaseApplication.showText.
 */
public class FloatingActionButton extends TextView {

    private static FloatingActionButton instance;

    private FloatingActionButton(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(24, 24, 24, 24);
        setBackgroundColor(Color.parseColor("#1565C0"));
        setTextColor(Color.WHITE);
    }

    public static FloatingActionButton getInstance(Context context) {
        if (instance == null) {
            instance = new FloatingActionButton(context.getApplicationContext());
        }
        instance.setText(BaseApplication.showText);
        return instance;
    }
}
