/*
 * Builds IMCmd commands and sends them through the shared ImClient in `client`, which every method
 * dereferences, so it must be assigned first. Status, login, register, password and contact-list
 * commands go straight over the client's main link through SendData. Attachment and media sends
 * first open a separate SocketConnection on port 5513, using the document server or else the main
 * server. They upload the file there with an MUPF command, then send the MSG that references it
 * over the main link. The AV and audio signalling methods wrap an XmlPacket in an IMMsg and reuse
 * sendAttachmentMessage. The message-sending methods return a message id, or an empty string on
 * failure.
 */
package com.garrevo.chat;

import android.text.TextUtils;
import android.util.Log;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.garrevo.util.DateUtil;
import com.garrevo.util.LogUtil;
import com.garrevo.util.XmlPacket;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

/**
 * 封装消息发送方法
 */
public class MessageSender {
    public static final String TAG = MessageSender.class.getSimpleName();

    /**
     * Source of the server addresses, session id and login info used to fill command fields, and
     * the sender of every command. It is null until a caller assigns it.
     */
    public ImClient client;


    /**
     * Sends an RCM command with the receivers as its only parameter and the path as a DataPath
     * property. No reply is read.
     */
    public void sendRcm(String receivers, String rcmstatepath) {
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "RCM";
        cmd.AddParam(receivers);
        cmd.AddProp("DataPath", rcmstatepath);
        client.SendData(cmd.GetSendData());
    }

    /**
     * Sends a CCL command built only from fixed values, IsMast=1 and UserState=5.
     */
    public void sendCallStatus() {
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "CCL";
        cmd.AddProp("IsMast", "1");
        cmd.AddProp("UserState", "5");
        client.SendData(cmd.GetSendData());
    }


    /**
     * 发送用户状态
     */
    public void sendUserStatus(String LoginName) {
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "USI";
        cmd.AddParam(LoginName);
        // The second parameter is the literal STATUS, after the login name.
        cmd.AddParam("STATUS");
        client.SendData(cmd.GetSendData());
    }

    /**
     * Sends SMR with the message id as its parameter. MsgType and MsgFlag go as decimal strings,
     * e.g. 64 becomes "64".
     */
    public void sendMessageRecord(String MsgId, String Sender, String TalkID, int MsgType, int MsgFlag) {
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "SMR";
        cmd.AddParam(MsgId);
        cmd.AddProp("Sender", Sender);
        cmd.AddProp("TalkID", TalkID);
        cmd.AddProp("MsgType", String.valueOf(MsgType));
        cmd.AddProp("MsgFlag", String.valueOf(MsgFlag));
        client.SendData(cmd.GetSendData());
    }


    /**
     * 发送带附件的消息
     *
     * @param msg 文件消息
     */

