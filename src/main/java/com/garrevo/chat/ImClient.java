/*
 * Implements the client side of a line-based instant-messaging protocol over TCP: it opens the
 * link, logs in, rebuilds incoming bytes into IMCmd commands and dispatches each one by name to a
 * handler. The handlers update the shared member model in m_userMgr (users, groups, teams, views)
 * and the recent-contact list, then notify the UI through m_MainHandler as Android Message
 * objects. Connect starts a ConnectThread; connected() then starts a ReceiveThread and sends the
 * login, and the USL reply sets both status fields to LOGIN_OK. Attachments are downloaded on a
 * separate short-lived socket, and add-in descriptions arrive as XML that is parsed into
 * m_listAddin.
 */
package com.garrevo.chat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMLoginInfo;
import com.garrevo.core.IMMsg;
import com.garrevo.core.IMUmItem;
import com.garrevo.core.IQDCallback;
import com.garrevo.core.QDService;
import com.garrevo.util.LogUtil;
import com.garrevo.util.XmlPacket;
import com.garrevo.util.XmlPacketParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Holds one session's connection, login data and member model, shared by the reader thread, the
 * UI-facing handler and the pending-message pool.
 */
public class ImClient {
    public final static String TAG = ImClient.class.getSimpleName();

    /**
     * Sends outgoing commands such as login, register and RCM requests; it holds a back reference
     * to this client, set in the constructor.
     */
    public MessageSender m_CmdMgr;
    public MemberManager m_userMgr = new MemberManager();
    /**
     * Receives a back reference to this client in the constructor.
     */
    public ConnectionHolder m_NteMgr = new ConnectionHolder();
    public RecentContactList m_HIUser = new RecentContactList();
    /**
     * Filled by ParserAddinXML, which clears it first, and searched by name in GetAddin.
     */
    public List<ItemInfo> m_listAddin = new ArrayList<ItemInfo>();
    public String m_strServer = "";
    public String m_strSessionID = "";
    /**
     * Set from the MsgDocSvr property of a successful login; when non-empty, ReadMsgFile downloads
     * from it instead of m_strServer.
     */
    public String m_strMsgDocServer = "";
    /**
     * Default port of the main link, passed to the socket in ConnectSocket; attachments use port
     * 5513 instead.
     */
    public int m_nServerPort = 5510;
    public IMLoginInfo m_LoginInfo = new IMLoginInfo();

    public IQDCallback m_QDCallback;

    /**
     * Set in OnUSL to the entry that addUser returns for the logged-in user.
     */
    public IMUmItem m_umMy; //档前用户


    String m_strDataInform = "";//需要通知的内容
    StringList m_FaceUrl = new StringList();//表情列表
    StringList m_FaceName = new StringList();//表情名称
    StringList m_FaceValue = new StringList();//表情值

    /**
     * Set by ReConnect and cleared by connected(), so a second ReConnect is ignored until the new
     * link comes up.
     */
    public boolean m_bIsReConnect = false;//是否正在重连
    public boolean m_bCanReConnect = true;
    int m_nChatCompanyID = 0;

    int m_nErrorCode = 0;
    boolean m_bIsConnectCmd = false;

    public String m_strTalker = "";
    String m_strTalkerUserName;
    String m_strConnectOkString = "";
    String m_strWellComString = "";
    String m_strOfflineString = "";
    String m_strMySayString = "";
    String m_strUserSayString = "";

    public String m_strLoginAddress = "";
    String m_strAttachInfo = "";

    String m_strCurTalker = "";
    String m_strCurTalker_Name = "";
    String m_strCurMessage = "";
    String m_strCurErrCmd = "";
    String m_strCurMsgFormat = "";

    SocketConnection m_Socket; //用于接受信息的接口和发送信息的接口
    /**
     * Keeps received bytes that no complete command has consumed yet, so a command split across
     * reads is finished on a later read.
     */
    DynamicByteBuffer m_DoLoadBuf = new DynamicByteBuffer();
    ReceiveThread m_ReadThread = null;

    IMCmd m_Cmd = new IMCmd();
    /**
     * The command being rebuilt from m_DoLoadBuf; it stays non-null between reads while a command
     * is only partly received.
     */
    IMCmd m_RecCmd = null;
    /**
     * State of the socket link itself, which Connect checks and connected() sets to CONNECTED.
     */
    public int m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_NONE; //连接状态
    /**
     * Session state seen by IsConnect; it reaches LOGIN_OK only after a successful USL reply.
     */
    public int m_nQDConnectStatus = QDService.QD_CONNECTSTATE_NONE; //连接状态
    String m_strSetErrorInfo = "";
    /**
     * Every UI notification is posted through this handler, with arg1 giving the notification
     * kind.
     */
    public Handler m_MainHandler = null;

    /**
     * Wires the back references before anything can run, and only then starts the pending-message
     * pool with this client.
     */
    public ImClient(Context context, IQDCallback callback) {
        mContext = context;
        m_CmdMgr = new MessageSender();
        m_CmdMgr.client = this;
        m_NteMgr.connection = this;
        m_QDCallback = callback;
        m_MainHandler = new CallbackHandler(m_QDCallback);

        PendingMessagePool.getInstance().start(this);
    }

    //手动输入ErrorInfo
    public void SetErrorInfo(String strErrorInfo) {
        m_strSetErrorInfo = strErrorInfo;
    }

    private Context mContext;

    public void SetUserName(String strUserName) {
        m_LoginInfo.m_strUserName = strUserName;
    }

    /**
     * Loads m_Cmd from a new buffer without clearing the command and, once the command is
     * complete, records data by command name: USL with OK sets m_bIsConnectCmd, ERR stores the
     * method and code, NCC the talker, and RCM the talker name and content. It returns the command
     * name, or "" while the command is incomplete.
     */
    public String ReadData() {
        DynamicByteBuffer buffer = new DynamicByteBuffer();

        m_Cmd.LoadData(buffer, false);//不清空数据

        String CMDName = "";
        //判断语句是否加载完毕
        if (m_Cmd.LoadDataIsOK()) {
            CMDName = m_Cmd.GetCmdName();
            m_bIsConnectCmd = false;

            if ("USL".equals(CMDName))  //服务器返回登陆结果命令
            {
                if ("OK".equals(m_Cmd.GetParam(0)))  //服务器验证用户登陆参数成功
                {
                    m_bIsConnectCmd = true;
                }
            } else if ("ERR".equals(CMDName)) {
                m_strCurErrCmd = m_Cmd.GetPropData("method");
                m_nErrorCode = m_Cmd.GetParamToInt(0);
            } else if ("NTE".equals(CMDName)) {
            } else if ("NCC".equals(CMDName)) {
                m_strTalker = m_Cmd.GetPropData("talker");
                m_strTalkerUserName = m_Cmd.GetPropData("talkername");
            } else if ("RCM".equals(CMDName)) {
                m_strCurTalker_Name = m_Cmd.GetParam(3);
                // An empty param 3 falls back to the talker name stored by an earlier NCC command.
                if (m_strCurTalker_Name.equals("")) {
                    m_strCurTalker_Name = m_strTalkerUserName;
                }
                m_strCurMessage = m_Cmd.GetContent();

                m_Cmd.GetPropData("attachment");
                m_Cmd.GetPropData("datapath");
                m_Cmd.GetParam(0);
                m_Cmd.GetPropData("subject");
            }
        }

        return CMDName;
    }

    /**
     * The condition compares two different string literals by reference and is false, so the loop
     * is never entered and the method returns "" for any input.
     */
    public String GetAttachInfo(String strmsg, String strURL, String strFN)
    {
        strURL.indexOf("\\");
        if ("" == "WebRoot") {
            while (!strmsg.equals("")) {
                if (strmsg.indexOf("|") < 0) {
                    strmsg = "";
                }
            }
        }

        return "";
    }

    /**
     * Same shape as GetAttachInfo: the guarded block is never entered and the result is always "".
     */
    public String TranceAttachStr(String strmsg, String strURL, String FileN)
    {
        if ("" == "WebRoot") {
            while (!strmsg.equals("")) {
                if (strmsg.indexOf("|") < 0) {
                    strmsg = "";
                }
            }
        }
        return "";
    }

    public String BackInform() {
        return m_strDataInform;
    }

    /**
     * Returns its input unchanged; TranTalkString and TransFaceInfo below do the same.
     */
    public String TranSysString(String strtransSource) {
        return strtransSource;
    }

    public String TranTalkString(String strtranstalk, boolean bNeedTransPath) {
        return strtranstalk;
    }

    public String TransFaceInfo(String m_strInfo) {
        return m_strInfo;
    }

    /**
     * CONNECTING and OUT count as not connected; only a raw CONNECTED link or a logged-in session
     * count.
     */
    public boolean IsConnect() {
        return m_nQDConnectStatus == QDService.QD_CONNECTSTATE_CONNECTED || m_nQDConnectStatus == QDService.QD_CONNECTSTATE_LOGIN_OK;
    }

    /**
     * Stops the reader by interrupting it and dropping the reference, then closes the socket only
     * when IsConnect() is true. In any other state the socket field and both status fields are
     * left as they are.
     */
    public void CloseSocket() {
        //  回调直接关闭线程
        if (m_ReadThread != null) {
            m_ReadThread.running = true;
            m_ReadThread.interrupt();
            m_ReadThread = null;
        }

        if (IsConnect()) {
            // OUT before the close: the reader sees the stream end and must not take it for a lost
            // link to reconnect.
            m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_OUT;
            m_nQDConnectStatus = QDService.QD_CONNECTSTATE_OUT;
            m_Socket.close();
            m_Socket = null;
        }
    }

    ;

