/*
 * Holds one chat message as public fields: sender, ID, content and date, a type and bit flags,
 * attachment names and paths, map coordinates, size, media time and send state. setDataType
 * derives m_ifileType from the attachment name and m_nMsgFlag. Until setDataType runs, that field
 * stays text, which the initializer and both constructors set. The class is Serializable with a
 * fixed serialVersionUID.
 */
package com.garrevo.core;

import android.text.TextUtils;

import java.io.Serializable;

public class IMMsg implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public String m_strSender;
	
	/**
	 * Tests run in a fixed order and the first match wins: with an attachment and m_nMsgFlag
	 * 0x100080, the 0x80 test fires first, so the type is location rather than mic. A null or
	 * empty attachment name gives text whatever the flags hold.
	 */
	public void setDataType(){
		if(TextUtils.isEmpty(m_strAttachName)){
			m_ifileType = DATA_TYPE_TEXT;
		}else{
			if ((m_nMsgFlag & 0x80) == 0x80) {
				m_ifileType = DATA_TYPE_LOCATION;
			} else if ((m_nMsgFlag & 0x100000) == 0x100000) {
				m_ifileType = DATA_TYPE_MIC;
			}else if ((m_nMsgFlag & 0x200000) == 0x200000) {
				m_ifileType = DATA_TYPE_VIDEO;
			}else if(isImage(m_strAttachName)){
				m_ifileType = DATA_TYPE_IMAGE;
			}else{
			m_ifileType = DATA_TYPE_FILE;
			}
		}
	}

	/**
	 * Takes the text after the last dot, lowercased, and accepts only jpg or png: "Photo.JPG"
	 * gives true and "a.jpeg" gives false. With no dot, lastIndexOf gives -1, so the whole name is
	 * compared and a bare "png" counts.
	 */
	private boolean isImage(String file){
		boolean res = false;
     if(!TextUtils.isEmpty(file))
     {
		 String fileExtension = file.substring(file.lastIndexOf(".") + 1, file.length()).toLowerCase();
		 if("jpg".equals(fileExtension) || "png".equals(fileExtension))
		 {
			 res = true;
		 }
     }
		return  res;
	}
	
	public String m_strSenderName;

	public String m_strMsgID;

	public String m_strContent;

	public String m_strSendDate;

	/**
	 * Copied from the non-final static in QDService each time a message is built.
	 */
	public int m_nMsgType = QDService.MSGTYPE_MSG;

	public int m_nMsgFlag = 0;

	public String m_strAttachName;
	public String m_strDataPath;

	public String m_strAttachPath;

	public String m_strContentType = "Text/Text";
	
	public String m_strChatSest="UTF-8";

	public String m_strReceivers;

	public String m_strTalkName;

	public String m_strTalkID;

	public boolean m_bIsSend;

	public boolean m_bIsReaded = false;

	public boolean m_bIsRecor = false;

	public boolean m_bIsImage = false;
	public boolean m_bIsFile = false;
	public boolean m_bImageError = false;

	/**
	 * Holds one of the DATA_TYPE_* bytes below. In this class only setDataType picks a non-text
	 * value, and IMUmItem.AddMessageInfo copies the value onto stored messages.
	 */
	public int m_ifileType = DATA_TYPE_TEXT;
	public final static byte DATA_TYPE_TEXT = 1;
	public final static byte DATA_TYPE_IMAGE = 2;
	public final static byte DATA_TYPE_MIC = 3;
	public final static byte DATA_TYPE_FILE = 4;
	public final static byte DATA_TYPE_VIDEO = 5;
	public final static byte DATA_TYPE_LOCATION = 6;
	public double m_dbLongitude;//经度
	public double m_dbLatitude;//纬度
	public long m_lSize;
	public long m_lMediaTime;

	public int m_nSendState;

	public String m_strImagePath;

	public String m_strAccTime;
	public String m_strExtData;
	public String m_strExtData2;

	/**
	 * Values for m_nSendState. Failed is 0, which an int field holds by default, so a message
	 * whose state is never set reads as failed.
	 */
	public final static byte SEND_STATE_SENDING = 2;
	public final static byte SEND_STATE_SUCCESS = 1;
	public final static byte SEND_STATE_FAILED = 0;
	public final static byte TYPE_USER = 0x01;
	public final static byte TYPE_GROUP = 0x02;


	public IMMsg() {
		m_ifileType = DATA_TYPE_TEXT;
	}

	public IMMsg(String sender, String sendername, String MsgID,
			String content, String sendDate) {
		m_strSender = sender;
		m_strSenderName = sendername;
		m_strMsgID = MsgID;
		m_strContent = content;
		m_strSendDate = sendDate;
		m_ifileType = DATA_TYPE_TEXT;

	}

	public String toString() {
		return "IMMsg{" +
				"m_strSender='" + m_strSender + '\'' +
				", m_strSenderName='" + m_strSenderName + '\'' +
				", m_strMsgID='" + m_strMsgID + '\'' +
				", m_strContent='" + m_strContent + '\'' +
				", m_strSendDate='" + m_strSendDate + '\'' +
				", m_nMsgType=" + m_nMsgType +
				", m_nMsgFlag=" + m_nMsgFlag +
				", m_strAttachName='" + m_strAttachName + '\'' +
				", m_strDataPath='" + m_strDataPath + '\'' +
				", m_strAttachPath='" + m_strAttachPath + '\'' +
				", m_strContentType='" + m_strContentType + '\'' +
				", m_strChatSest='" + m_strChatSest + '\'' +
				", m_strReceivers='" + m_strReceivers + '\'' +
				", m_strTalkName='" + m_strTalkName + '\'' +
				", m_strTalkID='" + m_strTalkID + '\'' +
				", m_bIsSend=" + m_bIsSend +
				", m_bIsReaded=" + m_bIsReaded +
				", m_bIsRecor=" + m_bIsRecor +
				", m_bIsImage=" + m_bIsImage +
				", m_bIsFile=" + m_bIsFile +
				", m_bImageError=" + m_bImageError +
				", m_ifileType=" + m_ifileType +
				", m_lSize=" + m_lSize +
				", m_strImagePath='" + m_strImagePath + '\'' +
				", m_strAccTime='" + m_strAccTime + '\'' +
				'}';
	}
}
