package com.sydarix.entity;

/**
 * 分享信息实体
 */
public class ShareInfo {

    /**
     * Fields are public and mutable. shareType is a String here.
     */
    public String shareType; // 共享类型

    public int shareCount; // 分享次数

    public String title; // 标题

    public String content; // 内容

    public String url; // 地址

    public String imageUrl; // 图片地址

    public String channel; // 共享渠道
}
