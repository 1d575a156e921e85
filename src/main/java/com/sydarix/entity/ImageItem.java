/*
 * Describes one picker cell as either a local image path or a drawable icon, told apart by whether
 * icon is non-zero, with a remote path that can be set afterwards.
 */
package com.sydarix.entity;

import java.io.Serializable;

/**
 * 图片实体: 本地图片、远程图片或图标（如相机按钮）
 */
public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path; // 本地路径

    private String remotePath; // 远程地址

    private int icon; // 图标资源, 0 表示不是图标

    public ImageItem() {
    }

    public ImageItem(String path) {
        this.path = path;
    }

    /**
     * An item built from an icon keeps a null path, so getPath and getCover both return null for
     * it.
     */
    public ImageItem(int icon) {
        this.icon = icon;
    }

    public String getPath() {
        return path;
    }

    /**
     * The picture shown for the item: its local file.
     */
    public String getCover() {
        return path;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    /**
     * Zero means no icon, so an icon item must be built with a non-zero resource id.
     */
    public boolean isIcon() {
        return icon != 0;
    }

    public int getIcon() {
        return icon;
    }
}
