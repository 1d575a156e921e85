package com.sydarix.chat;

import com.garrevo.core.IMCmd;
import com.garrevo.core.IMMsg;
import com.garrevo.core.IQDCallback;
import com.garrevo.core.QDService;
import com.sydarix.AppHost;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.entity.UserProfile;
import com.sydarix.helper.ServerSettings;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Another user's phone in a chat test: a second client of the app's IM classes, logged in to the
 * replacement server, that records what it receives. close() signs it out.
 */
public class ImPeer implements IQDCallback {

    public final QDService service = Robolectric.setupService(QDService.class);
    public final String id;
    public final List<IMMsg> received = new CopyOnWriteArrayList<>();
    public final List<String> acked = new CopyOnWriteArrayList<>();
    /** Group-edit commands received. */
    public final List<IMMsg> commands = new CopyOnWriteArrayList<>();
    private volatile boolean loggedIn;
    private static final List<ImPeer> OPEN = new CopyOnWriteArrayList<>();

    /** Logs the user in as a second IM client; AppHost closes it when the test ends. */
    public ImPeer(String email) {
        OPEN.add(this);
        id = ChatManager.addLovePrefix(email);
        service.InitQD(this);
        service.SetServerInfo(ServerSettings.HOST, 5510);
        service.ConnectYG(id, "YOUR_IM_PASSWORD", email, "love", "YOUR_APP_KEY");
        AppHost.waitFor(email + " to log in", () -> loggedIn);
    }

    /**
     * The group chat tests' companies: alice's buyer Alice Trading and bob's supplier Bob Supply,
     * whose member dan is Dan Ray, as partners (Bob Supply asked). Returns bob's login profile.
     */
    public static UserProfile partnerCompanies(String alice, String bob, String dan, String password) {
        AppHost.registerCompany(alice, password, "Alice Trading", "1");
        AppHost.registerCompany(bob, password, "Bob Supply", "2");
        UserProfile bobUser = AppHost.account(bob, password);
        AppHost.joinCompany(dan, password, bobUser.getPosition(), "Dan", "Ray");
        AppHost.makePartners(bobUser, AppHost.account(alice, password));
        return bobUser;
    }

    public void close() {
        service.DisConnect();
    }

    public static void closeAll() {
        for (ImPeer peer : OPEN) {
            peer.close();
        }
        OPEN.clear();
    }

    /** Sends as the chat screen's presenter does: a text, or a picture when picture is set. */
    public String send(String receivers, int type, String talkId, String text, File picture) {
        return send(receivers, type, talkId, text, picture, IMMsg.DATA_TYPE_IMAGE);
    }

    /** Sends a text, or an attachment of the given data type (IMMsg.DATA_TYPE_...) when attachment is set. */
    public String send(String receivers, int type, String talkId, String text, File attachment, int dataType) {
        IMMsg msg = new IMMsg();
        msg.m_strMsgID = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
        msg.m_strReceivers = receivers;
        msg.m_nMsgType = type;
        msg.m_strTalkID = talkId;
        msg.m_strTalkName = talkId == null ? null : "Team";
        msg.m_ifileType = attachment == null ? IMMsg.DATA_TYPE_TEXT : dataType;
        msg.m_strAttachPath = attachment == null ? null : attachment.getPath();
        msg.m_strContent = attachment == null ? text : "";
        msg.m_strSendDate = DateUtils.formatTimestamp(System.currentTimeMillis());
        new Thread(() -> service.SendMessageEx(msg)).start();
        return msg.m_strMsgID;
    }

    public IMMsg waitForMessage(int count) {
        AppHost.waitFor(id + " to receive message " + count, () -> received.size() >= count);
        return received.get(count - 1);
    }

    public void OnQDRecMsg(IMMsg msg) { received.add(msg); }
    public void OnQDRecCmd(IMCmd cmd) {
        if (cmd.m_strCmdName.equals("MsgSuc")) {
            acked.add(cmd.GetPropData("MsgId"));
        } else if (cmd.mObjectData instanceof IMMsg) {
            commands.add((IMMsg) cmd.mObjectData);
        }
    }
    public void OnQDError(int err, String text) { }
    public void OnQDConnect(int state, int code, String text) {
        // The connect thread reports CONNECTED itself, possibly after the login's report.
        loggedIn |= state == QDService.QD_CONNECTSTATE_LOGIN_OK;
    }
    public void OnQDChangeUserStatus(String user, int status) { }
    public void OnQDItemMemberLoaded(int result, String item) { }
}
