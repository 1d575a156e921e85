/*
 * Chat input footer that switches between a text mode and a voice-record mode and hosts two grids,
 * one for capabilities and one for expressions. Clicks, touches and editor actions from its own
 * children all come back to this view, which hands them on to three optional listeners set by the
 * host. Sending text, picking a capability and recording audio each go out through one of those
 * listeners. The current mode and the visibility of the two grids are the shared state, and
 * switching mode hides both grids before the buttons are laid out again.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 聊天编辑框
 */
public class ChattingFooterLayout extends LinearLayout implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener {

    private static final String TAG = ChattingFooterLayout.class.getSimpleName();
    private ImageButton m_imgBtnChattingMode;
    private ImageButton m_imgBtnMoreMenu;
    private EditText m_etMessage;
    private Button m_btnSend;
    private Button m_btnRecordAudio;
    private GridView m_gvExpression;
    /**
     * Capability grid; its items come from ChattingPanelControl and its clicks go to onItemClick.
     */
    private GridView m_gvCapability;
    
    private static final int CHATTING_MODE_TEXT = 0; // 文本输入模式
    private static final int CHATTING_MODE_AUDIO = 1; // 录音模式
    /**
     * Toggled by the mode button, and read by setChattingFooterUI to choose which controls are
     * shown.
     */
    private int m_nChattingMode = CHATTING_MODE_TEXT; // 聊天模式
    
    private InputMethodManager mInputMethodManager;
    private AdpCapability mAdpCapability;
    private OnSendButtonClickListener mOnChattingSendListener;
    private OnCapabilityItemClickListener mOnCapabilityItemClickListener;
    /**
     * Supplied by the host; the record button's touch events are handed straight to it.
     */
    private View.OnTouchListener mOnAudioRecordButtonTouchListener;
    private ChattingPanelControl mChattingPanelControl;
    /**
     * The list currently in the capability grid; onItemClick indexes it by the clicked position.
     */
    private List<ChattingCapability> mChattingCapabilityList;
    private View mChattingFooterView;

