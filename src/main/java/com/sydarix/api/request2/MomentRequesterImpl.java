/*
 * Requests one page of Contact entries from the API endpoint and hands it to a typed callback.
 * onCode sends the caller-supplied url string as the request parameter, and parseFriendList parses
 * the reply into a PagedList. The caller's code is echoed on success, failure and error.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.StatusListener;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Contact;
import com.sydarix.entity.PagedList;

public class MomentRequesterImpl implements StatusListener {
    /**
     * Typed to PagedList of Contact, which matches the cast made on success.
     */
    private ResultCallback<PagedList<Contact>> callback = null;

    public MomentRequesterImpl(ResultCallback<PagedList<Contact>> callback) {
        this.callback = callback;
    }

    @Override
    public void onCode(String tag, final int code, String url) {
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface", url,
                new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ApiResult result = ResultParser.getInstance().parseFriendList(response);
                if (result.isSuccess()) {
                    PagedList<Contact> backData = (PagedList<Contact>) result.getBackData();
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
        // Cached and tagged like the other requesters here; a caller passes the tag to the queue
        // to cancel pending pages.
        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(stringRequest);
    }
}
