/*
 * Submits one feedback entry built from a user id, token, feedback type and content, and reports a
 * status-only outcome. Unlike the other requests here it keeps its own callback field instead of
 * extending ListenerHolder. onUpdate builds and queues the request, and the listeners call the
 * callback later.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.callback2.UpdateSink;

/**
 * 请求对象，使用Android Volley请求方式, 直接通过StringRequest
 */
public class FormCallbackRequest implements UpdateSink {
    /**
     * Set once by the constructor; the listeners call it with no null check when a reply or error
     * arrives.
     */
    private ResultCallback callback = null;

    public FormCallbackRequest(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The body comes from buildFeedbackAddRequest with the four given values; since onUpdate takes
     * no request code, every outcome reports code 0.
     */
    @Override
    public void onUpdate(String tag, String userId, String userToken, String feedbackType, String feedbackContent) {
        StringRequest request = new StringRequest("http://203.0.113.10:9903/APIInterface",
            ApiRequestBuilder.getInstance().buildFeedbackAddRequest(userId, userToken, feedbackType, feedbackContent),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ApiResult result = ResultParser.getInstance().parseStatus(response);
                        if (result.isSuccess()) {
                            // A success carries null data because only the status is parsed.
                            callback.onSuccess(0, null);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(0, error.getMessage());
            }
        }
        );
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getQueue().add(request);
    }
}
