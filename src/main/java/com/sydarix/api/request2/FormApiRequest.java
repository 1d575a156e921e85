/*
 * Builds a request body from four caller values with ApiRequestBuilder, sends it through the
 * shared queue, and reports only whether the server accepted it. The callback is stored directly,
 * and each report uses code 0 and carries no data on success.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.FiveStringCallback;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class FormApiRequest implements FiveStringCallback {
    /**
     * The field is raw ResultCallback, so onSuccess can be given null without type arguments. The
     * constructor overwrites the null initial value.
     */
    private ResultCallback callback = null;

    public FormApiRequest(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUpdate(final String tag, final String userId, String companyId, String userToId, String nickname) {
        // The body is built from userId, companyId, userToId and nickname by
        // buildCompanyFriendsAddRequest. Callers pass raw values here rather than a prebuilt
        // string.
        StringRequest stringRequest = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildCompanyFriendsAddRequest(userId, companyId, userToId, nickname),

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // Only the reply status is parsed. Acceptance yields onSuccess with null,
                        // and rejection yields onFailure with the parsed error info.
                        ApiResult result = ResultParser.getInstance().parseStatus(response);
                        if (result.isSuccess()) {
                            callback.onSuccess(0, null);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley delivers transport and HTTP errors here. getMessage returns null
                        // when the error has no detail message.
                        callback.onError(0, error.getMessage());
                    }
                });

        stringRequest.setShouldCache(true);
        // The caller's tag is set on the request so it can be identified in the queue.
        stringRequest.setTag(tag);

        // Enqueuing comes after all configuration. The method returns immediately, and the
        // callback is invoked later.
        RequestManager.getInstance().getQueue().add(stringRequest);
    }
}
