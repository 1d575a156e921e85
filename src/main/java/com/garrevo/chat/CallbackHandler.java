/*
 * Routes notifications posted as Android Messages to an IQDCallback, on the thread whose Looper
 * was current when the handler was built, since the no-argument Handler constructor binds to it.
 * arg1 picks the notification kind, and arg2 and obj carry its payload, with obj cast to the type
 * that kind expects.
 */
package com.garrevo.chat;

import android.os.Handler;
import android.os.Message;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.core.IQDCallback;
import com.garrevo.core.QDService;

public class CallbackHandler extends Handler{

    private IQDCallback callback;

    public CallbackHandler(IQDCallback callback){
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.arg1 == QDService.QDNTY_REC_MSG)
        {
            IMMsg im=(IMMsg)msg.obj;
            callback.OnQDRecMsg(im);
        }
        else if(msg.arg1 == QDService.QDNTY_LOCAL_ERR)
        {
            callback.OnQDError(msg.arg2, (String)msg.obj);
        }
        else if(msg.arg1 == QDService.QDNTY_CUS)
        {
            String user = (String)msg.obj;
            callback.OnQDChangeUserStatus(user, msg.arg2);
        }
        else if(msg.arg1 == QDService.QDNTY_CONNECT)
        {
            // Plain connect notices always report a code of 0.
            callback.OnQDConnect(msg.arg2,0,(String)msg.obj);
        }
        else if(msg.arg1 == QDService.QDNTY_CONNECT2)
        {
            // obj holds a code, a colon and a text whose last character is dropped: "12:refused."
            // gives code 12 and message "refused".
            String err = (String)msg.obj;
            int index = err.indexOf(":");
            int code = Integer.parseInt(err.substring(0, index));
            err = err.substring(index + 1, err.length() - 1);
            callback.OnQDConnect(msg.arg2, code, err);
        }
        else if(msg.arg1 == QDService.QDNTY_LOADITEEMMEMBER)
        {
            callback.OnQDItemMemberLoaded(msg.arg2, (String)msg.obj);
        }
        else if(msg.arg1 == QDService.QDNTY_REC_CMD)
        {
            IMCmd cmd = (IMCmd)msg.obj;
            callback.OnQDRecCmd(cmd);
        }
    }
}
