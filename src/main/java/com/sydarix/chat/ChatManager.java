/*
 * Connects the app to a bound QDService chat engine and turns its callbacks into database writes
 * through ChatDbManager and EventCenter posts on the EventBus. The constructor runs init, and then
 * bindService binds the service. Once the service connects, this object is registered as its
 * IQDCallback, the server address is set and reconnect logs in. Connect-state callbacks become
 * events, send-result commands update stored messages, and incoming messages are saved, cached per
 * talk in pendingMessages and announced. reconnect and isConnected need the service to have
 * connected first, and release tears everything down once.
 */
package com.sydarix.chat;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.github.obsessive.library.eventbus.EventCenter;
import com.garrevo.core.CBBClient;
import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.core.IQDCallback;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.SydaRixApplication;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.helper.ServerSettings;
import com.sydarix.ui.activity.ActChat;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.ui.common.text.GroupEditCommand;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatManager implements IQDCallback {
    private Handler mainHandler;
    private ActivityManager activityManager;
    private String packageName;
    public Context appContext;

    public QDService qdService;

    /**
     * Cache of received messages keyed by talk id. The key is the sender id for one-to-one
     * messages, the talk id for other messages, and the parsed chat id for RCM commands. Lists
     * keep arrival order; keys are never removed, and lists are only emptied.
     */
    private ArrayMap<String,List<IMMsg>> pendingMessages;

    private SydaRixApplication application;
    /**
     * True while a delayed notification is queued on mainHandler, so a burst of messages schedules
     * only one pair of events 7 and 12. It is set and cleared only on the main thread.
     */
    private boolean notifyPending;

    /**
     * Returns a new list copied from the cache, so the caller may change it freely. An unknown
     * talk id yields an empty list, never null.
     */
    public List<IMMsg> getMessagesByTalk(String talkId){
        List<IMMsg> messages = pendingMessages.get(talkId);
        List<IMMsg> result = new ArrayList<>();
        if(messages!=null){
            result.addAll(messages);
        }
        return result;
    }

    /**
     * Empties the list in place and keeps its map entry, so the next message for that talk is
     * appended to the same list.
     */
    public void clearMessages(String talkId){
        List<IMMsg> messages = pendingMessages.get(talkId);
        if(messages!=null){
            messages.clear();
        }
    }

    /**
     * Creates a new empty cache, so calling this again drops every cached message. mainHandler
     * uses the main looper, so its delayed tasks run on the UI thread whichever thread posts them.
     */
    public void init(SydaRixApplication application){
        this.application = application;
        appContext = application.getApplicationContext();
        pendingMessages = new ArrayMap<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }


    public static int STATE_CODE_13 = 13;
    public static int STATE_CODE_14 = 14;
    public static int STATE_CODE_15 = 15;
    public static int STATE_CODE_16 = 16;
    public static int STATE_CODE_26 = 26;

    //通信服务对象
    public CBBClient bbClient;

    //通信参数
    public String userId = "";
    public String password = "";
    public String token = "";

    /**
     * Host and port are read only when the service connects, so changes take effect only if made
     * before that callback.
     */
    public String serverHost = ServerSettings.HOST;
    public int serverPort = 5510;

    /**
     * For example, "42" becomes "love_42". The same form is matched inside RCM receiver lists.
     */
    public static String addLovePrefix(String userId) {
        return "love_" + userId;
    }

    public ChatManager(SydaRixApplication application) {
        init(application);
    }

    /**
     * Binding with BIND_AUTO_CREATE creates the service if needed. The cast in onServiceConnected
     * expects the service's own QDServiceBinder, as returned for a service in the same process.
     */
    public void bindService(final Context context) {

        // Replaces the application context set in init with the given context's application context.
        this.appContext = context.getApplicationContext();

        this.serviceIntent = new Intent(context, QDService.class);
        this.activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        this.packageName = appContext.getPackageName();
        // The connection is kept so that release can unbind it.
        appContext.bindService(serviceIntent, serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                qdService = ((QDService.QDServiceBinder) iBinder).getService();
                // Registration comes before the server setup and login, so the callbacks from the
                // login started below have a receiver.
                qdService.InitQD(ChatManager.this);
                bbClient = qdService.GetBBClient();

                qdService.SetServerInfo(serverHost, serverPort);
                // Each new connection of the service logs in again with the stored credentials.
                reconnect();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        }, Context.BIND_AUTO_CREATE);
    }

    public void stop() {
        running = false;
    }

    /**
     * userId holds the bare id; the prefix is added for each login, so a second connection of the
     * service does not prefix it twice.
     */
    public void reconnect() {
        // Needs qdService, which is set only in onServiceConnected; an earlier call throws
        // NullPointerException.
        qdService.ConnectYG(addLovePrefix(userId), password, token, "love", "YOUR_APP_KEY");
    }

    /**
     * Same precondition as reconnect; the state comes from the service's client manager.
     */
    public boolean isConnected() {
        return qdService.m_ClientMgr.IsConnect();
    }

    public ActChat chatActivity = null;
    public ActMain mainActivity;
    public Handler uiHandler = null;
    public String emptyText = "";
    public Intent serviceIntent = null;
    private ServiceConnection serviceConnection;

    private boolean stopped = false;
    private boolean connected = false;
    private int retryInterval = 3000;
    private boolean running;

    /**
     * The stopped flag makes this one-shot: later calls do nothing, and nothing resets the flag.
     * The service's own release runs first, then the notification is cancelled and the connection
     * is unbound once. stopService also ends the service if it was started, which unbinding alone
     * would not do.
     */
    public void release() {
        if (!stopped) {
            stopped = true;
            if (qdService != null) {
                qdService.release();
            }
            if (appContext != null && serviceIntent != null) {
                cancelNotification();
                if (serviceConnection != null) {
                    appContext.unbindService(serviceConnection);
                    serviceConnection = null;
                }
                appContext.stopService(serviceIntent);
            }
        }
    }

    /**
     * Acts only while the client is flagged as in the background: it clears the flag and cancels
     * the notification with id 0. Otherwise nothing happens.
     */
    public void cancelNotification() {
        if (this.bbClient != null) {
            if (this.bbClient.m_bIsBackground) {
                this.bbClient.m_bIsBackground = false;
                NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(0);
            }
        }
    }

    @Override
    public void OnQDError(int nErrorCode, String strInfo) {

    }

    @Override
    public void OnQDChangeUserStatus(String strUserID, int nStatus) {

    }

    /**
     * Maps connection states to EventCenter posts. Close releases the application's data manager,
     * and an error posts 33 with the code. QD_CONNECTSTATE_OUT and login failure both post 9 with
     * the code, so subscribers tell them apart only by that code. Login success posts 8 and marks
     * the user online, and other states are ignored.
     */
    @Override
    public void OnQDConnect(int nState, int nCode, String strServerInfo) {

        //=============连接关闭
        if (nState == QDService.QD_CONNECTSTATE_CONNECT_CLOSE) {
            if (application != null)
                application.releaseDataManager();
        }
        //=============连接异常了
        else if (nState == QDService.QD_CONNECTSTATE_CONNECT_ERR) {
            EventCenter eventCenter = new EventCenter(33, nCode);
            EventBus.getDefault().post(eventCenter);
        }
        else if (nState == QDService.QD_CONNECTSTATE_OUT) {
            EventCenter eventCenter = new EventCenter(9, nCode);
            EventBus.getDefault().post(eventCenter);
        }
        //============== 登陆成功
        else if (nState == QDService.QD_CONNECTSTATE_LOGIN_OK) {
            EventBus.getDefault().post(new EventCenter(8));
            qdService.ChangeStaus(QDService.USER_STATE_ONLINE);
        }
        //==============登陆失败
        else if (nState == QDService.QD_CONNECTSTATE_LOGIN_ERR) {
            EventCenter eventCenter = new EventCenter(9, nCode);
            EventBus.getDefault().post(eventCenter);
        }
    }

    @Override
    public void OnQDItemMemberLoaded(int nItemID, String strNo) {

    }

    @Override
    public void OnQDRecCmd(IMCmd cmd) {

        Log.d("MyQD", "MyQD Rec Cmd is " + cmd.m_strCmdName);

        // Send confirmation: the stored message gets send state 1 and the server's send date on an
        // io thread. Event 35 is posted at once on the callback thread, not after that write
        // finishes.
        if (cmd.m_strCmdName.equalsIgnoreCase("MsgSuc")) {
            final String msgId = cmd.GetPropData("MsgId");
            final String sendDate = cmd.GetPropData("SendDate");

            // The stream emits a single null only to mark the work as done; nothing subscribes to
            // the value.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    ChatDbManager.getInstance().updateHistoryMessage(msgId,1,sendDate);
                    subscriber.onNext((String) null);
                    subscriber.onCompleted();
                }

            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

            ChattingMessage chattingMessage = new ChattingMessage();
            chattingMessage.setMsgId(msgId);
            chattingMessage.setSendState(1);
            EventCenter eventCenter = new EventCenter(35, chattingMessage);
            EventBus.getDefault().post(eventCenter);

        } else if (cmd.m_strCmdName.equalsIgnoreCase("C_MsgFail")) {
            final String msgId = cmd.GetPropData("MsgId");
            final String sendDate = cmd.GetPropData("SendDate");

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    ChatDbManager.getInstance().updateHistoryMessage(msgId,0,sendDate);
                    subscriber.onNext((String) null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

            ChattingMessage chattingMessage = new ChattingMessage();
            chattingMessage.setMsgId(msgId);
            chattingMessage.setSendState(0);
            EventCenter eventCenter = new EventCenter(34, chattingMessage);
            EventBus.getDefault().post(eventCenter);
        } else if (cmd.m_strCmdName.equalsIgnoreCase("RCM")
                || cmd.m_strCmdName.equalsIgnoreCase("N_RCM")
                ) {
            // Commands whose payload is not an IMMsg are dropped without a log entry.
            if (cmd.mObjectData instanceof IMMsg) {
                final IMMsg msg = (IMMsg) cmd.mObjectData;

                // The three values are read right after parse from the same shared instance, so no
                // other parse may come between them. The member list is the editor's (all but the
                // editor); this user stores it with the editor in place of himself, as
                // ChatDbManager.addRecentMsg does for group messages.
                GroupEditCommand.getInstance().parse(msg.m_strContent);
                final String chatId = GroupEditCommand.getInstance().getChatId();
                final String name = GroupEditCommand.getInstance().getName();
                // Example: members "love_7;love_42", userId "42" and sender "love_9" give
                // "love_7;love_9". replace swaps every occurrence of the prefixed id.
                final String receiver = GroupEditCommand.getInstance().receiverLove().replace(addLovePrefix(userId), msg.m_strSender);

                // The cache is updated here on the callback thread, before the database write.
                // OnQDRecMsg, by contrast, caches only after saving.
                List<IMMsg> cache = pendingMessages.get(chatId);
                if(cache==null){
                    cache = new ArrayList<>();
                    cache.add(msg);
                    pendingMessages.put(chatId,cache);
                }else{
                    cache.add(msg);
                }

                // Event 31 goes out on the main thread only after the receiver list has been
                // saved.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ChatDbManager.getInstance().updateRecentMsgReceiver(chatId,name,receiver);
                        subscriber.onNext((String) null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        EventCenter eventCenter = new EventCenter(31, msg);
                        EventBus.getDefault().post(eventCenter);
                    }
                });


            }
        } else {
            // Unknown commands are only logged.
            Log.e("MyQD", "MyQD////Unknown Cmd: " + cmd.m_strCmdName);
        }
    }

    @Override
    public void OnQDRecMsg(final IMMsg msg) {
        // Receivers are normalised before the message is stored, and every incoming message is
        // given send state 1.
        msg.m_strReceivers =stripReceiverSuffixes(msg.m_strReceivers);
        msg.m_nSendState = 1;

        // Saving runs on an io thread, and caching and events follow on the main thread only after
        // the insert emits. A failed insert therefore reaches the empty onError, and the message
        // is neither cached nor announced.
        Observable.create(new Observable.OnSubscribe<String>() {

            @Override
            public void call(Subscriber<? super String> subscriber) {
                //进行消息的入库处理
                ChatDbManager.getInstance().addRecentMsg(msg);
                subscriber.onNext((String) null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                String talkId;
                // MSGTYPE_MSG messages are filed under the sender and all others under their talk
                // id.
                if (msg.m_nMsgType == QDService.MSGTYPE_MSG) {
                    talkId = msg.m_strSender;
                } else {
                    talkId = msg.m_strTalkID;
                }

                List<IMMsg> cache = pendingMessages.get(talkId);
                if(cache==null){
                    cache = new ArrayList<>();
                    cache.add(msg);
                    pendingMessages.put(talkId,cache);
                }else{
                    cache.add(msg);
                }
                // The first message in a quiet period schedules events 7 and 12 for 1000 ms later.
                // Messages arriving within that second are only cached, and event 31 below is
                // still posted for each message.
                if(!notifyPending){
                    notifyPending = true;
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new EventCenter<>(7));
                            EventBus.getDefault().post(new EventCenter<>(12));
                            notifyPending = false;
                        }
                    },1000);
                }

                EventCenter eventCenter = new EventCenter(31, msg);
                EventBus.getDefault().post(eventCenter);
            }
        });
    }

    /**
     * Keeps, for each ';'-separated entry, the text before its first ','. Example: "a,1;b,2" gives
     * "a;b". A trailing ';' is dropped because split discards trailing empty strings, and null or
     * empty input gives "".
     */
    private String stripReceiverSuffixes(final String rawReceivers){
        String result = "";
        if(TextUtils.isEmpty(rawReceivers)){
        }else{
            StringBuilder temp = new StringBuilder();
            String[] fragments = rawReceivers.split(";");
            for(String fragment:fragments){
                String[] subFragments = fragment.split(",");
                temp.append(subFragments[0]);
                temp.append(";");
            }

            // The check is needed because input such as ";" splits into no fragments, which leaves
            // temp empty. Otherwise the last added ';' is cut off.
            if(temp.length()>0) {
                result = temp.substring(0,temp.length()-1);
            }
        }

        return result;
    }

}
