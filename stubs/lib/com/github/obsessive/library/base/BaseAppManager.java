// Stand-in for the unpublished com.github.obsessive.library (not served by any registry),
// written from the project's callers: the list of live activities, finished all at once on exit.
package com.github.obsessive.library.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class BaseAppManager {

    private static final BaseAppManager INSTANCE = new BaseAppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static BaseAppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every tracked activity. */
    public synchronized void clear() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
