/*
 * Requests the list of users for a company: it builds the body from userId and companyId with
 * ApiRequestBuilder, parses the reply into UserProfile entries, and hands them to a typed
 * callback. There is no code parameter, so every report uses 0, and the tag is the only per-call
 * value stored on the request.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.MessageReceiver;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.UserProfile;

import java.util.List;

public class ListParamApiRequest implements MessageReceiver {
    /**
     * The callback is typed to List<UserProfile> and kept directly. Its null initializer is
     * overwritten by the constructor.
     */
    private ResultCallback<List<UserProfile>> callback = null;

    public ListParamApiRequest(ResultCallback<List<UserProfile>> callback) {
        this.callback = callback;
    }

    @Override
    public void onMessage(String tag, String userId, String companyId) {
        // The body comes from buildCompanyUserListRequest with the two ids, so callers never build
        // the request string themselves.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildCompanyUserListRequest(userId, companyId),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // parseUserList parses the reply. On success it puts the user list in the
                        // back data, and on failure it fills getErrorInfo.
                        ApiResult result = ResultParser.getInstance().parseUserList(response);
                        if (result.isSuccess()) {
                            // The generic cast is unchecked, so element types are not verified
                            // here, only when the list items are read.
                            List<UserProfile> list = (List<UserProfile>) result.getBackData();
                            callback.onSuccess(0, list);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors map to onError with code 0. The message may be null if the
                        // VolleyError was created without one.
                        callback.onError(0, error.getMessage());
                    }
                });

        stringRequest.setShouldCache(true);
        // The caller's tag is attached to the request so it can be identified in the queue.
        stringRequest.setTag(tag);

        // The request is queued after setup, and the callback fires asynchronously once a reply or
        // error comes back.
        RequestManager.getInstance().getQueue().add(stringRequest);
    }
}
