/*
 * Sends a profile change made of the user's id, token and six profile fields, and reports whether
 * the server accepted it. onRecord builds the body with ApiRequestBuilder and queues the request;
 * the reply and error listeners then call the String-typed callback kept by ListenerHolder.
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
import com.sydarix.callback2.RecordCallback;
import com.sydarix.callback.base.ListenerHolder;

/**
 * 请求对象，使用Android Volley请求方式, 直接通过StringRequest
 */
public class PostFormRequest extends ListenerHolder<String> implements RecordCallback {
    public PostFormRequest(ResultCallback<String> callback) {
        super(callback);
    }

    /**
     * The eight values go to buildUserModifyDataRequest in the order userId, userToken, userName,
     * company, position, note, email, mobile, and that builder decides how they appear in the
     * body.
     */
    @Override
    public void onRecord(String tag, int requestCode,
                    String userId, String userToken, String userName, String company, String position, String note,
                    String email, String mobile) {
        StringRequest request = new StringRequest("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildUserModifyDataRequest(
                        userId, userToken, userName, company, position, note, email, mobile
                ),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ApiResult result = ResultParser.getInstance().parseStatus(response);
                        if (result.isSuccess()) {
                            // On success the callback gets the company value that was sent, with
                            // code 0; the anonymous listener captures company, so it must stay
                            // effectively final.
                            callback.onSuccess(0, company);
                        } else {
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport errors report code 0 with the message from the VolleyError.
                callback.onError(0, error.getMessage());
            }
        }
        );
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getQueue().add(request);
    }
}
