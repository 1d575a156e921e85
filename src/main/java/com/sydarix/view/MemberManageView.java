package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.CompanyComment;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 成员管理页面视图接口
 */
public interface MemberManageView extends BaseView {

    /**
     * 获取群主名称
     *
     * @return 群主名称
     */
    String getOwnerName();

    /**
     * 展示成员列表
     *
     * @param entities 成员集合
     */
    void showMembers(List<CompanyComment> entities);

    /**
     * 追加成员列表
     *
     * @param entities 成员集合
     */
    void appendMembers(List<CompanyComment> entities);


    /**
     * Takes no member argument, unlike setMuted, which is addressed by memberCode. This reads one
     * view-wide muted state.
     */
    boolean isMuted();

    /**
     * 设置禁言状态
     *
     * @param isMuted 是否禁言
     */
    void setMuted(String memberCode, boolean isMuted);

    /**
     * 设置成员上限
     *
     * @param memberCount 成员数量
     */
    void setMaxMembers(int memberCount);

    /**
     * 设置群公告
     *
     * @param groupNotice 群公告
     */
    void setGroupNotice(String groupNotice);

    /**
     * 角色
     *
     * @param role 角色
     */
    void setRole(int role);

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * object is untyped; the implementation must cast it. Position has the same meaning as in
     * removeMember.
     */
    void updateItem(int position, Object object);

    /**
     * 移除群成员
     *
     * @param position 位置
     */
    void removeMember(int position);

    /**
     * 刷新数据
     */
    void onRefresh();

    /**
     * 添加成员
     */
    void onAddMember();

    /**
     * Level is a separate value from the role passed to setRole; the two are set independently.
     */
    void setLevel(int level);

    /**
     * 全员禁言
     */
    void onMuteAll();

    /**
     * 退出群聊
     */
    void onLeave();

    /**
     * 踢出群聊
     */
    void onKick();

    /**
     * 查看个人资料
     */
    void onViewProfile();

    /**
     * 邀请成员加入群组
     */
    void onInvite();

    /**
     * 群主转让
     */
    void onTransfer();

    /**
     * 解散群聊
     */
    void onDisband();

    /**
     * 群组分享
     */
    void onShareGroup();

    /**
     * 投诉群主
     */
    void onReport();

    void hideProgress();

    String getGroupName();

    /**
     * The sort type is a plain int with no constants defined in this interface.
     */
    void setSortType(int i);

    /**
     * Callers can check this before offering owner-only actions such as onTransfer or onDisband.
     */
    boolean isOwner();
}
