/*
 * Plain holder for one login's account, server and session values, with defaults for sort level
 * and server port. canUseAvModule reads one bit of the client flag, and toString prints most
 * fields for logging.
 */
package com.garrevo.core;

public class IMLoginInfo {
	public String m_strUserID="";
	public String m_strRoles="";
	public int m_nSortLevel = 10000;
	public String m_strLoginName="";
	public String m_strUserName="";
	public String m_strPassWord="";
	public String m_serverID="";
	public String m_serverName="";
	public int m_serverPort=6660;
	public String m_companyName="";
	public boolean m_bEnableWifi=false;
	public String m_strServerTime="";
	public long m_serverMillis=0;
	public long m_nServerFlag=0;
	public String m_strNote="";
	public String m_strPic="";//头像地址
	public boolean m_bIsYG=false;//是否是隐身状态
	public int     m_nClientFlag;
    public String  m_strAVServer;
    public String  m_strAppName;
    public String  m_strAppKey;
    public String  m_strUserToken;

    /**
     * True only when bit 0x10 of m_nClientFlag is set: a flag of 0x13 gives true, 0x0F gives
     * false.
     */
    public boolean  canUseAvModule(){

        if ( ( (m_nClientFlag) & 0x10) == 0x10  ) return true;

        return false;
    }
    @Override
    public String toString() {
        return "IMLoginInfo{" +
                "m_strUserID='" + m_strUserID + '\'' +
                ", m_strLoginName='" + m_strLoginName + '\'' +
                ", m_strUserName='" + m_strUserName + '\'' +
                ", m_nSortLevel=" + m_nSortLevel +
                ", m_strPassWord='" + m_strPassWord + '\'' +
                ", m_serverID='" + m_serverID + '\'' +
                ", m_serverName='" + m_serverName + '\'' +
                ", m_serverPort=" + m_serverPort +
                ", m_companyName='" + m_companyName + '\'' +
                ", m_bEnableWifi=" + m_bEnableWifi +
                ", m_strServerTime='" + m_strServerTime + '\'' +
                ", m_serverMillis=" + m_serverMillis +
                ", m_strNote='" + m_strNote + '\'' +
                ", m_strRoles='" + m_strRoles + '\'' +
                ", m_nServerFlag=" + m_nServerFlag +
                ", m_strPic='" + m_strPic + '\'' +
                '}';
    }
}