    public String sendAttachmentMessage(IMMsg msg) {
        // Returns this id unchanged on success. Returns an empty string when the document-server
        // connection fails or any exception occurs, so callers test for empty to detect failure.
        String MsgId = msg.m_strMsgID;
        try {
            // This socket carries only the upload. Once connect succeeds, the inner finally closes
            // it on every path.
            SocketConnection SocketConnetcion = new SocketConnection();
            // An empty m_strMsgDocServer selects the main server address, with the same port
            // either way.
            if (!client.m_strMsgDocServer.equalsIgnoreCase("")) {
                SocketConnetcion.setServer(client.m_strMsgDocServer, 5513);
            } else {
                SocketConnetcion.setServer(client.m_strServer, 5513);
            }

            if (SocketConnetcion.connect()) {
                try {
                // Stays empty when there is no attachment path. The MSG below then carries an
                // empty attachment property. The AV and audio signalling calls take this path.
                String FileInfo = "";
                if (msg.m_strAttachPath != null && msg.m_strAttachPath.length() > 0) {
                    String FilePath = msg.m_strAttachPath;
                    // The file is read whole here only to get its length for FileInfo; the upload
                    // below streams it again. An unreadable file makes this null, so
                    // Content.length throws and the method returns an empty id.
                    byte[] Content = readFileBytes(FilePath);
                    String DateStr = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
                    // Takes the text after the last slash, e.g. /sdcard/a/pic.jpg gives pic.jpg. A
                    // path with no slash is used whole, because lastIndexOf returns -1.
                    String FileName = FilePath.substring(FilePath.lastIndexOf("/") + 1);
                    // Example: a 2048-byte pic.jpg gives pic.jpg/2048/ followed by the formatted
                    // time.
                    FileInfo = FileName + "/" + Content.length + "/" + DateStr;
                    File file = new File(FilePath);
                    long lFileSize = file.length();
                    // Unlike sendMediaUpload, no bytes are wrapped into this command.
                    // m_bWhetherFile and m_lFileSize are set, and the file body is written to the
                    // same socket right after the header.
                    IMCmd cmd = new IMCmd();
                    cmd.m_strCmdName = "MUPF";
                    cmd.AddParam("0");
                    cmd.AddParam("1");
                    cmd.AddParam("1");
                    cmd.AddProp("MsgID", MsgId);
                    cmd.AddProp("Modified", DateStr);
                    cmd.AddProp("FileName", FileName);
                    // CmdID carries the session id, as in sendMediaUpload.
                    cmd.AddProp("CmdID", client.m_strSessionID);
                    cmd.m_bWhetherFile = true;
                    cmd.m_lFileSize = lFileSize;
                    client.SendData(cmd.GetSendData(), SocketConnetcion);

                    try {
                        FileInputStream input = new FileInputStream(file);
                        ByteArrayOutputStream output = new ByteArrayOutputStream(1000);
                        byte[] buffer = new byte[1000];
                        int n = 0;
                        try {
                        // Sends chunks of up to 1000 bytes and passes n, so a short last read
                        // sends only its valid bytes. For example, a 2500-byte file goes as 1000,
                        // 1000, 500.
                        while (-1 != (n = input.read(buffer))) {
                            SocketConnetcion.send(buffer, n);
                        }
                        } finally {
                            // Closes the file even when a send throws.
                            input.close();
                        }
                        output.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    }

                    // 等待服务器对上传的应答
                    IMCmd recvCmd = new IMCmd();
                    // Each pass reads up to 2048 bytes into a fresh buffer and tries to parse a
                    // complete reply into recvCmd. The loop ends only when LoadDataIsOK succeeds,
                    // and the reply's fields are not examined. The MSG is therefore sent only
                    // after an upload reply has been parsed.
                    while (true) {
                        DynamicByteBuffer reader = new DynamicByteBuffer();
                        byte[] b = SocketConnetcion.receive(2048);
                        reader.wrap(b);
                        recvCmd.LoadData(reader, false);
                        if (recvCmd.LoadDataIsOK()) {
                            break;
                        }
                    }
                }
                // The MSG goes over the main link through client.SendData, not over the upload
                // socket. It names the uploaded file in the attachment property.
                IMCmd cmd = new IMCmd();
                cmd.m_strCmdName = "MSG";
                cmd.AddProp("MsgID", MsgId);
                cmd.AddProp("Receivers", msg.m_strReceivers);

                cmd.AddProp("MsgType", msg.m_nMsgType);
                cmd.AddProp("Content-Type", msg.m_strContentType);
                cmd.AddProp("Charset", msg.m_strChatSest);

                cmd.AddProp("SessionID", client.m_strSessionID);
                cmd.AddProp("AttachSended", "1");
                cmd.AddProp("attachment-count", "1");
                cmd.AddProp("attachment", FileInfo);
                cmd.AddProp("ExtData", msg.m_strExtData);

                // TalkName and TalkID are added only when non-null, so one-to-one messages omit
                // them. An empty string is still sent.
                if (msg.m_strTalkName != null)
                    cmd.AddProp("TalkName", msg.m_strTalkName);

                if (msg.m_strTalkID != null)
                    cmd.AddProp("TalkID", msg.m_strTalkID);

                // The file type picks MsgFlag. Types 1 and 6 also carry the message text as
                // content, and types 3 and 5 add the media duration as TimeLength. Any other value
                // sends neither MsgFlag nor content.
                int iFileType = msg.m_ifileType;

                if (iFileType == 1) {
                    cmd.SetContent(msg.m_strContent);
                    String MsgFlag = String.valueOf(64);
                    cmd.AddProp("MsgFlag", MsgFlag);
                } else if (iFileType == 2) {
                    String MsgFlag = String.valueOf(32832);
                    cmd.AddProp("MsgFlag", MsgFlag);
                } else if (iFileType == 3) {
                    String MsgFlag = String.valueOf(1048640);
                    cmd.AddProp("MsgFlag", MsgFlag);
                    cmd.AddProp("TimeLength", String.valueOf(msg.m_lMediaTime));
                } else if (iFileType == 5) {
                    String MsgFlag = String.valueOf(2097216);
                    cmd.AddProp("MsgFlag", MsgFlag);
                    cmd.AddProp("TimeLength", String.valueOf(msg.m_lMediaTime));
                } else if (iFileType == 6) {
                    String MsgFlag = String.valueOf(192);
                    cmd.AddProp("MsgFlag", MsgFlag);
                    cmd.SetContent(msg.m_strContent);
                }
                client.SendData(cmd.GetSendData());
                } finally {
                    // Runs after the MSG is sent, or after any failure once connected.
                    SocketConnetcion.close();
                }
            } else {
                // A failed connection is reported the same way as an exception: an empty id.
                MsgId = "";
            }
        } catch (Exception ee) {
            Log.e(TAG, "sendAttachmentMessage failed", ee);
            ee.printStackTrace();
            MsgId = "";
        }
        return MsgId;
    }


