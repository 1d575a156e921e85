package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.api.CodeCallback;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.core.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.FriendInfo;

import java.util.List;

public class MomentListRequesterImpl extends ListenerHolder<List<FriendInfo>> implements CodeCallback {

    public MomentListRequesterImpl(ResultCallback<List<FriendInfo>> listener) {
        super(listener);
    }

    @Override
    public void onCode(String tag, final int code, String param) {
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildFriendsCompanyListRequest(param), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseBlackList(response);
                if (result.isSuccess()) {
                    List<FriendInfo> backData = (List<FriendInfo>) result.getBackData();
                    listener.onSuccess(code, backData);
                } else {
                    listener.onFailure(code, result.getErrorInfo());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(code, volleyError.getMessage());
            }
        });
        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(stringRequest);
    }
}
