package com.sydarix.helper;

import com.android.volley.Response;

import java.nio.charset.StandardCharsets;

/**
 * Volley's StringRequest in the form the request classes call it: POSTs the request body
 * (the XML text) to the URL, which is pointed at the configured server.
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {

    private final String requestBody;

    public StringRequest(String url, String requestBody, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(Method.POST, ServerSettings.resolve(url), listener, errorListener);
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() {
        return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
    }
}
