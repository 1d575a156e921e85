package com.garrevo.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.garrevo.chat.BaseItem;
import com.garrevo.chat.ContactEntry;
import com.garrevo.chat.HttpUtil;
import com.garrevo.chat.ImClient;
import com.garrevo.chat.MemberManager;

public class CBBClient extends ImClient {
	public QDService m_Service = null;
	public Bitmap m_BmpDefHead;			
	public Bitmap m_BmpDefHead_Offline;	
	public String m_strMyPicPath = "";//自己的头像路径
	public boolean m_bIsBackground = false;
	
	public String m_strAutoChater = "";
	
	public String m_strAppVer = "2.58.1.5";
	
	public CBBClient(Context context,IQDCallback callback)
	{
		super(context, callback);
	}

	public Bitmap GetStateImage(int nState)
	{
		// State 0 is treated like offline; every other state, known or not, gets the normal head
		// image.
		if( nState == QDService.USER_STATE_OFFLINE|| nState == 0)
		{
			return m_BmpDefHead_Offline;
		}
		
		return m_BmpDefHead;
	}

	public void InitData(){

	}
	
	/**
	 * The socket is closed before the callback hears of the close. The session list and member
	 * data are then dropped, so a later login starts from empty lists.
	 */
	public void Close()
	{
		CloseSocket();
		
		m_QDCallback.OnQDConnect(QDService.QD_CONNECTSTATE_CONNECT_CLOSE, 0, "");
		
		m_HIUser.clear();
		
		//清空相关数据
		m_userMgr = new MemberManager();
		
		m_strMyPicPath = "";
	}
	public void GetHisUserState() {

		String sCmd = m_HIUser.joinUserIds();
		m_CmdMgr.sendUserStatus(sCmd);
		
	}
	/**
	 * Walks the session list in order and stops at the first entry whose matching talk, user or
	 * team has a new-message count above zero. Entries of any other item type are ignored.
	 */
	public boolean HaveNewMsg() {

		IMUmItem Item;
		IMUmItem Talk;

		//消息展示与会话列表关联，能关联的才算作消息
		for(int i=0;i<m_HIUser.entries.size();i++)
		{
			ContactEntry ts=(ContactEntry)m_HIUser.entries.get(i);

			if (ts.m_nItemType == BaseItem.HS_ITEMTYPE_MTALK) {
				Talk = m_userMgr.findMtalk(ts.m_strID);
				if (Talk.m_nNewMsg > 0)
					return true;

			} else if (ts.m_nItemType == BaseItem.HS_ITEMTYPE_USER) {
				Item = m_userMgr.findOrAddUser(ts.m_strID, true);
				if (Item.m_nNewMsg > 0)
					return true;

			} else if (ts.m_nItemType == BaseItem.HS_ITEMTYPE_TEAM) {
				Item = m_userMgr.findTeam(ts.m_strID);
				if (Item.m_nNewMsg > 0)
					return true;
			}
		}
		return false;
	}
	public String GetLatestMsg() {
		return null;
	}
	public String DownLoadUserFace(IMUmItem userItem) {
		String face = userItem.m_strPic;
		Log.d("CBBClient", "face:" + face);
		if (TextUtils.isEmpty(face)) return null;
		face = face.replace("\\", "/");
		int pos = face.lastIndexOf('/');
		if (pos <= 0 ) return null;
		String filename = face.substring(pos + 1);
		String localFile = GetDataPath("QD") + filename;
		if (isFileExist(localFile)) return localFile;
		String url = face.replace("QDWeb://", "http://" + m_strServer + ":5590/QD/");
		if (HttpUtil.downloadFile(url, localFile)) return localFile;
		return null;
	}
	
	public String DownLoadUserFace(String face) {
		Log.d("CBBClient", "face:" + face);
		if (TextUtils.isEmpty(face)) return null;
		face = face.replace("\\", "/");
		int pos = face.lastIndexOf('/');
		if (pos <= 0 ) return null;
		String filename = face.substring(pos + 1);
		String localFile = GetDataPath("QD") + filename;
		if (isFileExist(localFile)) return localFile;
		String url = face.replace("QDWeb://", "http://" + m_strServer + ":5590/QD/");
		if (HttpUtil.downloadFile(url, localFile)) return localFile;
		return null;
	}
	/**
	 * 将服务器图片地址转化为客户端直接访问的真实地址
	 */
	public String convert2HttpImageUrl(String mHttpUrl) {
		String url = null;
		if (TextUtils.isEmpty(mHttpUrl)) return url;
		mHttpUrl = mHttpUrl.replace("\\", "/");
		int pos = mHttpUrl.lastIndexOf('/');
		if (pos <= 0 ) return url;
		url = mHttpUrl.replace("QDWeb://", "http://" + m_strServer + ":5590/QD/");
		System.out.println(url);
		return url;
	}
	/**
	 * Returns null when the file cannot be decoded or decoding throws.
	 */
	public Bitmap getBitmapImg(String imgPath){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(imgPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
