package com.norsaro.lib.chat.util;

import android.content.Context;

import java.io.File;

/**
 * The chat library's working folder: a cache folder under a root (the app's external files
 * folder unless another root is given) that holds taken photos and recorded voice.
 */
public class ToolPath {

    private static volatile ToolPath instance = null;

    private File cacheDir;

    private ToolPath() {
    }

    public static ToolPath getInstance() {
        if (instance == null) {
            synchronized (ToolPath.class) {
                if (instance == null) {
                    instance = new ToolPath();
                }
            }
        }
        return instance;
    }

    /**
     * A null root means the app's external files folder, or its internal one when no external
     * storage is mounted.
     */
    public void initDirs(String rootPath, String cacheDirName, Context context) {
        File root;
        if (rootPath != null) {
            root = new File(rootPath);
        } else {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        cacheDir = new File(root, cacheDirName);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public File getCacheDir() {
        return cacheDir;
    }

    /**
     * A new, not yet existing file in the cache folder for the camera to write a photo to.
     */
    public File generateTempImagePath() {
        return new File(cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }
}
