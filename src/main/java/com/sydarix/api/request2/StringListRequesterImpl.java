/*
 * Fetches a list of plain strings from the API endpoint for a caller-supplied parameter string and
 * passes it to a typed callback. onCode queues a cached, tagged StringRequest on the shared
 * RequestManager queue. parseTags turns the reply into a List of String, and the caller's code is
 * returned with success, failure and error.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.api.StringListRequester;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

import java.util.List;

public class StringListRequesterImpl implements StringListRequester {
    private ResultCallback<List<String>> callback = null;

    public StringListRequesterImpl(ResultCallback<List<String>> callback) {
        this.callback = callback;
    }

    @Override
    public void onCode(String tag, final int code, String url) {
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface", url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseTags(response);
                if (result.isSuccess()) {
                    // Unchecked cast: valid only while parseTags puts a List of String in
                    // backData.
                    List<String> backData = (List<String>) result.getBackData();
                    callback.onSuccess(code, backData);
                } else {
                    callback.onFailure(code, result.getErrorInfo());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Volley's error message is passed on as it is and can be null.
                callback.onError(code, volleyError.getMessage());
            }
        });
        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(stringRequest);
    }
}
