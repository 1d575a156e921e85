/*
 * Fetches a list of Contact entries and hands it to a typed callback. onCode does not send its
 * method argument as-is: it passes it through ApiRequestBuilder to form the request body, then
 * queues the request. The reply listener parses the response with parseUserBriefList and calls
 * onSuccess or onFailure with the caller's requestCode, and network errors go to onError.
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
import com.sydarix.entity.Contact;
import com.sydarix.callback2.StatusReceiver;
import com.sydarix.callback.base.ListenerHolder;

import java.util.List;

/**
 * 请求对象，使用Android Volley请求方式, 直接通过StringRequest 获取对象列表
 */
public class EntityListQueryRequest extends ListenerHolder<List<Contact>> implements StatusReceiver {
    public EntityListQueryRequest(ResultCallback<List<Contact>> callback) {
        super(callback);
    }

    @Override
    public void onCode(String tag, final int requestCode, String method) {
        // Here method is the input to buildCompanyUserListByIdRequest, so callers pass the value
        // that builder expects, not a finished request string.
        StringRequest request = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildCompanyUserListByIdRequest(method),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ApiResult result = ResultParser.getInstance().parseUserBriefList(response);
                        if (result.isSuccess()) {
                            // The cast is unchecked; it relies on parseUserBriefList putting a
                            // List of Contact into getBackData.
                            List<Contact> data = (List<Contact>) result.getBackData();
                            callback.onSuccess(requestCode, data);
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
        // The tag lets cancelAll(tag) on the queue drop this fetch before its reply arrives.
        request.setTag(tag);
        RequestManager.getInstance().getQueue().add(request);
    }
}