    /**
     * 发送文本消息到单个用户
     */
    public String sendTextMessage(String msg, String receiver) {
        // Passes null talk id and name, so sendMessage leaves both properties out.
        return sendMessage(msg, receiver, null, null, QDService.MSGTYPE_MSG);
    }

    /**
     * Identical to sendMTalkMessage except for the message type constant. Both pass the talk id
     * and name through.
     */
    public String sendTeamMessage(String msg, String receiver, String talkId, String talkName) {
        return sendMessage(msg, receiver, talkId, talkName, QDService.MSGTYPE_TEAM);
    }

    public String sendMTalkMessage(String msgTeam, String receiver, String talkId, String talkName) {
        return sendMessage(msgTeam, receiver, talkId, talkName, QDService.MSGTYPE_MTALK);
    }


    /**
     * 发送文本消息
     */
    public String sendMessage(String msg, String receiver, String talkId, String talkName, int msgType) {
        // Builds one MSG for the main link with a fresh id, MsgFlag 64, Text/Text, UTF-8, and the
        // text as content. It returns the id without waiting for any reply.
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "MSG";
        // Ids are an upper-case random UUID in braces, e.g.
        // {1B4E28BA-2FA1-11D2-883F-B9A761BDE3FB}. sendMediaUpload and sendMediaReference use the
        // same format.
        String MsgId = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
        cmd.AddProp("MsgID", MsgId);
        cmd.AddProp("MsgType", String.valueOf(msgType));
        cmd.AddProp("MsgFlag", String.valueOf(64));
        cmd.AddProp("Receivers", receiver);

        // TextUtils.isEmpty treats null and "" alike, so either omits the property. The attachment
        // methods test only for null.
        if (!TextUtils.isEmpty(talkId)) {
            cmd.AddProp("TalkID", talkId);
        }
        if (!TextUtils.isEmpty(talkName)) {
            cmd.AddProp("TalkName", talkName);
        }


        cmd.AddProp("Content-Type", "Text/Text");
        cmd.AddProp("Charset", "UTF-8");
        //发送content消息内容
        cmd.SetContent(msg);
        client.SendData(cmd.GetSendData());

        return MsgId;
    }


