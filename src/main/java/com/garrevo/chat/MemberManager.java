/*
 * In-memory registry of a workgroup's users, system and custom groups, views, conversations and
 * multimedia talks, each in its own Vector. Lookups scan their Vector in order and compare IDs
 * ignoring case, returning the first match or null. The add methods create items without checking
 * for an existing ID, so callers that must avoid duplicates go through findOrAddUser or
 * getOrAddTeam.
 */
package com.garrevo.chat;

import com.garrevo.core.IMUmItem;

import java.util.Vector;

//工作组用户管理器
public class MemberManager {
   public Vector<IMUmItem> users=new Vector<IMUmItem>();  //全部用户
   public Vector<IMUmItem> groups=new Vector<IMUmItem>();  //系统定义+自定义组列表
   public Vector<ViewItem> views=new Vector<ViewItem>(); //视图
   public Vector<IMUmItem> teams=new Vector<IMUmItem>(); //聊天对话
   public Vector<IMUmItem> mtalks=new Vector<IMUmItem>(); //多媒体会话
   
   //读取一个用户信息
   public void loadUserInfo(ParseResult result)
   {
	   // LoginName is required; without it nothing is created. The user is found or created under
	   // that name, and each property then overwrites its field only when present, so keys left
	   // out keep their earlier values.
	   if (result.getProperty("LoginName")==null) return;
	   IMUmItem memberPro=findOrAddUser(result.getProperty("LoginName"),true);
       //备注
	   String strNote=result.getProperty("NOTE");
	   if (strNote!=null) memberPro.m_strNote=strNote;
       //电话
       String strMobile=result.getProperty("MOBILE");
       if (strMobile!=null) memberPro.m_strMobile=strMobile;
       //分机
       String strPhone=result.getProperty("PHONE");
       if (strPhone!=null) memberPro.m_strPhone=strPhone;
       //邮件
       String Email=result.getProperty("EMAIL");
       if (Email!=null) memberPro.m_strEMail=Email;
       //部门
       String DeptInfo=result.getProperty("DEPTINFO");
       if (DeptInfo!=null) memberPro.m_strDeptInfo=DeptInfo;
       //头像
       String Pic=result.getProperty("PIC");
       if (Pic!=null) memberPro.m_strPic=Pic;
       //用户名
       String Name=result.getProperty("NAME");
       if (Name!=null) memberPro.m_strName=Name;           
       //登录名
       String LoginName=result.getProperty("LoginName");
       // Replaces the stored ID with the exact casing received, since the lookup above ignored
       // case.
       if (LoginName!=null) memberPro.m_strID=LoginName;       	
       //性别
       String strSex=result.getProperty("SEX");
       if (strSex!=null) memberPro.m_strSex=strSex; 
       //是否已经加载用户信息
       memberPro.m_bInfoLoaded=true;
   }
      
   //增加一个用户
   public IMUmItem addUser(String strID,String strName)
   {
	   // Appends unconditionally and sets only ID and name; type and owner are not set here.
	   IMUmItem newTeam=new IMUmItem();
	   newTeam.m_strID=strID;
	   newTeam.m_strName=strName;
	   users.addElement(newTeam);	
	   return newTeam;	   
   }
   
   //增加一个系统自定义组
   public int addGroup(String strID,String strName,int level)
   {
	   IMUmItem newUserGroup=new IMUmItem();
	   newUserGroup.m_nType=BaseItem.HS_ITEMTYPE_GROUP;
	   newUserGroup.m_strID=strID;
	   newUserGroup.m_strName=strName;
	   newUserGroup.m_nSortLevel=level;
	   newUserGroup.m_memberMgr=this;
	   groups.addElement(newUserGroup);
	   // Returns the new group's position in groups, e.g. 0 for the first group added.
	   return groups.size()-1;
   }
   //增加一个用户自定义组  
   public int addCustomGroup(String strID,String strName,int level)
   {
	   IMUmItem newUserGroup=new IMUmItem();
	   // Same as addGroup except for the custom-group type; both kinds share the groups Vector and
	   // one index space.
	   newUserGroup.m_nType=BaseItem.HS_ITEMTYPE_GROUP_CUSTOM;
	   newUserGroup.m_strID=strID;
	   newUserGroup.m_strName=strName;
	   newUserGroup.m_nSortLevel=level;   
	   newUserGroup.m_memberMgr=this;
	   groups.addElement(newUserGroup);
	   return groups.size()-1;	   
   }
   
 
   //获取对话,不存在则增加
   public IMUmItem getOrAddTeam(String strID,String strName,int level)
   {
	   IMUmItem newTeam=findTeam(strID);
	   if (newTeam!=null)
	   {
		   // An existing conversation keeps its sort level unless level is positive, and its name
		   // unless strName is non-empty; strName must not be null.
		   if (level>0) newTeam.m_nSortLevel=level;
		   if (!strName.equals("")) newTeam.m_strName=strName;
	   }
	   else
	   {
		   // New conversations get the team type and this manager as owner.
		   newTeam=new IMUmItem();		   
		   newTeam.m_strID=strID;
		   newTeam.m_strName=strName;
		   newTeam.m_nSortLevel=level;
		   newTeam.m_memberMgr=this;
		   newTeam.m_nType=BaseItem.HS_ITEMTYPE_TEAM;
		   teams.addElement(newTeam);		   
	   }
	   return newTeam;
   }
   

   
   //增加一个用户自定义视图
   public ViewItem addView(String strID,String strName,int kindID,int level)
   {
	   ViewItem newGroup=new ViewItem();
	   newGroup.m_strID=strID;
	   newGroup.m_strName=strName;
	   // kindID goes into kind; the item type is always the view type.
	   newGroup.m_nType=BaseItem.HS_ITEMTYPE_VIEW;	   
	   newGroup.kind=kindID;
	   newGroup.m_nSortLevel=level;
	   newGroup.m_memberMgr=this;
	   views.addElement(newGroup);
	   return newGroup;
   }
   
