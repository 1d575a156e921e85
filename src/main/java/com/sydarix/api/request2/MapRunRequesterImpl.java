/*
 * Sends a geocoding-style request built from four strings to a separate map endpoint and returns
 * the parsed Address. onDetail builds the parameter with buildGeocodingRequest, and parseAddress
 * reads the reply. On success the Address is stamped with the caller's url, then passed with the
 * caller's code to the typed callback inherited from ListenerHolder.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.DetailCallback;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Address;

public class MapRunRequesterImpl extends ListenerHolder<Address> implements DetailCallback {

    public MapRunRequesterImpl(ResultCallback<Address> listener) {
        super(listener);
    }

    @Override
    public void onDetail(String tag, final int code, String addr, String comment, String action, final String url) {
        StringRequest stringRequest = new StringRequest("http://app.service.example/appApi/mobileApi/public/api/run/map",
                ApiRequestBuilder.getInstance().buildGeocodingRequest(addr, comment, action, url), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseAddress(response);
                if (result.isSuccess()) {
                    Address backData = (Address) result.getBackData();
                    // Chained assignment: status and type both end up holding the url argument, so
                    // a url of "a" gives status "a" and type "a".
                    backData.status = backData.type = url;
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
