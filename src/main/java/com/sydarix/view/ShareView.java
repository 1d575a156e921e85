package com.sydarix.view;

import android.content.Intent;

import com.sydarix.entity.Contact;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 分享页面视图接口
 */
public interface ShareView extends BaseView {

    /**
     * 获取分享标题
     *
     * @return 标题
     */
    String getShareTitle();

    /**
     * 获取分享内容
     *
     * @return 分享内容
     */
    String getShareDesc();

    /**
     * 获取分享url
     *
     * @return url
     */
    String getShareUrl();

    /**
     * 获取分享图片url
     *
     * @return 分享图片url
     */
    String getShareImage();

    /**
     * 获取分享成员
     *
     * @return 分享成员
     */
    List<Contact> getShareTargets();

    /**
     * 展示分享成员
     *
     * @param entities 分享成员
     */
    void showShareTargets(List<Contact> entities);

    /**
     * 设置分享内容
     *
     * @param shareInfo 分享内容
     */
    void setShareText(String shareInfo);

    /**
     * 共享文件
     *
     * @param intent 目标对象
     */
    void startShare(Intent intent);

    /**
     * 设置共享类型
     *
     * @param shareType 共享类型
     */
    void setShareType(int shareType);

    /**
     * Posts EventCenter(position, object) on the event bus.
     */
    void updateItem(int position, Object object);

    /**
     * Redraws the member list after a check changed.
     */
    void onCopyLink();

    /**
     * 取消分享
     */
    void onCancel();

    /**
     * 分享成功
     */
    void onShareSuccess();
}
