/*
 * Generic result holder passed between layers, carrying a returned entity, an extra object, an
 * error code and message, and a lazily created parameter map. Success means the error code equals
 * "0". The two upload checks compare the extra object with marker strings, so a caller reports
 * those failures by storing a marker in otherData.
 */
package com.norsaro.lib.chat.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据交换对象
 *
 */
public class DataExchange<T> implements Serializable {

    public static final String SUCCESS = "0";// 成功编码

    private static final long serialVersionUID = 1L;
    public static final String UPLOAD_INVALID_FILE = "upload_invalid_file";
    public static final String UPLOAD_NET_ERROR = "upload_net_error";

    private T backData;// 返回实体对象
    private T otherData;// 其他对象
    private String errorCode;// 异常代码
    private String errorInfo;// 异常信息
    private Map<String, Object> params;

    /**
     * 请求是否成功
     * @return
     */
    public boolean isSuccess() {
        // The constant is the receiver, so a null error code gives false instead of throwing.
        return SUCCESS.equals(this.getErrorCode());
    }

    /**
     * 检测上传文件是否非法
     * @return
     */
    public boolean isUploadInvalidFile() {
        // This works for any T; an otherData that is not a String never equals the marker, so the
        // check gives false.
        return UPLOAD_INVALID_FILE.equals(this.otherData);
    }

    /**
     * 检测上传是否网络问题
     * @return
     */
    public boolean isUploadNetError() {
        return UPLOAD_NET_ERROR.equals(this.otherData);
    }

    /**
     * 获得交换参数
     * @return
     */
    public Map<String, Object> getParams() {
        // The map is created on the first call and the same instance is returned afterwards, so
        // callers can put entries into it directly.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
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

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

}
