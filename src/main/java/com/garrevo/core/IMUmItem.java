/*
 * Models a contact entry, typed as a user by its constructor, with online status, profile fields,
 * a list of chat messages with an unread count, and member ID vectors. AddMessageInfo appends
 * messages, merging incoming image or file messages into stored ones with the same ID.
 * SetRecLoginName, AddSubUser and RemoveSubUser fill the member vector that FindSubUser and
 * GetSubUsers read. GetSubUsers resolves each member through m_memberMgr, which the class inherits
 * from BaseItem.
 */
package com.garrevo.core;

import android.graphics.Bitmap;
import android.widget.BaseAdapter;

import com.garrevo.chat.BaseItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class IMUmItem extends BaseItem {
	public static int ONLINESTATUS_NONE = 0;

	public static int ONLINESTATUS_OFFLINE = 1;//'离线 1
	public static int ONLINSTATUS_LOGIN = 2;//'正在登入 2

	public static int ONLINESTATUS_HIDE = 4;//'隐身 4
	public static int ONLINESTATUS_AWAY = 3;//'离开 3
	public static int ONLINESTATUS_ONLINE = 5;//'在线 5
	public static int ONLINESTATUS_BUSY = 6;//"忙碌
	public static int ONLINESTATUS_AUTOAWAY = 7;//'自动在开 7
	public static int ONLINESTATUS_NO_DISTURB = 8;//'免打扰 8

	public BaseAdapter m_Adapter;
	public Vector<BaseItem> m_aRecUser;//消息接收者
	public String m_strPic;//用户头像
	public String m_strNote;//用户签名

	public Vector<String> m_subGroup;
	public String m_strSex;
	public Vector<String> m_subUser;
	public int m_nStatus;
	public ArrayList<IMMsg> m_listMessage;//聊天消息
	public int m_nNewMsg ;
	public boolean m_bInfoLoaded = false;//用户信息加载
	public String m_strDeptInfo;//部门信息
	public String m_strPhone;//联系电话
	public String m_strMobile;
	public String m_strEMail;
	public boolean m_bLoaded = false;
	public Bitmap m_bmpFace;

	/**
	 * Every collection starts empty, never null, so the add and find methods below need no setup
	 * call.
	 */
	public IMUmItem() {
		m_nNewMsg = 0;
		m_listMessage = new ArrayList<IMMsg>();
		m_strNote = "";
		m_bInfoLoaded = false;
		m_bLoaded = false;
		m_nStatus = ONLINESTATUS_NONE;
		m_nType = HS_ITEMTYPE_USER;
		m_subGroup = new Vector<String>();
		m_subUser = new Vector<String>();
		m_aRecUser = new Vector<BaseItem>();

	}

	/**
	 * Returns true when info was appended. For an incoming image or file message (image is tested
	 * first), nothing is appended; instead every stored message with the same ID gets info's image
	 * path and file type, so a later copy updates the earlier one. Sent messages and all other
	 * kinds are appended even if the ID repeats. In the merge branches info.m_strMsgID must not be
	 * null, since equals is called on it.
	 */
	public boolean AddMessageInfo(IMMsg info) {
	boolean	bAddOk = false;
		if ((info.m_bIsImage == true) && (info.m_bIsSend == false)) {
			bAddOk = true;
			Iterator iterator = m_listMessage.iterator();
			while(iterator.hasNext())
			{
				IMMsg data = (IMMsg) iterator.next();
				if(info.m_strMsgID.equals(data.m_strMsgID))
				{
					data.m_strImagePath = info.m_strImagePath;
					data.m_ifileType = info.m_ifileType;
					bAddOk = false;
				}
				
			}
			if(bAddOk)
			{
				m_listMessage.add(info);
			}
		} else if ((info.m_bIsFile == true) && (info.m_bIsSend == false)) {
			System.out.println("info.m_strMsgID :" + info.m_strMsgID);
			bAddOk = true;
			Iterator iterator = m_listMessage.iterator();
			while(iterator.hasNext())
			{
				IMMsg data = (IMMsg) iterator.next();
				if(info.m_strMsgID.equals(data.m_strMsgID)==true)
				{
					data.m_strImagePath = info.m_strImagePath;
					data.m_ifileType = info.m_ifileType;
					bAddOk = false;
				}
				
			}
			if(bAddOk)
			{
				m_listMessage.add(info);
			}
			
		} else {
			bAddOk = true;
			m_listMessage.add(info);
		}
		return bAddOk;

	}

	/**
	 * Splits on ';' and then on ',', keeping only pieces with exactly two parts: "u1,n1;u2,n2"
	 * adds two receivers and two member IDs, while "u3" or "a,b,c" is skipped. Entries are
	 * appended to what is already there, repeats included.
	 */
	public void SetRecLoginName(String loginname) {
		String[] logins = loginname.split(";");
		BaseItem tempItem;
		for (int i = 0; i < logins.length; i++) {
			String[] t = logins[i].split(",");
			if (t.length != 2) {
				continue;
			}
			tempItem = new BaseItem();
			tempItem.m_strID = t[0];
			tempItem.m_strName = t[1];
			m_aRecUser.add(tempItem);
			m_subUser.add(t[0]);

		}
	
	}

	/**
	 * Codes not listed, including 0, 2, 4 and 5, report "Online".
	 */
	public String getUserStatus() {
		String strStatus;
		switch (m_nStatus) {
		case 1:
			strStatus = "Appear offline";
			break;
		case 3:
			strStatus = "Away";
			break;
		case 6:
			strStatus = "Busy";
			break;
		case 7:
			strStatus = "Away";
			break;
		case 8:
			strStatus = "Do not disturb";
			break;
		default:
			strStatus = "Online";
		}
		return strStatus;
	}

	/**
	 * True for status values 3, 5, 6 and 7 only.
	 */
	public boolean isOnline() {
		return m_nStatus == ONLINESTATUS_ONLINE
				|| m_nStatus == ONLINESTATUS_AWAY
				|| m_nStatus == ONLINESTATUS_BUSY
				|| m_nStatus == ONLINESTATUS_AUTOAWAY;
	}

	public int FindSubUser(String strContent)
	{
		int nCount = m_subUser.size();
		for(int i = 0; i < nCount; i++)
		{
			if(m_subUser.elementAt(i).equals(strContent))
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Walks from the end so that a removal does not shift elements still to be checked; every copy
	 * of the ID is removed.
	 */
	public void RemoveSubUser(String strContent)
	{
		int nCount = m_subUser.size();
		for(int i = nCount - 1; i >= 0; i--)
		{
			if(m_subUser.elementAt(i).equals(strContent))
			{
				m_subUser.remove(i);
			}
		}
	}
	
	public void AddSubUser(String userID)
	{
		m_subUser.addElement(userID);
	}
	
	public void AddSubGroup(String groupID)
	{
		m_subGroup.addElement(groupID);
	}

	/**
	 * Members for which findOrAddUser returns null are skipped, so the result can list fewer IDs
	 * than m_subUser holds. The rest are joined with ';', as in "u1;u2", and an empty vector gives
	 * "".
	 */
	public String GetSubUsers()
	{
		String strSubUsers = "";
		int nCount = m_subUser.size();
		for(int i = 0; i < nCount; i++)
		{
			IMUmItem item=m_memberMgr.findOrAddUser(m_subUser.elementAt(i), false);
			if(item==null)
				continue;
			if(strSubUsers.equals(""))
			{
				strSubUsers = item.m_strID;				
			}
			else
				strSubUsers += ";" + item.m_strID;
		}
		return strSubUsers;
	}

}
