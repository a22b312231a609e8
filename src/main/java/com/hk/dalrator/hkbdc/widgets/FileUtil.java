package com.hk.dalrator.hkbdc.widgets;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * The app's own folder on external storage, which needs no storage permission.
     */
    public static File getRootPath(Context context) {
        return context.getExternalFilesDir(null);
    }
}