    /**
     * 向服务器注册一个账号
     */
    public void sendRegister() {
        // A USL command with mode R, unlike the mode L of the two login senders. Parameters go in
        // the order mode, NON, login name, password, all read from client.m_LoginInfo, which must
        // be filled beforehand.
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "USL";
        cmd.AddParam("R");
        cmd.AddParam("NON");

        // 用户登录名
        cmd.AddParam(client.m_LoginInfo.m_strLoginName);
        // 登录密码
        cmd.AddParam(client.m_LoginInfo.m_strPassWord);
        // The three USL senders differ in LoginFlag. Only this one also sends IsMast and
        // SessionID, and it omits ClientVer.
        cmd.AddProp("LoginFlag", "2048");
        cmd.AddProp("Status", "5");
        cmd.AddProp("LoginAddress", client.m_strLoginAddress);
        cmd.AddProp("UserName", client.m_LoginInfo.m_strUserName);
        cmd.AddProp("IsMast", "1");
        cmd.AddProp("SessionID", client.m_strSessionID);

        client.SendData(cmd.GetSendData());
    }

    /**
     * Same parameter layout as sendRegister, but with mode L, its own LoginFlag and a ClientVer
     * property, and without IsMast or SessionID.
     */
    public void sendLogin() {
        LogUtil.log(TAG, "Login Send CMD USL");
        IMCmd QDMcxCmd = new IMCmd();
        QDMcxCmd.m_strCmdName = "USL";
        QDMcxCmd.AddParam("L");
        QDMcxCmd.AddParam("NON");
        // User Name Password
        QDMcxCmd.AddParam(client.m_LoginInfo.m_strLoginName);
        QDMcxCmd.AddParam(client.m_LoginInfo.m_strPassWord);
        QDMcxCmd.AddProp("LoginFlag", "2064");
        QDMcxCmd.AddProp("Status", "5");
        // Client version
        QDMcxCmd.AddProp("ClientVer", "2_1.1");
        QDMcxCmd.AddProp("LoginAddress", client.m_strLoginAddress);
        QDMcxCmd.AddProp("UserName", client.m_LoginInfo.m_strUserName);

        client.SendData(QDMcxCmd.GetSendData());
    }


    /**
     * Extends the sendLogin layout with a different LoginFlag, plus AppName and AppKey from the
     * login info.
     */
    public void sendLoginAndRegister() {
        // 服务器登陆
        LogUtil.log(TAG, "LoginAndRegister Send CMD USL");
        IMCmd QDMcxCmd = new IMCmd();
        QDMcxCmd.m_strCmdName = "USL";
        QDMcxCmd.AddParam("L");
        QDMcxCmd.AddParam("NON");
        // User Name Password
        QDMcxCmd.AddParam(client.m_LoginInfo.m_strLoginName);
        QDMcxCmd.AddParam(client.m_LoginInfo.m_strPassWord);
        QDMcxCmd.AddProp("LoginFlag", "264208");
        QDMcxCmd.AddProp("Status", "5");
        // Client version
        QDMcxCmd.AddProp("ClientVer", "2_1.1");
        QDMcxCmd.AddProp("LoginAddress", client.m_strLoginAddress);
        QDMcxCmd.AddProp("UserName", client.m_LoginInfo.m_strUserName);

        QDMcxCmd.AddProp("AppName", client.m_LoginInfo.m_strAppName);
        QDMcxCmd.AddProp("AppKey", client.m_LoginInfo.m_strAppKey);


        client.SendData(QDMcxCmd.GetSendData());
    }


    /**
     * Sends CHG with the status number as its only parameter, e.g. 5 becomes "5".
     */
    public void sendChangeStatus(int nStatus) {
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "CHG";
        String strStatus = "" + nStatus;
        cmd.AddParam(strStatus);
        client.SendData(cmd.GetSendData());
    }


    /**
     * 发送联系人列表
     */
    public void sendListItemMember(int BeginPos, String EndPos) {

        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "LIMM";
        // BeginPos is converted from int, while EndPos is passed as given. Both go as LIMM
        // parameters in that order.
        cmd.AddParam(String.valueOf(BeginPos));
        cmd.AddParam(EndPos);
        Log.d("CCmdMgr", "XListItemMember Send Cmd LIMM");
        client.SendData(cmd.GetSendData());
    }


