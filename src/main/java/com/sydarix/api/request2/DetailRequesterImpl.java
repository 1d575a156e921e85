/*
 * Loads a single OrderInfo record from the API endpoint for a caller-supplied parameter string and
 * returns it through a typed callback. onCode queues the request and parseCommentDetail parses the
 * reply. The caller's code is echoed back on success, on failure and on a network error alike.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.api.DetailRequester;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.OrderInfo;

public class DetailRequesterImpl implements DetailRequester {
    /**
     * Typed to OrderInfo, so the caller gets the success payload without a cast.
     */
    private ResultCallback<OrderInfo> callback = null;

    public DetailRequesterImpl(ResultCallback<OrderInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void onCode(String tag, final int code, String comment) {
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface", comment,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseCommentDetail(response);
                // Read and cast before the success check; a null backData casts without error, and
                // only the success branch uses it.
                OrderInfo backData = (OrderInfo) result.getBackData();
                if (result.isSuccess()) {
                    callback.onSuccess(code, backData);
                } else {
                    callback.onFailure(code, result.getErrorInfo());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError(code, volleyError.getMessage());
            }
        });
        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(stringRequest);
    }
}
