package com.sydarix.view;

import android.os.Bundle;

import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 聊天页面视图接口
 */
public interface ChatView extends BaseView {

    /**
     * 设置会话标题
     *
     * @param title 会话标题
     */
    void setTitle(String title);

    /**
     * 设置对方用户头像url
     *
     * @param networkImage url
     */
    void setAvatarUrl(String networkImage);

    /**
     * 滚动到底部
     */
    void scrollToBottom();

    /**
     * 隐藏键盘
     */
    void hideKeyboard();

    /**
     * 清除输入内容
     */
    void clearInput();

    /**
     * 设置草稿箱内容
     *
     * @param draft 草稿内容
     */
    void setDraft(String draft);

    /**
     * 获取草稿箱内容
     *
     * @return 草稿内容
     */
    String getDraft();

    /**
     * 获取会话id
     *
     * @return 会话id
     */
    String getChatId();

    /**
     * 获取对方用户id
     *
     * @return 对方用户id
     */
    String getTargetId();

    /**
     * 获取对方用户名称
     *
     * @return 对方用户名称
     */
    String getTargetName();

    /**
     * 获取聊天记录条目数量
     *
     * @return 聊天记录条目数量
     */
    int getMessageCount();

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 保存视图状态
     *
     * @param outState 状态包
     */
    void saveState(Bundle outState);

    /**
     * 填充聊天记录到界面
     *
     * @param entities 聊天记录集合
     */
    void showMessages(List<ChattingMessage> entities);

    /**
     * 发送数据到服务器
     *
     * @param content 内容
     * @param type    数据类型
     * @param value   附加数值
     */
    void sendMessage(String content, ChattingMessage.ChattingMessageType type, int value);

    /**
     * 向列表添加数据
     *
     * @param message 消息对象
     */
    void addMessage(ChattingMessage message);

    /**
     * 更新列表数据
     *
     * @param message 消息对象
     */
    void updateMessage(ChattingMessage message);

    /**
     * 设置提示条内容
     *
     * @param hint 提示条内容
     */
    void showHint(String hint);

    /**
     * 设置系统通知内容
     *
     * @param type              类型
     * @param notificationValue 通知内容
     */
    void showNotice(String type, String notificationValue);

    /**
     * 设置未读消息数
     *
     * @param unreadCount 未读消息数
     */
    void setUnreadCount(int unreadCount);

    /**
     * The object is untyped, so the implementation has to cast it to whatever the entry at
     * position holds. Nothing in this interface checks position against getMessageCount().
     */
    void updateItem(int position, Object object);
}
