/*
 * Hosts a chat screen that keeps an in-memory message list, shows it in a pull-to-refresh list,
 * and turns footer input, audio-button gestures and host callbacks into new messages. Every
 * locally created message is cloned from the mBaseInfo template, given a fresh id and the current
 * time, passed through needShowMessageTime and appended before the adapter is notified. Sent
 * messages are handed to OnQCChattingListener, taps on list rows play, download, preview or
 * forward the message by type, and pulling down runs a history-loading task on a lazily built
 * single-thread executor. The host must call init, setSender and setReceiver before messages are
 * created, and signal the end of history loading through setLoadHistoryCompleted or endRefresh.
 */
package com.norsaro.lib.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.norsaro.lib.chat.ChattingMessage.ChattingMessageType;
import com.norsaro.lib.chat.support.ChatLibRefreshViewHolder;
import com.norsaro.lib.chat.util.ToolAndroid;
import com.norsaro.lib.chat.util.ToolPath;
import com.norsaro.lib.chat.util.ToolToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ChattingLayout extends LinearLayout implements View.OnTouchListener, AdapterView.OnItemClickListener,
		BGARefreshLayout.BGARefreshLayoutDelegate, ChattingFooterLayout.OnSendButtonClickListener {

	private static final String TAG = ChattingLayout.class.getSimpleName();
	//录音功能相关
	private AudioRecord mAudioRecord;
	/**
	 * True between a successful startRecording and the delayed stop, so move and release handling
	 * is ignored for failed starts.
	 */
	private boolean mIsRecording;
	/**
	 * Bumped on every press of the record button; the delayed stop compares it against the value
	 * captured at release so a stale stop never ends a newer recording.
	 */
	private int mRecordingSerial;
	/**
	 * Vertical limit in pixels, relative to the record button's top edge; releasing above it (y
	 * below -20) discards the clip instead of sending it.
	 */
	private int m_nRecordingOffset = -20;

	private View mChattingView;
	private BGARefreshLayout mRefreshLayout;
	private ListView m_lvChatting;
	private ChattingFooterLayout mChattingFooter;
	private AudioAnimationView mAudioAnimationView;
	private AdpChattingMessage mAdapter;

	/**
	 * Template message holding sender and receiver data; each new outgoing message is a clone of
	 * it.
	 */
	private ChattingMessage mBaseInfo;
	private List<ChattingMessage> m_listMessage;
	/**
	 * Key 0 holds the send time of the last time label shown at the head of the list, key 1 the
	 * one at the tail; null until the first message passes through needShowMessageTime.
	 */
	private SparseArray<Long> mListMessageTimeShowed;
	//回调监听事件
	private OnQCChattingListener mOnQCChattingListener;
	private OnQCDownloadListener mOnQCDownloadListener;
	private OnQCLoadHistoryListener mOnQCLoadHistoryListener;
	private OnMsgImageClickListener mOnMsgImageClickListener;
	private OnLocationClickListener mOnLocationClickListener;
	//项目的加载历史事件
	private ExecutorService mExecutorService;
	/**
	 * Work queue backing the history executor; cleared before each load so only the newest task
	 * stays pending.
	 */
	private LinkedBlockingQueue mQueue;
	/**
	 * Set when a history load starts and cleared by setLoadHistoryCompleted or endRefresh; while
	 * set, further pull-down refreshes start nothing.
	 */
	private boolean mIsLoadingHistoryMessage;

	public ChattingLayout(Context context) {
		super(context);
		initChat(context);
	}

	public ChattingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initChat(context);
	}

	public ChattingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initChat(context);
	}

	private void initChat(Context context) {
		// Skips all setup in the layout editor preview, where recorders, storage paths and the
		// inflated children are not wanted.
		if (isInEditMode())
			return;
		mAudioRecord = new AudioRecord();

		mBaseInfo = new ChattingMessage();

		ToolPath.getInstance().initDirs(null, "cache", context);

		// Inflating with this view as root attaches chatting_layout's children here, so the
		// findViewById calls below find them.
		mChattingView = inflate(context, R.layout.chatting_layout, ChattingLayout.this);
		mRefreshLayout = ((BGARefreshLayout) mChattingView.findViewById(R.id.refresh_layout));
		m_lvChatting = ((ListView) findViewById(android.R.id.list));
		mChattingFooter = ((ChattingFooterLayout) findViewById(R.id.chatting_footer_layout));
		mAudioAnimationView = ((AudioAnimationView) findViewById(R.id.audio_animation));
		m_lvChatting.setSmoothScrollbarEnabled(true);
		m_lvChatting.setOnTouchListener(this);

		mRefreshLayout.setRefreshViewHolder(new ChatLibRefreshViewHolder(getContext()));
		mRefreshLayout.setDelegate(this);

		m_lvChatting.setOnItemClickListener(this);
		mChattingFooter.setOnSendButtonClickListener(this);
		// This view handles the record button's touches as well as the list's; onTouch tells them
		// apart by view id.
		mChattingFooter.setOnAudioRecordButtonTouchListener(this);

		// The adapter is given this same list, so every add, remove or clear on m_listMessage must
		// be followed by a notify call to keep the rows in step.
		this.m_listMessage = new ArrayList<>();
		this.mAdapter = new AdpChattingMessage(context, this.m_lvChatting, this.m_listMessage);
		this.mAdapter.setOnImageClickListener(new AdpChattingMessage.OnImageClickListener() {
			@Override
			public void onImageClick(List<ChattingMessage> listMessage, int clickPosition) {
				if (mOnMsgImageClickListener != null)
					mOnMsgImageClickListener.onMsgImgClick(listMessage, clickPosition);

			}
		});
		this.m_lvChatting.setAdapter(this.mAdapter);
	}

	@Override
	public void onSendButtonClick(String text) {
		ChatLibLog.d(TAG, "onSendButtonClick");

		// The clone already carries the new id and current time, so the time label check below
		// sees the real send time.
		ChattingMessage chattingMessage = cloneChattingMessage();

		chattingMessage.setMessage(text);
		chattingMessage.setType(ChattingMessageType.TEXT);

		needShowMessageTime(chattingMessage, true);
		this.m_listMessage.add(chattingMessage);

		if (mOnQCChattingListener != null) {
			mOnQCChattingListener.onQCSendMessage(chattingMessage);
		}

		this.mAdapter.notifyDataSetChanged();

		hideKeyboard(getContext());
		scrollListView2Bottom();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		if (id == android.R.id.list) {
			onTouchChattingContent();
		} else if (id == R.id.btn_audio_record) {
			onTouchAudioRecord(event);
		}

		// Returning false leaves the event unconsumed, so the list still scrolls and the record
		// button still gets its normal handling.
		return false;
	}

	private void onTouchChattingContent() {
		if (null != mChattingFooter) {
			mChattingFooter.hideCapabilityPanel();
			mChattingFooter.hideExpressionPanel();
			hideKeyboard(getContext());
		}
	}

	private void onTouchAudioRecord(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mRecordingSerial++;
				// A press while a recording is still active (its delayed stop has not run)
				// releases the old recorder before a new one starts.
				if (mIsRecording) {
					try {
						mAudioRecord.finalize();
					} catch (Throwable e) {
						e.printStackTrace();
					}
					mIsRecording = false;
				}

				mAudioAnimationView.record();
				try {
					// If the recorder fails to start, it is released, the user is told recording
					// failed and the animation is closed, leaving mIsRecording false so move and
					// release do nothing.
					mAudioRecord.startRecording(mBaseInfo.getSender() + "_" + mBaseInfo.getReceiver() + "_");
					mIsRecording = true;
				} catch (Exception e) {
					try {
						mAudioRecord.finalize();
					} catch (Throwable e1) {
						e1.printStackTrace();
					}

					Toast.makeText(getContext(), "录音失败, 请重试!", Toast.LENGTH_SHORT).show();
					mIsRecording = false;
					mAudioAnimationView.dismiss();
				}
				break;

			case MotionEvent.ACTION_MOVE:
				// Returns from the whole method when no recording is active, so the animation is
				// not toggled after a failed start.
				if (!mIsRecording)
					return;

				// Dragging above the offset shows the cancel state and moving back below it shows
				// recording again, matching what release will do.
				if (event.getY() < m_nRecordingOffset)
					mAudioAnimationView.revoke();
				else
					mAudioAnimationView.record();
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// Position and serial are captured now because the stop runs one second later; for
				// example press (serial 1), release, then press again within the second makes
				// serial 2, so the first delayed stop sees 1 != 2 and leaves the new recording
				// alone.
				final float nY = event.getY();
				final int nSerial = mRecordingSerial;

				//强制停止录音
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mIsRecording && nSerial == mRecordingSerial) {
							mIsRecording = false;
							mAudioAnimationView.dismiss();

							// Both branches stop the recorder; only a release at or below the
							// offset sends the clip.
							if (nY < m_nRecordingOffset)
								mAudioRecord.stopRecoding();
							else {
								mAudioRecord.stopRecoding();
								//发送语音消息
								if (mOnQCChattingListener != null) {
									ChattingMessage chattingMessage = cloneChattingMessage();

									chattingMessage.setType(ChattingMessageType.AUDIO);
									chattingMessage.setLocalPath(mAudioRecord.getVoiceFilePath());

									needShowMessageTime(chattingMessage, true);
									m_listMessage.add(chattingMessage);
									mOnQCChattingListener.onQCSendMessage(chattingMessage);
									mAdapter.notifyDataSetChanged();
								}
							}
						}
					}
				}, 1000);
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as an index into m_listMessage, so list rows and messages
		// must stay one-to-one.
		if (0 == this.m_listMessage.size())
			return;

		ChatLibLog.d(TAG, "onItemClick position is " + position);
		ChattingMessage chattingMessage = this.m_listMessage.get(position);

		String mediaFileName = null;
		ChatLibLog.d(TAG, "onItemClick local path is " + chattingMessage.getLocalPath());
		ChatLibLog.d(TAG, "onItemClick remote path is " + chattingMessage.getRemotePath());

		if (chattingMessage.getType() == ChattingMessageType.AUDIO) {
			mediaFileName = chattingMessage.getLocalPath();
			// A voice message with no local file is fetched and played by TaskPlayMedia using the
			// download listener; otherwise the local file is played at once.
			if (TextUtils.isEmpty(mediaFileName))
				(new TaskPlayMedia(0, chattingMessage, mOnQCDownloadListener)).execute();
			else
				AudioPlayer.getInstance().play(mediaFileName);
		} else if (chattingMessage.getType() == ChattingMessageType.FILE) {
			String filePath = chattingMessage.getLocalPath();
			String fileNameInSerVerD = chattingMessage.getRemotePath();

			Log.d(TAG, "download file path is " + filePath);
			// A file with no local copy is downloaded by its remote path and opened for preview
			// once the task reports a non-empty local name; a download error shows a toast.
			if (TextUtils.isEmpty(filePath)) {
				(new TaskDownloadX(getContext(), fileNameInSerVerD, new TaskDownloadX.OnTaskDownloadListener() {
					@Override
					public void onTaskDownloadCompleted(String fileName) {
						if (!TextUtils.isEmpty(fileName))
							ToolAndroid.doPreviewFileIntent(getContext(), fileName);
					}

					@Override
					public void onTaskDownloadError() {
						ToolToast.showShort(getContext(), "文件下载失败!");
					}
				}, mOnQCDownloadListener)).execute();
			} else {
				if (!TextUtils.isEmpty(filePath))
					ToolAndroid.doPreviewFileIntent(getContext(), filePath);
			}


		} else if (chattingMessage.getType() == ChattingMessageType.VIDEO) {
			String filePath = chattingMessage.getLocalPath();
			String fileNameInSerVerD = chattingMessage.getRemotePath();

			Log.d(TAG, "download file path is " + filePath);
			// Same download-then-open flow as files, but the result is opened in a video player.
			if (TextUtils.isEmpty(filePath)) {
				(new TaskDownloadX(getContext(), fileNameInSerVerD, new TaskDownloadX.OnTaskDownloadListener() {
					@Override
					public void onTaskDownloadCompleted(String fileName) {
						if (!TextUtils.isEmpty(fileName))
							ToolAndroid.toVideoPlayer(getContext(), fileName);
					}

					@Override
					public void onTaskDownloadError() {
						ToolToast.showShort(getContext(), "文件下载失败!");
					}
				}, mOnQCDownloadListener)).execute();
			} else {
				if (!TextUtils.isEmpty(filePath))
					ToolAndroid.toVideoPlayer(getContext(), filePath);
			}
		} else if (chattingMessage.getType() == ChattingMessageType.IMAGE) {
			//暂无预览点击

		} else if (chattingMessage.getType() == ChattingMessageType.LOCATION) {
			// Location taps forward the coordinates and the address stored in the message text;
			// nothing happens without a listener.
			if (mOnLocationClickListener != null) {
				mOnLocationClickListener.onLocationItemClick(chattingMessage.getLatitude(),
						chattingMessage.getLongitude(), chattingMessage.getMessage());
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		AudioPlayer.getInstance().stop();

		// The executor and its queue are dropped after shutdown so the next pull-down builds fresh
		// ones.
		if (mExecutorService != null) {
			mExecutorService.shutdown();
			mExecutorService = null;
			mQueue = null;
		}

		super.onDetachedFromWindow();
	}

	/**
	 * Builds one message per selected path, typed by extension, and appends them without calling
	 * the send listener; the caller gets the new messages back to send them. A null or empty list
	 * returns an empty list and skips the notify.
	 */
	public List<ChattingMessage> sendMessage(ArrayList<String> arraySelected) {
		List<ChattingMessage> list = new ArrayList<>();
		if (arraySelected != null && arraySelected.size() > 0) {
			for (String path : arraySelected) {
				ChattingMessage chattingMessage = cloneChattingMessage();

				chattingMessage.setType(convertPath2Type(path));
				chattingMessage.setLocalPath(path); //图片或文件本地路径

				needShowMessageTime(chattingMessage, true);
				this.m_listMessage.add(chattingMessage);
				list.add(chattingMessage);
			}
			mAdapter.notifyDataSetChanged();
		}
		return list;
	}

	private ChattingMessageType convertPath2Type(String path) {
		// Takes the text after the last dot, lowercased; "/sd/a.JPG" gives "jpg" and IMAGE, while
		// a path with no dot yields the whole lowercased path and so falls through to FILE.
		String mediaExtension = path.substring(path.lastIndexOf(".") + 1, path.length()).toLowerCase();

		if ("jpg".equals(mediaExtension) || "png".equals(mediaExtension))
			return ChattingMessageType.IMAGE;

		if ("aac".equals(mediaExtension))
			return ChattingMessageType.AUDIO;

		if ("mp4".equals(mediaExtension))
			return ChattingMessageType.VIDEO;

		return ChattingMessageType.FILE;
	}

	public void openAvModuleSwitch() {
		mChattingFooter.initCapabilityPanel(true);
	}

	public void closeAvModuleSwitch() {
		mChattingFooter.initCapabilityPanel(false);
	}

	public void addMessage2Top(List<ChattingMessage> messages) {
		if (messages != null) {
			// Walks from the newest to the oldest so each message is compared with the head time
			// moving backwards in order before the batch is put in front.
			for (int i = messages.size() - 1; i >= 0; --i)
				needShowMessageTime(messages.get(i), false);

			this.m_listMessage.addAll(0, messages);
			this.mAdapter.notifyDataSetChanged();
		}
	}

	public void addMessage2Bottom(List<ChattingMessage> messages) {
		if (messages != null) {
			// Walks from the oldest to the newest so the tail time advances in order with each
			// message.
			for (int i = 0; i < messages.size(); ++i)
				needShowMessageTime(messages.get(i), true);
			this.m_listMessage.addAll(messages);
			this.mAdapter.notifyDataSetChanged();
		}
	}

	public void addTipMessage(String tip) {
		ChattingMessage chattingMessage = cloneChattingMessage();
		chattingMessage.setType(ChattingMessageType.TIP);
		chattingMessage.setMessage(tip);

		needShowMessageTime(chattingMessage, true);
		this.m_listMessage.add(chattingMessage);
		this.mAdapter.notifyDataSetChanged();
	}

	/**
	 * Finds the first entry with the same message id and copies only its send state; the list is
	 * refreshed even when no entry matches.
	 */
	public void onMessageSendStateChanged(ChattingMessage chattingMessage) {
		Iterator iterator = this.m_listMessage.iterator();

		while (iterator.hasNext()) {
			ChattingMessage temp = (ChattingMessage) iterator.next();
			if (chattingMessage.getMsgId().equals(temp.getMsgId())) {
				temp.setSendState(chattingMessage.getSendState());
				break;
			}
		}

		this.mAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		this.mAdapter.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(int recPosition, int currDownLoadPosition) {
		this.mAdapter.notifyDataSetChanged(m_lvChatting, recPosition,
				currDownLoadPosition);
	}

	public void setLoadHistoryCompleted() {
		mIsLoadingHistoryMessage = false;
		ChatLibLog.d(TAG, "Loading history completed!");
		ChatLibLog.d(TAG, "mIsLoadingHistoryMessage=" + mIsLoadingHistoryMessage);
	}

	public void setListViewSelection(final int index) {
		ChatLibLog.d(TAG, "setListViewSelection position is " + index);
		this.m_lvChatting.requestFocusFromTouch();
		// Posting defers the selection until the list has handled any pending layout, so the index
		// refers to rows the adapter already shows.
		this.m_lvChatting.post(new Runnable() {
			public void run() {
				m_lvChatting.setSelection(index);
			}
		});
	}

	//回调处理处理
	public void onQCCapabilityCallback(double latitude, double longitude, String locationAddress, String pictureName,
									   ChattingMessageType type, int picResId) {
		ChattingMessage chattingMessage = cloneChattingMessage();
		chattingMessage.setLatitude(latitude);
		chattingMessage.setLongitude(longitude);
		chattingMessage.setMessage(locationAddress);//地址
		chattingMessage.setLocalPath(pictureName);
		chattingMessage.setType(type);
		// Sets the background resource field directly, since the shown code assigns it without a
		// setter.
		chattingMessage.backgroundResId = picResId;

		needShowMessageTime(chattingMessage, true);
		m_listMessage.add(chattingMessage);

		if (mOnQCChattingListener != null)
			mOnQCChattingListener.onQCSendMessage(chattingMessage);

		mAdapter.notifyDataSetChanged();
		scrollListView2Bottom();
	}

	//回调处理处理
	public void onQCCapabilityCallback(String pictureName, ChattingMessageType type) {
		ChattingMessage chattingMessage = cloneChattingMessage();
		chattingMessage.setLocalPath(pictureName);
		chattingMessage.setType(type);

		needShowMessageTime(chattingMessage, true);
		m_listMessage.add(chattingMessage);

		if (mOnQCChattingListener != null)
			mOnQCChattingListener.onQCSendMessage(chattingMessage);

		mAdapter.notifyDataSetChanged();
		scrollListView2Bottom();
	}

	//回调处理处理
	public void onQCCapabilityCallback(String pictureName, ChattingMessageType type, int picResId) {
		ChattingMessage chattingMessage = cloneChattingMessage();
		chattingMessage.setLocalPath(pictureName);
		chattingMessage.setType(type);
		chattingMessage.backgroundResId = picResId;

		needShowMessageTime(chattingMessage, true);
		m_listMessage.add(chattingMessage);

		if (mOnQCChattingListener != null)
			mOnQCChattingListener.onQCSendMessage(chattingMessage);

		mAdapter.notifyDataSetChanged();
		scrollListView2Bottom();
	}


	//处理消息时间显示 bIsBottomInsert true:尾部插入。
	private void needShowMessageTime(ChattingMessage chattingMessage, boolean bIsBottomInsert) {
		// Bottom inserts compare against the tail time (key 1), top inserts against the head time
		// (key 0).
		int nIndex = bIsBottomInsert ? 1 : 0;

		// The first message ever seen sets both head and tail to its time and always shows its
		// label.
		if (mListMessageTimeShowed == null) {
			mListMessageTimeShowed = new SparseArray<>();
			mListMessageTimeShowed.put(0, chattingMessage.getSendTime()); //头部时间
			mListMessageTimeShowed.put(1, chattingMessage.getSendTime()); //尾部时间
			chattingMessage.showMessageTime = true;
		} else {
			long lSendTime = mListMessageTimeShowed.get(nIndex);
			long lCurrentMessageSendTime = chattingMessage.getSendTime();

			// A label is shown only when the gap exceeds three minutes (180000 ms): with a tail
			// time of T, a message at T+120000 gets no label and keeps the tail at T, while one at
			// T+240000 gets a label and becomes the new tail.
			if (Math.abs(lCurrentMessageSendTime - lSendTime) > 3 * 60 * 1000) {
				mListMessageTimeShowed.put(nIndex, chattingMessage.getSendTime());
				chattingMessage.showMessageTime = true;
			}
		}
	}

	public void scrollListView2Bottom() {
		// Delayed 500 ms so the adapter has applied the latest notify before jumping; an empty
		// adapter gives a selection of -1.
		m_lvChatting.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (m_lvChatting != null) {
					m_lvChatting.requestFocusFromTouch();
					m_lvChatting.setSelection(null == mAdapter ? 0 : mAdapter.getCount() - 1);
				}
			}
		}, 500);
	}

	public void clearChattingMessage() {
		// Only the messages are removed; the stored head and tail times in mListMessageTimeShowed
		// stay as they were.
		if (this.m_listMessage != null) this.m_listMessage.clear();
		this.mAdapter.notifyDataSetChanged();
	}

	public void init(ChattingMessage chattingMessage) {
		// Replaces the template object, so setSender or setReceiver calls made before this are
		// lost; call it first.
		this.mBaseInfo = chattingMessage;
	}

	public void setSender(String senderUserId, String sender) {
		this.mBaseInfo.setSenderId(senderUserId);
		this.mBaseInfo.setSender(sender);
		// The sender id is also handed to the adapter along with the template update.
		this.mAdapter.setSenderId(senderUserId);
	}

	public void setReceiver(String receiverId, String receiver) {
		this.mBaseInfo.setReceiverId(receiverId);
		this.mBaseInfo.setReceiver(receiver);
	}

	/**
	 * Adds an incoming message at the bottom and returns its index found by equals, or -1 when the
	 * message is null.
	 */
	public int receivedChattingMessage(ChattingMessage chattingMessage) {
		if (chattingMessage == null)
			return -1;

		needShowMessageTime(chattingMessage, true);
		this.m_listMessage.add(chattingMessage);
		this.mAdapter.notifyDataSetChanged();
		scrollListView2Bottom();
		return this.m_listMessage.indexOf(chattingMessage);
	}

	public void refreshChattingMessage(String localPath, int position) {

		// -1 means no row to update; any other position must lie within the list, or get throws
		// IndexOutOfBoundsException.
		if (-1 != position) {
			ChattingMessage ChattingMessage = this.m_listMessage.get(position);
			if (ChattingMessage != null) {
				ChattingMessage.setLocalPath(localPath);
				this.mAdapter.notifySingleRowDataSetChanged(m_lvChatting, position);
			}

		}
	}

	/**
	 * Updates the message object itself even when it is not in the list; only a message found in
	 * the list gets its row redrawn.
	 */
	public void refreshChattingMessage(String filePath, ChattingMessage chattingMessage) {
		if (chattingMessage != null) {
			chattingMessage.setLocalPath(filePath);
			int index = this.m_listMessage.indexOf(chattingMessage);

			if (-1 != index) this.mAdapter.notifySingleRowDataSetChanged(m_lvChatting, index);
		}
	}

	private ChattingMessage cloneChattingMessage() {
		ChattingMessage chattingMessage = null;

		try {
			// Each clone gets a fresh braced uppercase UUID as its id and the current time in
			// milliseconds; if cloning throws, the exception is printed and null is returned.
			chattingMessage = (ChattingMessage) this.mBaseInfo.clone();
			chattingMessage.setMsgId("{" + UUID.randomUUID().toString().toUpperCase() + "}");
			chattingMessage.setSendTime(new Date().getTime());
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return chattingMessage;
	}

	public static void hideKeyboard(Context context) {
		// The context must be an Activity; the keyboard is hidden only when the input method is
		// active and a view in the activity has focus.
		Activity activity = (Activity) context;
		if (null != activity) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive() && activity.getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), 0);
			}
		}
	}

	public static void showKeyboard(Context context) {
		Activity activity = (Activity) context;
		if (null != activity) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS is passed as the hide flag of toggleSoftInput, after asking the
			// input method to show on the focused window if there is one.
			int i = InputMethodManager.HIDE_NOT_ALWAYS;
			if (activity.getCurrentFocus() != null)
				imm.showSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);

			imm.toggleSoftInput(0, i);
		}
	}

	//聊天消息回调当前监听
	public void setOnChattingMessageSendListener(OnQCChattingListener chattingListener) {
		this.mOnQCChattingListener = chattingListener;
	}

	//设置下载监听事件
	public void setOnDownloadListener(OnQCDownloadListener onQCDownloadListener) {
		this.mOnQCDownloadListener = onQCDownloadListener;
		// The same listener is also given to the adapter, which uses it for its own downloads.
		this.mAdapter.setOnDownloadFileListener(onQCDownloadListener);
	}

	//设置加载历史事件
	public void setOnLoadHistoryListener(OnQCLoadHistoryListener qcLoadHistoryListener) {
		this.mOnQCLoadHistoryListener = qcLoadHistoryListener;
	}

	public void setOnCapabilityItemClickListener(ChattingFooterLayout.OnCapabilityItemClickListener listener) {
		this.mChattingFooter.setOnCapabilityItemClickListener(listener);
	}

	public void setOnMsgImageClickListener(OnMsgImageClickListener l) {
		this.mOnMsgImageClickListener = l;
	}

	public void setOnLocationClickListener(OnLocationClickListener onLocationClickListener) {
		this.mOnLocationClickListener = onLocationClickListener;
	}

	public void setOnResendMsgClickListener(OnResendMsgClickListener l) {
		this.mAdapter.setOnResendMsgClickListener(l);
	}

	@Override
	public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
		ChatLibLog.d(TAG, "onRefresh mIsLoadingHistoryMessage=" + mIsLoadingHistoryMessage);

		// Ignored while a load is running, so repeated pull-downs start at most one
		// TaskLoadHistory until the flag is cleared.
		if (!mIsLoadingHistoryMessage) {
			ChatLibLog.d(TAG, "Start to loading history...");

			if (mQueue == null) {
				mQueue = new LinkedBlockingQueue();
			}

			// Dropping queued work leaves only the task submitted below pending on the single
			// worker thread.
			mQueue.clear();

			if (mExecutorService == null) {
				mExecutorService = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, mQueue);
			}
			// The task receives the current message count and the first visible row, presumably to
			// keep the view in place after older messages are inserted above.
			new TaskLoadHistory(this.m_listMessage.size(), m_lvChatting.getFirstVisiblePosition(), this, mOnQCLoadHistoryListener).executeOnExecutor(mExecutorService, new Void[0]);

			mIsLoadingHistoryMessage = true;
			ChatLibLog.d(TAG, "mIsLoadingHistoryMessage=" + mIsLoadingHistoryMessage);
		}
	}

	public void endRefresh() {
		// Clears the loading flag as well as hiding the refresh header, so the next pull-down can
		// load again.
		mIsLoadingHistoryMessage = false;
		mRefreshLayout.endRefreshing();
	}

	@Override
	public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
		// Returning false tells the refresh layout that no load-more happens at the bottom.
		return false;
	}


	public interface OnQCChattingListener {

		void onQCSendMessage(ChattingMessage chattingMessage);
	}

	public interface OnQCDownloadListener {

		String onQCDownload(String fileUrl);

		String onQCDownloadFace(String fileUrl);

	}

	/**
	 * Called by the history task with a start position and count; the returned messages are meant
	 * for addMessage2Top.
	 */
	public interface OnQCLoadHistoryListener {

		List<ChattingMessage> onQCLoadHistory(int startPosition, int count);
	}

	public interface OnMsgImageClickListener {
		void onMsgImgClick(List<ChattingMessage> listImgMessage, int index);
	}

	public interface OnLocationClickListener {
		void onLocationItemClick(double latitude, double longitude, String locationAddress);
	}

	public interface OnResendMsgClickListener {
		void onResendMsgClick(ChattingMessage message);
	}
}