    /**
     * 更改密码
     */
    public void sendPasswordChange(String new_password) {

        // Parameters go as login name, NON, the current password from m_LoginInfo, then the new
        // one. m_LoginInfo.m_strPassWord still holds the old value after this call.
        LogUtil.log(TAG, "Send CMD PSW");
        IMCmd cmd = new IMCmd();
        cmd.m_strCmdName = "PSW";
        cmd.AddParam(client.m_LoginInfo.m_strLoginName);
        cmd.AddParam("NON");
        cmd.AddParam(client.m_LoginInfo.m_strPassWord);
        cmd.AddParam(new_password);
        client.SendData(cmd.GetSendData());
    }


    /**
     * 通过文档服务器发送多媒体文件
     *
     * @param FilePath 文件路径
     * @param FileType 文件类型
     * @param Receiver 收信人
     * @param Duration 多媒体时间长度
     * @param MsgType  消息类型
     */
    public String sendMediaMessage(String FilePath, int FileType, String Receiver, long Duration, int MsgType) {
        // Passes null talk name and id, so both properties are left out of the MSG.
        return sendMediaMessage(FilePath, FileType, Receiver, Duration, null, null, MsgType);
    }

    public String sendMediaMessage(String FilePath, int FileType, String Receiver, long Duration, String TalkName, String TalkID, int MsgType) {
        // Passes empty content, which appears in the MSG only when FileType is 6.
        return sendMediaUpload("", FilePath, FileType, Receiver, Duration, TalkName, TalkID, MsgType);
    }

    /**
     * 发送位置信息
     */
    public String sendLocationMessage(double Latitude, double Longitude, String Addr, String FilePath, int FileType, String Receiver, long Duration, String TalkName, String TalkID, int MsgType) {
        // Example: latitude 1.5, longitude 2.25 and Addr X give LAT=1.5;LNG=2.25;Addr=X. This
        // string becomes MSG content only when FileType is 6.
        String Msg = "LAT=" + Latitude + ";LNG=" + Longitude + ";Addr=" + Addr;
        return sendMediaUpload(Msg, FilePath, FileType, Receiver, Duration, TalkName, TalkID, MsgType);
    }


