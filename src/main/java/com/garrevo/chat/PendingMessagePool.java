/*
 * Process-wide tracker of sent, unconfirmed messages. start must run first, on a thread with a
 * Looper, because it creates the list and the Handler. A Timer thread pings that Handler every 30
 * seconds, and the sweep on the Looper thread drops each message over 30 seconds old and posts a
 * C_MsgFail command with its ID and send date through the current ImClient.
 */
package com.garrevo.chat;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.util.DateUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Holds sent messages awaiting confirmation and posts a C_MsgFail command
 * for those older than 30 seconds.
 */
public class PendingMessagePool {
   
	
	
	private List<IMMsg> pendingMessages;
	
	private Handler handler;
	private Timer timer;
	private TimerTask  timerTask;

	private ImClient connection;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PendingMessagePool instance = null;

    private PendingMessagePool(){
    }

    public static PendingMessagePool getInstance() {
        if (instance == null) {
            synchronized (PendingMessagePool.class) {
                if (instance == null) {
                    instance = new PendingMessagePool();
                }
            }
        }
        return instance;
    }

    public void start(ImClient connection) {
        // A new client replaces the previous one, whose timer stops here.
        if (this.timer != null) this.timer.cancel();
        this.connection = connection;
        // Restarting discards any messages still pending from the previous client.
        this.pendingMessages = new Vector<>();
        this.timer = new Timer();
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; the check itself is handed to the Handler's thread.
                handler.sendEmptyMessage(1);
            }
        };
        this.handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                Iterator<IMMsg> it = pendingMessages.iterator();
                Log.d("MessagePool", "MessageSize:" + pendingMessages.size());
                while (it.hasNext()){
                    IMMsg pendingMessage = it.next();
                    long pmDate = DateUtil.parseDate(pendingMessage.m_strSendDate).getTime();
                    // Ticks start at once and repeat every 30 seconds, so a message can wait
                    // almost 60 seconds: sent 5 seconds after a tick, it is 25 seconds old at the
                    // next tick and 55 at the one after, when it fails.
                    if (System.currentTimeMillis() - pmDate > 30 * 1000){
                        it.remove();

                        String msgId = pendingMessage.m_strMsgID;
                        IMCmd cmd = new IMCmd();
                        cmd.m_strCmdName = "C_MsgFail";
                        cmd.AddProp("MsgId",msgId);
                        cmd.AddProp("SendDate",pendingMessage.m_strSendDate);

                        PendingMessagePool.this.connection.PostCmd(cmd);

                    }
                }
            }
        };
        this.timer.schedule(timerTask, 0, 30 * 1000);
    }

    public void addMessage(IMMsg message){
        pendingMessages.add(message);
    }

    public void removeMessage(String msgId){
    	Iterator<IMMsg> it = pendingMessages.iterator();
    	while (it.hasNext()){
    		IMMsg pendingMessage = it.next();
    		// Only the first message whose ID matches, ignoring case, is removed.
    		if (msgId.equalsIgnoreCase(pendingMessage.m_strMsgID)) {
    			it.remove();
                break;
            }
    	}
    }
}
