/*
 * Sends a four-part request, built by ApiRequestBuilder.buildSendEmailRequest, to the API endpoint
 * and reports whether it succeeded. onDetail queues a cached, tagged StringRequest on the shared
 * queue. parseStatus reduces the reply to success or an error text for the callback.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.DetailListener;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class ReplyRequesterImpl implements DetailListener {
    /**
     * Raw ResultCallback; there is no payload, so success arrives as onSuccess(0, null).
     */
    private ResultCallback callback = null;

    public ReplyRequesterImpl(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDetail(String tag, final int code, String message, String action, String body, String mood) {
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildSendEmailRequest(message, action, body, mood), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseStatus(response);
                if (result.isSuccess()) {
                    callback.onSuccess(0, null);
                } else {
                    callback.onFailure(0, result.getErrorInfo());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // getMessage() can return null, so the callback may receive null text for an error
                // that carries no message.
                callback.onError(0, volleyError.getMessage());
            }
        });
        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(stringRequest);
    }
}
