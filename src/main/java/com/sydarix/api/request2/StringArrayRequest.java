/*
 * Sends a registration-verification request built from country code, phone number, device id and
 * app version. The reply is parsed with ResultParser.parseUserStatus into a String array, which is
 * handed to the ResultCallback. Every outcome uses request code 0.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.UpdateCallback;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class StringArrayRequest implements UpdateCallback {
    /**
     * The callback is typed to String[] because parseUserStatus yields an array result.
     */
    private ResultCallback<String[]> callback = null;
    public StringArrayRequest(ResultCallback<String[]> callback) {
        this.callback = callback;
    }
    @Override
    public void onUpdate(String tag, String countryCode, String phoneNum, String deviceId, String appVersion) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", ApiRequestBuilder.getInstance().buildRegisterVerificationRequest(countryCode, phoneNum, deviceId, appVersion),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                    public void handleResponse(String response) {
                        ApiResult<String[]> result = ResultParser.getInstance().parseUserStatus(response);
                        if(result.isSuccess()){
                            // The array is forwarded without inspection; its length and element
                            // order come from the parser.
                            String[] backData = result.getBackData();
                            callback.onSuccess(0, backData);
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
        // Caching enabled and tag applied so the caller can cancel by tag.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }


}
