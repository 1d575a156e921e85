/*
 * Each test gets a new ImClient whose callback records messages, commands and connect states in
 * lists, and whose main socket keeps its writes in a byte buffer. Send tests call a sender, then
 * parseSent reads the buffer back with IMCmd.LoadData and checks the name, params, properties and
 * content. Receive tests feed bytes to ProcessDataStream, then idle the main looper so that
 * anything posted there has run before the lists are checked. The last test uses a real local
 * server socket to check that the read thread ends on hang-up.
 */
package com.garrevo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.core.IQDCallback;
import com.garrevo.core.QDService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The IM wire: what the client's senders write, read back by the client's own parser, and what
 * the client makes of the server's commands, however the reads cut them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImWireTest {

    /**
     * Filled by the callback in arrival order; tests index into these lists, so order matters.
     */
    private final List<IMMsg> messages = new ArrayList<>();
    private final List<IMCmd> commands = new ArrayList<>();
    /**
     * Each entry is {state, code} from OnQDConnect.
     */
    private final List<int[]> connects = new ArrayList<>();
    /**
     * Every byte the client writes on its main connection, across all sends in a test.
     */
    private final ByteArrayOutputStream sent = new ByteArrayOutputStream();
    private ImClient client;

    @Before
    public void setUp() {
        client = new ImClient(RuntimeEnvironment.getApplication(), new IQDCallback() {
            @Override
            public void OnQDRecMsg(IMMsg msg) {
                messages.add(msg);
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
                connects.add(new int[]{state, code});
            }

            @Override
            public void OnQDChangeUserStatus(String userid, int status) {
            }

            @Override
            public void OnQDItemMemberLoaded(int nResult, String itemid) {
            }
        });
        // The main connection's writes are kept here instead of going to a server.
        client.m_Socket = new SocketConnection() {
            @Override
            public boolean send(byte[] buffer, int len) {
                // Keeps exactly len bytes, since the buffer may be longer than what is sent.
                sent.write(buffer, 0, len);
                // Reports success, so the sender carries on as if the server had the bytes.
                return true;
            }
        };
    }

    /**
     * Expects exactly one complete command in the buffer: LoadData must succeed and leave 0 bytes,
     * so a second packet or trailing bytes fail the test.
     */
    private IMCmd parseSent() {
        DynamicByteBuffer buffer = new DynamicByteBuffer();
        buffer.wrap(sent.toByteArray());
        IMCmd cmd = new IMCmd();
        DynamicByteBuffer left = cmd.LoadData(buffer, false);
        assertTrue(cmd.LoadDataIsOK());
        assertEquals(0, left.getLength());
        return cmd;
    }

    private void receive(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        client.ProcessDataStream(bytes, bytes.length);
        // Runs what the client posted to the main looper, so the callback lists are filled before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginPacketReadsBackWithItsParamsAndLines() {
        // The login packet's params and properties are read from these fields.
        client.m_LoginInfo.m_strLoginName = "love_alice";
        client.m_LoginInfo.m_strPassWord = "secret";
        client.m_LoginInfo.m_strUserName = "Alice%20Li";
        client.m_LoginInfo.m_strAppName = "love";
        client.m_LoginInfo.m_strAppKey = "KEY";

        client.m_CmdMgr.sendLoginAndRegister();

        IMCmd cmd = parseSent();
        assertEquals("USL", cmd.GetCmdName());
        assertEquals("L", cmd.GetParam(0));
        assertEquals("NON", cmd.GetParam(1));
        assertEquals("love_alice", cmd.GetParam(2));
        assertEquals("secret", cmd.GetParam(3));
        assertEquals("264208", cmd.GetPropData("LoginFlag"));
        // The escaped name goes out as it is stored, not decoded.
        assertEquals("Alice%20Li", cmd.GetPropData("username"));
        assertEquals("love", cmd.GetPropData("AppName"));
        assertEquals("KEY", cmd.GetPropData("AppKey"));
        // A login carries no body.
        assertEquals("", cmd.GetContent());
    }

    @Test
    public void textMessageReadsBackWithItsBodyCountedInBytes() {
        // The Chinese characters make the byte count differ from the char count: the text is 20
        // chars but 24 UTF-8 bytes.
        String text = "你好 world\nsecond line";

        String msgId = client.m_CmdMgr.sendTextMessage(text, "love_bob");

        IMCmd cmd = parseSent();
        assertEquals("MSG", cmd.GetCmdName());
        assertEquals(msgId, cmd.GetPropData("MsgID"));
        assertEquals("love_bob", cmd.GetPropData("Receivers"));
        assertEquals(QDService.MSGTYPE_MSG, cmd.GetPropDataToInt("MsgType"));
        assertEquals(64, cmd.GetPropDataToInt("MsgFlag"));
        // Content length must be the UTF-8 byte count, 24 here, not the 20 chars.
        assertEquals(text.getBytes(StandardCharsets.UTF_8).length, cmd.GetContentLen());
        assertEquals(text, cmd.GetContent());
    }

    @Test
    public void receivedMessageIsTheSameWhereverTheReadsCutIt() {
        // é is two bytes in UTF-8, so Content-Length is 6 for 5 chars, and some cuts fall between
        // é's two bytes.
        String body = "héllo";
        String rcm = "RCM\r\nmsgid:{M1}\r\nsender:love_bob\r\nsendername:Bob\r\nmsgtype:0\r\nmsgflag:64\r\n"
                + "senddate:2024-01-02%2003:04:05\r\nreceivers:love_alice,Alice\r\nContent-Length:"
                + body.getBytes(StandardCharsets.UTF_8).length + "\r\n\r\n" + body;
        // A stray leading newline and two commands back to back: the second must be found right
        // after the first's Content-Length bytes.
        String twoCommands = "\n" + rcm + rcm.replace("{M1}", "{M2}");
        byte[] bytes = twoCommands.getBytes(StandardCharsets.UTF_8);

        // Every split point from 1 to length - 1, so cuts fall inside each header, inside the
        // blank line, inside é and between the two commands.
        for (int cut = 1; cut < bytes.length; cut++) {
            // Cleared each round so the count of 2 applies to this round alone; bytes left over
            // from a round would show up as extra or broken messages in the next.
            messages.clear();
            client.ProcessDataStream(bytes, cut);
            byte[] rest = new byte[bytes.length - cut];
            System.arraycopy(bytes, cut, rest, 0, rest.length);
            client.ProcessDataStream(rest, rest.length);
            // Callbacks are delivered through the main looper, so the messages appear only after
            // this.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("cut at " + cut, 2, messages.size());
            IMMsg msg = messages.get(0);
            assertEquals("cut at " + cut, "{M1}", msg.m_strMsgID);
            assertEquals("cut at " + cut, "{M2}", messages.get(1).m_strMsgID);
            assertEquals("love_bob", msg.m_strSender);
            assertEquals("Bob", msg.m_strSenderName);
            assertEquals(body, msg.m_strContent);
            assertEquals("love_alice,Alice", msg.m_strReceivers);
            // The server's GMT time is kept in GMT+8.
            assertEquals("2024-01-02 11:04:05", msg.m_strSendDate);
        }
    }

    @Test
    public void loginReplyAndLoginErrorReachTheCallback() {
        // These lines end in \n alone, while the RCM test uses \r\n, so the parser is checked on
        // both line endings.
        receive("USL OK love_alice Alice%20Li\nUserID:7\nSessionID:S1\nServerFlag:0\nservertime:2024-01-02 03:04:05\n\n");

        assertEquals(QDService.QD_CONNECTSTATE_LOGIN_OK, connects.get(0)[0]);
        // A USL OK reply marks the client connected and stores the session id.
        assertTrue(client.IsConnect());
        assertEquals("love_alice", client.m_LoginInfo.m_strLoginName);
        assertEquals("S1", client.m_strSessionID);

        // An ERR whose Method is USL is reported as a login error with the code from its first
        // line, 208.
        receive("ERR 208\nMethod:USL\n\n");

        assertEquals(QDService.QD_CONNECTSTATE_LOGIN_ERR, connects.get(1)[0]);
        assertEquals(208, connects.get(1)[1]);
    }

    @Test
    public void sendAckPostsMsgSucWithTheLocalTimeOrAnEmptyOne() {
        // Two acks in one read: the first with a server time, the second without.
        receive("MSG\nMsgID:{A}\nSendDate:2024-01-02 20:00:00\n\nMSG\nMsgID:{B}\n\n");

        assertEquals("MsgSuc", commands.get(0).GetCmdName());
        assertEquals("{A}", commands.get(0).GetPropData("MsgId"));
        // The ack time is shifted by 8 hours like received messages: 20:00 on the 2nd becomes
        // 04:00 on the 3rd, across midnight.
        assertEquals("2024-01-03 04:00:00", commands.get(0).GetPropData("SendDate"));
        assertEquals("{B}", commands.get(1).GetPropData("MsgId"));
        // A missing SendDate comes out as an empty string, not null.
        assertEquals("", commands.get(1).GetPropData("SendDate"));
    }

    @Test
    public void outFromTheServerClosesTheConnectionAndReportsItsCode() {
        // Logs in first so that OUT reaches a connected client.
        receive("USL OK love_alice Alice\nServerFlag:0\n\n");

        receive("OUT 223\n\n");

        // The latest entry, since the login added one before it.
        int[] out = connects.get(connects.size() - 1);
        assertEquals(QDService.QD_CONNECTSTATE_OUT, out[0]);
        assertEquals(223, out[1]);
        assertFalse(client.IsConnect());
        // OUT drops the socket as well as the connected state.
        assertNull(client.m_Socket);
    }

    /**
     * The timeout stops a reader that never ends from hanging the run.
     */
    @Test(timeout = 10000)
    public void readerEndsWhenTheServerClosesTheConnection() throws Exception {
        // Port 0 lets the system pick a free port, which getLocalPort reads back.
        try (ServerSocket server = new ServerSocket(0)) {
            // No reconnect, so the hang-up does not start a new connection to the closed server.
            client.m_bCanReConnect = false;
            client.m_strServer = "127.0.0.1";
            client.m_nServerPort = server.getLocalPort();
            assertTrue(client.ConnectSocket());
            client.connected();
            // Held in a local so that the join below waits on this same thread.
            ReceiveThread reader = client.m_ReadThread;

            try (Socket peer = server.accept()) {
                // The login arrives first, then the server hangs up.
                InputStream in = peer.getInputStream();
                // Three bytes are enough to show the login arrived; the rest stays unread when the
                // block closes the peer, which is the hang-up.
                byte[] head = new byte[3];
                assertEquals(3, in.read(head));
                assertEquals("USL", new String(head, StandardCharsets.UTF_8));
            }
            // Gives the reader up to 5 s to see the end of the stream; isAlive then tells whether
            // it ended.
            reader.join(5000);

            assertFalse(reader.isAlive());
        }
    }
}