    /**
     * Unlike sendAttachmentMessage, this generates its own id and reads the whole file into the
     * MUPF command itself. It also sends the MSG without waiting for an upload reply.
     */
    public String sendMediaUpload(String content, String FilePath, int FileType, String Receiver, long Duration, String TalkName, String TalkID, int MsgType) {
        // Stays empty if the connection fails. Once assigned, any later exception resets it to
        // empty in the catch.
        String MsgID = "";
        try {
            SocketConnection SocketConnetcion = new SocketConnection();
            if (!client.m_strMsgDocServer.equalsIgnoreCase("")) {
                SocketConnetcion.setServer(client.m_strMsgDocServer, 5513);
            } else {
                SocketConnetcion.setServer(client.m_strServer, 5513);
            }
            if (SocketConnetcion.connect()) {
                try {
                // An unreadable file yields null here, so Content.length throws and the catch
                // returns an empty id.
                byte[] Content = readFileBytes(FilePath); // read the file content
                String DateStr = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
                MsgID = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
                String FileName = FilePath.substring(FilePath.lastIndexOf("/") + 1);
                String FileInfo = FileName + "/" + Content.length + "/" + DateStr;
                IMCmd cmd = new IMCmd();
                // The file bytes travel inside the MUPF command through m_aContent, and
                // Content-Length states their count, e.g. "2048".
                cmd.m_aContent.wrap(Content);
                cmd.m_strCmdName = "MUPF";
                cmd.AddParam("0");
                cmd.AddParam("1");
                cmd.AddParam("1");
                cmd.AddProp("MsgID", MsgID);
                cmd.AddProp("Content-Length", String.valueOf(Content.length));
                cmd.AddProp("Modified", DateStr);
                cmd.AddProp("FileName", FileName);
                cmd.AddProp("CmdID", client.m_strSessionID);
                // The upload uses the document-server socket. The MSG below goes through the main
                // link while that socket is still open, and the finally closes it afterwards.
                client.SendData(cmd.GetSendData(), SocketConnetcion);

                // Send Msg
                IMCmd cmd2 = new IMCmd();
                cmd2.m_strCmdName = "MSG";

                cmd2.AddProp("MsgID", MsgID);
                cmd2.AddProp("Receivers", Receiver);
                cmd2.AddProp("MsgType", String.valueOf(MsgType));
                cmd2.AddProp("Content-Type", "Text/Text");
                cmd2.AddProp("Charset", "UTF-8");

                cmd2.AddProp("SessionID", client.m_strSessionID);
                cmd2.AddProp("AttachSended", "1");
                cmd2.AddProp("attachment-count", "1");
                cmd2.AddProp("attachment", FileInfo);

                if (TalkName != null)
                    cmd2.AddProp("TalkName", TalkName);

                if (TalkID != null)
                    cmd2.AddProp("TalkID", TalkID);

                // FileType picks the flags. Type 2 uses 32832. Types 3 and 5 use 64 plus
                // TimeLength from Duration. Type 6 uses 192 and carries the content string. Any
                // other value sends no MsgFlag. These values differ from sendAttachmentMessage for
                // types 3 and 5.
                int iFileType = FileType;
                if (iFileType == 2) {
                    String MsgFlag2 = String.valueOf(32832);
                    cmd2.AddProp("MsgFlag", MsgFlag2);
                } else if (iFileType == 3) {
                    String MsgFlag2 = String.valueOf(64);
                    cmd2.AddProp("MsgFlag", MsgFlag2);
                    cmd2.AddProp("TimeLength", String.valueOf(Duration));
                } else if (iFileType == 5) {
                    String MsgFlag2 = String.valueOf(64);
                    cmd2.AddProp("MsgFlag", MsgFlag2);
                    cmd2.AddProp("TimeLength", String.valueOf(Duration));
                } else if (iFileType == 6) {
                    String MsgFlag2 = String.valueOf(192);
                    cmd2.AddProp("MsgFlag", MsgFlag2);
                    cmd2.SetContent(content);
                }
                client.SendData(cmd2.GetSendData());

                } finally {
                    SocketConnetcion.close(); // socket break close
                }
            }
        } catch (Exception ee) {
            Log.e(TAG, ee.getMessage());
            ee.printStackTrace();
            MsgID = "";
        }
        return MsgID;
    }

    /**
     * 引用已上传的文件发送多媒体消息
     *
     * @param SourceMsgID 源消息id
     * @param MsgType     消息类型
     * @param Receiver    收信人
     * @param FileName    文件名
     * @param FileSize    文件大小
     * @param Duration    音视频时长
     */
    public String sendMediaReference(String SourceMsgID, int MsgType, String Receiver, String FileName, long FileSize, long Duration) {
        // Passes null talk id and name, so both are omitted.
        return sendMediaReference(SourceMsgID, MsgType, null, null, Receiver, FileName, FileSize, Duration);
    }

