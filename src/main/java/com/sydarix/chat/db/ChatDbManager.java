/*
 * Stores and reads one user's chat data in a SQLite file whose name is built from that user's id.
 * Full messages go into Tab_Msg, and each conversation keeps one summary row in Tab_RecentMsg.
 * init must run first: it creates the MessageDbHelper that every data method takes the database
 * from and closes in its finally block. Incoming or sent IMMsg objects come in through
 * saveHistoryMessage and addRecentMsg, and both work out the other party from the sender, the
 * receivers and the talk id. Reads turn rows back into CacheEntry summaries or ChattingMessage
 * pages, and the update methods change send state, attachment paths, unread counts, names and
 * receivers in place.
 */
package com.sydarix.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.ChatLibLog;
import com.norsaro.lib.chat.ChattingMessage;
import com.sydarix.R;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.cache.CacheEntry;
import com.sydarix.ui.common.text.ChatSessionFields;
import com.sydarix.ui.common.text.PairFields;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat database of the signed-in user. Its calls come from several threads and each closes
 * the database when done, so they run one at a time.
 */
public class ChatDbManager {

    /**
     * Log tag shared by the Log.d and ChatLibLog.d calls in this class.
     */
    public static final String TAG = ChatDbManager.class.getSimpleName();

    /**
     * Created lazily by getInstance; volatile so the double-checked locking there hands other
     * threads a fully built object.
     */
    private static volatile ChatDbManager instance = null;

    /**
     * The application context from init, which is held instead of the caller's context so that an
     * Activity is not kept alive; it is used only to load string resources.
     */
    private Context context;

    /**
     * Replaced on every init; each data method gets the database through getDb and closes the
     * helper in finally, so the next call goes through getDb again.
     */
    private MessageDbHelper dbHelper;

    /**
     * Login id of the local user; comparing it with a message's sender tells own messages from
     * received ones, and it also names the database file.
     */
    private String currentUserId;

    /**
     * Set only by init and never cleared; checkInitialized throws while it is false.
     */
    private boolean initialized;

