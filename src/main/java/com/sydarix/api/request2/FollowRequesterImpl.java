/*
 * Sends a two-argument request, built by ApiRequestBuilder.buildMomentCommentDeleteRequest, to the
 * API endpoint and reports only success or failure. onEvent queues a cached, tagged StringRequest,
 * and parseStatus reduces the reply to a yes/no result. The caller's code is returned with each
 * outcome to the callback inherited from ListenerHolder.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.EventListener;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class FollowRequesterImpl extends ListenerHolder implements EventListener {
    public FollowRequesterImpl(ResultCallback listener) {
        super(listener);
    }

    @Override
    public void onEvent(String tag, final int code, String name, String pwd) {
        // The builder forms the whole request parameter from name and pwd, so this class never
        // formats them itself.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildMomentCommentDeleteRequest(name, pwd), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseStatus(response);
                if (result.isSuccess()) {
                    // There is no payload: success carries null, so the callback must not expect
                    // data.
                    callback.onSuccess(code, null);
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
