package com.example.authlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.authlibrary.bean.AuthBean;
import com.example.authlibrary.liveness.SampleLivenessActivity;

/**
 * Starts a liveness check and keeps what it needs until the result goes to the callback.
 */
public class YituAuthHelper {

    private static final YituAuthHelper instance = new YituAuthHelper();
    private AuthBean authBean;
    private AuthCallback callback;

    public interface AuthCallback {
        /**
         * @param result JSON with State (1 success, 0 failure), Message, Value and Content
         */
        void getAuthCallback(String result);
    }

    public static YituAuthHelper getInstance() {
        return instance;
    }

    public AuthBean getAuthBean() {
        return authBean;
    }

    public AuthCallback getCallback() {
        return callback;
    }

    public void startAuth(Context context, AuthBean authBean, AuthCallback callback) {
        this.authBean = authBean;
        this.callback = callback;
        Intent intent = new Intent(context, SampleLivenessActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