    /**
     * Sends an MSG that points at an earlier upload through SourceMsgID. FileInfo is built from
     * the given name and size, and no file is read. A ServerConnection to the document server is
     * opened, but the MSG itself goes through client.SendData.
     */
    public String sendMediaReference(String SourceMsgID, int MsgType, String TalkID, String TalkName, String Receiver, String FileName, long FileSize, long Duration) {
        String MsgID = "";
        try {
            ServerConnection Server = new ServerConnection();
            if (!client.m_strMsgDocServer.equalsIgnoreCase(""))
                Server.connect(client.m_strMsgDocServer, 5513);
            else
                Server.connect(client.m_strServer, 5513);
            // isConnected performs the actual connect, so a false result skips sending and leaves
            // MsgID empty.
            if (Server.isConnected()) {
                IMCmd cmd = new IMCmd();
                cmd.m_strCmdName = "MSG";
                MsgID = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
                cmd.AddProp("MsgID", MsgID);
                if (TalkID != null)
                    cmd.AddProp("TalkID", TalkID);
                if (TalkName != null)
                    cmd.AddProp("TalkName", TalkName);
                cmd.AddProp("Receivers", Receiver);
                cmd.AddProp("Content-Type", "Text/Text");
                cmd.AddProp("Charset", "UTF-8");
                cmd.AddProp("SessionID", client.m_strSessionID);
                cmd.AddProp("AttachSended", "1");
                cmd.AddProp("attachment-count", "1");
                String DateStr = DateUtil.format(new Date(), "yyyy-MM-dd HH:mm:ss");
                // Example: clip.mp4 with size 4096 gives clip.mp4/4096/ followed by the formatted
                // time.
                String FileInfo = FileName + "/" + FileSize + "/" + DateStr;
                cmd.AddProp("attachment", FileInfo);
                cmd.AddProp("SourceMsgID", SourceMsgID);

                // MsgType picks the flag, with the same values as sendMediaUpload for 2, 3 and 5.
                // Type 6 has no branch here, so it gets no MsgFlag.
                if (MsgType == 2) {
                    String MsgFlag = String.valueOf(32832);
                    cmd.AddProp("MsgFlag", MsgFlag);
                } else if (MsgType == 3) {
                    String MsgFlag = String.valueOf(64);
                    cmd.AddProp("MsgFlag", MsgFlag);
                    cmd.AddProp("TimeLength", String.valueOf(Duration));
                } else if (MsgType == 5) {
                    String MsgFlag = String.valueOf(64);
                    cmd.AddProp("MsgFlag", MsgFlag);
                    cmd.AddProp("TimeLength", String.valueOf(Duration));
                }
                client.SendData(cmd.GetSendData());
                Server.socket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgID = "";
        }
        return MsgID;
    }


    // Reads the whole file; returns null if it cannot be read
    public byte[] readFileBytes(String FilePath) {
        // Copies in 1000-byte chunks into memory, so the whole file is held at once. An empty file
        // gives a zero-length array, not null.
        byte[] readbytes = null;
        try {
            File file = new File(FilePath);
            FileInputStream input = new FileInputStream(file);
            ByteArrayOutputStream output = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int n = 0;
            while (-1 != (n = input.read(buffer))) {
                output.write(buffer, 0, n);
            }
            input.close();
            output.close();
            readbytes = output.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return readbytes;
    }


    /**
     * 发送视频请求
     */
    public String sendAvRequest(String CmdID, String AvTalkID, String LoginName, String UserName, String Receiver) {
        // AvReq
        XmlPacket packet = new XmlPacket();
        // Puts an AVReq XmlPacket of type AV into a command-type IMMsg with no attachment path.
        // sendAttachmentMessage then skips the upload and sends only the MSG. Whether this XML is
        // placed in the MSG depends on m_ifileType, which is not set here.
        packet.name = "AVReq";
        packet.type = "AV";
        packet.setParam("CmdID", CmdID);
        packet.setParam("AvTalkID", AvTalkID);
        packet.setParam("LoginName", LoginName);
        packet.setParam("UserName", UserName);
        IMMsg msg = new IMMsg();
        msg.m_nMsgType = QDService.MSGTYPE_CMD;
        msg.m_nMsgFlag = 28;
        msg.m_strReceivers = Receiver;
        msg.m_strContentType = "Text/Text";
        msg.m_strChatSest = "UTF-8";
        msg.m_strContent = packet.toXml();
        // Returns the IMMsg's existing m_strMsgID, which this method does not assign, or an empty
        // string on failure.
        return this.sendAttachmentMessage(msg);
    }


    /**
     * 发送视频确认
     */
    public String sendAvRequestRet(String LoginName, String UserName, int Ret, String Receiver) {
        // AvReqRet
        XmlPacket packet = new XmlPacket();
        // Same pattern as sendAvRequest, with packet AVReq_Ret and the result code as Ret, e.g. 1
        // becomes "1". No CmdID or AvTalkID is sent.
        packet.name = "AVReq_Ret";
        packet.type = "AV";
        packet.setParam("LoginName", LoginName);
        packet.setParam("UserName", UserName);
        packet.setParam("Ret", String.valueOf(Ret));

        IMMsg msg = new IMMsg();
        msg.m_nMsgType = QDService.MSGTYPE_CMD;
        msg.m_nMsgFlag = 28;
        msg.m_strReceivers = Receiver;
        msg.m_strContentType = "Text/Text";
        msg.m_strChatSest = "UTF-8";
        msg.m_strContent = packet.toXml();
        return this.sendAttachmentMessage(msg);
    }


    /**
     * 发送结束视频的标识
     */
    public String sendAvEnd(String LoginName, String UserName, String Receiver) {
        // AvEnd
        XmlPacket packet = new XmlPacket();
        // AVEnd carries only the login and user names.
        packet.name = "AVEnd";
        packet.type = "AV";
        packet.setParam("LoginName", LoginName);
        packet.setParam("UserName", UserName);

        IMMsg msg = new IMMsg();
        msg.m_nMsgType = QDService.MSGTYPE_CMD;
        msg.m_nMsgFlag = 28;
        msg.m_strReceivers = Receiver;
        msg.m_strContentType = "Text/Text";
        msg.m_strChatSest = "UTF-8";
        msg.m_strContent = packet.toXml();
        return this.sendAttachmentMessage(msg);
    }


    /**
     * 发送语音请求
     */
    public String sendAudioRequest(String CmdID, String AvTalkID, String LoginName, String UserName, String Receiver) {
        // AudioReq
        XmlPacket packet = new XmlPacket();
        // Audio counterpart of sendAvRequest, differing only in the packet name AudioReq.
        packet.name = "AudioReq";
        packet.type = "AV";
        packet.setParam("CmdID", CmdID);
        packet.setParam("AvTalkID", AvTalkID);
        packet.setParam("LoginName", LoginName);
        packet.setParam("UserName", UserName);
        IMMsg msg = new IMMsg();
        msg.m_nMsgType = QDService.MSGTYPE_CMD;
        msg.m_nMsgFlag = 28;
        msg.m_strReceivers = Receiver;
        msg.m_strContentType = "Text/Text";
        msg.m_strChatSest = "UTF-8";
        msg.m_strContent = packet.toXml();
        return this.sendAttachmentMessage(msg);
    }


    /**
     * 发送语音确认
     */
    public String sendAudioRequestRet(String LoginName, String UserName, int Ret, String Receiver) {
        // AudioReqRet
        XmlPacket packet = new XmlPacket();
        // Audio counterpart of sendAvRequestRet, differing only in the packet name.
        packet.name = "AudioReq_Ret";
        packet.type = "AV";
        packet.setParam("LoginName", LoginName);
        packet.setParam("UserName", UserName);
        packet.setParam("Ret", String.valueOf(Ret));
        IMMsg msg = new IMMsg();
        msg.m_nMsgType = QDService.MSGTYPE_CMD;
        msg.m_nMsgFlag = 28;
        msg.m_strReceivers = Receiver;
        msg.m_strContentType = "Text/Text";
        msg.m_strChatSest = "UTF-8";
        msg.m_strContent = packet.toXml();
        return this.sendAttachmentMessage(msg);
    }


    /**
     * 发送结束语音的标识
     */
    public String sendAudioEnd(String LoginName, String UserName, String Receiver) {
        // AudioEnd
        XmlPacket packet = new XmlPacket();
        // Audio counterpart of sendAvEnd, differing only in the packet name.
        packet.name = "AudioEnd";
        packet.type = "AV";
        packet.setParam("LoginName", LoginName);
        packet.setParam("UserName", UserName);

        IMMsg msg = new IMMsg();
        msg.m_nMsgType = QDService.MSGTYPE_CMD;
        msg.m_nMsgFlag = 28;
        msg.m_strReceivers = Receiver;
        msg.m_strContentType = "Text/Text";
        msg.m_strChatSest = "UTF-8";
        msg.m_strContent = packet.toXml();
        return this.sendAttachmentMessage(msg);
    }


}
