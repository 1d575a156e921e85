/*
 * Keeps one process-wide store of flags that record, per caller-chosen key, whether an activity is
 * active, saved as booleans in the activity_active preferences group.
 */
package com.sydarix.a.session;

import android.content.Context;

import com.sydarix.a.utils.PreferenceUtils;

public class ActivityPrefs {
  private static volatile ActivityPrefs instance = null;

  private Context context = null;

  private ActivityPrefs() {
  }

  public static ActivityPrefs getInstance() {
    if (instance == null) {
      synchronized (ActivityPrefs.class) {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance, and volatile makes the finished instance visible to them.
        if (instance == null) {
          instance = new ActivityPrefs();
        }
      }
    }
    return instance;
  }

  public void setContext(Context context) {
    this.context = context.getApplicationContext();
  }

  public void setActivityActive(String key, boolean isActivityActive) {
    PreferenceUtils.saveBoolean(context, "activity_active", key, isActivityActive);
  }

  public boolean isActivityActive(String key) {
    return PreferenceUtils.getBoolean2(context, "activity_active", key);
  }
}
