/*
 * Serializable, cloneable row of the recent-contact list, holding display data plus a link to the
 * member object it stands for.
 */
package com.garrevo.chat;

import android.graphics.Bitmap;
import android.text.format.DateFormat;

import com.garrevo.core.IMUmItem;

import java.io.Serializable;
import java.util.Calendar;

//联系人列表一项
public class ContactEntry implements Serializable, Cloneable{
	private static final long serialVersionUID = 1L;

	public String m_strID=""; //ID
	
	public String m_strName; //名称	
	public int m_nSex; //性别
	/**
	 * Defaults to a user entry; RecentContactList sets other types.
	 */
	public int m_nItemType=BaseItem.HS_ITEMTYPE_USER; //项目的类型
	
	public String    m_strHead; //头像名称
	public int m_nSubItemCount=0; //包含的子项个数
	public boolean m_bSelected=false; //是否选择
	public String m_strNote;   //心情签名,或者未处理消息条目
	public Bitmap m_BmpHead; //头像	
	public IMUmItem m_UmItem; //成员对象		

	protected double longitude; //经度
	protected double latitude;  //纬度
	protected String region;    //地区
	protected int receiveMsgNo; //接收消息数量
	protected int headID;  //头像ID
	
	protected boolean      online;
	protected int m_nOnlineState;		//个人在线状态
	
	public void setHeadID(int headID) {
		this.headID = headID;
	}
	
	/**
	 * Returns the current local time as hh:mm:ss on a 12-hour clock without AM/PM, so 14:05:09
	 * prints as 02:05:09.
	 */
	static public String timeNow() {
		return DateFormat.format(
				"hh:mm:ss", Calendar.getInstance()).toString();
	}
}