    /**
     * Returns false without a socket; otherwise it writes the first buffer.length bytes and
     * returns the socket's result.
     */
    public boolean SendData(DynamicByteBuffer buffer) {
        boolean ret;

        LogUtil.log(TAG, "<<" + this.toString() + ", SendData:" + m_Socket);
        if (m_Socket == null)
            return false;

        ret = m_Socket.send(buffer.data, buffer.length);

        if (!ret)
            Log.e("SendData1 出错", "字节:" + buffer.data.length);

        return ret;
    }

    ;

    /**
     * Writes to the given socket instead of the main link; ReadMsgFile uses it for the attachment
     * connection.
     */
    public boolean SendData(DynamicByteBuffer buffer, SocketConnection socket) {
        boolean ret;

        ret = socket.send(buffer.data, buffer.length);

        if (!ret) {
            Log.e("SendData2 出错", "字节:" + buffer.data.length);
        }

        return ret;
    }

    ;

    /**
     * Copies the first nLen bytes into a new buffer and feeds it to the buffer overload; a length
     * of zero or less does nothing.
     */
    public void ProcessDataStream(byte[] btArry, int nLen) {
        DynamicByteBuffer buffer;

        if (nLen > 0) {
            buffer = new DynamicByteBuffer();
            buffer.writeRange(btArry, 0, nLen);
            ProcessDataStream(buffer);
        }
    }

    ;

    /**
     * Appends the new bytes to the carry-over buffer and loads commands from it until the buffer
     * is empty. LoadData returns the remaining bytes, which become the new carry-over. Each
     * completed command is dispatched at once and m_RecCmd is reset, so the next bytes start a new
     * command.
     */
    public void ProcessDataStream(DynamicByteBuffer sndBuf) {
        m_DoLoadBuf.writeBuffer(sndBuf);

        while ((m_DoLoadBuf.getLength() > 0)) {
            if (m_RecCmd == null) {
                m_RecCmd = new IMCmd();
            }
            m_DoLoadBuf = m_RecCmd.LoadData(m_DoLoadBuf, false);

            if (m_RecCmd == null)
                break;

            if (m_RecCmd.LoadDataIsOK()) {
                ProcessCommand(m_RecCmd);
                m_RecCmd = null;
            }
        }
    }

    ;

