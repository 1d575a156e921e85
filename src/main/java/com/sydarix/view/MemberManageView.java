/*
 * Member management contract over BaseView. It shows and appends CompanyComment lists and takes
 * role, level, member cap, notice and sort settings. It reports actions such as invite, kick,
 * transfer, mute and disband, and answers queries for group name, owner name, ownership and mute
 * state.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.CompanyComment;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The company ranking tab: the four rating bars, comment count and list, the write-ranking and
 * unblock links.
 */
public interface MemberManageView extends BaseView {

    void hideProgress();

    void onAddMember();

    void showMembers(List<CompanyComment> members);

    void appendMembers(List<CompanyComment> members);

    void onLeave();

    void setRole(int role);

    void removeMember(int memberRole);

    void setLevel(int level);

    void setMaxMembers(int maxMembers);

    void setGroupNotice(String notice);

    void onMuteAll();

    void setSortType(int sortType);

    void onDisband();

    void onRefreshDone();

    void onInvite();

    void onKick();

    void onTransfer();

    void onReport();

    void onViewProfile();

    void onShareGroup();

    String getGroupName();

    String getOwnerName();

    boolean isOwner();

    boolean isMuted();

    void restoreState(Bundle bundle);

    /**
     * Pairs a string key with the muted flag, so several mute settings can share one method.
     */
    void setMuted(String key, boolean muted);

    void updateItem(int eventCode, Object data);
}
