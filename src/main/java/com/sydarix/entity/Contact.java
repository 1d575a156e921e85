/*
 * Holds one friend record: the friend's user and company details as strings, plus a checked flag
 * used for selection. Values arrive through setters and are read back through the f-prefixed
 * getters; nothing is checked or derived. Every field declared here, checked included, is
 * serialized, so a passed copy keeps its selection state.
 */
package com.sydarix.entity;

import java.io.Serializable;

/**
 * 联系人实体: 好友企业的用户, 排序字母用于按拼音分组
 */
public class Contact extends SortableItem implements Serializable {

    /**
     * A fixed serial version for the serialized form of the fields declared here.
     */
    private static final long serialVersionUID = 1L;

    /**
     * friendId and fUserId are separate fields, each set on its own; setting one leaves the other
     * unchanged.
     */
    private String friendId;

    private String fUserId;

    private String fUserName;

    private String fLoginName;

    private String fHeadImg;

    private String fCompanyId;

    private String fCompanyName;

    private String fCompanyLogo;

    private String createDate;

    /**
     * A raw string, as in Company; getIsBlackList returns it unchanged without turning it into a
     * boolean.
     */
    private String isBlackList;

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getfUserId() {
        return fUserId;
    }

    public void setfUserId(String fUserId) {
        this.fUserId = fUserId;
    }

    public String getfUserName() {
        return fUserName;
    }

    public void setfUserName(String fUserName) {
        this.fUserName = fUserName;
    }

    public String getfLoginName() {
        return fLoginName;
    }

    public void setfLoginName(String fLoginName) {
        this.fLoginName = fLoginName;
    }

    public String getfHeadImg() {
        return fHeadImg;
    }

    public void setfHeadImg(String fHeadImg) {
        this.fHeadImg = fHeadImg;
    }

    public String getfCompanyId() {
        return fCompanyId;
    }

    public void setfCompanyId(String fCompanyId) {
        this.fCompanyId = fCompanyId;
    }

    public String getfCompanyName() {
        return fCompanyName;
    }

    public void setfCompanyName(String fCompanyName) {
        this.fCompanyName = fCompanyName;
    }

    public String getfCompanyLogo() {
        return fCompanyLogo;
    }

    public void setfCompanyLogo(String fCompanyLogo) {
        this.fCompanyLogo = fCompanyLogo;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getIsBlackList() {
        return isBlackList;
    }

    public void setIsBlackList(String isBlackList) {
        this.isBlackList = isBlackList;
    }

    /**
     * Declared after the accessors but part of each object like the other fields; it defaults to
     * false, so a new contact starts unselected.
     */
    private boolean checked; // 选择状态

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
