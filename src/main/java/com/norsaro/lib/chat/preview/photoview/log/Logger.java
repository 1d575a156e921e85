/*
 * Logging contract with five named method pairs; each takes a tag and a message, one overload adds
 * a Throwable, and each returns an int.
 */
package com.norsaro.lib.chat.preview.photoview.log;

/**
 * 打log接口
 *
 */
public interface Logger {
    
    int v(String tag, String msg);
    int v(String tag, String msg, Throwable tr);
    
    int d(String tag, String msg);
    int d(String tag, String msg, Throwable tr);
    
    int i(String tag, String msg);
    int i(String tag, String msg, Throwable tr);
    
    int w(String tag, String msg);
    int w(String tag, String msg, Throwable tr);
    
    int e(String tag, String msg);
    int e(String tag, String msg, Throwable tr);
}
