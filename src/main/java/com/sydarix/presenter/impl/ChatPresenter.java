/*
 * Presenter for one chat screen that moves messages between the view, the IM service (QDService),
 * the local chat database and an HTTP API. bindApp must run first: it caches the managers, the
 * login info and the per-user bubble background, pin icon and ext data, then loads stored history
 * plus the talk's unread messages on an io thread and shows them on the main thread. Outgoing
 * messages are turned from ChattingMessage into IMMsg, recorded in the database and sent off the
 * main thread. Incoming IM events are either shown in the open talk or passed to view.updateItem.
 * toMsgFileType and the switches in toChattingMessage and fillContentForType share one numbering
 * of file types, and buildRemotePath writes the "id:name:url" string that resolveName splits.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import com.garrevo.core.IMLoginInfo;
import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.ChattingMessage;
import com.norsaro.lib.chat.util.ToolAndroid;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.chat.ChatManager;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.helper.ApiClient;
import com.sydarix.a.utils.FileUtils;
import com.sydarix.helper.GeoDistanceUtils;
import com.sydarix.helper.ImageUtils;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.UserProfile;
import com.sydarix.presenter.IChatPresenter;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.common.text.ChatSessionFields;
import com.sydarix.ui.common.text.GroupEditCommand;
import com.sydarix.ui.common.text.PairFields;
import com.sydarix.view.ChatView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatPresenter extends BasePresenter<ChatView> implements IChatPresenter {

    private static final String TAG = ChatPresenter.class.getSimpleName();

    /**
     * These four fields and the three values below are assigned only in bindApp and are null or 0
     * until then; the send, load, download and incoming-message paths all read them.
     */
    private ChatManager imManager;
    private ChatDbManager chatDao;
    private QDService qdService;
    private IMLoginInfo loginInfo;
    /**
     * Background drawable for this user's outgoing bubbles, chosen by company type; it is also
     * passed with each image sent through handleIntent or sendFile.
     */
    private int bgResId;
    /**
     * Joined profile fields, copied into m_strExtData of each outgoing IMMsg built by
     * appendMessage and removeMessage.
     */
    private String extData;
    /**
     * Drawable id picked by distance in getPinIconResId; sendFile overlays it on images, and
     * pinLevelToString turns it into the last ext data field.
     */
    private int pinIconResId;

    public ChatPresenter(Context context, ChatView view) {
        super(context, view);
    }

    @Override
    public void bindApp(SydaRixApplication app) {
        // The IM service and login info come from the app's data manager and are cached here;
        // getSenderLoginName and getSenderName read the cached login info.
        imManager = app.getDataManager();
        qdService = imManager.qdService;
        loginInfo = qdService.GetLoginInfo();
        chatDao = ChatDbManager.getInstance();
        // Must be set before any message is appended, since appendMessage and removeMessage copy
        // it onto the bubble.
        bgResId = getChatBackground();
        // the pin level is part of the ext data, so it has to be known first
        pinIconResId = getPinIconResId();
        extData = getExtDataText();

        view.showNotice(getSenderLoginName(), getSenderName());

        // The view's draft value is what appendMessage sends as the talk name, and here it is
        // shown as the hint.
        view.showHint(view.getDraft());
        // Only group talks (MSGTYPE_MTALK) get the group icon and the notice icon; personal chats
        // and any other type hide it.
        if (isMultiTalk()) {
            view.setUnreadCount(R.drawable.icon_group_talk);
            view.showNoticeIcon();
        } else {
            view.hideNoticeIcon();
        }
        // The wait toast is dismissed by hideLoading once the loaded list arrives on the main
        // thread.
        view.showToast2(getStringRes(R.string.please_wait));

        Observable.create(new Observable.OnSubscribe<List<ChattingMessage>>() {
            @Override
            public void call(Subscriber<? super List<ChattingMessage>> subscriber) {
                // Same talk key as getTalkId: the target name in a personal chat, otherwise the
                // view's user name.
                List<IMMsg> unread = imManager.getMessagesByTalk(isPersonalChat() ? view.getTargetName() : view.getUserName());
                // The talk is cleared in the manager and marked read in the recent list before its
                // history is read from the database.
                imManager.clearMessages(getTalkId());
                chatDao.updateRecentMsgToRead(getTalkId(), view.getMessageCount());
                // History is read before the unread messages are saved below, so this first page
                // at offset 0 holds only messages already stored; loadMessages continues from
                // later offsets.
                List<ChattingMessage> messages = chatDao.getHistoryMessages(getTalkId(), view.getMessageCount(), 0, 5);

                for (ChattingMessage msg : messages) {
                    // Each stale entry in state 2 gets state 0 both on the object and in the
                    // database, so the list shows the updated state. Example: a message sent 45
                    // seconds ago becomes 0, while one sent 10 seconds ago stays 2.
                    if (msg.getSendState() == 2) {
                        // reset the send state of messages pending for over 30 seconds.
                        if (System.currentTimeMillis() - msg.getSendTime() > 30 * 1000) {
                            msg.setSendState(0);
                            chatDao.updateHistoryMessage(msg.getMsgId(), msg.getSendState(), null);
                        }
                    }
                }

                List<ChattingMessage> list = new ArrayList<>();

                if (unread != null) {
                    // Each unread message is marked read in the service and saved to history
                    // before it is converted for display.
                    for (IMMsg msg : unread) {
                        qdService.SetMessageRead(msg);
                        chatDao.saveHistoryMessage(msg);
                        list.add(toChattingMessage(msg));
                    }
                }
                // History is put before the unread messages, so the older stored messages come
                // first. When unread is null, only the history is emitted.
                list.addAll(0, messages);

                // One list is emitted, then completion; with no history and no unread messages it
                // is empty and showMessages still gets it.
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<ChattingMessage>>() {
            @Override
            public void call(List<ChattingMessage> messages) {
                view.hideLoading();
                if (messages != null) {
                    view.showMessages(messages);
                    view.scrollToBottom();
                }
            }
        });
    }

    @Override
    public void appendMessage(final ChattingMessage chattingMessage) {
        // With no target name nothing is stored or sent: the bubble's send state is set to 0 and
        // the view redraws it at once.
        if (TextUtils.isEmpty(view.getTargetName())) {
            chattingMessage.setSendState(0);
            view.updateMessage(chattingMessage);
        } else {
            // The bubble carries the same background and ext data as the IMMsg built below.
            chattingMessage.backgroundResId = bgResId;
            chattingMessage.strExtData = extData;
            final IMMsg msg = new IMMsg();
            // Field mapping: the view's target name becomes the receivers, its user name the talk
            // ID, its draft the talk name and getMessageCount the IM message type; the send date
            // is the bubble's timestamp formatted by DateUtils.
            msg.m_strMsgID = chattingMessage.getMsgId();
            msg.m_strSender = getSenderLoginName();
            msg.m_strSenderName = getSenderName();
            msg.m_strContent = chattingMessage.getMessage();
            msg.m_strReceivers = view.getTargetName();
            msg.m_strExtData = chattingMessage.strExtData;
            msg.m_strTalkID = view.getUserName();
            msg.m_strTalkName = view.getDraft();
            // toMsgFileType throws IllegalArgumentException for any type outside TEXT to LOCATION,
            // on the calling thread and before anything is stored or sent.
            msg.m_ifileType = toMsgFileType(chattingMessage.getType());
            msg.m_strAttachPath = chattingMessage.getLocalPath();
            msg.m_strSendDate = DateUtils.formatTimestamp(chattingMessage.getSendTime());
            msg.m_nMsgType = view.getMessageCount();
            msg.m_nSendState = chattingMessage.getSendState();
            msg.m_dbLatitude = chattingMessage.getLatitude();
            msg.m_dbLongitude = chattingMessage.getLongitude();
            // This must run after m_ifileType is set. It overwrites m_strContent: text and a
            // location (its address) keep their content, other attachment types get a localized
            // label, and any other type gets "".
            fillContentForType(msg);
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // The recent-conversation entry is written first in both branches, before
                    // history and sending.
                    chatDao.addRecentMsg(msg);
                    // File type 6 is the value toMsgFileType gives LOCATION. Personal chats call
                    // SendLocation with the receivers; other chats call SendTalkLocation, which
                    // also takes the talk name, talk ID and message type.
                    if (msg.m_ifileType == 6) {
                        // The IM sends a location under a message id of its own, which the bubble
                        // and the history take, so that the delivery report finds them.
                        msg.m_strMsgID = isPersonalChat()
                                ? qdService.SendLocation(msg.m_dbLongitude, msg.m_dbLatitude, msg.m_strContent,
                                        msg.m_strAttachPath, 6, msg.m_strReceivers)
                                : qdService.SendTalkLocation(msg.m_dbLongitude, msg.m_dbLatitude, msg.m_strContent,
                                        msg.m_strAttachPath, 6, msg.m_strReceivers, msg.m_strTalkName, msg.m_strTalkID, msg.m_nMsgType);
                        chattingMessage.setMsgId(msg.m_strMsgID);
                        chatDao.saveHistoryMessage(msg);
                    } else {
                        // For every other type the history row is saved before SendMessageEx is
                        // called.
                        chatDao.saveHistoryMessage(msg);
                        qdService.SendMessageEx(msg);
                    }
                    // The null value only signals completion; success is ignored through
                    // Actions.empty(), and any exception thrown above reaches sendFailed on the
                    // main thread.
                    subscriber.onNext((String) null);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), sendFailed(chattingMessage));
        }
    }

    /** Marks the message failed when its send throws, instead of crashing the app. */
    private Action1<Throwable> sendFailed(final ChattingMessage chattingMessage) {
        // The returned action runs on the main thread because of observeOn; it logs the error,
        // sets the bubble's send state to 0 and asks the view to redraw it, leaving the database
        // row unchanged.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "Send message failed", throwable);
                chattingMessage.setSendState(0);
                view.updateMessage(chattingMessage);
            }
        };
    }

    @Override
    public void handleIntent(Intent data) {
        // The picked content URI is resolved to a file path; if no file exists there, the method
        // returns without a toast or any callback.
        Uri uri = data.getData();
        String realFilePath = ToolAndroid.getPathFromUri(context, uri);
        File file = new File(realFilePath);
        if (file.exists()) {
            view.showToast2(getStringRes(R.string.please_wait));
            // Compress, stamp the localized uploaded text, then write the result to a new file;
            // with subscribeOn(io) these steps run off the main thread and only the final
            // callbacks come back to it.
            Compressor.getDefault(context)
                    .compressToBitmapAsObservable(file)
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap temp) {
                            // The watermarked bitmap returned here replaces the compressed one in
                            // the stream.
                            Bitmap watermarkBitmap = ImageUtils.addTextWatermark(context, temp,
                                    getStringRes(R.string.text_holder_uploaded), 16,
                                    getColorRes(R.color.wheat),
                                    8, 8);

                            return watermarkBitmap;
                        }
                    })
                    .map(new Func1<Bitmap, File>() {
                        @Override
                        public File call(Bitmap temp) {
                            File finalOne = FileUtils.saveBitmap(context, temp);
                            return finalOne;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(final File file) {
                            view.hideLoading();
                            // The saved file's absolute path goes back to the view as an IMAGE
                            // message with bgResId.
                            view.sendMessage(file.getAbsolutePath(), ChattingMessage.ChattingMessageType.IMAGE, bgResId);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure in compression, watermarking or saving ends here: the wait
                            // indicator is hidden and the exception message is shown in a dialog.
                            view.hideLoading();
                            view.showDialog(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public void sendFile(File file) {
        // A null file is ignored silently; otherwise the same pipeline as handleIntent runs, with
        // a different stamp.
        if (file != null) {
            view.showToast2(getStringRes(R.string.please_wait));
            Compressor.getDefault(context)
                    .compressToBitmapAsObservable(file)
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            // Instead of text, the distance pin chosen in bindApp is decoded from
                            // resources and overlaid, so sendFile needs bindApp to have set
                            // pinIconResId.
                            Bitmap watermarkBitmap = ImageUtils.overlayBitmap(bitmap,
                                    BitmapFactory.decodeResource(context.getResources(), pinIconResId));
                            return watermarkBitmap;
                        }
                    })
                    .map(new Func1<Bitmap, File>() {
                        @Override
                        public File call(Bitmap temp) {
                            File finalOne = FileUtils.saveBitmap(context, temp);
                            return finalOne;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(final File file) {
                            view.hideLoading();
                            view.sendMessage(file.getAbsolutePath(), ChattingMessage.ChattingMessageType.IMAGE, bgResId);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.hideLoading();
                            view.showDialog(throwable.getMessage());
                        }
                    });
        }
    }

    @Override
    public String resolveName(String remotePath) {
        String infoArray[];
        String localFile = null;
        Log.d(TAG, "Start to download file from path " + remotePath);

        if (remotePath != null) {
            // Exactly three ':'-separated parts are required; any other count, including extra
            // colons inside a part, returns null without a download.
            infoArray = remotePath.split(":");

            if (3 == infoArray.length) {
                String msgID = infoArray[0];
                // Only the last path segment of the name is kept, so "dir/a.png" becomes "a.png";
                // an empty name and "." or ".." are rejected and also give null.
                String fileName = new File(infoArray[1]).getName();
                String fileNetPath = infoArray[2];

                if (!TextUtils.isEmpty(fileName) && !".".equals(fileName) && !"..".equals(fileName)) {
                    // The file is downloaded with the "/QD/" folder argument, and the returned
                    // local path is stored against the message ID.
                    localFile = qdService.DownloadFile(msgID, fileName, fileNetPath, "/QD/");
                    Log.d(TAG, "Download file completed! Local path is " + localFile);
                    chatDao.updateMsgAttachLocal(msgID, localFile);
                }
            }
        }
        // Null for null input or any rejected path; otherwise whatever DownloadFile returned.
        return localFile;
    }

    @Override
    public String resolveAvatar(String mLoginName) {
        // The "love_" prefix is stripped to get the code for the request; a null login name throws
        // NullPointerException here.
        String code = mLoginName.replace("love_", "");
        // The request built for the code is posted and its response string is parsed as a list of
        // user profiles.
        String response = ApiClient.post("http://203.0.113.10:9903/APIInterface",
                ApiRequestBuilder.getInstance().buildUserHeadImgRequest(code));

        ApiResult result = ResultParser.getInstance().parseUserEmailList(response);
        String path = null;

        if (result.isSuccess()) {
            List<UserProfile> list= (List<UserProfile>) result.getBackData();
            if (list != null && list.size() > 0) {
                // Only the first profile is used, and its company field is taken as the avatar
                // path; a failed result or an empty or null list leaves path null.
                path = list.get(0).getCompany();
            }
        }
        Log.d(TAG, "Download avatar from internet: " + path);
        return path;
    }

    @Override
    public void onEventReceiveNewMessage(Object event) {
        // The event must be an IMMsg; any other object throws ClassCastException, and null is
        // ignored.
        final IMMsg msg = (IMMsg) event;
        if (msg != null) {
            // This compares the message's type with the open chat's type from getMessageCount;
            // matching normal and group messages are handled here, and a different type is checked
            // for a group command below.
            if (view.getMessageCount() == msg.m_nMsgType) {
                if (msg.m_nMsgType == QDService.MSGTYPE_MSG) {
                    // A personal message is shown only if it came from this chat's peer; a message
                    // from anyone else goes to view.updateItem with code 32.
                    if (msg.m_strSender.equals(view.getTargetName())) {
                        imManager.clearMessages(getTalkId());
                        // Off the main thread the message is marked read, the recent entry marked
                        // read and the message saved; the bubble is added only after those writes
                        // finish.
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                qdService.SetMessageRead(msg);
                                chatDao.updateRecentMsgToRead(getTalkId(), msg.m_nMsgType);
                                chatDao.saveHistoryMessage(msg);
                                subscriber.onNext((String) null);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                view.addMessage(toChattingMessage(msg));
                            }
                        });
                    } else {
                        view.updateItem(32, msg);
                    }
                } else if (msg.m_nMsgType == QDService.MSGTYPE_MTALK) {
                    // For a group message the talk ID, not the sender, must match the open talk's
                    // user name.
                    if (msg.m_strTalkID.equals(view.getUserName())) {
                        imManager.clearMessages(getTalkId());
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                qdService.SetMessageRead(msg);
                                chatDao.updateRecentMsgToRead(getTalkId(), msg.m_nMsgType);
                                chatDao.saveHistoryMessage(msg);
                                subscriber.onNext((String) null);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                view.addMessage(toChattingMessage(msg));
                            }
                        });
                    } else {
                        view.updateItem(32, msg);
                    }
                }
            } else {
                // Commands come with a type that differs from the open chat's, so this branch
                // handles them; a command for another talk is dropped without updateItem.
                if (msg.m_nMsgType == QDService.MSGTYPE_CMD) {
                    if (msg.m_strTalkID.equals(view.getUserName())) {
                        imManager.clearMessages(getTalkId());
                        Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // Command messages are only marked read; they are not saved to
                                // history or the recent list here.
                                qdService.SetMessageRead(msg);
                                subscriber.onNext((String) null);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                            @Override
                            public void call(String s) {
                                // GroupEditCommand is a shared instance: parse fills it and the
                                // getters read those values, so parse must come directly before
                                // them; toChattingMessage uses the same instance.
                                GroupEditCommand.getInstance().parse(msg.m_strContent);
                                String doWhat = GroupEditCommand.getInstance().getDo();
                                String deleteList = GroupEditCommand.getInstance().getDelete();
                                String addList = GroupEditCommand.getInstance().getAdd();
                                String newTalkName =  GroupEditCommand.getInstance().getName();

                                // update current topic
                                if (!TextUtils.isEmpty(newTalkName)) {
                                    view.showHint(newTalkName);
                                }
                                // The title shows the tip built from the command's actor, the
                                // removed and added members and whether a new name was set.
                                view.setTitle(buildTipText(doWhat, deleteList, addList, newTalkName));
                            }
                        });
                    }
                } else {
                    // notify about messages of other conversations
                    view.updateItem(32, msg);
                }
            }
        }
    }

    @Override
    public void showMessages(List<ChattingMessage> messages, int position) {
        // Collects the local path of every IMAGE message in list order; other types are skipped.
        ArrayList<String> urls = new ArrayList<String>();
        for (ChattingMessage message : messages) {
            if (message.getType() == ChattingMessage.ChattingMessageType.IMAGE) {
                urls.add(message.getLocalPath());
            }
        }

        Bundle b = new Bundle();
        b.putStringArrayList("image_urls", urls);
        // The index is found by path, so it is -1 when the message at position is not an image,
        // and the first match when two images share a path. Example: TEXT, IMAGE "a", IMAGE "b"
        // with position 2 gives urls [a, b] and index 1; position must lie inside the list.
        b.putInt("image_index", urls.indexOf(messages.get(position).getLocalPath()));
        view.restoreState(b);
    }

    @Override
    public List<ChattingMessage> loadMessages(final int offset, final int length) {
        // Loads from offset with the same last argument as bindApp; the length parameter is not
        // passed on.
        List<ChattingMessage> messages = chatDao.getHistoryMessages(getTalkId(), view.getMessageCount(), offset, 5);
        for (ChattingMessage msg : messages) {
            if (msg.getSendState() == 2) {
                // reset the send state of messages pending for over 30 seconds.
                if (System.currentTimeMillis() - msg.getSendTime() > 30 * 1000) {
                    msg.setSendState(0);
                    chatDao.updateHistoryMessage(msg.getMsgId(), msg.getSendState(), null);
                }
            }
        }
        try {
            // Blocks the calling thread for one second before returning; an interrupt is printed
            // and the messages are still returned.
            Thread.sleep(1000L);
        } catch (InterruptedException ignore) {
            ignore.printStackTrace();
        }
        return messages;
    }

    @Override
    public void onEventMessageSendState(Object event) {
        // The event must be a ChattingMessage; it is handed to the view unchanged for redrawing.
        ChattingMessage msg = (ChattingMessage) event;
        view.updateMessage(msg);
    }

    /**
     * Unlike appendMessage, this also puts the peer's company name into the second ext data field.
     */
    @Override
    public void removeMessage(ChattingMessage chattingMessage) {
        chattingMessage.backgroundResId = bgResId;
        chattingMessage.strExtData = extData;
        final IMMsg msg = new IMMsg();
        msg.m_strMsgID = chattingMessage.getMsgId();
        msg.m_strSender = getSenderLoginName();
        msg.m_strSenderName = getSenderName();
        msg.m_strContent = chattingMessage.getMessage();
        msg.m_strReceivers = view.getTargetName();
        msg.m_strExtData = chattingMessage.strExtData;
        msg.m_strExtData2 = PairFields.join(view.getAvatarUrl(), "");
        msg.m_strTalkID = view.getUserName();
        msg.m_strTalkName = view.getDraft();
        // As in appendMessage, an unsupported type throws before anything is stored.
        msg.m_ifileType = toMsgFileType(chattingMessage.getType());
        msg.m_strAttachPath = chattingMessage.getLocalPath();
        msg.m_strSendDate = DateUtils.formatTimestamp(chattingMessage.getSendTime());
        msg.m_nMsgType = view.getMessageCount();
        msg.m_nSendState = chattingMessage.getSendState();
        // Coordinates are not copied here, unlike appendMessage, and the target name is not
        // checked for emptiness.
        fillContentForType(msg);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Instead of a new history row, the existing row under this message ID is updated
                // to state 2 with the new send date, and every type, location included, goes
                // through SendMessageEx.
                chatDao.addRecentMsg(msg);
                chatDao.updateHistoryMessage(msg.m_strMsgID, 2, msg.m_strSendDate);
                qdService.SendMessageEx(msg);
                subscriber.onNext((String) null);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), sendFailed(chattingMessage));
    }

    @Override
    public void clearMessages() {
        // Packs the target name, talk ID and draft under three keys and hands them to
        // view.saveState; no stored message is touched here.
        Bundle b = new Bundle();
        b.putString("EXTRA_KEY", view.getTargetName());
        b.putString("EXTRA_KEY2", getTalkId());
        b.putString("EXTRA_KEY3", view.getDraft());
        view.saveState(b);
    }

    @Override
    public void onEventGroupChatEditFinished(Object event) {
        // Null events are ignored; a non-IMMsg event throws ClassCastException.
        IMMsg msg = (IMMsg) event;
        if (msg != null) {
            // update current group chat name, if necessary.
            if (!TextUtils.isEmpty(msg.m_strTalkName)) {
                view.setDraft(msg.m_strTalkName);
                view.showHint(msg.m_strTalkName);
            }

            view.setAvatarUrl(msg.m_strReceivers);
        }
    }

    @Override
    public void sendText(String deleteList, String addList, String newTalkName) {
        // Builds the same tip text as incoming commands, with the localized "you" string as the
        // actor.
        view.setTitle(buildTipText(getStringRes(R.string.text_holder_you), deleteList, addList, newTalkName));
    }

    /**
     * Key for the database and the IM manager: the peer's name in a personal chat, the view's user
     * name for every other type.
     */
    private String getTalkId() {
        return isPersonalChat() ? view.getTargetName() : view.getUserName();
    }

    private String getSenderLoginName() {
        return loginInfo.m_strLoginName;
    }

    private String getSenderName() {
        return loginInfo.m_strUserName;
    }

    private int getChatBackground() {
        // Company type "1" gives the buyer background; any other value, null included, gives the
        // supplier one.
        return "1".equals(UserPrefs.getInstance().getCompanyType()) ? R.drawable.bg_chat_buyer :
                R.drawable.bg_chat_supplier;
    }

    /**
     * Six fields in a fixed order, the last being the pin level; pinIconResId must be set before
     * this runs.
     */
    private String getExtDataText() {
        return ChatSessionFields.join(
                UserPrefs.getInstance().getUserName(),
                UserPrefs.getInstance().getAvatar(),
                UserPrefs.getInstance().getCompanyName(),
                UserPrefs.getInstance().getCompanyId(),
                UserPrefs.getInstance().getCompanyType(),
                pinLevelToString(pinIconResId));
    }

    private boolean isPersonalChat() {
        // In this presenter the view's getMessageCount value is the chat's IM message type.
        return QDService.MSGTYPE_MSG == view.getMessageCount();
    }

    private boolean isMultiTalk() {
        return QDService.MSGTYPE_MTALK == view.getMessageCount();
    }

    /**
     * Maps display types to the IM file types 1 to 6, the numbers that toChattingMessage and
     * fillContentForType switch on; any other type, such as TIP, throws IllegalArgumentException.
     */
    private int toMsgFileType(ChattingMessage.ChattingMessageType type) {
        if (type == ChattingMessage.ChattingMessageType.TEXT) {
            return 1;
        } else if (type == ChattingMessage.ChattingMessageType.IMAGE) {
            return 2;
        } else if (type == ChattingMessage.ChattingMessageType.AUDIO) {
            return 3;
        } else if (type == ChattingMessage.ChattingMessageType.FILE) {
            return 4;
        } else if (type == ChattingMessage.ChattingMessageType.VIDEO) {
            return 5;
        } else if (type == ChattingMessage.ChattingMessageType.LOCATION) {
            return 6;
        } else {
            throw new IllegalArgumentException("Invalid message type:" + type.getValue());
        }
    }

    private int getPinIconResId() {
        double userLongitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCurrentLongitude());
        double userLatitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCurrentLatitude());
        double companyLongitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCompanyLongitude());
        double companyLatitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCompanyLatitude());

        // Both points are read from UserPrefs each time this runs; it is called once in bindApp,
        // so later location changes don't reach pinIconResId.
        double distance = GeoDistanceUtils.haversineDistance(
                userLongitude, userLatitude, companyLongitude, companyLatitude);

        int icon;

        // Unset or unreadable coordinates count as 0. For example, 1000 gives the middle icon and
        // 1300 gives the far one.
        if (distance < 800) {
            icon = R.drawable.icon_pik_ok_wp;
        } else if (distance < 1300 && distance >= 800) {
            icon = R.drawable.icon_pik_mid_wp;
        } else {
            icon = R.drawable.icon_pik_nook_wp;
        }
        return icon;
    }

    private String pinLevelToString(int pinLevel) {
        // Only the near icon gives "1"; the middle and far icons both give "0".
        return pinLevel == R.drawable.icon_pik_ok_wp ? "1" : "0";
    }

    private ChattingMessage toChattingMessage(IMMsg msg) {
        // Sender, ID, send state and send time are always copied, and the background is derived
        // from the sender's ext data.
        ChattingMessage chattingMsg = new ChattingMessage();
        chattingMsg.setSenderId(msg.m_strSender);
        chattingMsg.setSender(msg.m_strSenderName);
        chattingMsg.setMsgId(msg.m_strMsgID);
        chattingMsg.setSendState(msg.m_nSendState);
        chattingMsg.setSendTime(DateUtils.parseDate(msg.m_strSendDate).getTime());
        chattingMsg.backgroundResId = ChatSessionFields.roleBackground(msg.m_strExtData);
        // required by attachment processing.
        String attachName = msg.m_strAttachName;
        // Commands become TIP bubbles whose text is the tip built from the parsed command, with
        // its do value as the actor.
        if (msg.m_nMsgType == QDService.MSGTYPE_CMD) {
            chattingMsg.setType(ChattingMessage.ChattingMessageType.TIP);
            GroupEditCommand.getInstance().parse(msg.m_strContent);
            chattingMsg.setMessage(buildTipText(
                    GroupEditCommand.getInstance().getDo(),
                    GroupEditCommand.getInstance().getDelete(),
                    GroupEditCommand.getInstance().getAdd(),
                    GroupEditCommand.getInstance().getName()));
        } else {
            // The other types follow the numbering of toMsgFileType; attachment types get a remote
            // path in the "id:name:url" form that resolveName reads, and an unknown file type
            // leaves the type and text unset.
            switch (msg.m_ifileType) {
                case 1:
                    chattingMsg.setType(ChattingMessage.ChattingMessageType.TEXT);
                    chattingMsg.setMessage(msg.m_strContent);
                    break;
                case 2:
                    chattingMsg.setType(ChattingMessage.ChattingMessageType.IMAGE);
                    chattingMsg.setRemotePath(buildRemotePath(msg.m_strMsgID, attachName, msg.m_strDataPath));
                    break;
                case 3:
                    chattingMsg.setType(ChattingMessage.ChattingMessageType.AUDIO);
                    chattingMsg.setRemotePath(buildRemotePath(msg.m_strMsgID, attachName, msg.m_strDataPath));
                    break;
                case 6:
                    chattingMsg.setType(ChattingMessage.ChattingMessageType.LOCATION);
                    chattingMsg.setLatitude(msg.m_dbLatitude);
                    chattingMsg.setLongitude(msg.m_dbLongitude);
                    chattingMsg.setMessage(msg.m_strContent);
                    chattingMsg.setRemotePath(buildRemotePath(msg.m_strMsgID, attachName, msg.m_strDataPath));
                    break;
                case 4:
                    chattingMsg.setType(ChattingMessage.ChattingMessageType.FILE);
                    chattingMsg.setRemotePath(buildRemotePath(msg.m_strMsgID, attachName, msg.m_strDataPath));
                    // Only FILE also sets the file name from the attachment name.
                    chattingMsg.setFileName(attachName);
                    break;
                case 5:
                    chattingMsg.setType(ChattingMessage.ChattingMessageType.VIDEO);
                    chattingMsg.setRemotePath(buildRemotePath(msg.m_strMsgID, attachName, msg.m_strDataPath));
                    break;
            }
        }
        return chattingMsg;
    }

    private String buildRemotePath(String msgId, String attachName, String url) {
        // Example: ID "m1", name "a.png" and url "u" give "m1:a.png:u", the three parts
        // resolveName needs.
        return msgId + ':' + attachName + ':' + url;
    }

    private void fillContentForType(IMMsg msg) {
        // Example: type 3 replaces the content with the localized audio label; type 0 matches no
        // case and leaves "".
        String content = "";
        switch (msg.m_ifileType) {
            case 1:
            case 6:
                content = msg.m_strContent;
                break;
            case 2:
                content = context.getResources().getString(R.string.image);
                break;
            case 3:
                content = context.getResources().getString(R.string.audio);
                break;
            case 4:
                content = context.getResources().getString(R.string.file);
                break;
            case 5:
                content = context.getResources().getString(R.string.video);
                break;
        }
        msg.m_strContent = content;
    }

    private String buildTipText(String whom, String deleteList, String addList, String newTalkId) {
        // Appends up to three formatted parts in fixed order (rename, remove, invite), each only
        // when its value is non-empty; all empty gives "".
        StringBuilder commandBuilder = new StringBuilder();
        // newTalkId decides only whether the rename part appears; its value is not put into the
        // text. Example: whom "You", deleteList "a", an empty add list and an empty name give only
        // the remove text.
        if (!TextUtils.isEmpty(newTalkId)) {
            commandBuilder.append(String.format(getStringRes(R.string.text_holder_edit_group_name), whom));
        }
        if (!TextUtils.isEmpty(deleteList)) {
            commandBuilder.append(String.format(getStringRes(R.string.text_holder_remove_from_chat), whom, deleteList));
        }
        if (!TextUtils.isEmpty(addList)) {
            commandBuilder.append(String.format(getStringRes(R.string.text_holder_invite_to_chat), whom, addList));
        }
        return commandBuilder.toString();
    }
}
