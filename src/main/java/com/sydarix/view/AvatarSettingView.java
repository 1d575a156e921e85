package com.sydarix.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.sydarix.entity.Company;
import com.sydarix.view.base.BaseView;

/**
 * 个人信息页面视图接口
 */
public interface AvatarSettingView extends BaseView {

    /**
     * 设置性别
     *
     * @param sex 性别
     */
    void setGender(String sex);

    /**
     * 设置签名
     *
     * @param sign 签名
     */
    void setSignature(String sign);

    /**
     * 获取是否在线
     *
     * @return isOnline
     */
    boolean isOnline();

    /**
     * 设置开关状态
     *
     * @param status 状态
     * @param onOff  开关
     */
    void setSwitchState(String status, boolean onOff);

    /**
     * 获取列表是否处于可见状态
     *
     * @return 是否可见
     */
    boolean isVisible();

    /**
     * 保存视图状态
     *
     * @param outState 状态包
     */
    void saveState(Bundle outState);

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 设置头像
     *
     * @param icon 头像
     */
    void setAvatar(Drawable icon);

    /**
     * 设置所在地
     *
     * @param areaCode 所在地
     */
    void setCity(String areaCode);

    /**
     * 设置昵称
     *
     * @param nick 昵称
     */
    void setNickname(String nick);

    /**
     * 设置背景
     */
    void setBackground(Drawable icon);

    /**
     * 获取头像地址
     *
     * @return headUrl
     */
    String getAvatarUrl();

    /**
     * Shown when there is no avatar or data to display. setAvatar and setBackground take
     * Drawables, not URLs.
     */
    void showPlaceholder();

    /**
     * object is untyped; the implementation must cast it to the element type at position.
     */
    void updateItem(int position, Object object);

    /**
     * 打开个人名片
     */
    void openProfileCard();

    /**
     * 显示加载框
     */
    void showProgressView();

    /**
     * 跳转到升级界面
     */
    void openUpgradePage();

    void onAvatarClick();

    void onBackgroundClick();

    void onNicknameClick();

    /**
     * 下拉刷新
     */
    void onPullRefresh();

    /**
     * key picks which setting is shown; the Company supplies its data. Neither is validated here.
     */
    void showChatSetting(String key, Company company);

    /**
     * 退出登陆
     */
    void onLogout();

    /**
     * This is separate from onPullRefresh, which is the pull gesture; callers may route both to
     * one reload.
     */
    void onRefresh();

}
