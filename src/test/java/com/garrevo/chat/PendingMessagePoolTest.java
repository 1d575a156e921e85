/*
 * Builds an ImClient only to start the pool singleton, then puts three sent messages in the pool
 * with send dates set relative to now. The test then polls for up to 5 s, 50 rounds of 100 ms,
 * until a command arrives, and checks that only the stale message is reported.
 */
package com.garrevo.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.core.IQDCallback;
import com.garrevo.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A sent message that the server has not acknowledged within 30 seconds of its send date is
 * reported failed (C_MsgFail), once; acknowledged and recent ones are not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PendingMessagePoolTest {

    /**
     * Commands from OnQDRecCmd, in arrival order.
     */
    private final List<IMCmd> commands = new ArrayList<>();

    private static IMMsg sent(String msgId, long ageMillis) {
        IMMsg msg = new IMMsg();
        msg.m_strMsgID = msgId;
        // The send date is text to the second, ageMillis before now, in the format the pool reads
        // back.
        msg.m_strSendDate = DateUtil.format(new Date(System.currentTimeMillis() - ageMillis), "yyyy-MM-dd HH:mm:ss");
        return msg;
    }

    @Test
    public void unacknowledgedMessageOlderThanThirtySecondsIsReportedFailed() throws Exception {
        // The client starts the pool, whose timer asks for a first check at once.
        new ImClient(RuntimeEnvironment.getApplication(), new IQDCallback() {
            @Override
            public void OnQDRecMsg(IMMsg msg) {
            }

            @Override
            public void OnQDRecCmd(IMCmd cmd) {
                commands.add(cmd);
            }

            @Override
            public void OnQDError(int err, String strError) {
            }

            @Override
            public void OnQDConnect(int state, int code, String msg) {
            }

            @Override
            public void OnQDChangeUserStatus(String userid, int status) {
            }

            @Override
            public void OnQDItemMemberLoaded(int nResult, String itemid) {
            }
        });
        PendingMessagePool pool = PendingMessagePool.getInstance();
        // 31 s old, just past the 30 s limit.
        IMMsg stale = sent("{STALE}", 31 * 1000);
        pool.addMessage(stale);
        // 5 s old, well inside the limit, so it must not be reported.
        pool.addMessage(sent("{RECENT}", 5 * 1000));
        pool.addMessage(sent("{ACKED}", 31 * 1000));
        // The id differs from {ACKED} only in letter case; since only one command is expected
        // below, removal must match ids regardless of case.
        pool.removeMessage("{acked}");

        // Stops as soon as any command arrives. The sleep lets the real clock run, and idle runs
        // what was posted to the main looper.
        for (int i = 0; i < 50 && commands.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one: a report for RECENT or ACKED, or a second report, fails here.
        assertEquals(1, commands.size());
        assertEquals("C_MsgFail", commands.get(0).GetCmdName());
        assertEquals("{STALE}", commands.get(0).GetPropData("MsgId"));
        // The failure carries the message's own send date string, unchanged.
        assertEquals(stale.m_strSendDate, commands.get(0).GetPropData("SendDate"));
    }
}
