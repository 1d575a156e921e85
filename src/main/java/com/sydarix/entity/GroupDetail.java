package com.sydarix.entity;

import java.util.List;

/**
 * 群组详情实体
 */
public class GroupDetail {

    public int status; // 状态

    public int level; // 群等级

    public int maxMembers; // 成员上限

    /**
     * Stored independently of members. It is not derived from members.size(), so the two can
     * disagree.
     */
    public int memberCount; // 成员数量

    /**
     * Public and possibly null when no member data was set.
     */
    public List<CompanyComment> members; // 成员列表
}
