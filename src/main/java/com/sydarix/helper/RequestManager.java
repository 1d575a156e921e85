/*
 * Eagerly created singleton that owns one Volley queue. init must run before either getter is
 * used, or both return null. Calling init again replaces the queue. The queue is built on the
 * application context, so it does not keep an activity alive. Both getters return the same queue.
 */
package com.sydarix.helper;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley queue, created by the application at start.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();
    private RequestQueue requestQueue;

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getQueue() {
        return requestQueue;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
