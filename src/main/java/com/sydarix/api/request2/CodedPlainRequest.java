/*
 * Sends one API call built by the caller as a string and tells the callback kept by ListenerHolder
 * only whether the server accepted it. onCode creates the request with reply and error listeners
 * and queues it, and the outcome arrives later through one of those listeners.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.callback2.SaveListener;
import com.sydarix.callback.base.ListenerHolder;

/**
 * 请求对象，使用Android Volley请求方式, 直接通过StringRequest
 */
public class CodedPlainRequest extends ListenerHolder implements SaveListener {
    public CodedPlainRequest(ResultCallback callback) {
        super(callback);
    }

    @Override
    public void onCode(String tag, final int requestCode, String method) {
        // The method string is sent as given; requestCode is final so both anonymous listeners can
        // capture it and return it, letting the caller match each outcome to its call.
        StringRequest request = new StringRequest("http://203.0.113.10:9903/APIInterface",
                method,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A status-only parse: success passes null data, and failure forwards the
                        // parsed error info.
                        ApiResult result = ResultParser.getInstance().parseStatus(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(requestCode, null);
                        } else {
                            callback.onFailure(requestCode, result.getErrorInfo());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(requestCode, error.getMessage());
            }
        }
        );
        request.setShouldCache(true);
        // The tag allows cancelAll(tag) on the queue to drop this request before it completes.
        request.setTag(tag);
        RequestManager.getInstance().getQueue().add(request);
    }
}
