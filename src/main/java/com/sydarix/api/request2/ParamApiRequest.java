/*
 * Sends a profile update built from userId, gender and nickname, and on an accepted status returns
 * the avatar argument to the callback. The avatar value is not part of the built request. It is
 * only held until the reply and then handed back as the success result. All reports use code 0.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.UpdateListener;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class ParamApiRequest implements UpdateListener {
    /**
     * The callback is typed to String so that onSuccess can carry the avatar value. It is set in
     * the constructor.
     */
    private ResultCallback<String> callback = null;

    public ParamApiRequest(ResultCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void onUpdate(String tag, final String userId, final String avatar, final String gender, final String nickname) {
        // This local is the value the response listener reads when it calls onSuccess, so the
        // callback gets exactly the avatar passed to this call.
        final String _avatar = avatar;

        // The builder gets userId, gender and nickname, so the body's content depends only on
        // those three arguments.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildUserModifyInfoRequest(userId, gender, nickname),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // Only the status is parsed. Acceptance returns the captured avatar, and
                        // rejection passes along the server's error info.
                        ApiResult result = ResultParser.getInstance().parseStatus(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(0, _avatar);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors become onError(0, message), and the message may be null.
                        callback.onError(0, error.getMessage());
                    }
                });

        stringRequest.setShouldCache(true);
        stringRequest.setTag(tag);

        // Setup finishes before the request is queued, and the method returns before the reply.
        RequestManager.getInstance().getQueue().add(stringRequest);
    }
}
