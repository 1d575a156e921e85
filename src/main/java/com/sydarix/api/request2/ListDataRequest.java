/*
 * Fetches a page of Moment entries from ready-made parameters supplied by the caller. The reply is
 * parsed with ResultParser.parseMomentPage and the PagedList<Moment> goes to the typed
 * ResultCallback. Server-reported failures and Volley errors arrive through separate callback
 * methods, each carrying the caller's requestCode.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.api.CodeListener;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.Moment;
import com.sydarix.entity.PagedList;

/**
 * Implements CodeListener from com.sydarix.api rather than the callback2 package, with the same
 * onCode(tag, requestCode, params) shape as its neighbours.
 */
public class ListDataRequest implements CodeListener {
    private ResultCallback<PagedList<Moment>> callback = null;
    public ListDataRequest(ResultCallback<PagedList<Moment>> callback) {
        this.callback = callback;
    }
    @Override
    public void onCode(String tag, final int requestCode, String requestParams) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", requestParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ApiResult<PagedList<Moment>> result = ResultParser.getInstance().parseMomentPage(response);
                        if(result.isSuccess()){
                            PagedList<Moment> backData = result.getBackData();
                            // The page from getBackData is forwarded as is.
                            callback.onSuccess(requestCode, backData);
                        } else {
                            callback.onFailure(requestCode, result.getErrorInfo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(requestCode, error.getMessage());
                    }
                });
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }
}