   //获取用户
   public IMUmItem findOrAddUser(String strID,boolean isCreate)  
   {
	   IMUmItem userPro;
	   for (int i=0;i<users.size();i++) {
		   userPro=(IMUmItem)users.elementAt(i);
		   if (userPro!=null)
		   {
			   if (userPro.m_strID.equalsIgnoreCase(strID))
				   return userPro;
		   }
	   }
	   // With isCreate set, a missing user is added with an empty name; otherwise null is
	   // returned.
	   if (isCreate) return addUser(strID,"");
	   return null;
   }
   
   //获取组
   public int findGroupIndex(String strName)
   {
	  // Matches strName against each group's ID, not its name, ignoring case; -1 when none
	  // matches.
	  int i=-1; 
	  IMUmItem userPro;
	   for (i=0;i<groups.size();i++) {
		   userPro=(IMUmItem)groups.elementAt(i);
		   if (userPro!=null)
		   {
			   if (userPro.m_strID.equalsIgnoreCase(strName))
				   return i;
		   }
	   }	  
       return -1;
   }

   //返回ID为-1的视图
   public ViewItem getAllView()
   {     
      // Found by ID through findView, so this is null until a view with ID "-1" is added.
      return findView("-1");	      
   }

   //返回ID为-3的视图
   public ViewItem getSystemView()
   {
      return findView("-3");
   }

   //获取组
   public IMUmItem findGroup(String strName)
   {
	  int i=findGroupIndex(strName);
	  if (i<0) return null;
	  return (IMUmItem)groups.elementAt(i);
   }

   //找到一个视图
   public ViewItem findView(String strID)
   {
	   ViewItem memberPro;
	   for (int i=0;i<views.size();i++) {
		   memberPro=(ViewItem)views.elementAt(i);
		   if (memberPro!=null)
		   {
			   if (memberPro.m_strID.equalsIgnoreCase(strID))
				   return memberPro;
		   }
	   }
	   return null;	   
   }
   
   //增加一个多媒体会话
   public IMUmItem addMtalk(String strID,String strName,String recLoginName)
   {
	   // Appended without an ID check, so after a repeated strID findMtalk returns the first one.
	   IMUmItem newTeam=new IMUmItem();
	   newTeam.m_strID=strID;
	   newTeam.m_strName=strName;
	   newTeam.m_memberMgr=this;
	   newTeam.m_nType=BaseItem.HS_ITEMTYPE_MTALK;
	   mtalks.addElement(newTeam);
       newTeam.SetRecLoginName(recLoginName);
	   return newTeam;	   
   }
   
   //获取会話
   public IMUmItem findTeam(String strID)  
   {
	   IMUmItem userPro;
	   for (int i=0;i<teams.size();i++) {
		   userPro=(IMUmItem)teams.elementAt(i);
		   if (userPro!=null)
		   {
			   if (userPro.m_strID.equalsIgnoreCase(strID))
				   return userPro;
		   }
	   }
	   return null;
   }
   

   //获取多媒体会话
   public IMUmItem findMtalk(String strID)  
   {
	   IMUmItem userPro;
	   for (int i=0;i<mtalks.size();i++) {
		   userPro=(IMUmItem)mtalks.elementAt(i);
		   if (userPro!=null)
		   {
			   if (userPro.m_strID.equalsIgnoreCase(strID))
				   return userPro;
		   }
	   }
	   return null;
   }   
   
}
