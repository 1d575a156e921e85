package com.sydarix.entity;

import java.io.Serializable;

/**
 * 动态图片实体
 */
public class MomentFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileUrl; // 图片地址

    private int width; // 宽

    private int height; // 高

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * The thumbnail address. Replies carry no separate thumbnail, so it is the picture's own
     * address.
     */
    public String getFileUrlT() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
