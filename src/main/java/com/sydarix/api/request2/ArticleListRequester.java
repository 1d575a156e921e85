/*
 * Fetches a list of key/value items from the API endpoint and hands it to the callback held by
 * ListenerHolder. fetchArticleList sends the caller-supplied url string as the request parameter
 * and parses the reply with parseArticleList. It echoes the caller's code on every outcome, so one
 * callback can tell several requests apart.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.KeyValueItem;

import java.util.List;

public class ArticleListRequester extends ListenerHolder<List<KeyValueItem>> {

    public ArticleListRequester(ResultCallback<List<KeyValueItem>> listener) {
        super(listener);
    }

    /**
     * code is final so the anonymous listeners can capture it; the same value comes back in
     * onSuccess, onFailure and onError.
     */
    public void fetchArticleList(String tag, final int code, String url){
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface", url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseArticleList(response);
                if (result.isSuccess()) {
                    // Unchecked cast: it relies on parseArticleList putting a List of KeyValueItem
                    // in backData.
                    List<KeyValueItem> backData = (List<KeyValueItem>) result.getBackData();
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