    /**
     * Dispatches on the command name, ignoring case. Handlers that return a boolean have their
     * result passed back; every other branch, including unknown names, returns true.
     */
    public boolean ProcessCommand(IMCmd cmd) {
        System.out.println("Cmd--->>" + cmd.m_strCmdName);
        System.out.println("Cmd MsgFlag--->>" + cmd.GetPropData("MsgFlag"));
        Log.d("CBaseClient", "Rec Cmd " + cmd.m_strCmdName);
        if (cmd.m_strCmdName.equalsIgnoreCase("USL")) {
            return OnUSL(cmd);
        }
        if (cmd.m_strCmdName.equalsIgnoreCase("ERR")) {
            return OnERR(cmd);
        }
        // A new-message notice is answered with an RCM request built from param 0 (the talker) and
        // the datapath property.
        if (cmd.m_strCmdName.equalsIgnoreCase("N_MSG")) {
            String talker = cmd.m_aParam.get(0);
            String datapath = cmd.GetPropData("datapath");
            m_CmdMgr.sendRcm(talker, datapath);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("N_NTEL")) {
            // The content holds several message packets; each one is loaded into its own IMCmd and
            // handled as a received message through OnRCM.
            String content = cmd.GetContent();
            Log.d("CBaseClient", "Rec Cmd N_NTEL :" + content);
            List<String> list = GroupXmlParser.parseGroups(content);
            if (list != null) {
                for (String xml : list) {
                    Log.d("CBaseClient", "XML :" + content);
                    DynamicByteBuffer buff = new DynamicByteBuffer();
                    buff.wrap(xml.getBytes());
                    IMCmd c = new IMCmd();
                    c.LoadData(buff, false);
                    OnRCM(c);
                }
            }
        } else if (cmd.m_strCmdName.equalsIgnoreCase("NUI")) {
            return OnNUI(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("N_CUS")) {
            return OnN_CUS(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("RCM") || cmd.m_strCmdName.equalsIgnoreCase("N_RCM")) {
            return OnRCM(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LSV")) {
            return OnLSV(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("SHU")) {
            OnSHU(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("RMG")) {
            OnRMG(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("DMF")) { //服务器组织结构图管理中  删除好友
            OnDMF(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("MMF")) {  //好友从一个组到另一个组
            OnMMF(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LCA")) {
            OnLCA(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("DMG")) {  //删除组新增
            OnDMG(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("NEG")) {  //添加组新增
            OnNEG(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("AUI")) {  //添加好友
            OnAUI(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LMF")) {   //得到每个用户信息
            OnLMF(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LTM")) { //得到每一个组信息
            OnGetMyTeam(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LBD")) { //请求搜索好友
            OnLBD(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("RBD")) { // 请求搜索好友
            PostCmd(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LIMM")) {
            OnLIMM(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("PSW")) { // 修改密码
            PostCmd(cmd);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("LIM")) {
            // Param 0 selects the item type; an empty value parses as 0, and a type that matches
            // no branch is ignored.
            String stritemtype = cmd.m_aParam.get(0);
            int nitemtype = 0;
            if (!stritemtype.equals("")) {
                nitemtype = Integer.parseInt(stritemtype);
            }

            if (nitemtype == BaseItem.HS_ITEMTYPE_VIEW) { //组织结构
                OnGetViewMember(cmd);
            } else if (nitemtype == BaseItem.HS_ITEMTYPE_GROUP_CUSTOM) {// 自定义组中的人员
                OnGetGroupMember(cmd);
            } else if (nitemtype == BaseItem.HS_ITEMTYPE_GROUP) { // 组织结构图中的组节点
                OnGetGroupMember(cmd);
            } else if (nitemtype == BaseItem.HS_ITEMTYPE_TEAM) { //群
                OnGetTeamMember(cmd);
            }
        } else if (cmd.m_strCmdName.equalsIgnoreCase("OUT")) {  // Server关闭连接
            // The socket and its reader are closed and both states are set to OUT before posting,
            // so IsConnect() is already false when the UI handles the message. The reason text
            // from param 0 is sent as "<reason>:error".
            CloseSocket();
            m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_OUT;
            m_nQDConnectStatus = QDService.QD_CONNECTSTATE_OUT;
            //得到关闭原因
            String strout = cmd.m_aParam.get(0);
            PostMsg(QDService.QDNTY_CONNECT2, m_nMastLinkConnectStatus, strout + ":error");
        } else if (cmd.m_strCmdName.equalsIgnoreCase("USIM")) { //请求用户的详细信息
            // Param 0 is the login name. It is added to the parsed XML as the LoginName property
            // before the user data is loaded, and the original command is then passed on to the
            // UI.
            String content = cmd.GetContent();
            LogUtil.log("CBaseClient", "USIM:" + content);
            String loginname = cmd.m_aParam.get(0);
            ParseResult result = XmlParser.parseString(content);
            result.setProperty("LoginName", loginname);

            m_userMgr.loadUserInfo(result);
            PostCmd(cmd);

        } else if (cmd.m_strCmdName.equalsIgnoreCase("USI")) {
            // Only the STATUS form is handled: param 2 must be an integer, and it becomes the
            // status of the user named by param 0.
            String id = cmd.GetParam(0);
            String isstatus = cmd.GetParam(1);
            if ("STATUS".equalsIgnoreCase(isstatus)) {
                String strstatus = cmd.GetParam(2);
                int status = Integer.parseInt(strstatus);
                IMUmItem user = m_userMgr.findOrAddUser(id, true);
                if (user != null) {
                    user.m_nStatus = status;
                    PostCmd(cmd);
                }
            }
        } else if (cmd.m_strCmdName.equalsIgnoreCase("MSG")) { //发送消息成功
            // Confirms a sent message: it is removed from the pending pool by msgid, and the UI
            // gets a new MsgSuc command carrying the id and the send date converted to local time.
            String strmsgid = cmd.GetPropData("msgid");
            String strdate = cmd.GetPropData("senddate");
            strdate = ParseServerTimeToLocal(strdate);
            PendingMessagePool.getInstance().removeMessage(strmsgid);
            IMCmd newcmd = new IMCmd();
            newcmd.m_strCmdName = "MsgSuc";
            newcmd.AddProp("MsgId", strmsgid);
            // No parsable send date gives an empty one, which keeps the stored time.
            newcmd.AddProp("SendDate", strdate == null ? "" : strdate);
            PostCmd(newcmd);
            //回调发送消息成功
        } else {
            System.out.println("Other cmd");
            System.out.println(cmd.m_strCmdName);
        }
        return true;
    }

    //open TCP socket and initiate the reading thread
    public void Connect() {
        // Repeated calls do nothing while a link is being made, is up or is logged in, so only one
        // ConnectThread runs at a time.
        if ((m_nMastLinkConnectStatus == QDService.QD_CONNECTSTATE_CONNECTING) || (m_nMastLinkConnectStatus == QDService.QD_CONNECTSTATE_CONNECTED) || (m_nMastLinkConnectStatus == QDService.QD_CONNECTSTATE_LOGIN_OK)) {
            return;
        }

        new ConnectThread(this).start();
        // CONNECTING is set after the thread is started.
        m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECTING;
    }

    /**
     * Replaces m_Socket with a new connection that reports back to this client, and returns
     * whether the connect call succeeded.
     */
    public boolean ConnectSocket() {
        m_Socket = new SocketConnection();
        LogUtil.log(TAG, "<<" + this.toString() + ", ConnectSocket:" + m_Socket);

        m_Socket.reconnectManager = this;
        m_Socket.setServer(m_strServer, m_nServerPort);
        return m_Socket.connect();
    }

    public void OnConnectError() {
        // Reports code 1001, which getErrorInfo maps to its network-error text, along with the
        // current link state.
        this.PostMsg(QDService.QDNTY_CONNECT2, m_nMastLinkConnectStatus, "1001:Error");
    }

    /**
     * Handles one entry of a paged list of the user's own items. Param 1 is the entry index and
     * param 2 the count; the completion notice for MYVIEW is posted only when they are equal. With
     * a count of 3 the entry with index 3 triggers it, and when both params are empty they parse
     * as 0 and the notice is posted at once.
     */
    public void OnLMF(IMCmd cmd) {
        String strUserParam = "";
        String strName = "";
        String strID = "";

        String strindex = cmd.m_aParam.get(1);
        int nindex = 0;
        if (!strindex.equals("")) {
            nindex = Integer.parseInt(strindex);
        }

        String strcount = cmd.m_aParam.get(2);
        int ncount = 0;
        if (!strcount.equals("")) {
            ncount = Integer.parseInt(strcount);
        }

        strUserParam = cmd.GetPropData("UserParam");
        strName = cmd.GetPropData("Name");
        strID = cmd.GetPropData("ID");
        if (strID.equals("")) {
            strID = "";
        }
        String strorder = cmd.GetPropData("ItemIndex");
        int norder = 0;
        if (!strorder.equals("")) {
            norder = Integer.parseInt(strorder);
        }

        String stritemtype = cmd.GetPropData("ItemType");
        int nitemtype = 0;
        if (!stritemtype.equals("")) {
            nitemtype = Integer.parseInt(stritemtype);
        }

        // All entries hang off the all-members view; if it is missing the entry is dropped and no
        // completion notice is sent.
        ViewItem view = m_userMgr.getAllView();
        if (view == null)
            return;

        int ngroupindex;
        IMUmItem user, group;

        if (nitemtype == BaseItem.HS_ITEMTYPE_USER)  //得到的人
        {
            String stridfrom = cmd.GetPropData("LoginName");

            String groupId = cmd.GetPropData("GroupID");
            group = m_userMgr.findGroup(groupId);

            // A user is placed only under a group that is already known; for an unknown GroupID
            // the entry is skipped entirely.
            if (null != group) {
                user = m_userMgr.findOrAddUser(stridfrom, false);
                if (user == null) {
                    m_userMgr.addUser(stridfrom, strName);
                    group.AddSubUser(stridfrom);
                } else {
                    user.m_strName = strName;
                    // The membership check keeps a user from being listed twice when the same
                    // entry arrives again.
                    if (group.FindSubUser(stridfrom) == -1) {
                        group.AddSubUser(stridfrom);
                    }
                }
            }
        } else if (nitemtype == BaseItem.HS_ITEMTYPE_GROUP_CUSTOM) { //得到自定义的组
            // A custom group is created only once; it is marked loaded at creation and added to
            // the view. An existing group is left untouched, so its name or order is not
            // refreshed.
            ngroupindex = m_userMgr.findGroupIndex(strID);
            if (ngroupindex == -1) {
                ngroupindex = m_userMgr.addGroup(strID, strName, norder);
                if (ngroupindex != -1) {
                    m_userMgr.groups.get(ngroupindex).m_bLoaded = true;
                    view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, strID);
                }
            }
        }

        if (nindex == ncount) {
            PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_MYVIEW, "");
        }
    }

    /**
     * Adds one team per paged entry and lists its id in the system view's extra ids. Param 0 is
     * the index and param 1 the count, and the MYTEAM notice is posted when they are equal.
     */
    public void OnGetMyTeam(IMCmd cmd) {
        String strindex = cmd.m_aParam.get(0);
        int nindex = 0;
        if (!strindex.equals("")) {
            nindex = Integer.parseInt(strindex);
        }

        String strcount = cmd.m_aParam.get(1);
        int ncount = 0;
        if (!strcount.equals("")) {
            ncount = Integer.parseInt(strcount);
        }

        String strName = cmd.GetPropData("Name");
        String strID = cmd.GetPropData("ID");
        String strorder = cmd.GetPropData("ItemIndex");
        int norder = 0;
        if (!strorder.equals("")) {
            norder = Integer.parseInt(strorder);
        }

        String stritemtype = cmd.GetPropData("ItemType");
        int nitemtype = 0;
        if (!stritemtype.equals("")) {
            nitemtype = Integer.parseInt(stritemtype);
        }
        IMUmItem team = null;

        ViewItem view = m_userMgr.getSystemView();
        if (view == null)
            return;

        team = m_userMgr.getOrAddTeam(strID, strName, 0);
        view.addExtraId(strID);

        if (nindex == ncount) {
            PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_MYTEAM, "");
        }
    }

    /**
     * Adds one member to a team from a paged list. Param 1 is the team id and params 2 and 3 are
     * the index and count. An unknown team ends the method before the completion check, so no
     * notice is posted.
     */
    public void OnGetTeamMember(IMCmd cmd) {

        String strididname = cmd.m_aParam.get(1);
        String strindex = cmd.m_aParam.get(2);
        int nindex = 0;
        if (!strindex.equals("")) {
            nindex = Integer.parseInt(strindex);
        }

        String strcount = cmd.m_aParam.get(3);
        int ncount = 0;
        if (!strcount.equals("")) {
            ncount = Integer.parseInt(strcount);
        }

        String strName = cmd.GetPropData("Name");
        String strid = cmd.GetPropData("LoginName");
        String strID = cmd.GetPropData("ID");
        String strorder = cmd.GetPropData("ItemIndex");
        int norder = 0;
        if (!strorder.equals("")) {
            norder = Integer.parseInt(strorder);
        }
        String stritemtype = cmd.GetPropData("ItemType");
        int nitemtype = 0;
        if (!stritemtype.equals("")) {
            nitemtype = Integer.parseInt(stritemtype);
        }

        IMUmItem user = null;
        IMUmItem team = null;

        team = m_userMgr.findTeam(strididname);
        if (team == null) {
            return;
        }

        // An entry needs a login name, a name and the user item type; anything else only counts
        // toward completion.
        if (!strid.equals("") && !strName.equals("") && nitemtype == BaseItem.HS_ITEMTYPE_USER) {
            user = m_userMgr.findOrAddUser(strid, false);
            if (user == null) {
                user = m_userMgr.addUser(strid, strName);
            }
            team.AddSubUser(strid);
        }

        // The team is marked loaded and the UI is told which team finished only on the last entry.
        if (nindex == ncount) {
            team.m_bLoaded = true;
            PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_TEAM, strididname);
        }
    }

    public void OnLBD(IMCmd cmd) {
        PostCmd(cmd);
    }

    public void OnSHU(IMCmd cmd) {
        PostCmd(cmd);
    }

    /**
     * LoginName and Name are parallel lists separated by semicolons, paired by position: "a;b"
     * with "Ann;Bob" gives a→Ann and b→Bob. Names must have at least as many entries as ids. Param
     * 2 is the target group. Users are added to the model even when that group is unknown, and the
     * command always reaches the UI.
     */
    public void OnAUI(IMCmd cmd) {
        String strid = cmd.GetParam(2);
        String stridfrom = cmd.GetPropData("LoginName");
        String strName = cmd.GetPropData("Name");

        // With either list empty nothing is changed, but the command is still forwarded.
        if (TextUtils.isEmpty(stridfrom) || TextUtils.isEmpty(strName)) {
            PostCmd(cmd);
            return;
        }

        String[] ids = stridfrom.split(";");
        String[] names = strName.split(";");

        IMUmItem user = null;
        IMUmItem group = null;
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            strName = names[i];
            user = m_userMgr.findOrAddUser(id, false);
            if (user == null) {
                m_userMgr.addUser(id, strName);
            }
            group = m_userMgr.findGroup(strid);
            if (null == group) {
                continue;
            }
            if (group.FindSubUser(id) == -1) {
                group.AddSubUser(id);
            }
        }
        PostCmd(cmd);
    }

    /**
     * Removes the user FLoginName from group GroupID; the UI is notified even when the group is
     * unknown.
     */
    public void OnDMF(IMCmd cmd) {
        String strid = cmd.GetPropData("FLoginName");
        String stridfrom = cmd.GetPropData("GroupID");

        IMUmItem group = null;
        group = m_userMgr.findGroup(stridfrom);
        if (null != group)
            group.RemoveSubUser(strid);
        PostCmd(cmd);
    }

    /**
     * Renames the group only when it is known; the command is forwarded either way.
     */
    public void OnRMG(IMCmd cmd) {
        String strgroupname = cmd.GetPropData("NewGroupName");
        String strgroupid = cmd.GetPropData("GroupID");
        IMUmItem group = null;
        group = m_userMgr.findGroup(strgroupid);
        if (null != group)
            group.m_strName = strgroupname;
        PostCmd(cmd);
    }

    /**
     * Unlike most handlers, the UI hears of the deletion only when the all-members view exists.
     */
    public void OnDMG(IMCmd cmd)   //删除自定义组
    {
        String strgroupid = cmd.GetPropData("GroupID");
        ViewItem view = m_userMgr.getAllView();
        if (view != null) {
            view.removeCustomGroup(strgroupid);
            PostCmd(cmd);
        }
    }

    /**
     * The user is taken out of OldGroupID and then put into NewGroupID; stroldgroupid holds the
     * NewGroupID value. Each step is skipped on its own when its group is unknown, so the user can
     * end up in only one group or in neither.
     */
    public void OnMMF(IMCmd cmd)     //好友从一个组转到另一个组
    {
        String strid = cmd.GetPropData("FLoginName");
        String strfromgroupid = cmd.GetPropData("OldGroupID");
        String stroldgroupid = cmd.GetPropData("NewGroupID");

        IMUmItem group = null;
        group = m_userMgr.findGroup(strfromgroupid);
        if (null != group)
            group.RemoveSubUser(strid);

        group = m_userMgr.findGroup(stroldgroupid);
        if (null != group)
            group.AddSubUser(strid);

        PostCmd(cmd);
    }

    /**
     * Replaces the add-in list from the command's XML content, then forwards the command.
     */
    public void OnLCA(IMCmd cmd)
    {
        String scontent = cmd.GetContent();

        ParserAddinXML(scontent);

        PostCmd(cmd);
    }

    /**
     * Param 2 is the new group's name and param 3 its id; the group is created and listed in the
     * all-members view only when that view exists.
     */
    public void OnNEG(IMCmd cmd)    //增加自定义组
    {
        String strgroupname = cmd.GetParam(2);
        String strgroupid = cmd.GetParam(3);

        ViewItem view = m_userMgr.getAllView();
        if (view != null) {
            m_userMgr.addCustomGroup(strgroupid, strgroupname, 0);
            view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, strgroupid);
            PostCmd(cmd);
        }
    }

    /**
     * Runs once the socket is open: it clears the reconnect flag, marks the link CONNECTED and
     * starts the reader thread. It then sends a login, or a combined login and register when
     * m_bIsYG is set. If the session is already LOGIN_OK, only a register is sent and the session
     * state is kept.
     */
    public void connected() {
        m_bIsReConnect = false;
        m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_CONNECTED;
        m_ReadThread = new ReceiveThread(this);
        m_ReadThread.start();

        if (m_nQDConnectStatus != QDService.QD_CONNECTSTATE_LOGIN_OK) {
            m_nQDConnectStatus = QDService.QD_CONNECTSTATE_CONNECTED;
            if (m_LoginInfo.m_bIsYG) {
                m_CmdMgr.sendLoginAndRegister();
            } else {
                m_CmdMgr.sendLogin();
            }
        } else {
            m_CmdMgr.sendRegister();
        }
    }

    /**
     * Returns null when there is no socket; otherwise it returns what a 1024-byte receive yields,
     * whatever length is passed.
     */
    public byte[] ReadDate(int length) {
        if (m_Socket == null)
            return null;

        return m_Socket.receive(1024);
    }

    /**
     * Replaces every "%20" with a space and leaves everything else as it is. For example,
     * "a%20b%20c" gives "a " after the first pass and "a b " after the second, and the remaining
     * "c" is appended to give "a b c".
     */
    public static String replaceURLCode(String noteInfo) {
        int index = 0;
        int endIndex = 0;
        String temp1 = "";

        index = noteInfo.indexOf("%20");
        String strret = "";

        while ((index) != -1) {
            temp1 = noteInfo.substring(0, index);
            endIndex = index + 3;
            noteInfo = noteInfo.substring(endIndex, noteInfo.length());
            index = noteInfo.indexOf("%20");  //从起始点开始找到下一个起始点
            strret = strret + temp1 + " ";//将新串加到里面去，加个空格
        }
        strret = strret + noteInfo;

        return strret;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" time as GMT and rewrites it in GMT+8, after turning "%20" into
     * spaces. For example, 16:00:00 GMT becomes 00:00:00 of the next day. Text that cannot be
     * parsed returns null, so callers must handle a null result.
     */
    public static String ParseServerTimeToLocal(String strtime) {
        String strmsg = strtime.replace("%20", " ");

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date;

        try {
            date = format.parse(strmsg);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            strmsg = format.format(date);
        } catch (ParseException e) {
            strmsg = null;
            e.printStackTrace();
        }

        return strmsg;
    }

    /**
     * Acts only on a logged-in session that is not already reconnecting. CloseSocket sees LOGIN_OK
     * as connected, so it sets both states to OUT before Connect starts a new link.
     */
    public void ReConnect() {
        if (m_bIsReConnect || m_nQDConnectStatus != QDService.QD_CONNECTSTATE_LOGIN_OK)
            return;

        m_bIsReConnect = true;
        CloseSocket();
        Connect();
    }


    /**
     * Keys are matched ignoring case; any other key gives "".
     */
    public String GetSysValue(String strKey) {
        if (strKey.equalsIgnoreCase("LoginName")) {
            return m_LoginInfo.m_strLoginName;
        } else if (strKey.equalsIgnoreCase("Password")) {
            return m_LoginInfo.m_strPassWord;
        } else if (strKey.equalsIgnoreCase("UserName")) {
            return m_LoginInfo.m_strUserName;
        }
        return "";
    }


    /**
     * Returns the first add-in whose name matches exactly, or null when none does.
     */
    public ItemInfo GetAddin(String name) {
        ItemInfo addin;

        int count = m_listAddin.size();

        for (int i = 0; i < count; i++) {
            if (m_listAddin.get(i).name.equals(name)) {
                addin = m_listAddin.get(i);
                return addin;
            }
        }

        return null;
    }

    /**
     * Rebuilds m_listAddin from XML. The list is cleared first, so a parse failure leaves it
     * empty, or partly filled if the failure comes midway. Every AddIn element under the root is
     * read, at any depth.
     */
    public void ParserAddinXML(String xmlstr) {  //xml解析
        LogUtil.log("CBaseClient", "ParserAddinXML :" + xmlstr);
        m_listAddin.clear();
        try {
            /*
             * 解析XML
             * */
            ByteArrayInputStream byteInputStream = new ByteArrayInputStream(xmlstr.getBytes("utf-8"));

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            //不解析外部实体
            try {
                // External general and parameter entities are switched off so the XML cannot pull
                // in outside content.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException pce) {
                // 解析器不支持这些设置时沿用默认设置
            }
            //由工厂创建DocumentBuilder
            DocumentBuilder builder = factory.newDocumentBuilder();
            //由DocumentBuilder解析XML（from inputstream）
            Document doc = builder.parse(byteInputStream);
            //获取文档元素项集合-Document是树的跟结点，所有节点对象都是这个类对象建出来的
            Node root = doc.getDocumentElement();

            NodeList nodes = ((Element) root).getElementsByTagName("AddIn");
            if (nodes.getLength() == 0) {
                return;
            }

            Node org;
            for (int i = 0; i < nodes.getLength(); i++) {
                org = nodes.item(i);

                ItemInfo addIn = new ItemInfo();

                NamedNodeMap attrs = org.getAttributes();

                int nLen = attrs.getLength();
                Node node;
                String value;

                // Each attribute of the AddIn element becomes a property of the same name.
                for (int ii = 0; ii < nLen; ii++) {
                    node = attrs.item(ii);

                    value = node.getNodeName();

                    addIn.setProperty(value, org.getAttributes().getNamedItem(value).getNodeValue());
                }

                //得到子节点的集合
                NodeList lists = org.getChildNodes();
                Node childNode;

                // Each child node also becomes a property, valued by its first child's text, or ""
                // when it has none; whitespace text nodes therefore add "#text" with an empty
                // value.
                for (int ii = 0; ii < lists.getLength(); ii++) {
                    childNode = lists.item(ii);

                    Node node2 = childNode.getFirstChild();

                    String value2 = node2 == null ? "" : node2.getNodeValue();

                    addIn.setProperty(childNode.getNodeName(), value2);
                }

                //处理下图片路径
                if (addIn.image.indexOf("QDWeb://") == 0) {
                    addIn.image = addIn.image.replace("QDWeb://", "http://" + m_strServer + ":5590/qd/");
                }

                m_listAddin.add(addIn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param strMsgID     消息ID
     * @param strFileName  附件文件名
     * @param strDataPath  附件服务器存储路径
     * @param strLocalPath 本地存储路径
     * @return the downloaded file's local path, or "" when it could not be had
     */
    public String ReadMsgFile(String strMsgID, String strFileName, String strDataPath, String strLocalPath) {
        // Picks a local path that does not clash with an existing file; an empty result means the
        // name or folder was rejected, and the method returns "" after reporting the error.
        String strSaveName = GetLocalSaveFilePath(strFileName, strLocalPath);
        if (strSaveName.equals("")) {
            Message msg = m_MainHandler.obtainMessage();
            msg.arg1 = QDService.QDNTY_LOCAL_ERR;
            msg.obj = "无法生成路径名";
            m_MainHandler.sendMessage(msg);
        } else {
            SocketConnection socket = null;
            RandomAccessFile raf = null;
            try {
                socket = new SocketConnection();
                String ip = m_strServer;
                if (!m_strMsgDocServer.equalsIgnoreCase("")) {
                    ip = m_strMsgDocServer;
                }
                // Attachments come from port 5513 on the document server when login supplied one,
                // and from the main server otherwise.
                socket.setServer(ip, 5513);
                if (!socket.connect()) {
                    Message msg = m_MainHandler.obtainMessage();
                    msg.arg1 = QDService.QDNTY_LOCAL_ERR;
                    msg.obj = "连接附件服务器出错" + ip;
                    m_MainHandler.sendMessage(msg);
                    strSaveName = "";
                } else {
                    // Requests the file with a DNF command whose param is 1 and whose MsgID,
                    // DataPath and FileName properties identify the attachment.
                    IMCmd cmd = new IMCmd();
                    cmd.m_strCmdName = "DNF";
                    cmd.AddParam("1");
                    cmd.AddProp("MsgID", strMsgID);
                    cmd.AddProp("DataPath", strDataPath);
                    cmd.AddProp("FileName", strFileName);

                    SendData(cmd.GetSendData(), socket);

                    raf = null;
                    try {
                        raf = new RandomAccessFile(strSaveName, "rw");
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                        raf = null;
                    }

                    IMCmd cmdFile = new IMCmd();
                    // The download command is given the open file to write the received content
                    // into.
                    cmdFile.setDownFileUtils(raf, true);
                    // Reads in chunks of up to 2048 bytes until the command reports that it is
                    // complete.
                    do {
                        DynamicByteBuffer sndBuf = new DynamicByteBuffer();
                        sndBuf.wrap(socket.receive(2048));
                        // Before each chunk the file position moves to the number of content bytes
                        // already written, so each chunk continues where the last one stopped.
                        raf.seek(cmdFile.m_nContentWRSize);
                        //文件会分多次传递过来，每次执行都会判断一次是否读取完毕   如果在读取文件过程较长的时候，会在sndBuf中有其他消息  本版本暂忽略这种情况
                        cmdFile.LoadData(sndBuf, false);
                    } while (!cmdFile.LoadDataIsOK());

                    // Cuts the file to exactly the bytes written, so any longer old content past
                    // that point is dropped.
                    raf.setLength(cmdFile.m_nContentWRSize);
                    raf.close();
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                Message msg = m_MainHandler.obtainMessage();
                msg.arg1 = QDService.QDNTY_LOCAL_ERR;
                msg.obj = "读取附件出错";
                m_MainHandler.sendMessage(msg);
                strSaveName = "";
            }
        }
        return strSaveName;
    }

    /**
     * Writes the whole content array of the command to the given path and returns true only when
     * the write and close finish without an exception.
     */
    private boolean SaveImg(IMCmd cmd, String strFilePathName) {

        byte[] buffer = cmd.m_aContent.data;
        File file = new File(strFilePathName);

        boolean result = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);

            fos.write(buffer);
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a path under external storage. strPathRoot is appended as is, so it needs its own
     * leading and trailing separators: "/im/" with "a.txt" gives ".../im/a.txt". Only the last
     * folder level is created. An existing file gets a counter before its extension: "a.txt"
     * becomes "a(1).txt", then "a(2).txt", and "readme" becomes "readme(1)".
     */
    public String GetLocalSaveFilePath(String strFile, String strPathRoot)
    {
        String strPath = "";
        try {
            strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + strPathRoot;

            File dir = new File(strPath);
            if (!dir.exists()) {
                dir.mkdir();
            }

            // Names that could point outside the folder are refused with "" before any path is
            // built from them.
            if (!isPlainFileName(strFile)) {
                return "";
            }

            String strFileName = strFile;
            File file = new File(strPath + strFile);
            if (file.exists()) {
                int nDot = strFile.lastIndexOf(".");
                String strBase = nDot < 0 ? strFile : strFile.substring(0, nDot);
                String strExt = nDot < 0 ? "" : strFile.substring(nDot);
                int n = 1;
                do {
                    strFileName = strBase + "(" + n + ")" + strExt;
                    n++;
                } while (new File(strPath + strFileName).exists());
            }
            strPath = strPath + strFileName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return strPath;
    }

    /**
     * Accepts only a bare name: null, empty, "." and "..", names containing "/" or the platform
     * separator, and names whose last path element differs from the whole are all refused.
     */
    private static boolean isPlainFileName(String strFile) {
        if (strFile == null || strFile.length() == 0 || strFile.equals(".") || strFile.equals("..")) {
            return false;
        }
        return new File(strFile).getName().equals(strFile) && strFile.indexOf('/') < 0 && strFile.indexOf(File.separatorChar) < 0;
    }

    /**
     * Codes 1000 and 1001 are local connection errors, and the others are server error codes; any
     * code not listed gives "".
     */
    public static String getErrorInfo(int nerrorcode) {
        String strinfo = "";
        switch (nerrorcode) {
            case 1000:                                    // 连接服务器出错
                strinfo = "连接服务器出错";
                break;
            case 1001:                                    // 网络连接错误
                strinfo = "网络连接错误";
                break;
            case 205:
                strinfo = "Invalid user";
                break;
            case 208:
                strinfo = "密码错误";
                break;
            case 223:
                strinfo = "You have been signed out because this account signed on another computer.";
                break;
            case 224:
                strinfo = "You are kicked by server";
                break;
        }

        return strinfo;
    }

    /**
     * Only an OK result is handled: both states become LOGIN_OK, the login info is filled from
     * params 1 and 2 and the properties, and the UI is told the login succeeded. Any other result
     * changes nothing and posts nothing, but true is still returned.
     */
    public boolean OnUSL(IMCmd cmd) //登陆
    {
        boolean bHasResult = false;
        String strval = cmd.m_aParam.get(0);

        if (strval.equalsIgnoreCase("OK")) {
            m_nQDConnectStatus = QDService.QD_CONNECTSTATE_LOGIN_OK;
            m_nMastLinkConnectStatus = QDService.QD_CONNECTSTATE_LOGIN_OK;

            m_LoginInfo.m_strUserID = cmd.GetPropData("UserID");
            m_LoginInfo.m_strLoginName = cmd.m_aParam.get(1);
            m_LoginInfo.m_strUserName = cmd.m_aParam.get(2);
            m_LoginInfo.m_serverID = cmd.GetPropData("ServerID");
            m_LoginInfo.m_strRoles = cmd.GetPropData("Roles");
            m_LoginInfo.m_nClientFlag = cmd.GetPropDataToInt("clientflag");
            m_LoginInfo.m_strAVServer = cmd.GetPropData("AVServer");
            m_LoginInfo.m_strUserToken = cmd.GetPropData("UserToken");

            m_strSessionID = cmd.GetPropData("SessionID");
            m_strMsgDocServer = cmd.GetPropData("MsgDocSvr");

            // ServerFlag has no empty check, so a reply without a numeric ServerFlag throws here,
            // before the user entries and the success notice.
            m_LoginInfo.m_nServerFlag = Integer.parseInt(cmd.GetPropData("ServerFlag"));

            String strorder = cmd.GetPropData("ItemIndex");
            if (!strorder.equals("")) {
                m_LoginInfo.m_nSortLevel = Integer.parseInt(strorder);
            }
            m_LoginInfo.m_companyName = cmd.GetPropData("companyname");

            m_LoginInfo.m_strNote = cmd.GetPropData("Note");
            m_LoginInfo.m_strNote = replaceURLCode(m_LoginInfo.m_strNote);

            m_LoginInfo.m_strPic = cmd.GetPropData("Pic");

            // Records the local clock at login alongside the converted server time.
            m_LoginInfo.m_serverMillis = System.currentTimeMillis();
            m_LoginInfo.m_strServerTime = ParseServerTimeToLocal(cmd.GetPropData("servertime"));

            // The login user is first looked up or created and updated; then addUser supplies the
            // entry kept in m_umMy, which is set to the logged-in status.
            IMUmItem user = m_userMgr.findOrAddUser(m_LoginInfo.m_strLoginName, true);
            user.m_strName = m_LoginInfo.m_strUserName;
            user.m_strNote = m_LoginInfo.m_strNote;
            user.m_nSortLevel = m_LoginInfo.m_nSortLevel;
            user.m_strPic = m_LoginInfo.m_strPic;
            user.m_nStatus = 5;

            m_umMy = m_userMgr.addUser(m_LoginInfo.m_strLoginName, m_LoginInfo.m_strUserName);
            m_umMy.m_nStatus = IMUmItem.ONLINSTATUS_LOGIN;
            m_umMy.m_strNote = m_LoginInfo.m_strNote;
            m_umMy.m_strPic = m_LoginInfo.m_strPic;
            PostMsg(QDService.QDNTY_CONNECT, QDService.QD_CONNECTSTATE_LOGIN_OK, "");
        }
        bHasResult = true;

        return bHasResult;
    }

    /**
     * Hands the command to the UI thread as a QDNTY_REC_CMD message.
     */
    public void PostCmd(IMCmd obj) {
        Message msg = m_MainHandler.obtainMessage();
        msg.arg1 = QDService.QDNTY_REC_CMD;
        msg.obj = obj;
        m_MainHandler.sendMessage(msg);
    }

    /**
     * arg1 is the notification kind, arg2 a state or item type, and obj the text.
     */
    public void PostMsg(int arg1, int arg2, String obj) {
        Message msg = m_MainHandler.obtainMessage();
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        m_MainHandler.sendMessage(msg);
    }

    /**
     * Param 0 must be a numeric error code; when it is empty nothing is posted and false is
     * returned. Only errors whose Method is USL reach the UI, as LOGIN_ERR with "<code>:<text>";
     * code 208, for example, gives "208:" followed by its text.
     */
    public boolean OnERR(IMCmd cmd) //ERROR
    {
        boolean bHasResult = false;
        //----------------------------------------------------------------
        //处理名为"ERR"的命令数据包
        //----------------------------------------------------------------

        String strctrl = cmd.m_aParam.get(0);
        String strinfo;

        int nerrcode;
        if (!strctrl.equals("")) {
            nerrcode = Integer.parseInt(strctrl);

            strinfo = getErrorInfo(nerrcode);
            String strType = cmd.GetPropData("Method");

            if (strType.equalsIgnoreCase("USL")) {
                PostMsg(QDService.QDNTY_CONNECT2, QDService.QD_CONNECTSTATE_LOGIN_ERR, strctrl + ":" + strinfo);
            }

            bHasResult = true;
        }

        return bHasResult;
    }

    /**
     * Handles only a Note change for a known user: param 0 is the id, param 1 the property and
     * param 2 the value. Any other property is ignored, but true is still returned.
     */
    public boolean OnNUI(IMCmd cmd) {
        boolean bHasResult = false;
        String strid = cmd.m_aParam.get(0);
        String strProp = cmd.m_aParam.get(1);
        String strValue = cmd.m_aParam.get(2);

        IMUmItem userInfo;

        if (strProp.equalsIgnoreCase("Note")) {
            userInfo = m_userMgr.findOrAddUser(strid, false);
            if (userInfo != null) {
                userInfo.m_strNote = strValue;
                PostCmd(cmd);
            }
        }
        bHasResult = true;

        return bHasResult;
    }

    /**
     * Applies a status change: param 0 is the new status, and ONLINESTATUS_NONE is used when it is
     * empty. A missing user is created, and a note replaces the old one only when non-empty. The
     * UI gets QDNTY_CUS with the status in arg2 and the login name as obj.
     */
    public boolean OnN_CUS(IMCmd cmd) {
        boolean bHasResult = false;

        int nstatus = IMUmItem.ONLINESTATUS_NONE;
        String ntatus = cmd.m_aParam.get(0);
        if (!ntatus.equals("")) {
            nstatus = Integer.parseInt(ntatus);
        }

        String strID = cmd.GetPropData("loginname");
        String strname = cmd.GetPropData("username");
        String strnote = cmd.GetPropData("note");
        String strorder = cmd.GetPropData("itemorder");
        // itemorder is parsed but its value is not stored.
        if (!strorder.equals(""))
            Integer.parseInt(strorder);

        IMUmItem user;

        user = m_userMgr.findOrAddUser(strID, false);
        if (user == null) {
            user = m_userMgr.addUser(strID, strname);
        }
        user.m_nStatus = nstatus;
        if (!strnote.equals("")) {
            user.m_strNote = strnote;
        }

        Message msg = m_MainHandler.obtainMessage();
        msg.arg1 = QDService.QDNTY_CUS;
        msg.arg2 = nstatus;
        msg.obj = strID;
        m_MainHandler.sendMessage(msg);

        bHasResult = true;

        return bHasResult;
    }

    /**
     * Builds an IMMsg from the command's properties with the send date in local time. Commands of
     * type MSGTYPE_CMD go to the UI as commands carrying the message; all others are stored
     * through RecMsg.
     */
    public boolean OnRCM(IMCmd cmd) { // 接收消息
        // IMCmd cmd: sender,senderName,talkid,talkname,msgid,senddate,msgflag,msgtype,attachment,datapath,content
        IMMsg imMsg;
        imMsg = new IMMsg();

        imMsg.m_strMsgID = cmd.GetPropData("msgid");
        imMsg.m_strSender = cmd.GetPropData("sender");
        imMsg.m_strSenderName = cmd.GetPropData("sendername");
        imMsg.m_strTalkID = cmd.GetPropData("talkid");
        imMsg.m_strTalkName = cmd.GetPropData("talkname");
        imMsg.m_strSendDate = cmd.GetPropData("senddate");
        imMsg.m_strSendDate = ParseServerTimeToLocal(imMsg.m_strSendDate);
        imMsg.m_bIsSend = false;
        imMsg.m_nMsgType = cmd.GetPropDataToInt("msgtype");
        imMsg.m_nMsgFlag = cmd.GetPropDataToInt("msgflag");

        imMsg.m_strContent = cmd.GetContent();
        imMsg.m_strDataPath = cmd.GetPropData("datapath");
        imMsg.m_strExtData = cmd.GetPropData("ExtData");
        imMsg.m_strReceivers = cmd.GetPropData("receivers");

        String strAttchment = cmd.GetPropData("Attachment");

        if (!TextUtils.isEmpty(strAttchment)) {
            // Attachment has the form name/size/..., and the size is read only when there are at
            // least three parts. "a.jpg/2048/x" gives the name a.jpg and the size 2048, while
            // "a.jpg/2048" leaves the size unset.
            String[] strL = strAttchment.split("/");
            if (strL.length > 0) {
                imMsg.m_strAttachName = strL[0];

                imMsg.setDataType();

                if (strL.length > 2) {
                    imMsg.m_lSize = Long.parseLong(strL[1]);
                }

                // The voice and location flags are checked only for messages with an attachment,
                // and voice takes precedence when both bits are set.
                int msgflag = cmd.GetPropDataToInt("MsgFlag");
                //语音消息
                if ((msgflag & 0x100000) == 0x100000) {
                    String content = imMsg.m_strContent;

                    // Voice content is key=value: "t=12" gives the display time "12'" and a media
                    // time of 12. A non-numeric value keeps the text but leaves the media time at
                    // 0.
                    strL = content.split("=");

                    if (strL.length > 1) {
                        imMsg.m_strAccTime = strL[1] + "'";


                        long lMediaTime = 0;
                        if (!TextUtils.isEmpty(strL[1])) {
                            try {
                                lMediaTime = Long.parseLong(strL[1]);
                            } catch (Exception e) {
                            }
                        }

                        imMsg.m_lMediaTime = lMediaTime;
                    }
                    //位置消息
                } else if ((msgflag & 0x80) == 0x80) {
                    String locationStr = cmd.GetContent();
                    //格式：LAT=纬度;LNG=经度;Addr=地址
                    if (!TextUtils.isEmpty(locationStr)) {
                        // Location content must be exactly three semicolon pairs, LAT, LNG and
                        // Addr in that order. Each pair counts only when its key matches, ignoring
                        // case, and it splits into exactly two parts; otherwise the content is
                        // left as received.
                        String[] nameValuePair = locationStr.split(";");

                        if (nameValuePair.length == 3) {
                            String strLat = "";
                            String strLng = "";
                            String strAddr = "";

                            strL = nameValuePair[0].split("=");

                            if (strL.length == 2 && "LAT".equalsIgnoreCase(strL[0])) {
                                strLat = strL[1];
                            }

                            strL = nameValuePair[1].split("=");

                            if (strL.length == 2 && "LNG".equalsIgnoreCase(strL[0])) {
                                strLng = strL[1];
                            }

                            strL = nameValuePair[2].split("=");

                            if (strL.length == 2 && "Addr".equalsIgnoreCase(strL[0])) {
                                strAddr = strL[1];
                            }

                            // The address replaces the content, and coordinates that are missing
                            // or not numbers set both to 0.0.
                            imMsg.m_strContent = strAddr;

                            try {
                                imMsg.m_dbLatitude = Double.parseDouble(strLat);
                                imMsg.m_dbLongitude = Double.parseDouble(strLng);
                            } catch (NumberFormatException ex) {
                                imMsg.m_dbLatitude = 0.0;
                                imMsg.m_dbLongitude = 0.0;
                            }
                        }
                    }
                }
            }
        }

        if (imMsg.m_nMsgType == QDService.MSGTYPE_CMD) {
            cmd.mObjectData = imMsg;
            PostCmd(cmd);
        } else {
            RecMsg(imMsg);
        }
        return true;
    }

    //接收消息
    public void RecMsg(IMMsg ims) {
        IMUmItem user = null;
        IMUmItem Talk = null;

        boolean bfalg;

        if (ims.m_nMsgType == QDService.MSGTYPE_MTALK) //multi user talk
        {
            // A talk seen for the first time is created from the talk id, name and receivers, and
            // it enters the recent list only at that moment.
            user = m_userMgr.findMtalk(ims.m_strTalkID);
            if (user == null) {
                user = m_userMgr.addMtalk(ims.m_strTalkID, ims.m_strTalkName, ims.m_strReceivers);
                m_HIUser.addOrPromote(m_userMgr, BaseItem.HS_ITEMTYPE_MTALK, ims.m_strTalkID, ims.m_strTalkName, user.m_strNote);
            }
            bfalg = user.AddMessageInfo(ims);
            user.m_nNewMsg++;
        } else if (ims.m_nMsgType == QDService.MSGTYPE_MSEND) {
            // The sender is kept in the recent list unless the sender is the logged-in user.
            user = m_userMgr.findOrAddUser(ims.m_strSender, false);
            if (user == null) {
                user = m_userMgr.addUser(ims.m_strSender, ims.m_strSenderName);
            }
            bfalg = user.AddMessageInfo(ims);
            if (!ims.m_strSender.equalsIgnoreCase(m_LoginInfo.m_strLoginName)) {
                m_HIUser.addOrPromote(m_userMgr, BaseItem.HS_ITEMTYPE_USER, ims.m_strSender, ims.m_strSenderName, user.m_strNote);
            }
            user.m_nNewMsg++;
        } else {
            // A non-empty talk id means a team message; the team is created on first use.
            if (!ims.m_strTalkID.equals("")) {//群
                String strFind = ims.m_strTalkID;
                Talk = m_userMgr.findTeam(strFind);

                if (Talk == null) {
                    Talk = m_userMgr.getOrAddTeam(strFind, ims.m_strTalkName, 0);
                }
                bfalg = Talk.AddMessageInfo(ims);
                Talk.m_nNewMsg++;
            } else {
                user = m_userMgr.findOrAddUser(ims.m_strSender, false);
                if (user == null) {
                    user = m_userMgr.addUser(ims.m_strSender, ims.m_strSenderName);
                }
                bfalg = user.AddMessageInfo(ims);
                // File types 2, 4 and 5 and the user's own messages do not promote the sender in
                // the recent list.
                if (ims.m_ifileType != 4 && ims.m_ifileType != 2 && ims.m_ifileType != 5 && !ims.m_strSender.equalsIgnoreCase(m_LoginInfo.m_strLoginName)) {
                    m_HIUser.addOrPromote(m_userMgr, BaseItem.HS_ITEMTYPE_USER, ims.m_strSender, ims.m_strSenderName, user.m_strNote);
                }
                user.m_nNewMsg++;
            }
        }
        if (bfalg) {
            Message msg = m_MainHandler.obtainMessage();

            msg.arg1 = QDService.QDNTY_REC_MSG;
            msg.obj = ims;
            m_MainHandler.sendMessage(msg);
        }
    }


    /**
     * Adds one user or sub-group to a group from a paged list. Param 1 is the parent group id and
     * params 2 and 3 are the index and count. An unknown parent ends the method before the
     * completion check, so no notice is posted even for the last entry.
     */
    public void OnGetGroupMember(IMCmd cmd) {
        String strididname = cmd.m_aParam.get(1);
        String strindex = cmd.m_aParam.get(2);
        int nindex = 0;
        if (!strindex.equals("")) {
            nindex = Integer.parseInt(strindex);
        }

        String strcount = cmd.m_aParam.get(3);
        int ncount = 0;
        if (!strcount.equals("")) {
            ncount = Integer.parseInt(strcount);
        }

        String strUserParam = cmd.GetPropData("UserParam");
        String strName = cmd.GetPropData("Name");
        String strid = cmd.GetPropData("LoginName");
        String strInViews = cmd.GetPropData("InViews");
        String strID = cmd.GetPropData("ID");
        String strorder = cmd.GetPropData("ItemIndex");
        int norder = 0;
        if (!strorder.equals("")) {
            norder = Integer.parseInt(strorder);
        }

        String stritemtype = cmd.GetPropData("ItemType");
        int nitemtype = 0;
        if (!stritemtype.equals("")) {
            nitemtype = Integer.parseInt(stritemtype);
        }

        IMUmItem user = null;

        IMUmItem group = m_userMgr.findGroup(strididname);
        if (group == null)  // something odd
            return;

        if (nitemtype == BaseItem.HS_ITEMTYPE_USER)  //得到的人
        {
            user = m_userMgr.findOrAddUser(strid, false);
            if (null == user) {
                user = m_userMgr.addUser(strid, strName);
            } else {
                if (!user.m_strName.equals(strName))
                    user.m_strName = strName;
            }
            group.AddSubUser(strid);
        } else if (nitemtype == BaseItem.HS_ITEMTYPE_GROUP) {
            IMUmItem newgroup = null;
            newgroup = m_userMgr.findGroup(strID);

            if (null == newgroup) {
                m_userMgr.addGroup(strID, strName, norder);
            }
            group.AddSubGroup(strID);
        }

        if (nindex == ncount) {
            group.m_bLoaded = true;
            PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_GROUP, strididname);
        }
    }

    /**
     * Adds one member to a view from a paged list, with param 1 as the view id. LoginName, when
     * present, replaces ID as the member's key. An OnlineState of -1, meaning absent, leaves the
     * user's status as it is. It returns false only when the view is unknown.
     */
    public boolean OnGetViewMember(IMCmd cmd) {
        boolean bHasResult = false;

        String strididname = cmd.m_aParam.get(1);
        String strindex = cmd.m_aParam.get(2);
        int nindex = 0;
        if (!strindex.equals("")) {
            nindex = Integer.parseInt(strindex);
        }

        String strcount = cmd.m_aParam.get(3);
        int ncount = 0;
        if (!strcount.equals("")) {
            ncount = Integer.parseInt(strcount);
        }

        String strInViews = cmd.GetPropData("InViews");
        String strUserParam = cmd.GetPropData("UserParam");
        String strName = cmd.GetPropData("Name");
        String strID = cmd.GetPropData("ID");
        String strloginID = cmd.GetPropData("LoginName");

        if (!strloginID.equals("")) {
            strID = strloginID;
        }

        String strorder = cmd.GetPropData("ItemIndex");
        int norder = 0;
        if (!strorder.equals("")) {
            norder = Integer.parseInt(strorder);
        }

        String stritemtype = cmd.GetPropData("ItemType");
        int nitemtype = 0;
        if (!stritemtype.equals("")) {
            nitemtype = Integer.parseInt(stritemtype);
        }

        String strstate = cmd.GetPropData("OnlineState");
        int nstate = -1;
        if (!strstate.equals("")) {
            nstate = Integer.parseInt(strstate);
        }

        ViewItem view = m_userMgr.findView(strididname);

        if (view == null) {
            return bHasResult;    // something odd
        }

        Log.v("View Member", strName);

        // An entry without an id or a name changes nothing but still counts toward completion.
        if (strID.equals("") || strName.equals("")) {
            bHasResult = true;
            if (nindex == ncount) {
                PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_VIEW, strididname);
            }
            return bHasResult;
        }

        // Groups are created once and listed in the view once; an existing group is only added to
        // the view if it is not already there.
        if (nitemtype == BaseItem.HS_ITEMTYPE_GROUP_CUSTOM) {
            if (m_userMgr.findGroupIndex(strID) == -1) {
                int ngroupindex = m_userMgr.addGroup(strID, strName, norder);
                if (ngroupindex != -1) {
                    view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, strID);
                }
            } else {
                if (view.indexOfItem(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, strID) == -1) {
                    view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, strID);
                }
            }
        } else if (nitemtype == BaseItem.HS_ITEMTYPE_GROUP) {
            if (m_userMgr.findGroupIndex(strID) == -1) {
                m_userMgr.addGroup(strID, strName, norder);
                view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP, strID);
            } else {
                if (view.indexOfItem(BaseItem.HS_ITEMTYPE_GROUP, strID) == -1) {
                    view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP, strID);
                }
            }
        } else if (nitemtype == BaseItem.HS_ITEMTYPE_USER) {
            IMUmItem user = null;
            String strnote = cmd.GetPropData("Note");

            user = m_userMgr.findOrAddUser(strID, false);
            if (user == null) {
                user = m_userMgr.addUser(strID, strName);
                if (nstate != -1) {
                    user.m_nStatus = nstate;
                }

                if (!strnote.equals("")) {
                    user.m_strNote = strnote;
                }

                view.addMemberId(BaseItem.HS_ITEMTYPE_USER, strID);
            } else {
                // A known user has the name always overwritten, while the note and status change
                // only when supplied.
                user.m_strName = strName;
                if (!strnote.equals("")) {
                    user.m_strNote = strnote;
                }
                if (nstate != -1) {
                    user.m_nStatus = nstate;
                }

                if (view.indexOfItem(BaseItem.HS_ITEMTYPE_USER, strID) == -1) {
                    view.addMemberId(BaseItem.HS_ITEMTYPE_USER, strID);
                }
            }
        }

        if (nindex == ncount) {
            PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_VIEW, strididname);
        }

        bHasResult = true;

        return bHasResult;
    }

    /**
     * Param 0 is the parent item type and must be numeric; param 1 is the parent id. Type 100
     * loads the view list, a view with id "-3" loads the team list, and team, group and
     * custom-group types load their members. Any other type is ignored.
     */
    public void OnLIMM(IMCmd cmd) {
        LogUtil.log("CBaseClient", "ParentType :" + cmd.m_aParam.items.get(0) + "ID:" + cmd.m_aParam.items.get(1));
        LogUtil.log("CBaseClient", "XML :" + cmd.GetContent());

        int itype = Integer.parseInt(cmd.m_aParam.items.get(0));
        String strid = cmd.m_aParam.items.get(1);
        if (itype == 100)
            OnLoadView(cmd);
        else if (itype == BaseItem.HS_ITEMTYPE_VIEW) {
            if ("-3".equals(strid)) {
                OnLoadTeam(cmd);
            } else {
                OnLoadViewMember(cmd);
            }
        } else if (itype == BaseItem.HS_ITEMTYPE_TEAM)
            OnLoadTeamMember(cmd);
        else if (itype == BaseItem.HS_ITEMTYPE_GROUP)
            OnLoadGroupMember(cmd);
        else if (itype == BaseItem.HS_ITEMTYPE_GROUP_CUSTOM)
            OnLoadCGroupMember(cmd);

    }

    /**
     * Adds every team in the UmInfo list to the system view's extra ids, skipping entries without
     * an id or a name. Each entry that is kept must have numeric Type and Index attributes, or
     * parsing stops with an exception. The MYTEAM notice is posted once with param 1.
     */
    public void OnLoadTeam(IMCmd cmd) {
        String strpass = cmd.GetParam(0);
        String strid = cmd.GetParam(1);

        ViewItem view = m_userMgr.getSystemView();

        if (view == null)
            return;

        String doc = cmd.GetContent();
        List<XmlPacket> nodes;
        nodes = XmlPacketParser.parseXmlString(doc).getChildren("UmInfo");
        XmlPacket prev;
        String type, name, id, index,viewtype;

        //得到根节点下的所有子节点
        for (XmlPacket xmlPacket : nodes) {
            prev = xmlPacket;

            type = prev.getAttribute("Type");
            name = prev.getAttribute("Name");
            id = prev.getAttribute("ID");
            index = prev.getAttribute("Index");
            viewtype = prev.getAttribute("ViewType");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
                continue;


            int ntype = Integer.parseInt(type);
            int norder = Integer.parseInt(index);

            m_userMgr.getOrAddTeam(id, name, 0);
            view.addExtraId(id);
        }

        PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_MYTEAM, strid);
    }

    /**
     * Adds each listed view that is not already known. Index and ViewType must be numeric for
     * every entry, since none are skipped. The SYSVIEW notice carries the id of the last entry, or
     * "" for an empty list.
     */
    public void OnLoadView(IMCmd cmd)  //得到共同信息
    {
        String doc = cmd.GetContent();
        List<XmlPacket> nodes;
        nodes = XmlPacketParser.parseXmlString(doc).getChildren("UmInfo");
        XmlPacket prev;
        String type, name, id = "", index, style,viewtype;

        //得到根节点下的所有子节点
        for (XmlPacket xmlPacket : nodes) {
            prev = xmlPacket;

            type = prev.getAttribute("Type");
            name = prev.getAttribute("Name");
            id = prev.getAttribute("ID");
            index = prev.getAttribute("Index");
            style = prev.getAttribute("Style");
            viewtype = prev.getAttribute("ViewType");

            int norder = Integer.parseInt(index);
            int ntype = Integer.parseInt(viewtype);

            ViewItem view = m_userMgr.findView(id);
            if (view == null) {
                m_userMgr.addView(id, name, ntype, norder);
            }
        }

        PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_SYSVIEW, id);
    }

    /**
     * Batch form of OnGetViewMember for the view in param 1: the whole UmInfo list is applied and
     * one VIEW notice follows. Unlike the paged form, the picture is copied for every user entry.
     */
    public void OnLoadViewMember(IMCmd cmd) {
        String strpass = cmd.GetParam(0);
        String viewid = cmd.GetParam(1);

        ViewItem view = m_userMgr.findView(viewid);
        if (view == null)
            return;

        String doc = cmd.GetContent();
        List<XmlPacket> nodes = null;
        nodes = XmlPacketParser.parseXmlString(doc).getChildren("UmInfo");
        XmlPacket prev;
        String type, name, id, index, viewtype;

        //得到根节点下的所有子节点
        for (XmlPacket xmlPacket : nodes) {
            prev = xmlPacket;

            type = prev.getAttribute("Type");
            name = prev.getAttribute("Name");
            id = prev.getAttribute("ID");
            index = prev.getAttribute("Index");
            viewtype = prev.getAttribute("ViewType");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
                continue;


            int ntype = Integer.parseInt(type);
            int norder = Integer.parseInt(index);

            if (ntype == BaseItem.HS_ITEMTYPE_GROUP_CUSTOM) {
                if (m_userMgr.findGroupIndex(id) == -1) {
                    int ngroupindex = m_userMgr.addGroup(id, name, norder);
                    if (ngroupindex != -1) {
                        view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, id);
                    }

                } else {
                    if (view.indexOfItem(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, id) == -1) {
                        view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP_CUSTOM, id);
                    }
                }
            } else if (ntype == BaseItem.HS_ITEMTYPE_GROUP) {
                if (m_userMgr.findGroupIndex(id) == -1) {
                    m_userMgr.addGroup(id, name, norder);
                    view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP, id);
                } else {
                    if (view.indexOfItem(BaseItem.HS_ITEMTYPE_GROUP, id) == -1) {
                        view.addMemberId(BaseItem.HS_ITEMTYPE_GROUP, id);
                    }
                }
            } else if (ntype == BaseItem.HS_ITEMTYPE_USER) {
                IMUmItem user = null;

                // -1 from OnlineState leaves the stored status unchanged.
                int nstate = prev.getAttributeInt("OnlineState");

                String strnote = prev.getAttribute("Note");
                String pic = prev.getAttribute("Pic");
                user = m_userMgr.findOrAddUser(id, false);

                if (user == null) {
                    user = m_userMgr.addUser(id, name);
                    user.m_strPic = pic;
                    if (nstate != -1) {
                        user.m_nStatus = nstate;
                    }
                    if (!strnote.equals("")) {
                        user.m_strNote = strnote;
                    }
                    view.addMemberId(BaseItem.HS_ITEMTYPE_USER, id);
                } else {
                    user.m_strName = name;
                    user.m_strPic = pic;
                    if (!strnote.equals("")) {
                        user.m_strNote = strnote;
                    }
                    if (nstate != -1) {
                        user.m_nStatus = nstate;
                    }

                    if (view.indexOfItem(BaseItem.HS_ITEMTYPE_USER, id) == -1) {
                        view.addMemberId(BaseItem.HS_ITEMTYPE_USER, id);
                    }
                }
            }
        }
        PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_VIEW, viewid);
    }

    /**
     * Adds every user entry to the team in param 1 and copies its picture. The team is marked
     * loaded and reported even when the list is empty; an unknown team ends the method with no
     * notice.
     */
    public void OnLoadTeamMember(IMCmd cmd) {
        String strpass = cmd.GetParam(0);
        String strid = cmd.GetParam(1);

        IMUmItem team = m_userMgr.findTeam(strid);  //根据群ID找到群组
        if (team == null)
            return;

        String doc = cmd.GetContent();
        List<XmlPacket> nodes;

        nodes = XmlPacketParser.parseXmlString(doc).getChildren("UmInfo");
        XmlPacket prev;
        String type, name, id, index, viewtype;
        for (XmlPacket xmlPacket : nodes) {
            prev = xmlPacket;
            type = prev.getAttribute("Type");
            name = prev.getAttribute("Name");
            id = prev.getAttribute("ID");
            index = prev.getAttribute("Index");
            viewtype = prev.getAttribute("ViewType");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
                continue;


            int ntype = Integer.parseInt(type);
            int norder = Integer.parseInt(index);
            IMUmItem user = null;

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
                continue;

            if (ntype == BaseItem.HS_ITEMTYPE_USER) {
                user = m_userMgr.findOrAddUser(id, false);
                if (user == null) {
                    user = m_userMgr.addUser(id, name);
                } else {
                    user.m_strName = name;
                }

                user.m_strPic = prev.getAttribute("Pic");
                team.AddSubUser(id);
            }
        }
        team.m_bLoaded = true;

        PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_TEAM, strid);
    }

    /**
     * Adds listed users and plain sub-groups to the group in param 1, then marks it loaded and
     * reports it. Users are added without a membership check.
     */
    public void OnLoadGroupMember(IMCmd cmd) {
        String strpass = cmd.GetParam(0);
        String strid = cmd.GetParam(1);

        IMUmItem group = m_userMgr.findGroup(strid);
        if (group == null)
            return;

        String doc = cmd.GetContent();
        List<XmlPacket> nodes;
        nodes = XmlPacketParser.parseXmlString(doc).getChildren("UmInfo");
        XmlPacket prev;
        String type, name, id, index, viewtype;
        //得到根节点下的所有子节点
        for (XmlPacket xmlPacket : nodes) {
            prev = xmlPacket;

            type = prev.getAttribute("Type");
            name = prev.getAttribute("Name");
            id = prev.getAttribute("ID");
            index = prev.getAttribute("Index");
            viewtype = prev.getAttribute("ViewType");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
                continue;

            int ntype = Integer.parseInt(type);
            int norder = Integer.parseInt(index);

            IMUmItem user = null;

            if (ntype == BaseItem.HS_ITEMTYPE_GROUP) {
                user = m_userMgr.findGroup(id);
                if (user == null) {
                    m_userMgr.addGroup(id, name, norder);
                }

                group.AddSubGroup(id);
            } else if (ntype == BaseItem.HS_ITEMTYPE_USER) {
                user = m_userMgr.findOrAddUser(id, false);
                if (user == null) {
                    user = m_userMgr.addUser(id, name);
                } else {
                    if (!user.m_strName.equals(name)) {
                        user.m_strName = name;
                    }
                }
                user.m_strPic = prev.getAttribute("Pic");

                group.AddSubUser(id);
            }
        }
        group.m_bLoaded = true;

        PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_GROUP, strid);
    }


    /**
     * Same as OnLoadGroupMember but for custom groups: sub-groups must be of the custom type, and
     * users already in the group are not added again.
     */
    public void OnLoadCGroupMember(IMCmd cmd) {
        String strpass = cmd.GetParam(0);
        String strid = cmd.GetParam(1);

        IMUmItem group = m_userMgr.findGroup(strid);
        if (group == null)  // something wrong
            return;

        String doc = cmd.GetContent();
        List<XmlPacket> nodes;
        nodes = XmlPacketParser.parseXmlString(doc).getChildren("UmInfo");
        XmlPacket prev;
        String type, name, id, index, viewtype;

        //得到根节点下的所有子节点
        for (XmlPacket xmlPacket : nodes) {
            prev = xmlPacket;

            type = prev.getAttribute("Type");
            name = prev.getAttribute("Name");
            id = prev.getAttribute("ID");
            index = prev.getAttribute("Index");
            viewtype = prev.getAttribute("ViewType");

            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(name))
                continue;


            int ntype = Integer.parseInt(type);
            int norder = Integer.parseInt(index);

            IMUmItem user = null;

            if (ntype == BaseItem.HS_ITEMTYPE_GROUP_CUSTOM) {
                user = m_userMgr.findGroup(id);
                if (user == null) {
                    m_userMgr.addGroup(id, name, norder);
                }

                group.AddSubGroup(id);
            } else if (ntype == BaseItem.HS_ITEMTYPE_USER) {
                user = m_userMgr.findOrAddUser(id, false);
                if (user == null) {
                    user = m_userMgr.addUser(id, name);
                } else {
                    if (!user.m_strName.equals(name)) {
                        user.m_strName = name;
                    }
                }
                user.m_strPic = prev.getAttribute("Pic");

                if (group.FindSubUser(id) == -1) {
                    group.AddSubUser(id);
                }
            }
        }
        group.m_bLoaded = true;

        PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_GROUP, strid);
    }

    /**
     * Registers one server view from a paged list. Params 0 and 1 are the index and count, and 2
     * to 5 are the type, id, name and order. Views are added with order 0 whatever param 5 holds,
     * and an existing id is not updated.
     */
    public boolean OnLSV(IMCmd cmd) {
        boolean bHasResult = false;
        String strindex = cmd.m_aParam.get(0);
        int nindex = 0;
        if (!strindex.equals("")) {
            nindex = Integer.parseInt(strindex);
        }

        String strcount = cmd.m_aParam.get(1);
        int ncount = 0;
        if (!strcount.equals("")) {
            ncount = Integer.parseInt(strcount);
        }

        String strtype = cmd.m_aParam.get(2);
        int ntype = 0;
        if (!strtype.equals("")) {
            ntype = Integer.parseInt(strtype);
        }

        String strID = cmd.m_aParam.get(3);
        String strname = cmd.m_aParam.get(4);
        // The "_Default" view is shown under the company name from login, or under a fixed label
        // when login gave none.
        if (strname.equalsIgnoreCase("_Default")) {
            if (!m_LoginInfo.m_companyName.equals("")) {
                strname = m_LoginInfo.m_companyName;
            } else {
                strname = "组织结构";
            }
        }

        String strorder = cmd.m_aParam.get(5);
        if (!strorder.equals("")) {
            Integer.parseInt(strorder);
        }

        ViewItem view = null;

        view = m_userMgr.findView(strID);
        if (view == null) {
            m_userMgr.addView(strID, strname, ntype, 0);
        }

        if (nindex == ncount) {
            PostMsg(QDService.QDNTY_LOADITEEMMEMBER, BaseItem.HS_ITEMTYPE_SYSVIEW, "");
        }

        bHasResult = true;

        return bHasResult;
    }

    /**
     * Builds external storage path + "/" + localPath + "/"; localPath "im" gives ".../im/". The
     * folder is not created here.
     */
    public String GetDataPath(String localPath) {
        String strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + localPath + "/";

        return strPath;
    }

    public boolean isFileExist(String dir) {
        File file = new File(dir);

        return file.exists();
    }
}
