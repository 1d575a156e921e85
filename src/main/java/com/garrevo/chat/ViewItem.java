/*
 * A view groups custom or system group IDs and user IDs under one heading, with flags for
 * collapsing, visibility and offline users. indexOfItem finds a member by type, and user lookup
 * goes through the owning MemberManager, so m_memberMgr must be set, as addView does, before users
 * are searched.
 */
package com.garrevo.chat;

import com.garrevo.core.IMUmItem;

import java.util.Vector;

//一个聊天视图
public class ViewItem extends BaseItem {
	public static int KIND_DEFAULT=0;
	
	public static int KIND_1=1;
	public static int KIND_2=2;
	public static int KIND_3=3;
	public static int KIND_4=4;

    public static int KIND_5=5;
    public static int KIND_6=6;
    public static int KIND_7=7;
    public static int KIND_8=8;
    public static int KIND_9=9;
	
	public int kind;
	public boolean collapsed; //是否收起
	public boolean visible;   //是否可以显示
	public Vector<String> customGroupNames; //组ID
	public Vector<String> userIds;               //用户ID
	public Vector<String>  extraIds;               //额外ID
	public boolean showOffline;
	
	public ViewItem()
	{
		m_nType=HS_ITEMTYPE_VIEW;	
		kind=KIND_DEFAULT;
		collapsed=false;
		visible=true; //默认可以见
		showOffline=false;
		customGroupNames=new Vector<String>();
		userIds=new Vector<String>();
		extraIds=new Vector<String>();
	}
	
	public int indexOfItem(int nType,String strID)
	{
		int nRet=-1;
		if (nType==BaseItem.HS_ITEMTYPE_GROUP_CUSTOM)
		{
			nRet=indexOfCustomGroup(strID);
		}
		else if (nType==BaseItem.HS_ITEMTYPE_USER) //用户
		{
			nRet=indexOfUser(strID);
		}
		return nRet;
	}
	//增加一个扩展用户
	public void addExtraId(String strID)
	{
		extraIds.addElement(strID);
	}
	//按类型增加一个成员ID
	public void addMemberId(int kindID,String strID)
	{
		// System and custom groups land in the same list, so indexOfItem with the custom-group
		// type also finds system group IDs; other kinds are ignored.
		if (kindID==BaseItem.HS_ITEMTYPE_GROUP_CUSTOM) //自定义分组
		{
			customGroupNames.addElement(strID);
		}
		else if (kindID==BaseItem.HS_ITEMTYPE_GROUP) //系统分组
		{
			customGroupNames.addElement(strID);
		}
		else if (kindID==BaseItem.HS_ITEMTYPE_USER) //用户
		{
			userIds.addElement(strID);
		}
	}
	//删除一个自定义用户组
	public void removeCustomGroup(String strID)
	{
	   int nCount=customGroupNames.size();	
	   for (int i=0;i<nCount;i++)
	   {
		   String aGroupName=(String)customGroupNames.elementAt(i);
		   // Removes only the first entry equal to strID ignoring case.
		   if (aGroupName.equalsIgnoreCase(strID))
		   {
			   customGroupNames.remove(i);
			   break;
		   }
	   }
	}
	
	//查找自定义组
	private int indexOfCustomGroup(String strID)
	{
		   int nRet=-1;
		   int nCount=customGroupNames.size();	
		   for (int i=0;i<nCount;i++)
		   {
			   String aGroupName=(String)customGroupNames.elementAt(i);
               // Exact, case-sensitive comparison; a null strID matches a null entry.
               if (strID==aGroupName || (strID!=null && strID.equals(aGroupName)))
               {
            	   nRet=i;
            	   break;
               }
		   }
		   return nRet;
	}
	
	private int indexOfUser(String strID)
	{
		   int nRet=-1;
		   int nCount=userIds.size();	
		   for (int i=0;i<nCount;i++)
		   {
			   String aLog=(String)userIds.elementAt(i);
               // Each stored ID is resolved through the manager and its ID compared exactly: with
               // user "bob" registered and "Bob" stored, "bob" finds index 0 but "Bob" gives -1,
               // and IDs the manager doesn't know never match.
               IMUmItem aUmItem=m_memberMgr.findOrAddUser(aLog, false);
               if (aUmItem!=null)
               {
            	   if (aUmItem.m_strID.equals(strID))
            	   {
                       nRet=i;
                       break;
            	   }
               }
		   }
		   return nRet;	   
	}	
}
