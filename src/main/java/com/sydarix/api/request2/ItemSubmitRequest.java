/*
 * Submits a caller-built parameter string and reports a status-only outcome.
 * ResultParser.parseStatus decides between onSuccess with null data and onFailure with error info,
 * and a Volley error goes to onError. The callback comes from ListenerHolder and each result
 * carries the caller's requestCode.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.TabListener;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class ItemSubmitRequest extends ListenerHolder implements TabListener {
    public ItemSubmitRequest(ResultCallback callback) {
        super(callback);
    }
    @Override
    public void onCode(String tag, final int requestCode, String productParams) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", productParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                    public void handleResponse(String response) {
                        // Only the status is read; no payload from the reply is passed on.
                        ApiResult<Object> result = ResultParser.getInstance().parseStatus(response);
                        if(result.isSuccess()){
                            callback.onSuccess(requestCode, null);
                        } else {
                            callback.onFailure(requestCode, result.getErrorInfo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(requestCode, error.getMessage());
                    }
                });
        // Tag set before queuing so cancelAll(tag) on the queue can reach it.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }
}
