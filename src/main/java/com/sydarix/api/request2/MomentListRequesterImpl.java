/*
 * Fetches a list of Contact entries from the API endpoint for one string parameter and delivers it
 * to the typed callback inherited from ListenerHolder. onCode passes param to
 * ApiRequestBuilder.buildFriendsCompanyListRequest and queues the cached, tagged request on the
 * shared RequestManager queue. The reply is parsed with parseBlackList, and the caller's code goes
 * with every outcome.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback.base.CodeCallback;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Contact;

import java.util.List;

public class MomentListRequesterImpl extends ListenerHolder<List<Contact>> implements CodeCallback {

    public MomentListRequesterImpl(ResultCallback<List<Contact>> listener) {
        super(listener);
    }

    @Override
    public void onCode(String tag, final int code, String param) {
        // Unlike the requesters here that take a ready parameter string, this one has the builder
        // form the parameter from param.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildFriendsCompanyListRequest(param), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseBlackList(response);
                if (result.isSuccess()) {
                    // Unchecked cast: it relies on parseBlackList placing a List of Contact in
                    // backData.
                    List<Contact> backData = (List<Contact>) result.getBackData();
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
