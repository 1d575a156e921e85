/*
 * A serializable product certificate: a local image path and description given at creation, a
 * remote path filled in later through its setter, and a focus flag.
 */
package com.sydarix.entity;

import java.io.Serializable;

/**
 * 产品证书实体
 */
public class Certificate implements Serializable {

    private static final long serialVersionUID = 1L;

    public String cover; // 本地图片路径

    public String remotePath; // 上传后的图片地址

    public String detail; // 证书说明

    private boolean focus; // 是否获得焦点

    public Certificate() {
    }

    /**
     * remotePath stays null until setRemotePath is called, and focus starts false.
     */
    public Certificate(String cover, String detail) {
        this.cover = cover;
        this.detail = detail;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
