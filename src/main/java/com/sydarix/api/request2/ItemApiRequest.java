/*
 * Loads a GroupDetail: it sends the caller's request string p, parses the reply with
 * parseCommentSummary, and delivers the object to the typed callback that
 * ListenerHolder<GroupDetail> stores. The caller's code is echoed on success, failure and error
 * alike, so callers can match replies to the calls that caused them.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.ChangeListener;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.GroupDetail;

/**
 * The callback field comes from ListenerHolder, typed to GroupDetail by the generic argument. The
 * constructor only forwards it.
 */
public class ItemApiRequest extends ListenerHolder<GroupDetail> implements ChangeListener {

    public ItemApiRequest(ResultCallback<GroupDetail> callback) {
        super(callback);
    }

    @Override
    public void onCode(String tag, int code, String p) {
        // The code argument is captured by the listeners, which is allowed because it is never
        // reassigned.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface", p,

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // On success the parser puts the parsed object in the back data, and
                        // getErrorInfo is used only on the failure branch.
                        ApiResult result = ResultParser.getInstance().parseCommentSummary(response);
                        if (result.isSuccess()) {
                            // If the back data is not a GroupDetail, this cast throws
                            // ClassCastException inside the listener, and the callback is not
                            // called.
                            GroupDetail detail = (GroupDetail) result.getBackData();
                            callback.onSuccess(code, detail);
                        } else {
                            callback.onFailure(code, result.getErrorInfo());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures keep the caller's code. The message may be null for a
                        // VolleyError without detail.
                        callback.onError(code, error.getMessage());
                    }
                });

        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);

        // The request is queued only after its listeners and tag are in place, and results arrive
        // asynchronously.
        RequestManager.getInstance().getQueue().add(stringRequest);
    }
}
