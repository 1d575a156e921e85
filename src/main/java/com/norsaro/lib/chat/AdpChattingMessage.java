/*
 * Binds a list of ChattingMessage objects to a ListView as chat rows, picking one of thirteen
 * layouts from the message type and from whether the message's sender id equals the local sender
 * id. getView asks getItemViewType for the row type and calls the matching get…View method. That
 * method inflates a layout and fills a ViewHolder stored in the view's tag, or reuses the holder
 * of a recycled view, then calls a set…Value method to bind the message. Sender avatars are cached
 * by sender id in one map that row binding, the background avatar fetch and
 * addDownloadCompletedAvatar all read and write. setSenderId must be called before any row is
 * bound, and the download listener must be set before a row needs an avatar.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.bumptech.glide.Glide;
import com.norsaro.lib.chat.util.MessageTimeHelper;
import com.norsaro.lib.chat.util.ToolGlide;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdpChattingMessage extends BaseAdapter {
    public static final String TAG = AdpChattingMessage.class.getSimpleName();

    private int m_nScreenWidth;
    /**
     * Indexed by view type: getItemViewType returns 0 to 12, and each get…View method inflates the
     * entry at its own index, so the order here must match that mapping.
     */
    private static final int[] ITEM_LAYOUT_ARRAYS = { R.layout.item_chat_text_l,
        R.layout.item_chat_text_r,
        R.layout.item_chat_audio_l,
        R.layout.item_chat_audio_r,
        R.layout.item_chat_image_l,
        R.layout.item_chat_image_r,
        R.layout.item_chat_file_l,
        R.layout.item_chat_file_r,
        R.layout.item_chat_video_l,
        R.layout.item_chat_video_r,
        R.layout.item_chat_location_l,
        R.layout.item_chat_location_r,
        R.layout.item_tip };

    /**
     * Besides real paths, a value of "0" marks a sender whose avatar fetch has been started or
     * came back empty, so binding shows the default icon without starting another fetch.
     */
    private Map<String, String> m_mapAvatar; // save avatar's path key-id, value-path
    private ChattingLayout.OnQCDownloadListener mOnDownloadListener;

    private LayoutInflater mInflater;
    /**
     * Compared with each message's sender id to choose between the paired layouts; it is null
     * until setSenderId runs, and isSend would then fail on the first bound row.
     */
    private String m_strSenderId;    // self senderId
    /**
     * Held by reference, not copied, so changes the caller makes to this list (or to the list from
     * getList) show up after the next notify call.
     */
    private List<ChattingMessage> m_listMessage;

    private Context mContext;
    private ListView mListView;

    public AdpChattingMessage(Context context, ListView listView, List<ChattingMessage> data) {
        mContext = context;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
        m_listMessage = data;
        m_mapAvatar = new HashMap<>();

        // Read once here; every later size calculation in the inflate methods uses this value even
        // if the display width changes afterwards.
        m_nScreenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
    }

    /**
     * A null id is stored as "", so isSend never calls equals on null; a message whose sender id
     * is also "" then counts as sent by this user.
     */
    public void setSenderId(String senderId) {
        if (null == senderId) {
            m_strSenderId = "";
        } else {
            m_strSenderId = senderId;
        }
    }

    public List<ChattingMessage> getList() {
        return m_listMessage;
    }

    /**
     * nMsgId is compared with getItemId, which returns the position, so it is in effect a list
     * position. Only a visible row is rebound, in place on its existing child. For example, with
     * rows 5 to 9 visible and nMsgId 7, child 2 is passed to getView and refilled.
     */
    public void notifySingleRowDataSetChanged(ListView listView, int nMsgId) {
        ChatLibLog.d(TAG, "notifySingleRowDataSetChanged pos=" + nMsgId + ", count=" + getCount());
        if (listView != null) {
            int firstVisiblePos = listView.getFirstVisiblePosition();
            ChatLibLog.d(TAG, "first visible pos is " + firstVisiblePos);
            ChatLibLog.d(TAG, "last visible pos is " + listView.getLastVisiblePosition());
            // 此处的i应是ListView列表的当前位置在i～j之间
            for (int i = firstVisiblePos, j = listView.getLastVisiblePosition(); i <= j; i++) {
                if (nMsgId == getItemId(i)) {
                    View view = listView.getChildAt(i - firstVisiblePos);
                    getView(i, view, listView);
                    break;
                }
            }

        }
    }

    /**
     * start and end are adapter positions, inclusive; each one is turned into a child index by
     * subtracting the current first visible position, and that child is rebound through getView.
     */
    public void notifyDataSetChanged(ListView listView, int start, int end) {
        if (listView != null) {
            for (int i = start; i <= end; i++) {
                View view = listView.getChildAt(i - listView.getFirstVisiblePosition());
                getView(i, view, listView);
            }
        }
    }

    private boolean isSend(String strSenderId) {
        return m_strSenderId.equals(strSenderId);
    }

    public void setOnDownloadFileListener(ChattingLayout.OnQCDownloadListener listener) {
        mOnDownloadListener = listener;
    }

    /**
     * Keeps a path already recorded for this sender and only fills an empty entry or one holding
     * the "0" marker; an empty path is ignored, so the marker stays in place.
     */
    public void addDownloadCompletedAvatar(String senderId, String strFilePath) {
        if (!TextUtils.isEmpty(strFilePath)) {
            String strPath = m_mapAvatar.get(senderId);
            if ((strPath == null) || "0".equals(strPath)) {
                m_mapAvatar.put(senderId, strFilePath);
            }
        }
    }

    /**
     * Thirteen types, one per layout, which lets ListView keep a separate recycle pool for each so
     * that a convertView always has the layout its type expects.
     */
    @Override
    public int getViewTypeCount() {
        int nCount = ITEM_LAYOUT_ARRAYS.length;
        return nCount;
    }

    /**
     * Sent and received messages of the same kind get adjacent types: a sent TEXT message gives 0,
     * a received one 1, and so on up to 11; TIP ignores the sender and always gives 12.
     */
    @Override
    public int getItemViewType(int msgPos) {
        ChattingMessage Message = m_listMessage.get(msgPos);
        boolean isSend = isSend(Message.getSenderId());
        ChattingMessage.ChattingMessageType nType = Message.getType();

        int nViewType = -1;
        if (nType == ChattingMessage.ChattingMessageType.TEXT) {
            nViewType = (isSend ? 0 : 1);
        } else if (nType == ChattingMessage.ChattingMessageType.AUDIO) {
            nViewType = (isSend ? 2 : 3);
        } else if (nType == ChattingMessage.ChattingMessageType.IMAGE) {
            nViewType = (isSend ? 4 : 5);
        } else if (nType == ChattingMessage.ChattingMessageType.FILE) {
            nViewType = (isSend ? 6 : 7);
        } else if (nType == ChattingMessage.ChattingMessageType.VIDEO) {
            nViewType = (isSend ? 8 : 9);
        } else if (nType == ChattingMessage.ChattingMessageType.LOCATION) {
            nViewType = (isSend ? 10 : 11);
        }else if (nType == ChattingMessage.ChattingMessageType.TIP){
            nViewType = 12;
        } else {
            // Any type outside the listed ones fails here, which makes getView fail for that
            // position too.
            throw new IllegalArgumentException("Invalid Type:" + nType);
        }

        return nViewType;
    }

    @Override
    public int getCount() {
        return m_listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return m_listMessage.get(position);
    }

    /**
     * The position doubles as the id, which notifySingleRowDataSetChanged relies on when it
     * matches nMsgId against visible rows.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each branch hands the possibly recycled convertView to a builder that either reuses it or
     * inflates a new layout; the view type decides both the layout and the binding method.
     */
    @Override
    public View getView(int msgPos, View convertView, ViewGroup parent) {
        View view = convertView;

        int viewType = getItemViewType(msgPos);
        if (viewType == 0) {
            view = getSendTextView(msgPos, convertView, parent);
        } else if (viewType == 1) {
            view = getReceiveTextView(msgPos, convertView, parent);
        } else if (viewType == 2) {
            view = getSendAudioView(msgPos, convertView, parent);
        } else if (viewType == 3) {
            view = getReceiveAudioView(msgPos, convertView, parent);
        } else if (viewType == 4) {
            view = getSendImageView(msgPos, convertView, parent);
        } else if (viewType == 5) {
            view = getReceiveImageView(msgPos, convertView, parent);
        } else if (viewType == 6) {
            view = getSendFileView(msgPos, convertView, parent);
        } else if (viewType == 7) {
            view = getReceiveFileView(msgPos, convertView, parent);
        } else if (viewType == 8) {
            view = getSendVideoView(msgPos, convertView, parent);
        } else if (viewType == 9) {
            view = getReceiveVideoView(msgPos, convertView, parent);
        } else if (viewType == 10) {
            view = getSendLocationView(msgPos, convertView, parent);
        } else if (viewType == 11) {
            view = getReceiveLocationView(msgPos, convertView, parent);
        } else if (viewType == 12){
            view = getTipView(msgPos, convertView, parent);
        }
        return view;
    }


    /**
     * Each inflate method fills only the holder fields its layout contains and stores the holder
     * as the view's tag, so later binds of a recycled view skip findViewById.
     */
    private View inflateChatTextLayout(ViewHolder mHolder, int TextLayoutId, ViewGroup parent) {
        View view = mInflater.inflate(TextLayoutId, parent, false);

        // header
        mHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);

        // message
        mHolder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        // status
        mHolder.progressView = (ProgressBar) view.findViewById(R.id.progress_view);
        mHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        mHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
        view.setTag(mHolder);
        return view;
    }

    private View inflateChatAudioLayout(ViewHolder mHolder, int audioLayoutId, ViewGroup parent) {
        View view = mInflater.inflate(audioLayoutId, parent, false);
        mHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);

        // short message
        mHolder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        // status
        mHolder.progressView = (ProgressBar) view.findViewById(R.id.progress_view);
        mHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        mHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
        view.setTag(mHolder);
        return view;
    }

    private View inflateChatImageLayout(ViewHolder mHolder, int imageLayoutId, ViewGroup parent) {
        View view = mInflater.inflate(imageLayoutId, parent, false);
        mHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);

        // only image
        mHolder.ivContent = (ImageView) view.findViewById(R.id.iv_content);

        // status
        mHolder.progressView = (ProgressBar) view.findViewById(R.id.progress_view);
        mHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        mHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);

        // make the image view a square of 40% of the screen width
        int nHeight = (int) (m_nScreenWidth * 0.4);
        ViewGroup.LayoutParams layoutParams = mHolder.ivContent.getLayoutParams();
        layoutParams.width = nHeight;
        layoutParams.height = nHeight;

        view.setTag(mHolder);
        return view;
    }

    private View inflateChatFileLayout(ViewHolder mHolder, int fileLayoutId, ViewGroup parent) {
        View view = mInflater.inflate(fileLayoutId, parent, false);
        mHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        // only file name
        mHolder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        // status
        mHolder.progressView = (ProgressBar) view.findViewById(R.id.progress_view);
        mHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        mHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
        view.setTag(mHolder);
        return view;
    }

    private View inflateChatVideoLayout(ViewHolder mHolder, int VideoLayoutId, ViewGroup parent) {
        View view = mInflater.inflate(VideoLayoutId, parent, false);
        mHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        // video cover
        mHolder.ivContent = (ImageView) view.findViewById(R.id.iv_video_cover);
        // status
        mHolder.progressView = (ProgressBar) view.findViewById(R.id.progress_view);
        mHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        mHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
        view.setTag(mHolder);
        return view;
    }

    private View inflateChatLocationLayout(ViewHolder mHolder, int LocationLayoutId, ViewGroup parent) {
        View view = mInflater.inflate(LocationLayoutId, parent, false);
        mHolder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
        // location text and image
        mHolder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        mHolder.ivContent = (ImageView) view.findViewById(R.id.iv_image);
        // status
        mHolder.progressView = (ProgressBar) view.findViewById(R.id.progress_view);
        mHolder.ivState = (ImageView) view.findViewById(R.id.iv_state);
        mHolder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
        // limit the content to half of the screen width
        mHolder.ivContent.setMaxHeight(m_nScreenWidth / 2);
        mHolder.tvMessage.setMaxWidth(m_nScreenWidth / 2 - 50);
        mHolder.ivContent.setMaxWidth(m_nScreenWidth / 2);
        view.setTag(mHolder);
        return view;
    }

    /**
     * Only the message and time views exist in the tip layout, so the avatar, name, state and
     * content fields of this holder stay null; setTipValue therefore does not call setBaseValue.
     */
    private View inflateTipLayout(ViewHolder holder, int tipLayoutID, ViewGroup parent){
        View view = mInflater.inflate(tipLayoutID, parent, false);
        //tip content
         holder.tvMessage = (TextView) view.findViewById(R.id.tv_message);
        //send time
        holder.tvSendTime = (TextView) view.findViewById(R.id.tv_send_time);
        view.setTag(holder);
        return view;
    }

    /**
     * Fills the parts every non-tip row shares: name, send state, avatar, resend dialog and time
     * label.
     */
    private void setBaseValue(final int nMsgIndex, ViewHolder mHolder) {
        final ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);
        // Sender names may carry "%20" for spaces; it is replaced before display.
        mHolder.tvName.setText(Message.getSender().replace("%20", " "));

        // 0 shows the failure icon, 1 hides both indicators, 2 shows the progress bar; any other
        // value leaves whatever visibility the recycled view already had.
        if (Message.getSendState() == 0) { // status --->failure
            mHolder.progressView.setVisibility(View.GONE);
            mHolder.ivState.setVisibility(View.VISIBLE);
        } else if (Message.getSendState() == 1) { // state ---success
            mHolder.progressView.setVisibility(View.GONE);
            mHolder.ivState.setVisibility(View.GONE);
        } else if (Message.getSendState() == 2) { // state ---sending...
            mHolder.progressView.setVisibility(View.VISIBLE);
            mHolder.ivState.setVisibility(View.GONE);
        }

        // The avatar path is looked up first on the message, then in the shared map; a path found
        // in the map is copied onto the message so later binds skip the lookup.
        if (TextUtils.isEmpty(Message.getLocalAvatar())) {
            String strValue = findLocalAvatarInMemory(Message.getSenderId());
            if (TextUtils.isEmpty(strValue)) {
                // Clearing any pending Glide load first stops an earlier request for a recycled
                // row from replacing the default icon.
                Glide.clear(mHolder.ivAvatar);
                mHolder.ivAvatar.setImageResource(R.drawable.icon_avatar_chatlib);
                // Setting the marker before the fetch starts keeps other rows from the same
                // sender, and rebinds of this one, from starting a second fetch.
                m_mapAvatar.put(Message.getSenderId(), "0");
                // The listener call runs on an io thread and its result comes back on the main
                // thread. An empty result leaves the "0" marker, so that sender keeps the default
                // icon and is not fetched again.
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        subscriber.onNext(mOnDownloadListener.onQCDownloadFace(Message.getSenderId()));
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(String downloadedAvatar) {
                                if (TextUtils.isEmpty(downloadedAvatar)) {
                                    Message.setLocalAvatar(null);
                                } else {
                                    Message.setLocalAvatar(downloadedAvatar);
                                    m_mapAvatar.put(Message.getSenderId(), downloadedAvatar);
                                }
                                // Every row is redrawn, because other messages from the same
                                // sender also need the new avatar.
                                notifyDataSetInvalidated();
                            }
                        });
            } else if ("0".equals(strValue)) {
                Glide.clear(mHolder.ivAvatar);
                mHolder.ivAvatar.setImageResource(R.drawable.icon_avatar_chatlib);
            } else {
                Message.setLocalAvatar(strValue);
                ToolGlide.load(mContext, Message.getLocalAvatar(), mHolder.ivAvatar);
            }
        } else {
            ToolGlide.load(mContext, Message.getLocalAvatar(), mHolder.ivAvatar);
        }

        // A new listener is attached on every bind, so a recycled state icon always acts on the
        // message bound most recently.
        mHolder.ivState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage(mContext.getResources().getString(R.string.chatlib_resend_tip));
                builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setPositiveButton(R.string.chatlib_resend, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (mOnResendMsgClickListener != null) {
                            // The message is stamped with the current time and marked as sending,
                            // and the list is refreshed before the listener is called, so the
                            // progress bar shows right away. If no resend listener is set,
                            // confirming does nothing.
                            Message.setSendTime(new Date().getTime());
                            Message.setSendState(2); // state--->sending
                            notifyDataSetChanged();
                            mOnResendMsgClickListener.onResendMsgClick(Message);
                        }
                    }
                });
                builder.show();
            }
        });

        // Whether the time label shows is decided per message by showMessageTime; this method only
        // formats the send time.
        if (Message.showMessageTime) {
            mHolder.tvSendTime.setVisibility(View.VISIBLE);
            mHolder.tvSendTime.setText(MessageTimeHelper.formatTime(mContext, Message.getSendTime()));
        } else {
            mHolder.tvSendTime.setVisibility(View.GONE);
        }
    }

    private void setChatTextValue(final int nMsgIndex, ViewHolder mHolder) {
        setBaseValue(nMsgIndex, mHolder);
        ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);

        // Matches tag-like tokens such as "<abc x=1>": an opening angle bracket, a lazy run of
        // non-space characters, then anything up to the next closing bracket. ExpressionManager
        // gets the text and this pattern and returns the styled text.
        String strPattern = "<(\\S*?)[^>]*>";
        SpannableString value = ExpressionManager.getExpressionString(mContext, Message.getMessage(), strPattern, false);
        mHolder.tvMessage.setText(value);
        // Zero means no background was set on the message, and the layout's own background is
        // used.
        if (Message.backgroundResId != 0) {
            mHolder.tvMessage.setBackgroundResource(Message.backgroundResId);
        }
    }

    private void setChatAudioValue(final int nMsgIndex, ViewHolder mHolder) {
        setBaseValue(nMsgIndex, mHolder);
        ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);

        if (Message.backgroundResId != 0) {
            mHolder.tvMessage.setBackgroundResource(Message.backgroundResId);
        }
    }

    private void setChatImageValue(final int nMsgIndex, ViewHolder mHolder) {
        setBaseValue(nMsgIndex, mHolder);
        final ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);

        // An empty local path means the image is not on the device yet: a loading animation is
        // shown, clicks are disabled, and a TaskDownload is started with the position, this
        // adapter and the list.
        if (TextUtils.isEmpty(Message.getLocalPath())) {
            // download
            mHolder.ivContent.setImageResource(R.drawable.common_loading3);
            // The cast depends on common_loading3 being an animation drawable; the isRunning check
            // keeps a repeated bind from restarting it.
            AnimationDrawable loadingAnim = (AnimationDrawable) mHolder.ivContent.getDrawable();
            if (!loadingAnim.isRunning()) {
                loadingAnim.start();
            }
            mHolder.ivContent.setOnClickListener(null);
            // download
            new TaskDownload(nMsgIndex, this, mListView, mOnDownloadListener).execute();
        } else {
            // A recycled row may still hold the loading animation from an earlier bind, so it is
            // stopped before Glide replaces the drawable.
            Drawable d = mHolder.ivContent.getDrawable();
            AnimationDrawable loading = (d != null && (d instanceof AnimationDrawable))
                    ? (AnimationDrawable) d : null;
            if (loading != null) {
                loading.stop();
            }

             // Loads the local file with a grey placeholder, cropped to fill the square set at
             // inflate time, fading in over 1000 ms.
             Glide.with(mContext).load(Message.getLocalPath()).placeholder(R.color.grey).centerCrop().crossFade(1000).into(mHolder.ivContent);

            // The click passes the whole message list and this position, so the image listener
            // must be set before an image row with a local file can be tapped.
            mHolder.ivContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOnImageClickListener.onImageClick(m_listMessage, nMsgIndex);
                }
            });
        }
        if (Message.backgroundResId != 0) {
            mHolder.ivContent.setBackgroundResource(Message.backgroundResId);
        }
    }

    private void setChatFileValue(final int nMsgIndex, ViewHolder mHolder) {
        setBaseValue(nMsgIndex, mHolder);
        ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);

        // Without a local path the row shows the message's file name, or a generic attachment
        // label when that is null; with one it shows the part after the last slash.
        String path = Message.getLocalPath();
        if (TextUtils.isEmpty(path)) { // download file
            String fileName = Message.getFileName();
            if (fileName != null) {
                mHolder.tvMessage.setText(fileName);
            } else {
                mHolder.tvMessage.setText(mContext.getResources().getString(R.string.message_attach));
            }
        } else {
            // get the existing file
            String fileName = path.substring(path.lastIndexOf("/") + 1);
            mHolder.tvMessage.setText(fileName);
        }

        if (Message.backgroundResId != 0) {
            mHolder.tvMessage.setBackgroundResource(Message.backgroundResId);
        }
    }

    private void setChatVideoValue(final int nMsgIndex, ViewHolder mHolder) {
        setBaseValue(nMsgIndex, mHolder);
        ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);

        if (Message.backgroundResId != 0) {
            mHolder.ivContent.setBackgroundResource(Message.backgroundResId);
        }
    }

    /**
     * Same flow as the image binder: the message text is the caption, and the map image is
     * downloaded through TaskDownload when there is no local path.
     */
    private void setChatLocationValue(final int nMsgIndex, ViewHolder mHolder) {
        setBaseValue(nMsgIndex, mHolder);
        ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);
        mHolder.tvMessage.setText(Message.getMessage());
        // image
        if (TextUtils.isEmpty(Message.getLocalPath())) {
            // download
            mHolder.ivContent.setImageResource(R.drawable.common_loading3);
            AnimationDrawable loadingAnim = (AnimationDrawable) mHolder.ivContent.getDrawable();
            loadingAnim.start();
            // download
            new TaskDownload(nMsgIndex, this, mListView, mOnDownloadListener).execute();
        } else {
            Drawable d = mHolder.ivContent.getDrawable();
            AnimationDrawable loading = (d != null && (d instanceof AnimationDrawable))
                    ? (AnimationDrawable) d : null;
            if (loading != null) {
                loading.stop();
            }
             Glide.with(mContext).load(Message.getLocalPath()).placeholder(R.color.grey).crossFade(1000).into(mHolder.ivContent);
        }
    }

    /**
     * Only the tip text and the optional time label are set, because the tip layout has no avatar,
     * name or state views.
     */
    private void setTipValue(final int nMsgIndex, ViewHolder holder){
        ChattingMessage Message = (ChattingMessage) getItem(nMsgIndex);

        if (Message.showMessageTime) {
            holder.tvSendTime.setVisibility(View.VISIBLE);
            holder.tvSendTime.setText(MessageTimeHelper.formatTime(mContext, Message.getSendTime()));
        } else {
            holder.tvSendTime.setVisibility(View.GONE);
        }

        holder.tvMessage.setText(Message.getMessage());
    }


    /**
     * Same pattern in every get…View method: inflate its layout into a new holder when there is no
     * convertView, otherwise take the holder from the tag, then bind. The tag is only safe to
     * reuse because ListView passes back views of the same type.
     */
    public View getSendTextView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatTextLayout(mHolder, ITEM_LAYOUT_ARRAYS[0], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatTextValue(msgPos, mHolder);
        return convertView;
    }

    public View getReceiveTextView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatTextLayout(mHolder, ITEM_LAYOUT_ARRAYS[1], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatTextValue(msgPos, mHolder);
        return convertView;
    }

    // send audio
    public View getSendAudioView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatAudioLayout(mHolder, ITEM_LAYOUT_ARRAYS[2], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatAudioValue(msgPos, mHolder);
        return convertView;
    }

    // receive audio
    public View getReceiveAudioView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatAudioLayout(mHolder, ITEM_LAYOUT_ARRAYS[3], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatAudioValue(msgPos, mHolder);
        return convertView;
    }

    // send image
    public View getSendImageView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatImageLayout(mHolder, ITEM_LAYOUT_ARRAYS[4], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatImageValue(msgPos, mHolder);
        return convertView;
    }

    // receive image
    public View getReceiveImageView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatImageLayout(mHolder, ITEM_LAYOUT_ARRAYS[5], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatImageValue(msgPos, mHolder);
        return convertView;
    }

    // send video
    public View getSendVideoView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatVideoLayout(mHolder, ITEM_LAYOUT_ARRAYS[8], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatVideoValue(msgPos, mHolder);
        return convertView;
    }

    // receive video
    public View getReceiveVideoView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatVideoLayout(mHolder, ITEM_LAYOUT_ARRAYS[9], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatVideoValue(msgPos, mHolder);
        return convertView;
    }

    // send location
    public View getSendLocationView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatLocationLayout(mHolder, ITEM_LAYOUT_ARRAYS[10], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatLocationValue(msgPos, mHolder);
        return convertView;
    }

    // receive location
    public View getReceiveLocationView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatLocationLayout(mHolder, ITEM_LAYOUT_ARRAYS[11], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatLocationValue(msgPos, mHolder);
        return convertView;
    }

    // send file
    public View getSendFileView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatFileLayout(mHolder, ITEM_LAYOUT_ARRAYS[6], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatFileValue(msgPos, mHolder);
        return convertView;
    }

    // receive file
    public View getReceiveFileView(int msgPos, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflateChatFileLayout(mHolder, ITEM_LAYOUT_ARRAYS[7], parent);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        setChatFileValue(msgPos, mHolder);
        return convertView;
    }

    public View getTipView(int msgPos, View convertView, ViewGroup parent){
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = inflateTipLayout(holder, ITEM_LAYOUT_ARRAYS[12], parent);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setTipValue(msgPos, holder);
        return convertView;
    }

    // find the senderId than return the local avatar path
    private String findLocalAvatarInMemory(String senderId) {
        String strValue = m_mapAvatar.get(senderId);
        return strValue;
    }

    private OnImageClickListener mOnImageClickListener;

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    /**
     * Receives the adapter's own list and the tapped position, not a copy of the message.
     */
    public interface OnImageClickListener {
        public void onImageClick(List<ChattingMessage> list, int index);
    }

    private ChattingLayout.OnResendMsgClickListener mOnResendMsgClickListener;

    public void setOnResendMsgClickListener(ChattingLayout.OnResendMsgClickListener l) {
        mOnResendMsgClickListener = l;
    }

    /**
     * One holder type serves every layout; fields a layout lacks stay null, and each set…Value
     * method touches only the fields its own inflate method filled.
     */
    static class ViewHolder {
        ImageView ivAvatar;
        TextView tvName, tvMessage, tvSendTime;
        ImageView ivContent; // only pic
        // status
        ProgressBar progressView;
        ImageView ivState;
    }
}