    private ChatDbManager() {
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both saw null from each creating one.
     */
    public static ChatDbManager getInstance() {
        if (instance == null) {
            synchronized (ChatDbManager.class) {
                if (instance == null) {
                    instance = new ChatDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Can run again after another user signs in: the helper and user id are replaced, so later
     * calls use that user's file. For userid "u1" the file name is "qd_u1.db".
     */
    public synchronized void init(Context context, String userid) {
        this.context = context.getApplicationContext();
        this.currentUserId = userid;
        dbHelper = new MessageDbHelper(this.context, String.format("qd_%s.db", userid));

        initialized = true;
    }

    /**
     * Called first in each public data method, so a missing init fails with
     * IllegalArgumentException before the database is touched.
     */
    private void checkInitialized() {
        if (!initialized) {
            throw new IllegalArgumentException("DB Manager Not Initialize.");
        }
    }

    /**
     * Sorts the list in place by ascending id, so ids 7, 3, 5 become 3, 5, 7; a null list is left
     * alone.
     */
    private void sortMessagesById(List<ChattingMessage> list) {
        if (list != null) {
            Collections.sort(list, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareMessages((com.norsaro.lib.chat.ChattingMessage) o1, (com.norsaro.lib.chat.ChattingMessage) o2);
                }


                // Compares with > and == instead of subtracting, so ids that lie far apart cannot
                // overflow into the wrong sign.
                public int compareMessages(ChattingMessage o1, ChattingMessage o2) {
                    if (o1.getId() > o2.getId()) return 1;
                    else if (o1.getId() == o2.getId()) return 0;
                    else return -1;
                }


            });
        }
    }

    /**
     * An empty role or "1" gets the buyer background, and any other role gets the supplier one;
     * for example, null gives buyer and "2" gives supplier.
     */
    private int getChatBackground(String role) {
        return TextUtils.isEmpty(role) || "1".equals(role) ?
               R.drawable.bg_chat_buyer : R.drawable.bg_chat_supplier;
    }

    /**
     * 添加接收消息到数据库
     */
    public synchronized void saveHistoryMessage(IMMsg message) {
        // This check runs outside the try, so a missing init reaches the caller, while any failure
        // inside the try is only printed and no row is written.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            int msgtype = message.m_nMsgType;
            /*******************************************/
            String msgSender = message.m_strSender;
            String recivers = message.m_strReceivers;
            String strExtData = message.m_strExtData;
            String message_content = message.m_strContent;
            // The send date becomes epoch milliseconds; if parsing throws or yields null, the
            // exception is caught below and nothing is inserted.
            long message_createtime = DateUtils.parseDate(message.m_strSendDate).getTime();
            String message_charterid = null;
            String message_chariername = null;

            // cl_ChatId is the conversation key. In a single chat it is the other party: the
            // receivers when we sent the message, the sender otherwise. Sender "me" to "bob" and
            // sender "bob" to "me" both give "bob", so both directions land in one history. Any
            // other message type uses the talk id.
            if (msgtype == QDService.MSGTYPE_MSG) {//单聊消息
                if (message.m_strSender.equals(currentUserId)) {// 自己发送的信息
                    // 属于本地用户发出去的消息
                    message_charterid = message.m_strReceivers;
                    message_chariername = message.m_strTalkName;
                } else {
                    // 属于对方发送给本地用户的消息
                    message_charterid = message.m_strSender;//好友登录名
                    message_chariername = message.m_strSenderName;
                }
            } else {
                message_charterid = message.m_strTalkID;
                message_chariername = message.m_strTalkName;
            }

            contentValues = new ContentValues();
            contentValues.put("cl_MsgID", message.m_strMsgID);
            contentValues.put("cl_TalkID", message.m_strTalkID);
            contentValues.put("cl_AttachLocal", message.m_strAttachPath);
            contentValues.put("cl_AttachRemote", message.m_strAttachName);
            contentValues.put("cl_AttachSize", message.m_lSize);
            // A location keeps its coordinates before its address, as the IM sends it.
            contentValues.put("cl_MsgContent", message.m_ifileType == 6 ? "LAT=" + message.m_dbLatitude
                    + ";LNG=" + message.m_dbLongitude + ";Addr=" + message_content : message_content);
            contentValues.put("cl_MsgType", message.m_nMsgType);
            // Rows written here always get cl_MsgState 1, while cl_SendState is copied from the
            // message and can change later through updateHistoryMessage.
            contentValues.put("cl_MsgState", 1);
            // The file-type code stored here is mapped back by setMessageType when
            // getHistoryMessages reads the row.
            contentValues.put("cl_DataType", message.m_ifileType);
            contentValues.put("cl_TalkName", message_chariername);
            contentValues.put("cl_ChatId", message_charterid);
            contentValues.put("cl_SenderId", msgSender);
            contentValues.put("cl_SenderName", message.m_strSenderName);
            contentValues.put("cl_DataPath", message.m_strDataPath);
            contentValues.put("cl_RecLogin", recivers);
            contentValues.put("cl_CreateTime", message_createtime);
            contentValues.put("cl_ExtData", strExtData);
            contentValues.put("cl_SendState", message.m_nSendState);

            // insert returns the new row id, or -1 on failure; the value is only logged.
            long saveResult = dbHelper.getDb()
                                      .insert("Tab_Msg", null, contentValues);

            Log.d(TAG, "saveHistoryMessage:" + saveResult);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even when parsing or the insert fails, so the database is closed after every
            // call.
            dbHelper.close();
        }
    }

    /**
     * 添加最近联系人到数据库
     */
    public synchronized void addRecentMsg(final IMMsg message) {
        // Keeps one Tab_RecentMsg row per (cl_ChaterId, cl_ChatType): it counts the matching rows,
        // then updates them or inserts a new one.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            int msgtype = message.m_nMsgType;
            //获取消息中数据
            final String msgSender = message.m_strSender;
            String strExtData = message.m_strExtData;
            long message_createtime = DateUtils.parseDate(message.m_strSendDate).getTime();

            String memberId = "";
            String memberNickName = "";
            String message_charterid = null;

            // memberId is the row key: the other party in a single chat, the talk id otherwise.
            // message_charterid ends up in cl_Receivers; for a non-single chat it becomes the
            // receiver list rather than the talk id.
            if (msgtype == QDService.MSGTYPE_MSG) {//单聊消息
                if (message.m_strSender.equals(currentUserId)) {// 自己发送的信息
                    // 属于本地用户发出去的消息
                    message_charterid = message.m_strReceivers;
                    memberId = message.m_strReceivers;
                    memberNickName = message.m_strTalkName;
                } else {
                    // 属于对方发送给本地用户的消息
                    message_charterid = message.m_strSender;//好友登录名
                    memberId = message.m_strSender;
                    memberNickName = message.m_strSenderName;
                }
            } else {
                message_charterid = message.m_strTalkID;
                memberId = message.m_strTalkID;
                memberNickName = message.m_strTalkName;
                // For a group message we sent, the receiver list is stored exactly as it was sent.
                if (message.m_strSender.equals(currentUserId)) { // 自己发送的信息
                    message_charterid = message.m_strReceivers;
                } else {
                    // For group and other non-single chats, the stored receiver list is rewritten
                    // from this user's view: the current user id is replaced by the sender, e.g.
                    // receivers "me;bob" from sender "alice" becomes "alice;bob". Only a whole id
                    // is replaced, so "me2" stays as it is.
                    message_charterid = message.m_strReceivers.replaceAll("(?<![^;,])" + Pattern.quote(currentUserId)
                            + "(?![^;,])", Matcher.quoteReplacement(message.m_strSender));
                }
            }

            // Preview text for the conversation list. A text message shows its content, the other
            // known kinds show a localized label, and an unknown type code leaves the preview
            // empty.
            String mesageBody = "";
            switch (message.m_ifileType) {
                case 1: //文本消息
                    mesageBody = message.m_strContent;
                    break;
                case 2: //图片
                    mesageBody = context.getResources()
                                        .getString(R.string.image);
                    break;
                case 3: //语音
                    mesageBody = context.getResources()
                                        .getString(R.string.audio);
                    break;
                case 4: //文件
                    mesageBody = context.getResources()
                                        .getString(R.string.file);
                    break;
                case 5: //视频
                    mesageBody = context.getResources()
                                        .getString(R.string.video);
                    break;
                case 6: //位置
                    mesageBody = context.getResources()
                                        .getString(R.string.location);
                    break;
                default:
                    break;
            }

            SQLiteDatabase db = dbHelper.getDb();

            //最近信息 数据库中保存的类型
            contentValues = new ContentValues();
            contentValues.put("cl_MsgContent", mesageBody);//文本内容
            contentValues.put("cl_CreateTime", message_createtime);//信息创建时间

            //获取最近消息数量
            Cursor cursor = db.rawQuery("SELECT COUNT(cl_ID) FROM Tab_RecentMsg WHERE cl_ChaterId=? AND cl_ChatType=? ",
                                        new String[]{memberId, String.valueOf(msgtype)});
            int messagesCount = 0;
            // A COUNT query returns a single row; if the cursor is somehow empty, messagesCount
            // stays 0 and the insert path runs.
            if (cursor.moveToFirst()) {
                messagesCount = cursor.getInt(0);
            }

            long resultUpdate = -1;
            // The update path sets preview, time and name, and sets cl_UnReadCount to 0 or 1
            // instead of adding to it. Two unread messages in a row therefore leave the count at
            // 1. Receivers and ext data keep the values from the insert.
            if (messagesCount != 0) {//更新最近消息列表
                contentValues.put("cl_UnReadCount", msgSender.equals(currentUserId) ? 0 : 1);
                contentValues.put("cl_ChaterName", memberNickName);
                resultUpdate = db.update("Tab_RecentMsg",
                                         contentValues,
                                         "cl_ChaterId=? AND cl_ChatType=?",
                                         new String[]{memberId, String.valueOf(msgtype)});
                Log.d(TAG, "addRecentMsg[update] result=" + resultUpdate);
            } else {//插入相关会话的消息
                // Only the insert writes the key columns, cl_Receivers, cl_ExtData and
                // cl_ExtData2; the update branch leaves them as they are.
                int unreadCount = msgSender.equals(currentUserId) ? 0 : 1;
                contentValues.put("cl_ChaterId", memberId);
                contentValues.put("cl_ChatType", msgtype);
                contentValues.put("cl_ChaterName", memberNickName);
                contentValues.put("cl_Receivers", message_charterid);
                contentValues.put("cl_UnReadCount", unreadCount);
                contentValues.put("cl_ExtData", strExtData);
                // When the message has no ExtData2, one is derived from ExtData by
                // ChatSessionFields.thirdAndFourth and also written back into the caller's IMMsg
                // object.
                if (TextUtils.isEmpty(message.m_strExtData2)) {
                    message.m_strExtData2 = ChatSessionFields.thirdAndFourth(strExtData);
                }
                contentValues.put("cl_ExtData2", message.m_strExtData2);
                resultUpdate = db.insert("Tab_RecentMsg", null, contentValues);
                Log.d(TAG, "addRecentMsg[insert] result=" + resultUpdate);
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 添加系统消息到数据库
     */
    public synchronized void addSystemMessage(String systemMsgContent, String aThreadStr) {
        // Builds a synthetic conversation from string resources and passes it to addRecentMsg,
        // which does the init check. Only a Tab_RecentMsg row is written, never a Tab_Msg row.
        String ownerName   = context.getResources().getString(R.string.text_holder_sydarix);
        String ownerTeam   = context.getResources().getString(R.string.text_holder_sydarix_team);
        String ownerTeamId = "9999";
        IMMsg imMsg = new IMMsg();
        // 9999 is not the single-chat type, so addRecentMsg keys the row on talk id "9999". The
        // sender is the owner name, not currentUserId, so the row gets one unread, and receivers
        // "me" are rewritten to the owner name.
        imMsg.m_nMsgType = 9999;
        imMsg.m_strSender = ownerName;
        imMsg.m_strTalkName = ownerTeam;
        imMsg.m_strTalkID = ownerTeamId;
        imMsg.m_strContent = systemMsgContent;
        imMsg.m_strReceivers = currentUserId;
        // ExtData carries owner name, team name and team id, with empty fields between them, in
        // the order ChatSessionFields.join takes them.
        imMsg.m_strExtData = ChatSessionFields.join(ownerName,
                                                    "",
                                                    ownerTeam,
                                                    "",
                                                    ownerTeamId,
                                                    "");
        // addRecentMsg parses aThreadStr as the send date, so it must be in the format
        // DateUtils.parseDate reads; otherwise the exception is caught there and nothing is saved.
        imMsg.m_strSendDate = aThreadStr;

        this.addRecentMsg(imMsg);
    }

    /**
     * 获取最近联系人列表
     */
    public synchronized List<CacheEntry> getRecentMessages() {
        checkInitialized();
        List<CacheEntry> list = new ArrayList<>();
        Cursor cursor = null;

        // Group sessions<session id, recent list>
        ArrayMap<String, List<CacheEntry>> sessionsMap = new ArrayMap<String, List<CacheEntry>>();

        //查询最近联系人
        try {
            SQLiteDatabase db = dbHelper.getDb();
            // Ascending cl_CreateTime, so the first entry kept for each conversation below is its
            // oldest row.
            cursor = db.rawQuery(
                    " SELECT cl_ID, cl_MsgContent, cl_ChaterId, cl_ChatType, cl_ChaterName, cl_UnReadCount, cl_Receivers, cl_ExtData2, cl_ExtData, cl_CreateTime FROM Tab_RecentMsg ORDER BY cl_CreateTime",
                    null);

            // Entries reach the result only after this loop ends. A row that throws leaves the
            // method returning an empty list; a null cl_ChaterName reads as an empty name.
            while (cursor.moveToNext()) {
                String chat_id = cursor.getString(cursor.getColumnIndex("cl_ChaterId"));
                List<CacheEntry> entryList = sessionsMap.get(chat_id);
                if (entryList == null) {
                    entryList = new ArrayList<CacheEntry>();
                    sessionsMap.put(chat_id, entryList);
                }

                CacheEntry cacheEntry = new CacheEntry();

                // CacheEntry fields are reused: key holds the row id, path the conversation id,
                // state the chat type, size the unread count and version the receivers.
                cacheEntry.setKey(cursor.getInt(cursor.getColumnIndex("cl_ID")));
                cacheEntry.setPath(chat_id);
                int nameIndex = cursor.getColumnIndex("cl_ChaterName");
                // "%20" sequences are removed from the name, so "Tea%20Shop" becomes "TeaShop".
                cacheEntry.setName(cursor.isNull(nameIndex) ? "" : cursor.getString(nameIndex)
                                   .replace("%20", ""));
                cacheEntry.setState(cursor.getInt(cursor.getColumnIndex("cl_ChatType")));
                cacheEntry.setTimestamp(cursor.getLong(cursor.getColumnIndex("cl_CreateTime")));
                cacheEntry.setContent(cursor.getString(cursor.getColumnIndex("cl_MsgContent")));
                cacheEntry.setSize(cursor.getInt(cursor.getColumnIndex("cl_UnReadCount")));
                cacheEntry.setVersion(cursor.getString(cursor.getColumnIndex("cl_Receivers")));

                String ext2 = cursor.getString(cursor.getColumnIndex("cl_ExtData2"));
                // ExtData2 is split by PairFields into extra (first item) and tag (second item).
                cacheEntry.setExtra(PairFields.firstItem(ext2));
                cacheEntry.setTag(PairFields.secondItem(ext2));

                entryList.add(cacheEntry);
            }

            // Only the first entry of each group is returned. Because addRecentMsg keeps one row
            // per id and type, a group has several entries only when the same id appears under
            // different chat types.
            for (Map.Entry<String, List<CacheEntry>> entry : sessionsMap.entrySet()) {
                List<CacheEntry> valueList = entry.getValue();
                if (valueList != null && valueList.size() > 0) {
                    list.add(valueList.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closed here, after both loops, so the read and the grouping finish before the
            // database is released.
            dbHelper.close();
        }

        return list;
    }

    /**
     * 获取最近联系人
     */
    public synchronized CacheEntry getRecentMessage(String talkId, int talkType) {
        // Returns null when no row matches or the first row fails to read. With several matches
        // the last one wins, because each pass replaces cacheEntry.
        checkInitialized();
        Cursor cursor = null;
        CacheEntry cacheEntry = null;

        try {
            SQLiteDatabase db = dbHelper.getDb();
            cursor = db.rawQuery(" SELECT cl_ID, cl_MsgContent, cl_ChaterId, cl_ChatType, cl_ChaterName, cl_UnReadCount, cl_Receivers, cl_ExtData, cl_ExtData2, cl_CreateTime FROM Tab_RecentMsg WHERE cl_ChaterId=? AND cl_ChatType=?",

                                 new String[]{talkId, String.valueOf(talkType)});

            while (cursor.moveToNext()) {
                cacheEntry = new CacheEntry();
                cacheEntry.setKey(cursor.getInt(cursor.getColumnIndex("cl_ID")));
                cacheEntry.setPath(cursor.getString(cursor.getColumnIndex("cl_ChaterId")));
                int nameIndex = cursor.getColumnIndex("cl_ChaterName");
                cacheEntry.setName(cursor.isNull(nameIndex) ? "" : cursor.getString(nameIndex)
                                   .replace("%20", ""));
                cacheEntry.setState(cursor.getInt(cursor.getColumnIndex("cl_ChatType")));
                cacheEntry.setTimestamp(cursor.getLong(cursor.getColumnIndex("cl_CreateTime")));
                cacheEntry.setContent(cursor.getString(cursor.getColumnIndex("cl_MsgContent")));
                cacheEntry.setSize(cursor.getInt(cursor.getColumnIndex("cl_UnReadCount")));
                cacheEntry.setVersion(cursor.getString(cursor.getColumnIndex("cl_Receivers")));

                String ext2 = cursor.getString(cursor.getColumnIndex("cl_ExtData2"));
                cacheEntry.setExtra(PairFields.firstItem(ext2));
                cacheEntry.setTag(PairFields.secondItem(ext2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }

        return cacheEntry;
    }

    /**
     * 获取历史消息
     */
    public synchronized List<ChattingMessage> getHistoryMessages(String talkId, int talkType, int start, int limitSize) {
        // Pages backward from the newest message: LIMIT start,limitSize over descending time skips
        // the newest start rows. With start 20 and limit 20 it returns messages 21 to 40 counting
        // from the newest, and the page is then sorted by ascending id.
        checkInitialized();
        Cursor cursor = null;
        ChattingMessage tempChattingMessage = null;
        List<ChattingMessage> historyList = new ArrayList<ChattingMessage>();
        try {
            //获取消息列表
            SQLiteDatabase db = dbHelper.getDb();
            cursor = db.rawQuery(" SELECT cl_ID, cl_MsgID, cl_AttachLocal, cl_AttachRemote, cl_MsgContent, cl_DataType, cl_SenderId, cl_SenderName, cl_DataPath, cl_ExtData, cl_SendState, cl_CreateTime, cl_RecLogin FROM Tab_Msg WHERE  ( cl_ChatId=? AND cl_MsgType=? )  ORDER BY cl_CreateTime DESC LIMIT ?,?",

                                 new String[]{talkId, String.valueOf(talkType),
                                              String.valueOf(start), String.valueOf(limitSize)});

            while (cursor.moveToNext()) {
                tempChattingMessage = new ChattingMessage();
                tempChattingMessage.setId(cursor.getInt(cursor.getColumnIndex("cl_ID")));
                tempChattingMessage.setMsgId(cursor.getString(cursor.getColumnIndex("cl_MsgID")));
                tempChattingMessage.setLocalPath(cursor.getString(cursor.getColumnIndex("cl_AttachLocal")));
                // A download asks for "msgId:attachName:dataPath", as ChatPresenter builds it for a
                // message just received.
                tempChattingMessage.setRemotePath(tempChattingMessage.getMsgId() + ":"
                        + cursor.getString(cursor.getColumnIndex("cl_AttachRemote")) + ":"
                        + cursor.getString(cursor.getColumnIndex("cl_DataPath")));
                tempChattingMessage.setMessage(cursor.getString(cursor.getColumnIndex("cl_MsgContent")));

                // Must run before the location check, because that check reads the type set here.
                setMessageType(tempChattingMessage, cursor.getInt(cursor.getColumnIndex("cl_DataType")));
                if (tempChattingMessage.getType() == ChattingMessage.ChattingMessageType.LOCATION) {
                    // "LAT=..;LNG=..;Addr=..", as saveHistoryMessage keeps a location.
                    String[] place = tempChattingMessage.getMessage().split(";", 3);
                    // substring(4) drops "LAT=" and "LNG=", and substring(5) drops "Addr=".
                    // "LAT=1.5;LNG=2.5;Addr=Main St" gives 1.5, 2.5 and "Main St", and the split
                    // limit of 3 keeps any ';' inside the address. A malformed row throws, which
                    // ends the loop and keeps the messages read so far.
                    tempChattingMessage.setLatitude(Double.parseDouble(place[0].substring(4)));
                    tempChattingMessage.setLongitude(Double.parseDouble(place[1].substring(4)));
                    tempChattingMessage.setMessage(place[2].substring(5));
                }

                tempChattingMessage.setSenderId(cursor.getString(cursor.getColumnIndex("cl_SenderId")));
                tempChattingMessage.setSender(cursor.getString(cursor.getColumnIndex("cl_SenderName")));
                tempChattingMessage.setDataPath(cursor.getString(cursor.getColumnIndex("cl_DataPath")));
                tempChattingMessage.setRecLogin(cursor.getString(cursor.getColumnIndex("cl_RecLogin")));
                tempChattingMessage.setSendState(cursor.getInt(cursor.getColumnIndex("cl_SendState")));
                tempChattingMessage.setSendTime(cursor.getLong(cursor.getColumnIndex("cl_CreateTime")));

                // The sender role read from ExtData chooses the bubble background through
                // getChatBackground.
                String role = ChatSessionFields.role(cursor.getString(cursor.getColumnIndex("cl_ExtData")));
                tempChattingMessage.backgroundResId = getChatBackground(role);

                historyList.add(tempChattingMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.close();
        }

        // Sorting happens after the database is closed. The list is empty when nothing matched or
        // the first row failed.
        sortMessagesById(historyList);
        return historyList;
    }

    /**
     * 更新附件本地路径
     */
    public synchronized void updateMsgAttachLocal(String msgId, String attachLocal) {
        // Changes every Tab_Msg row with this message id; update returns the number of changed
        // rows, which is only logged.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put("cl_AttachLocal", attachLocal);

            SQLiteDatabase db = dbHelper.getDb();
            long saveResult = db.update("Tab_Msg",
                                        contentValues,
                                        "cl_MsgID=?",
                                        new String[]{msgId});

            Log.d(TAG, "updateMsgAttachLocal:" + saveResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 修改指定id的列表
     */
    public synchronized void updateRecentMsgToRead(String talkId, int talkType) {
        // Clears the unread count of the row that addRecentMsg keys on the same id and chat type;
        // no row changes if none matches.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put("cl_UnReadCount", 0);

            SQLiteDatabase db = dbHelper.getDb();
            long saveResult = db.update("Tab_RecentMsg",
                                        contentValues,
                                        "(cl_ChaterId=? AND cl_ChatType=? ) ",
                                        new String[]{talkId, String.valueOf(talkType)});

            ChatLibLog.d(TAG, "updateRecentMsgToRead:" + saveResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 修改指定id的消息状态
     */
    public synchronized void updateHistoryMessage(String msgId, int sendState, String sendDate) {
        // Sets the send state and, when sendDate is non-empty, replaces cl_CreateTime with the
        // parsed time. If parsing fails, the exception is caught before the update, so neither
        // column changes.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            contentValues = new ContentValues();
            contentValues.put("cl_SendState", sendState);
            if (!TextUtils.isEmpty(sendDate)) {
                long millis = DateUtils.parseDate(sendDate).getTime();
                contentValues.put("cl_CreateTime", millis);
            }

            SQLiteDatabase db = dbHelper.getDb();
            long saveResult = db.update("Tab_Msg",
                                        contentValues,
                                        "cl_MsgID=?",
                                        new String[]{msgId});

            Log.d(TAG, "updateHistoryMessage:" + saveResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 修改指定recentMessage
     */
    public synchronized void updateRecentMsg(IMMsg msg) {
        // Matches on the talk id and type, so for a single chat it finds the row only when the
        // talk id equals the stored other-party id. An empty name or empty receivers leaves that
        // column unchanged. If both are empty, the ContentValues is empty, update throws, and the
        // exception is caught.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            //获取消息中数据
            String talkId = msg.m_strTalkID;
            int msgtype = msg.m_nMsgType;
            String memberNickName = msg.m_strTalkName;
            String receivers = msg.m_strReceivers;

            SQLiteDatabase db = dbHelper.getDb();
            contentValues = new ContentValues();
            if (!TextUtils.isEmpty(memberNickName)) {
                contentValues.put("cl_ChaterName", memberNickName);
            }
            if (!TextUtils.isEmpty(receivers)) {
                contentValues.put("cl_Receivers", receivers);
            }

            long saveResult = db.update("Tab_RecentMsg",
                                                    contentValues,
                                                    "(cl_ChaterId=? AND cl_ChatType=? ) ",
                                                    new String[]{talkId, String.valueOf(msgtype)});

            ChatLibLog.d(TAG, "updateRecentMsgToRead:" + saveResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 群主修改群名称时，修改对方群列表名称
     */
    public synchronized void updateRecentMsgReceiver(String memberId,String memberNickName,String receivers) {
        // Matches on cl_ChaterId alone, so rows of every chat type with that id change. Empty
        // arguments are skipped in the same way as in updateRecentMsg.
        checkInitialized();
        ContentValues contentValues = null;
        try {
            SQLiteDatabase db = dbHelper.getDb();
            contentValues = new ContentValues();
            if (!TextUtils.isEmpty(memberNickName)) {
                contentValues.put("cl_ChaterName", memberNickName);
            }
            if (!TextUtils.isEmpty(receivers)) {
                contentValues.put("cl_Receivers", receivers);
            }

            long saveResult = db.update("Tab_RecentMsg",
                                        contentValues,
                                        "cl_ChaterId=?",
                                        new String[]{memberId});

            ChatLibLog.d(TAG, "updateRecentMsgReceiver:" + saveResult);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }
    }

    /**
     * 设置消息类型
     */
    private void setMessageType(ChattingMessage msg, int msgType) {
        // Maps a stored file-type code to a ChattingMessageType, using the same codes as the
        // switch in addRecentMsg; 6 is the location form that getHistoryMessages parses. Any other
        // code, such as 0 or 7, gives INVALID.
        if (msgType == 1) {//文字消息
            msg.setType(ChattingMessage.ChattingMessageType.TEXT);
        } else if (msgType == 3) {//语音消息
            msg.setType(ChattingMessage.ChattingMessageType.AUDIO);
        } else if (msgType == 2) {//图片消息
            msg.setType(ChattingMessage.ChattingMessageType.IMAGE);
        } else if (msgType == 4) {//文件消息
            msg.setType(ChattingMessage.ChattingMessageType.FILE);
        } else if (msgType == 5) {//视频消息
            msg.setType(ChattingMessage.ChattingMessageType.VIDEO);
        } else if (msgType == 6) {
            msg.setType(ChattingMessage.ChattingMessageType.LOCATION);
        } else {
            msg.setType(ChattingMessage.ChattingMessageType.INVALID);
        }
    }

}
