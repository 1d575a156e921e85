/*
 * Carries the outcome of an API request: returned data, an error code kept both as text and as a
 * parsed int, error text, and extra parameters. setErrorMsg copies the ErrorCode and ErrorInfo
 * props out of a parsed XmlPropSet, and isSuccess then judges the text code.
 */
package com.sydarix.api.request;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 请求返回结果
 * 
 */
public class ApiResult<T> implements Serializable {

    public static final String SUCCESS = "0";// 成功

    private static final long serialVersionUID = 1L;

    private T backData;

    private T otherData;

    private String errorCode;

    private String errorInfo;

    private int nErrorCode;

    private Map<String, Object> params;

    /**
     * 错误判断
     *
     * @return true为无错误,false有错误
     */
    public boolean isSuccess() {
        // A null code, as before any setter runs, gives false; getProp yields an empty string for
        // a missing ErrorCode, so a response without one counts as success.
        return SUCCESS.equals(getErrorCode()) || "".equals(getErrorCode());
    }

    public Map<String, Object> getParams() {
        if (params == null)
            params = new HashMap<String, Object>();

        return params;
    }

    public T getOtherData() {
        return otherData;
    }

    public void setOtherData(T otherData) {
        this.otherData = otherData;
    }

    public T getBackData() {
        return backData;
    }

    public void setBackData(T backData) {
        this.backData = backData;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getNErrorCode() {
        return nErrorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;

        try {
            // A null or non-numeric code leaves nErrorCode at its previous value, 0 at first,
            // while the text code is still stored.
            this.nErrorCode = Integer.parseInt(errorCode);
        } catch (Exception ex) {
        }
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /**
     * 设置错误消息
     */
    public void setErrorMsg(XmlPropSet xs) {
        setErrorCode(xs.getProp("ErrorCode"));
        setErrorInfo(xs.getProp("ErrorInfo"));
    }

}
