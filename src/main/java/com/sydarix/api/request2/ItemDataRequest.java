/*
 * Requests a page of Product entries using parameters built by the caller. The reply is parsed
 * with ResultParser.parseProductSections and the PagedList<Product> goes to the ResultCallback.
 * Unsuccessful replies reach onFailure and network errors reach onError, both carrying the
 * caller's requestCode.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.LoginListener;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.Product;

public class ItemDataRequest implements LoginListener {
    /**
     * Typed callback; the parsed page is delivered as PagedList<Product> without a cast.
     */
    private ResultCallback<PagedList<Product>> callback;

    public ItemDataRequest(ResultCallback<PagedList<Product>> callback) {
        this.callback = callback;
    }
    @Override
    public void onCode(String tag, final int requestCode, String itemParams) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", itemParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // The parser's success flag picks between onSuccess with the page and
                        // onFailure with the error info.
                        ApiResult<PagedList<Product>> result = ResultParser.getInstance().parseProductSections(response);
                        if(result.isSuccess()){
                            PagedList<Product> backData = result.getBackData();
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
        // Response caching on, tag set so queued requests can be cancelled by tag.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }


}
