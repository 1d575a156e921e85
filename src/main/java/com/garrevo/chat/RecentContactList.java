/*
 * Most-recent-first list of contact entries for users, conversations and multimedia talks.
 * addOrPromote finds an entry by type and ID, then moves it to the front or builds a new entry
 * linked to the member manager's object.
 */
package com.garrevo.chat;

import com.garrevo.core.IMUmItem;

import java.util.Vector;

//最近联系人列表
//包括用户，工作组，多媒体对话
public class RecentContactList {
   public Vector<ContactEntry> entries=new Vector<ContactEntry>();

   public void clear()
   {
	   entries.clear();
   }
   
   //获取某个联系项
   public int indexOfEntry(int nItemType,String strID,String strName)
   {
	   // Only user, conversation and multimedia types can match, by type and exact, case-sensitive
	   // ID; any other type yields -1.
	   int nRet=-1;
	   
	   for(int i=0;i<entries.size();i++)
	   {
		   ContactEntry ent=entries.get(i);
		   if (nItemType==BaseItem.HS_ITEMTYPE_USER) //用户
		   {
			   if (ent.m_nItemType==nItemType && ent.m_strID.equals(strID))
			   {
				   nRet=i;
				   break;
			   }
		   }
		   else if (nItemType==BaseItem.HS_ITEMTYPE_TEAM || nItemType==BaseItem.HS_ITEMTYPE_MTALK)
		   {
			   if( ent.m_nItemType==nItemType && ent.m_strID.equals(strID))
			   {
				   nRet=i;
				   break;				   
			   }
		   }
	   }
	   
	   return nRet;
   }
   
   //把最近联系人移动到最前面
   public void addOrPromote(MemberManager memberMgr,int nItemType,String strID,String strName,String strNote)
   {
	   //查找最近联系人列表
	   int nIndex=indexOfEntry(nItemType,strID,strName);
	   if (nIndex>=0) //存在则提到前面
	   {
		   ContactEntry linkEnt=entries.get(nIndex);
		   entries.remove(nIndex);
		   entries.insertElementAt(linkEnt, 0);
	   }
	   else //不存在
	   {	   		   
		   // A new entry is appended at the end, not inserted at the front.
		   ContactEntry ent=new ContactEntry();
		   ent.m_strName=strName; //用户名字
		   ent.m_nItemType=nItemType; //类型
		   ent.m_strNote=strNote;
		   
           IMUmItem aUmItem=null;
           if (nItemType==BaseItem.HS_ITEMTYPE_USER) //用户
           {
        	   ent.m_strID=strID;
        	   aUmItem=memberMgr.findOrAddUser(strID,false);
        	   if (aUmItem==null)
        	   {
        		   // Unknown users are added to the manager, so a user entry always links to a
        		   // user object; conversations and talks are only looked up and may link to null.
        		   aUmItem=memberMgr.addUser(strID, strName);
        	   }
           }
           else if (nItemType==BaseItem.HS_ITEMTYPE_TEAM)
           {
        	   ent.m_strID=strID;
        	   aUmItem=memberMgr.findTeam(strID);
           }
           else if (nItemType==BaseItem.HS_ITEMTYPE_MTALK)
           {
        	   ent.m_strID=strID;
        	   aUmItem=memberMgr.findMtalk(strID);
           }

           ent.m_UmItem=aUmItem;
           entries.add(ent);
	   }
   }
   
   //返回所有用户ID
   public String joinUserIds()
   {
	   // Joins the IDs of user entries in list order with semicolons, e.g. "amy;bo", and returns
	   // an empty string when there are none.
	   String retStr="";
	   for(int i=0;i<entries.size();i++)
	   {
		   ContactEntry ent=entries.get(i);
		   if (ent.m_nItemType==BaseItem.HS_ITEMTYPE_USER)
		   {
		       if (retStr.equals(""))
		           retStr=ent.m_strID;
		       else
		    	   retStr+=";"+ent.m_strID;
		   }
	   }
	   return retStr;
   }

}
