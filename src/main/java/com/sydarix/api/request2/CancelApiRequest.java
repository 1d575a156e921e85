/*
 * Posts the caller-supplied request string p to the shared queue and turns the status-only reply
 * into a callback report, using the ResultCallback inherited from ListenerHolder. Success passes
 * null data, and all three outcomes report code 0, whatever code the caller gave.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.DismissListener;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

/**
 * ListenerHolder owns the callback field, so the constructor only forwards the callback to super.
 * Nothing here checks it for null before replies arrive.
 */
public class CancelApiRequest extends ListenerHolder implements DismissListener {
    public CancelApiRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onCode(String tag, int code, String p) {
        // The code parameter is ignored, and each report below uses the literal 0 in its place.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface", p,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // Only the status is parsed. A refused call goes to onFailure with
                        // getErrorInfo, which is distinct from onError for failures in the request
                        // itself.
                        ApiResult result = ResultParser.getInstance().parseStatus(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(0, null);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This runs for transport or HTTP errors. The message can be null when the
                        // VolleyError was built without one, so receivers must accept a null
                        // string.
                        callback.onError(0, error.getMessage());
                    }
                });

        stringRequest.setShouldCache(true);
        // The tag is set from the caller's argument before enqueuing, so the request can be found
        // by it in the queue.
        stringRequest.setTag(tag);

        // This is queued on the one queue that RequestManager hands out. The method does not wait,
        // and the outcome comes back asynchronously through the listeners.
        RequestManager.getInstance().getQueue().add(stringRequest);
    }
}
