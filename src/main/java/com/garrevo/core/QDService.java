/*
 * An Android service that owns the chat client (CBBClient) and hands itself to bound components
 * through QDServiceBinder. A caller binds, calls InitQD with a callback to create the client, then
 * calls SetServerInfo and one of the Connect methods. Most other methods forward to the client's
 * command manager and dereference m_ClientMgr, so they throw if InitQD has not run. Alongside
 * this, the service keeps a repeating inexact alarm that broadcasts ACTION_HEARTBEAT to its own
 * HeartReceiver, which sends call status off the main thread.
 */
package com.garrevo.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.garrevo.chat.HttpUtil;
import com.garrevo.chat.PendingMessagePool;

public class QDService extends Service {

    public final static int AV_RESPONSE_RET_REJECT = 0;//AVRspRet_Reject
    public final static int AV_RESPONSE_RET_ACCEPT = 1;//AVRspRet_Accept
    public final static int AV_RESPONSE_RET_BUSY = -1;//AVRspRet_Busy

    /**
     * These code tables are public and non-final; IMMsg takes MSGTYPE_MSG as its default message
     * type.
     */
    public static int QDNTY_REC_MSG = 1;
    public static int QDNTY_LOCAL_ERR = 2;
    public static int QDNTY_CUS = 3;
    public static int QDNTY_CONNECT = 4;
    public static int QDNTY_CONNECT2 = 5;
    public static int QDNTY_LOADITEEMMEMBER = 6;
    public static int QDNTY_REC_CMD = 7;

    public static int MSGTYPE_MSG = 0;
    public static int MSGTYPE_CMD = 1;
    public static int MSGTYPE_SYSCMD = 2;
    public static int MSGTYPE_MSEND = 3;
    public static int MSGTYPE_AFFICHE = 4;
    public static int MSGTYPE_BOARD = 5;
    public static int MSGTYPE_SEND = 6;
    public static int MSGTYPE_TEAM = 7;
    public static int MSGTYPE_WEB = 8;
    public static int MSGTYPE_MTALK = 9;
    public static int MSGTYPE_MAIL = 10;
    public static int MSGTYPE_TALK = 11;
    public static int MSGTYPE_SCMD = 12;
    public static int MSGTYPE_BROWSE = 13;
    public static int MSGTYPE_SADDIN = 14;//系统消息成员添加的
    public static int MSGTYPE_CADDIN = 15;//业务加的的消息成员


    public static int USER_STATE_ONLINE = 5;
    public static int USER_STATE_OFFLINE = 1;

    public static int QD_CONNECTSTATE_NONE = 0;

    public static int QD_CONNECTSTATE_SERVER_FINDING = 1;
    public static int QD_CONNECTSTATE_SERVER_FINDED = 2;
    public static int QD_CONNECTSTATE_SERVER_FINDERR = 3;

    public static int QD_CONNECTSTATE_CONNECTING = 5;
    public static int QD_CONNECTSTATE_CONNECTED = 6;
    public static int QD_CONNECTSTATE_CONNECT_CLOSE = 7;
    public static int QD_CONNECTSTATE_CONNECT_ERR = 8;

    public static int QD_CONNECTSTATE_LOGIN = 10;
    public static int QD_CONNECTSTATE_CHKPWD = 11;
    public static int QD_CONNECTSTATE_LOGIN_OK = 12;
    public static int QD_CONNECTSTATE_LOGIN_ERR = 13;
    public static int QD_CONNECTSTATE_OUT = 14;

    public static int QD_ERR_L_DNF_NOPATH = 10001;

