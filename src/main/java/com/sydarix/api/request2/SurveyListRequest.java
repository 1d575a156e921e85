/*
 * Fetches a list of EntSurvey entries with caller-encoded parameters. The reply is parsed with
 * ResultParser.parseSurveys and the List<EntSurvey> goes to the callback held by ListenerHolder.
 * Success, failure and error are all reported with request code 0.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.RouteListener;
import com.sydarix.callback.base.ListenerHolder;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.entity.EntSurvey;

import java.util.List;

/**
 * ListenerHolder is typed with List<EntSurvey>, so onSuccess takes the parsed list directly.
 */
public class SurveyListRequest extends ListenerHolder<List<EntSurvey>> implements RouteListener {
    public SurveyListRequest(ResultCallback<List<EntSurvey>> callback) {
        super(callback);
    }
    @Override
    public void onCode(String tag, final int requestCode, String routeParams) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", routeParams,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ApiResult<List<EntSurvey>> result = ResultParser.getInstance().parseSurveys(response);
                        if(result.isSuccess()){
                            // The list is passed on as the parser returned it.
                            List<EntSurvey> backData = result.getBackData();
                            callback.onSuccess(0, backData);
                        } else {
                            // A non-success reply passes only the parser's error info.
                            callback.onFailure(0, result.getErrorInfo());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(0, error.getMessage());
                    }
                });
        // Cacheable and tagged, so queued survey requests can be cancelled by tag.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }


}
