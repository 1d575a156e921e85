/*
 * Sends a name and pwd pair, built by ApiRequestBuilder.buildUserLoginRequest, to the API endpoint
 * and returns the parsed UserProfile. The reply goes through parseUserInfo. On success the profile
 * is given the two input strings, then passed with the caller's code to the typed callback.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.EventCallback;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.UserProfile;

public class ProfileRequesterImpl implements EventCallback {
    private ResultCallback<UserProfile> callback = null;

    public ProfileRequesterImpl(ResultCallback<UserProfile> callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(String tag, final int code, final String name, final String pwd) {
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildUserLoginRequest(name, pwd), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseUserInfo(response);
                if (result.isSuccess()) {
                    UserProfile backData = (UserProfile) result.getBackData();
                    // Before delivery, the input strings are stored on the result through
                    // setWebsite and setWeibo, so the callback sees them on the returned object.
                    backData.setWebsite(name);
                    backData.setWeibo(pwd);
                    callback.onSuccess(code, backData);
                } else {
                    callback.onFailure(0, result.getErrorInfo());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callback.onError(0, volleyError.getMessage());
            }
        });
        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(stringRequest);
    }
}