    /**
     * Runs on each heartbeat alarm. Before InitQD the tick is ignored. Once the main link is in
     * the connect-error state, the alarm is cancelled instead of sending, and only
     * BeginCheckLiftTimer (on the next ConnectYG) schedules it again.
     */
    private class HeartReceiver extends BroadcastReceiver {
        private static final String TAG = "HeartReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "action" + action);
            if (ACTION_HEARTBEAT.equals(action)) {
                Log.d(TAG, "Heartbeat");
                if (m_ClientMgr != null) {
                    if(m_ClientMgr.m_nMastLinkConnectStatus == QD_CONNECTSTATE_CONNECT_ERR){
                        // releaseAlarmManager also nulls the manager and intent, so the next
                        // BeginCheckLiftTimer has to rebuild both, which it does through the
                        // _check helpers.
                        releaseAlarmManager();
                    }else {
                        // Sockets may not be written on the main thread, where this receiver runs.
                        new Thread(() -> m_ClientMgr.m_CmdMgr.sendCallStatus()).start();
                    }
                }
            }
        }
    }

    /**
     * Same 30-second value as HEARTBEAT_INTERVAL but typed long; the timer code uses
     * HEARTBEAT_INTERVAL.
     */
    public static final long TIME_INTERVAL = 30 * 1000;

    private AlarmManager mAlarmManager;

    private PendingIntent mPendingIntent;

    /**
     * Order matters: the manager and intent exist before the receiver is registered, and the
     * receiver is registered before the alarm is set. As a result, the first tick, one interval
     * after creation, already has a listener. Heartbeat alarms therefore run from creation on,
     * before any login.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        _checkAlarmManager();
        _checkPendingIntent();
        mHeartReceiver = new HeartReceiver();
        IntentFilter filter = new IntentFilter(ACTION_HEARTBEAT);
        registerReceiver(mHeartReceiver, filter);
        BeginCheckLiftTimer();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears the client's back-reference to this service, then cancels the alarm before
     * unregistering the receiver that the alarm's broadcasts reach.
     */
    @Override
    public void onDestroy() {
        if (m_ClientMgr != null) {
            m_ClientMgr.m_Service = null;
        }
        releaseAlarmManager();
        unregisterReceiver(mHeartReceiver);
        super.onDestroy();
    }

    /**
     * The same binder is returned to every bind; its getService hands the caller this service
     * object directly.
     */
    private QDServiceBinder m_Binder = new QDServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return m_Binder;
    }

    /**
     * Stops heartbeats but leaves the receiver registered. Among the connect methods, only
     * ConnectYG schedules heartbeats again.
     */
    public void release() {
        releaseAlarmManager();
    }

    public CBBClient m_ClientMgr;

    /**
     * Does nothing unless both references are set, so a second call has no effect. Nulling them
     * lets _checkAlarmManager and _checkPendingIntent rebuild them later.
     */
    private void releaseAlarmManager() {
        if (null != mAlarmManager && null != mPendingIntent) {
            mAlarmManager.cancel(mPendingIntent);
            mAlarmManager = null;
            mPendingIntent = null;
        }
    }

    /**开启一个AlarmManager定时发送心跳
     * 这里采用AlarmManager的setInexactRepeating方法，
     * 这里并不需要特别精确的循环
     */
    public void BeginCheckLiftTimer() {
        // Both references may have been nulled by releaseAlarmManager, so they are restored first.
        // Setting an alarm with an equal PendingIntent replaces the earlier alarm rather than
        // adding a second one.
        _checkAlarmManager();
        _checkPendingIntent();
        Log.d("test", "BeginCheckLiftTimer");
        //这个方法也是根据 时间间隔作为条件，但是它对外的表现是“不准确”，
        //这是因为系统为了省电耗，会将 相近的 alarm 放到同一时间点上执行
        long firstime = SystemClock.elapsedRealtime();
        // The first tick comes one interval from now on the elapsed-time clock, which keeps
        // counting in deep sleep, and the WAKEUP type wakes the device to deliver it. For example,
        // at elapsed 100000 ms the first alarm falls near 130000, then roughly every 30000.
        firstime += HEARTBEAT_INTERVAL;
        mAlarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                firstime, HEARTBEAT_INTERVAL, mPendingIntent);
    }

    /**30秒检测一次
     * */
    public static final int HEARTBEAT_INTERVAL = 30 * 1000;

    private HeartReceiver mHeartReceiver;

    public static final String ACTION_HEARTBEAT = "com.garrevo.ACTION_HEARTBEAT";

    private void _checkAlarmManager() {
        if (null == mAlarmManager) {
            mAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        }
    }

    /**
     * Rebuilt on every call. With request code 0 and FLAG_UPDATE_CURRENT, the system returns a
     * matching PendingIntent for an equal intent, so an alarm set earlier can still be cancelled
     * with the new reference. setPackage limits delivery to this app.
     */
    private void _checkPendingIntent() {
        // 隐式广播，由动态注册的HeartReceiver接收
        Intent intent = new Intent(ACTION_HEARTBEAT);
        intent.setPackage(getPackageName());
        mPendingIntent = PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Each call builds a fresh client on the application context and the given callback and
     * replaces m_ClientMgr; HeartReceiver reads the new client on its next tick.
     */
    public void InitQD(IQDCallback iQDCallback) {
        m_ClientMgr = new CBBClient(getApplicationContext(), iQDCallback);
        m_ClientMgr.InitData();
    }

    public CBBClient GetBBClient() {
        return m_ClientMgr;
    }

    /**
     * Only stores host and port. DownloadFace also builds its URL from this host.
     */
    public void SetServerInfo(String strServer, int nPort) {
        m_ClientMgr.m_strServer = strServer;
        m_ClientMgr.m_nServerPort = nPort;
    }

    /**
     * Sets the client's back-reference to this service before connecting; onDestroy clears it
     * again. Unlike ConnectYG, this does not restart heartbeats.
     */
    public void Connect() {
        m_ClientMgr.m_Service = this;
        m_ClientMgr.Connect();
    }


    public class QDServiceBinder extends Binder {
        public QDService getService() {
            return QDService.this;
        }
    }

    /**
     * Returns null when findOrAddUser, called with false, gives no user. The picture name is
     * fetched over HTTP on port 5590 only while m_strPic is empty, so later calls reuse the stored
     * value before DownLoadUserFace runs.
     */
    public String DownloadFace(String strUserID) {
        IMUmItem user = m_ClientMgr.m_userMgr.findOrAddUser(strUserID, false);
        if (user == null)
            return null;

        if (TextUtils.isEmpty(user.m_strPic)) {//不必多次读取了
            user.m_strPic = HttpUtil.fetchText("http://" + m_ClientMgr.m_strServer + ":5590/QD/System.asp?Name=getuserface&LoginName=" + strUserID);
        }

        return m_ClientMgr.DownLoadUserFace(user);
    }

    public String DownloadFile(String strMsgID, String strUrlInfo, String strReceiver, String strDefaultName) {
        return m_ClientMgr.ReadMsgFile(strMsgID, strUrlInfo, strReceiver, strDefaultName);
    }

    public IMUmItem GetUser(String strUserID) {
        return m_ClientMgr.m_userMgr.findOrAddUser(strUserID, true);
    }

    public IMLoginInfo GetLoginInfo() {
        return m_ClientMgr.m_LoginInfo;
    }

    public IMUmItem GetTeam(String teamId) {
        return m_ClientMgr.m_userMgr.findTeam(teamId);
    }

    public void ListItemMember(int nType, String strID) {
        m_ClientMgr.m_CmdMgr.sendListItemMember(nType, strID);
    }

    public IMUmItem GetMTalk(String strTalkID) {
        return m_ClientMgr.m_userMgr.findMtalk(strTalkID);
    }

    public void Connect(String strName, String strPwd) {
        m_ClientMgr.m_LoginInfo.m_strLoginName = strName;
        m_ClientMgr.m_LoginInfo.m_strPassWord = strPwd;
        m_ClientMgr.m_Service = this;
        m_ClientMgr.Connect();
    }

    public void DisConnect() {
        m_ClientMgr.Close();
    }

    public void ModifyPwd(String strNewPwd) {
        m_ClientMgr.m_CmdMgr.sendPasswordChange(strNewPwd);
    }

    /**
     * Adds the message to PendingMessagePool before sending; the returned string comes from
     * sendAttachmentMessage.
     */
    public String SendMessageEx(IMMsg msg) {
        PendingMessagePool.getInstance().addMessage(msg);
        return m_ClientMgr.m_CmdMgr.sendAttachmentMessage(msg);
    }

    public String SendMessage(String strTo, String strContent) {
        return m_ClientMgr.m_CmdMgr.sendTextMessage(strContent, strTo);
    }

    public String SendTeamMessage(String strTeamID, String strContent, String strName, String strAppKey) {
        return m_ClientMgr.m_CmdMgr.sendTeamMessage(strContent, strTeamID, strAppKey, strName);
    }

    public String SendTalkMessage(String strTalkID, String strContent, String strName, String strAppKey) {
        return m_ClientMgr.m_CmdMgr.sendMTalkMessage(strContent, strTalkID, strAppKey, strName);
    }

    /**
     * Sent as an ordinary MSGTYPE_MSG. The talk and team variants pass MSGTYPE_MTALK and
     * MSGTYPE_TEAM to sendMediaMessage.
     */
    public String SendFile(String strReceiver, int nType, String strFile, long lLength) {
        return m_ClientMgr.m_CmdMgr.sendMediaMessage(strFile, nType, strReceiver, lLength,MSGTYPE_MSG);
    }

    public String SendTalkFile(String strReceiver, int nType, String strFile, String strName, String strAppKey, long lLength) {
        return m_ClientMgr.m_CmdMgr.sendMediaMessage(strFile, nType, strReceiver, lLength, strName, strAppKey,MSGTYPE_MTALK);
    }

    /**
     * Coordinates arrive as longitude then latitude but are passed latitude first. Size is 0, and
     * the second name and the app key are null.
     */
    public String SendLocation(double lng, double lat, String destMap, String strName, int nZoom, String strUrlInfo) {
        return m_ClientMgr.m_CmdMgr.sendLocationMessage(lat, lng, destMap, strName, nZoom, strUrlInfo, 0L, null,null,MSGTYPE_MSG);
    }

    /**
     * Same coordinate swap, but here the caller chooses the message type instead of it being
     * fixed.
     */
    public String SendTalkLocation(double lng, double lat, String destMap, String strName, int nZoom, String strUrlInfo, String strName2, String strAppKey,int msgType) {
        return m_ClientMgr.m_CmdMgr.sendLocationMessage(lat, lng, destMap, strName, nZoom, strUrlInfo, 0L, strName2, strAppKey,msgType);
    }

    public String SendTeamFile(String strReceiver, int nType, String strFile, String strName, String strAppKey, long lLength) {
        return m_ClientMgr.m_CmdMgr.sendMediaMessage(strFile, nType, strReceiver, lLength, strName, strAppKey,MSGTYPE_TEAM);
    }

    /**
     * Reads ID, sender, talk ID, type and flag from msg, so msg must not be null.
     */
    public void SetMessageRead(IMMsg msg) {
        SetMessageRead(msg.m_strMsgID, msg.m_strSender, msg.m_strTalkID, msg.m_nMsgType, msg.m_nMsgFlag);
    }

    public void SetMessageRead(String strID, String strSender, String strTalkID, int nType, int nFlag) {
        m_ClientMgr.m_CmdMgr.sendMessageRecord(strID, strSender, strTalkID, nType, nFlag);
    }

    /**
     * Sent from a thread of its own: it is asked for on the main thread (the login callback), where
     * sockets may not be written.
     */
    public void ChangeStaus(int nStatus) {
        new Thread(() -> m_ClientMgr.m_CmdMgr.sendChangeStatus(nStatus)).start();
    }

    /**
     * Connects to the server set by SetServerInfo and logs in with USL L: the login name and
     * password are its params, the user name, app name and app key its UserName, AppName and
     * AppKey lines. Heartbeats that a connect error stopped start again.
     */
    public void ConnectYG(String strLoginName, String strPassWord, String strUserName, String strAppName, String strAppKey) {
        BeginCheckLiftTimer();
        m_ClientMgr.m_LoginInfo.m_strLoginName = strLoginName;
        m_ClientMgr.m_LoginInfo.m_strPassWord = strPassWord;
        m_ClientMgr.m_LoginInfo.m_strUserName = strUserName;
        m_ClientMgr.m_LoginInfo.m_strAppName = strAppName;
        m_ClientMgr.m_LoginInfo.m_strAppKey = strAppKey;

        // Nothing else here resets this flag, so after one ConnectYG it stays true for later
        // Connect calls too.
        m_ClientMgr.m_LoginInfo.m_bIsYG = true;
        m_ClientMgr.m_Service = this;
        m_ClientMgr.Connect();
    }

    public String forwardAttachment(String strReceiver, int nType, String strFile,String strSaveFileName, long lLength,long lMediaTime )
    {
        return m_ClientMgr.m_CmdMgr.sendMediaReference(strFile, nType, strReceiver, strSaveFileName, lLength,lMediaTime);
    }

    public String forwardTalkAttachment(String strReceiver, int nType, String strFile,String strSaveFileName, String strName, String strAppKey, long lLength,long lMediaTime)
    {
        // In this overload the app key and name come before the receiver in the argument list.
        return m_ClientMgr.m_CmdMgr.sendMediaReference(strFile, nType, strAppKey, strName, strReceiver, strSaveFileName, lLength,lMediaTime);
    }

    public void GetUserState(String id) {
        m_ClientMgr.m_CmdMgr.sendUserStatus(id);
    }

    /**
     * In each AV and audio call, the target ID moves from the first argument to the last; each
     * call returns the command manager's string.
     */
    public String AVReq(String targetId, String channelId, String channelKey, String channelName, String extra) {
        return m_ClientMgr.m_CmdMgr.sendAvRequest(channelId, channelKey, channelName, extra, targetId);
    }

    public String AVReq_Ret(String targetId, String avId, int retCode, String reason) {
        return m_ClientMgr.m_CmdMgr.sendAvRequestRet(avId, reason, retCode, targetId);
    }

    public String AVEnd(String targetId, String avId, String reason) {
        return m_ClientMgr.m_CmdMgr.sendAvEnd(avId, reason, targetId);
    }

    public String AudioReq(String targetId, String channelId, String channelKey, String channelName, String extra) {
        return m_ClientMgr.m_CmdMgr.sendAudioRequest(channelId, channelKey, channelName, extra, targetId);
    }

    public String AudioReq_Ret(String targetId, String avId, int retCode, String reason) {
        return m_ClientMgr.m_CmdMgr.sendAudioRequestRet(avId, reason, retCode, targetId);
    }

    public String AudioEnd(String targetId, String avId, String reason) {
        return m_ClientMgr.m_CmdMgr.sendAudioEnd(avId, reason, targetId);
    }
}
