/*
 * Builds a request with ApiRequestBuilder.buildMomentPraiseDeleteRequest from accessKey and
 * productId and queues it. The reply is read with ResultParser.parseStatus, so success passes null
 * data to the ResultCallback given at construction. All outcomes use request code 0.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.MessageCallback;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class SimpleActionRequest implements MessageCallback {
    private ResultCallback callback = null;
    public SimpleActionRequest(ResultCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onMessage(String tag, String accessKey, String productId) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", ApiRequestBuilder.getInstance().buildMomentPraiseDeleteRequest(accessKey, productId),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                    public void handleResponse(String response) {
                        ApiResult<Object> result = ResultParser.getInstance().parseStatus(response);
                        // Server-side refusal and transport error are kept apart: the first
                        // reaches onFailure with parsed error info, the second onError with the
                        // Volley message.
                        if(result.isSuccess()){
                            callback.onSuccess(0, null);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(0, error.getMessage());
                    }
                });
        // Cacheable, tagged, then queued.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }


}