    public ChattingFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChatFooter(context);
    }

    public ChattingFooterLayout(Context context) {
        super(context);
        initChatFooter(context);
    }

    public ChattingFooterLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChatFooter(context);
    }

    /**
     * The listeners are attached only after every child has been found, and the capability grid
     * starts without the audio and video items.
     */
    private void initChatFooter(Context context) {
        mInputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mChattingFooterView = inflate(context, R.layout.chatting_footer, this);
        m_imgBtnChattingMode = (ImageButton) mChattingFooterView.findViewById(R.id.iv_chatting_mode);
        m_imgBtnMoreMenu = (ImageButton) mChattingFooterView.findViewById(R.id.iv_more_menu);
        m_etMessage = (EditText) mChattingFooterView.findViewById(R.id.et_message);
        m_btnSend = (Button) mChattingFooterView.findViewById(R.id.btn_send);
        m_btnRecordAudio = (Button) mChattingFooterView.findViewById(R.id.btn_audio_record);
        
        m_gvCapability = (GridView) mChattingFooterView.findViewById(R.id.gv_capability);
        m_gvExpression = (GridView) mChattingFooterView.findViewById(R.id.gv_expression);

        m_imgBtnChattingMode.setOnClickListener(this);
        m_imgBtnMoreMenu.setOnClickListener(this);
        m_btnSend.setOnClickListener(this);
        m_btnRecordAudio.setOnTouchListener(this);
        m_etMessage.setOnTouchListener(this);
        m_etMessage.setOnEditorActionListener(this);
        
        initCapabilityPanel(false);
        initExpressionPanel();
    }

    @Override
    public void onClick(View v) {
        ChatLibLog.d(TAG, "onClick");
        int id = v.getId();
        if (id == R.id.btn_send) {
            if (mOnChattingSendListener != null) {
                // Whitespace-only input trims to empty and is not sent; the field is cleared only
                // after a message has gone out.
                String msg = m_etMessage.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    mOnChattingSendListener.onSendButtonClick(msg);
                    m_etMessage.setText(null);
                }
            }

        } else if (id == R.id.iv_chatting_mode) {
            // Each click flips the mode, so two clicks return to text mode.
            if (m_nChattingMode == CHATTING_MODE_TEXT) {
                m_nChattingMode = CHATTING_MODE_AUDIO;
            } else if (m_nChattingMode == CHATTING_MODE_AUDIO) {
                m_nChattingMode = CHATTING_MODE_TEXT;
            }

            ChattingLayout.hideKeyboard(getContext());
            hideExpressionPanel();
            hideCapabilityPanel();

            setChattingFooterUI();
        } else if (id == R.id.iv_more_menu) {
            ChattingLayout.hideKeyboard(getContext());

            // The more button toggles the capability grid, and opening it also closes the
            // expression grid so only one panel shows.
            if (m_gvCapability.getVisibility() == View.VISIBLE) {
                hideCapabilityPanel();
            } else {
                m_gvCapability.setVisibility(View.VISIBLE);
                hideExpressionPanel();
            }
        }
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The record button's touch is only forwarded, and with no listener it returns false,
        // leaving the event unconsumed.
        if (view.getId() == R.id.btn_audio_record) {
            boolean event_used = false;
            if (mOnAudioRecordButtonTouchListener != null) {
                event_used = mOnAudioRecordButtonTouchListener.onTouch(view, event);
            }
            return event_used;
            
        } else if (view.getId() == R.id.et_message) {
            // Returns false after showing the keyboard and closing the expression grid, so the
            // EditText still gets the touch for focus and cursor placement.
            mInputMethodManager.showSoftInput(m_etMessage, 0);
            m_gvExpression.setVisibility(View.GONE);
            return false;
            
        } else {
            return false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnCapabilityItemClickListener != null) {
            // The item's id is a string resource id, and the chain below compares it with the
            // capability label resources to choose the action.
            int resid = mChattingCapabilityList.get(position).getId();
            if (resid == R.string.chatting_panel_capability_1) {
                // The first capability only swaps grids and calls no listener.
                m_gvCapability.setVisibility(View.GONE);
                m_gvExpression.setVisibility(View.VISIBLE);
                
            } else if (resid == R.string.chatting_panel_capability_2) { // 照片
                m_gvCapability.setVisibility(View.GONE);
                // Each remaining capability hides the grid at once and calls its listener 350 ms
                // later on this view's message queue; the listener is read again when the delay
                // ends, since it may have been replaced or cleared in between.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onPickPhotoClick();
                        }
                    }
                }, 350);
                
            } else if (resid == R.string.chatting_panel_capability_3) { // 拍照
                m_gvCapability.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onTakePhotoClick();
                        }
                    }
                }, 350);
                
            } else if (resid == R.string.chatting_panel_capability_4) { // 文件
                m_gvCapability.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onPickFileClick();
                        }
                    }
                }, 350);
                
            } else if (resid == R.string.chatting_panel_capability_5) { // 视频
                m_gvCapability.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onVideoRecordClick();
                        }
                    }
                }, 350);
                
            } else if (resid == R.string.chatting_panel_capability_6) { // 定位
                m_gvCapability.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onLocationClick();
                        }
                    }
                }, 350);
                
            } else if (resid == R.string.chatting_panel_capability_7) { // 视频通话
                m_gvCapability.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onVideoChatClick();
                        }
                    }
                }, 350);
                
            } else if (resid == R.string.chatting_panel_capability_8) { // 语音通话
                m_gvCapability.setVisibility(View.GONE);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnCapabilityItemClickListener != null) {
                            mOnCapabilityItemClickListener.onAudioChatClick();
                        }
                    }
                }, 350);
            }
        }
    }
    
    private void setChattingFooterUI() {
        // Voice mode shows only the mode button and the record button; text mode shows the more
        // button, the text field and the send button, and hides the record button.
        if (m_nChattingMode == CHATTING_MODE_AUDIO) {
            m_imgBtnChattingMode.setImageResource(R.drawable.icon_pen);
            m_imgBtnMoreMenu.setVisibility(View.GONE);
            m_etMessage.setVisibility(View.GONE);
            m_btnSend.setVisibility(View.GONE);

            m_btnRecordAudio.setVisibility(View.VISIBLE);

        } else if (m_nChattingMode == CHATTING_MODE_TEXT) {
            m_imgBtnChattingMode.setImageResource(R.drawable.icon_mic);
            m_imgBtnMoreMenu.setVisibility(View.VISIBLE);
            m_etMessage.setVisibility(View.VISIBLE);
            m_btnSend.setVisibility(View.VISIBLE);

            m_btnRecordAudio.setVisibility(View.GONE);
        }
    }
    
    /**
     * Public so the host can rebuild the grid with or without the audio and video items. The
     * control is made only while no list exists yet, so a later call reuses the same control and
     * just swaps in a new list and adapter.
     */
    public void initCapabilityPanel(boolean includeAV) {
        if (mChattingCapabilityList == null) {
            mChattingPanelControl = new ChattingPanelControl(getContext());
        }
        if (includeAV) {
            mChattingCapabilityList = mChattingPanelControl.getAllChattingCapabilityList();
        } else {
            mChattingCapabilityList = mChattingPanelControl.getNoAVChattingCapabilityList();
        }
        mAdpCapability = new AdpCapability(getContext(), mChattingCapabilityList);
        m_gvCapability.setAdapter(mAdpCapability);
        m_gvCapability.setOnItemClickListener(this);
    }
    
    private void initExpressionPanel() {
        // Binds each expression map's "resId" value to the image view in each grid cell.
        SimpleAdapter simpleAdapter = new SimpleAdapter(
                getContext(), 
                ExpressionControl.getExpressionList(), 
                R.layout.item_expression, 
                new String[] { "resId" }, 
                new int[] { R.id.image });
        m_gvExpression.setAdapter(simpleAdapter);
        
        m_gvExpression.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last cell is a delete key rather than an expression.
                if (position == ExpressionControl.getExpressionSize() - 1) {
                    deleteExpression();
                    
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), ExpressionControl.getResId(position));
                    ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
                    Map<String, Object> map = ExpressionManager.GetExperssion().get(position);
                    // The expression is stored under a key made from the position, padded to two
                    // digits, for example position 3 gives "face03".
                    Expression mExpression = (Expression) map.get("face" + String.format("%02d", position));
                    SpannableString spannableString = new SpannableString(mExpression.getMark());
                    // The image span covers the whole mark text, so the field shows the picture
                    // while its text holds the mark.
                    spannableString.setSpan(imageSpan, 0, mExpression.getMark().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    m_etMessage.append(spannableString);
                }
            }
        });
    }
    
    private void deleteExpression() {
        // Uses only the start of the selection, so with a range selected the range itself is not
        // deleted; at position 0 nothing happens.
        int index = m_etMessage.getSelectionStart();
        String content = m_etMessage.getText().toString();
        if (index > 0) {
            String stringDelet = content.substring(index - 1);
            // The test holds only when the cursor is at the end and the last character is '>';
            // then everything from the last "</" up to the cursor is deleted, or a single
            // character if there is no "</". For example, "hi<a></a>" with the cursor at 9 deletes
            // from 5 to 9, which leaves "hi<a>".
            if (">".equals(stringDelet)) {
                int lastIndex = content.lastIndexOf("</");
                m_etMessage.getText().delete(lastIndex >= 0 ? lastIndex : index - 1, index);
            } else {
                m_etMessage.getText().delete(index - 1, index);
            }
        }
    }
     
    public void hideExpressionPanel() {
        if (m_gvExpression != null && m_gvExpression.getVisibility() == View.VISIBLE) {
            m_gvExpression.setVisibility(GONE);
        }
    }
    
    public void hideCapabilityPanel() {
        if (m_gvCapability != null && m_gvCapability.getVisibility() == View.VISIBLE) {
            m_gvCapability.setVisibility(GONE);
        }
    }

    /**
     * 发送按钮接口
     */
    public interface OnSendButtonClickListener {
        public void onSendButtonClick(String content);
    }
    
    /**
     * 能力列表监听回调接口
     */
    public interface OnCapabilityItemClickListener {
        public void onTakePhotoClick();
        public void onVideoRecordClick();
        public void onPickPhotoClick();
        public void onPickFileClick();
        public void onLocationClick();
        public void onVideoChatClick();
        public void onAudioChatClick();
    }

    public void setOnSendButtonClickListener(OnSendButtonClickListener l) {
        mOnChattingSendListener = l;
    }

    public void setOnCapabilityItemClickListener(OnCapabilityItemClickListener l) {
        mOnCapabilityItemClickListener = l;
    }
    
    public void setOnAudioRecordButtonTouchListener(View.OnTouchListener l) {
        mOnAudioRecordButtonTouchListener = l;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (view.getId() == R.id.et_message) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (mOnChattingSendListener != null) {
                    String msg = m_etMessage.getText().toString().trim();
                    if (!TextUtils.isEmpty(msg)) {
                        mOnChattingSendListener.onSendButtonClick(msg);
                        m_etMessage.setText(null);
                    }
                }
            }
        }
        // Returns false even after a send, so the editor action is not marked as consumed.
        return false;
    }
}
