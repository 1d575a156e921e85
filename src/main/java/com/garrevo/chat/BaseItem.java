/*
 * Shared fields for every entry in the contact tree: a type code from the constants below, an ID,
 * a display name, a sort level and the manager that owns it.
 */
package com.garrevo.chat;

//基本项目，包括用户，群组，多媒体对讲组。
public class BaseItem {
	public static int HS_ITEMTYPE_WAITE_LOAD=-2;
	public static int HS_ITEMTYPE_ADD_CUSGROUP=-1;
	public static int HS_ITEMTYPE_NONE=0;
	public static int HS_ITEMTYPE_USER=1; //一个用户
	public static int HS_ITEMTYPE_GROUP=30; //系统组	
	public static int HS_ITEMTYPE_GROUP_CUSTOM=31; //自定义组
	public static int HS_ITEMTYPE_TEAM=9;  //对话
	public static int HS_ITEMTYPE_VIEW=10; //视图
	public static int HS_ITEMTYPE_MTALK=100; //多媒体对话
	public static int HS_ITEMTYPE_MYVIEW=101; //用户自定义视图
	public static int HS_ITEMTYPE_MYTEAM=102; //自定义群组
	public static int HS_ITEMTYPE_SYSVIEW=103; //系统定义视图

	public String m_strID=""; //ID
	public int m_nType=HS_ITEMTYPE_NONE; //标识
	public int m_nSortLevel=0; //排序级别
	public String   m_strName=""; //项目名称
    /**
     * MemberManager sets this on the groups, teams, views and multimedia talks it creates, but not
     * on users; ViewItem resolves user IDs through it.
     */
    public MemberManager m_memberMgr; //成员管理者
}
