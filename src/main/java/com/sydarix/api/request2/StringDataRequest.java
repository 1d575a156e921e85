/*
 * Submits a company registration built by ApiRequestBuilder.buildRegisterCompanyRequest from the
 * eighteen form values that follow tag and requestCode. The reply is parsed with
 * ResultParser.parseAdminCheck and its String payload goes to the ResultCallback. Server-reported
 * failures and Volley errors reach onFailure and onError respectively, each with the caller's
 * requestCode.
 */
package com.sydarix.api.request2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydarix.helper.StringRequest;
import com.sydarix.callback2.RegisterRequest;
import com.sydarix.callback.ResultCallback;
import com.sydarix.helper.RequestManager;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;

public class StringDataRequest implements RegisterRequest {
    /**
     * Typed to String, the payload parseAdminCheck yields.
     */
    private ResultCallback<String> callback = null;
    public StringDataRequest(ResultCallback<String> callback) {
        this.callback = callback;
    }
    @Override
    public void register(String tag, final int requestCode, String phoneNum, String code, String countryId, String provinceId, String cityId, String districtId, String countryCode, String phoneNum1, String email, String password, String password2, String name, String registerName, String companyName, String companyEmail, String companyNature, String companyServices, String additionalInfo) {
        StringRequest request = new StringRequest(
                "http://203.0.113.10:9903/APIInterface", ApiRequestBuilder.getInstance().buildRegisterCompanyRequest(phoneNum, code, countryId, provinceId, cityId, districtId, countryCode, phoneNum1, email, password, password2, name, registerName, companyName, companyEmail, companyNature, companyServices, additionalInfo),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }
                    public void handleResponse(String response) {
                        // parseAdminCheck decides success and supplies the String payload that
                        // onSuccess forwards.
                        ApiResult<String> result = ResultParser.getInstance().parseAdminCheck(response);
                        if(result.isSuccess()){
                            String backData = result.getBackData();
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
        // Cached when Volley allows it and tagged so a caller can cancel the pending registration
        // by tag.
        request.setShouldCache(true);
        request.setTag(tag);
        RequestManager.getInstance().getRequestQueue().add(request);
    }

}
