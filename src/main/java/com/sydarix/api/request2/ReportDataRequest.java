/*
 * Loads a page of SelectableOption entries from caller-encoded parameters.
 * ResultParser.parseCategoryPage reads the reply and the PagedList<SelectableOption> goes to the
 * callback stored in ListenerHolder. Failure replies and Volley errors are reported separately,
 * each with the caller's requestCode.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.TypedCallback;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.PagedList;
import com.sydarix.entity.SelectableOption;

/**
 * ListenerHolder is parameterised with the page type, so the inherited callback accepts
 * PagedList<SelectableOption> in onSuccess.
 */
public class ReportDataRequest extends ListenerHolder<PagedList<SelectableOption>> implements TypedCallback {
    public ReportDataRequest(ResultCallback<PagedList<SelectableOption>> callback) {
        super(callback);
    }
    @Override
    public void onCode(String tag, final int requestCode, String dataParams) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", dataParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ApiResult<PagedList<SelectableOption>> result = ResultParser.getInstance().parseCategoryPage(response);
                        if(result.isSuccess()){
                            // The page is passed on only when the parser marks the reply a
                            // success.
                            PagedList<SelectableOption> backData = result.getBackData();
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
        // Marked cacheable and tagged before it joins the queue, so cancelAll(tag) can remove it.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }

}
