/*
 * Chat screen that hosts a ChattingLayout widget and acts both as that widget's listener and as
 * the ChatView of a ChatPresenter. Widget actions such as sending, history paging, downloads,
 * image and location taps and attachment buttons are forwarded to the presenter or start other
 * activities. The presenter is given the ChatView methods to push messages, tips and header state
 * back into the widget and toolbar. Conversation parameters live in the launching Intent's extras,
 * and some setters overwrite them in place so that later getters read the new values. Activity
 * results and bus events 31, 34, 35 and 36 are routed by code to the presenter.
 */
package com.sydarix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.calrerex.amaplocation.AMAPLocationActivity;
import com.calrerex.amaplocation.AMAPShowActivity;
import com.calrerex.amaplocation.AMapConstant;
import com.calrerex.amaplocation.LocationInfo;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.ChattingFooterLayout;
import com.norsaro.lib.chat.ChattingLayout;
import com.norsaro.lib.chat.ChattingMessage;
import com.norsaro.lib.chat.util.ToolAndroid;
import com.norsaro.lib.chat.util.ToolPath;
import com.sydarix.R;
import com.sydarix.presenter.IChatPresenter;
import com.sydarix.presenter.impl.ChatPresenter;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.view.ChatView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class ActChat extends BaseActivity implements View.OnClickListener, ChattingFooterLayout.OnCapabilityItemClickListener, ChattingLayout.OnLocationClickListener, ChattingLayout.OnMsgImageClickListener, ChattingLayout.OnQCChattingListener, ChattingLayout.OnQCDownloadListener, ChattingLayout.OnQCLoadHistoryListener, ChattingLayout.OnResendMsgClickListener, ChatView {

    @BindView(R.id.container)
    ViewGroup mContainer;
    @BindView(R.id.chatting_layout)
    ChattingLayout mChattingLayout;
    @BindView(R.id.tv_mid)
    TextView mToolbarTitle;
    @BindView(R.id.iv_menu)
    ImageView mRightMenu;

    /**
     * Created first in initViewsAndEvents; every layout callback and doEvent case dereferences it.
     */
    IChatPresenter presenter;

    /**
     * File the camera is asked to write into. It is set in onTakePhotoClick and then either sent
     * or deleted when request code 17 returns.
     */
    File tempImageFile;

    @Override
    protected boolean shouldTintSystemBar() {
        return true;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.act_chat;
    }

    @Override
    protected void doEvent(EventCenter eventCenter) {
        // Codes 34 and 35 fall through to one shared send-state handler; any other code is
        // ignored.
        switch (eventCenter.getEventCode()) {
            case 31: {
                presenter.onEventReceiveNewMessage(eventCenter.getData());
            }
            break;

            case 36: {
                presenter.onEventGroupChatEditFinished(eventCenter.getData());
            }
            break;

            case 34:
            case 35: {
                presenter.onEventMessageSendState(eventCenter.getData());
            }
            break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return mContainer;
    }

    @Override
    protected void initViewsAndEvents() {
        // The presenter must exist before the ChattingLayout listeners are registered, because
        // each callback forwards to it.
        presenter = new ChatPresenter(this, this);

        mChattingLayout.setOnChattingMessageSendListener(this);
        mChattingLayout.setOnDownloadListener(this);
        mChattingLayout.setOnLoadHistoryListener(this);
        mChattingLayout.setOnCapabilityItemClickListener(this);
        mChattingLayout.setOnMsgImageClickListener(this);
        mChattingLayout.setOnLocationClickListener(this);
        mChattingLayout.setOnResendMsgClickListener(this);

        mRightMenu.setOnClickListener(this);

        presenter.bindApp(app);
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case acts only on RESULT_OK, except 17, which also cleans up the temp image when
        // the camera is cancelled.
        switch (requestCode) {
            case 17: {
                if (resultCode == RESULT_OK) {
                    presenter.sendFile(tempImageFile);
                } else {
                    // 取消的情况下, 删除掉
                    if (tempImageFile != null && tempImageFile.exists()) {
                        tempImageFile.delete();
                    }
                }
            }
            break;

            case 19: {
                if (resultCode == RESULT_OK) {
                    // A cancelled pick is ignored; only a successful result's Intent reaches the
                    // presenter.
                    presenter.handleIntent(data);
                }
            }
            break;

            // 20 is the request code passed in onLocationClick.
            case 20: {
                if (resultCode == RESULT_OK) {
                    // data is read only on RESULT_OK. The picked LocationInfo's latitude,
                    // longitude, address and thumbnail are turned into a LOCATION message inside
                    // the layout.
                    LocationInfo place = (LocationInfo) data.getSerializableExtra(AMapConstant.AMAP_RESULT);
                    mChattingLayout.onQCCapabilityCallback(place.getLatitude(), place.getLongitude(), place.getAddress(),
                            place.getThumbnail(), ChattingMessage.ChattingMessageType.LOCATION, 0);
                }
            }
            break;

            // 208 is the request code passed in saveState. Both must change together.
            case 208: {
                if (resultCode == RESULT_OK) {
                    // The three extras returned by ActEditGroupChat are passed through unchanged;
                    // any extra that is missing arrives as null.
                    presenter.sendText(data.getStringExtra("EXTRA_KEY"),
                            data.getStringExtra("EXTRA_KEY2"),
                            data.getStringExtra("EXTRA_KEY3"));
                }
            }
            break;
        }
    }

    @Override
    public void showNoticeIcon() {
        // Visibility is checked first so that setVisibility runs only when the state really
        // changes; hideNoticeIcon does the same for GONE.
        if (mRightMenu.getVisibility() != View.VISIBLE) {
            mRightMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideNoticeIcon() {
        if (View.GONE != mRightMenu.getVisibility()) {
            mRightMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        mRightMenu.setImageResource(unreadCount);
    }

    @Override
    public void showHint(String hint) {
        mToolbarTitle.setText(hint);
    }

    @Override
    public void showNotice(String name, String face) {
        mChattingLayout.setSender(name, face);
    }

    @Override
    public void sendMessage(String content, ChattingMessage.ChattingMessageType type, int length) {
        mChattingLayout.onQCCapabilityCallback(content, type, length);
    }

    @Override
    public void addMessage(ChattingMessage msg) {
        mChattingLayout.receivedChattingMessage(msg);
    }

    @Override
    public void showMessages(List<ChattingMessage> msgs) {
        mChattingLayout.addMessage2Bottom(msgs);
    }

    @Override
    public void setTitle(String title) {
        mChattingLayout.addTipMessage(title);
    }

    @Override
    public void scrollToBottom() {
        mChattingLayout.scrollListView2Bottom();
    }

    @Override
    public void updateMessage(ChattingMessage msg) {
        mChattingLayout.onMessageSendStateChanged(msg);
    }

    @Override
    public void setDraft(String talkName) {
        // Writes into this activity's own Intent, so getDraft reads back the value stored under
        // Talk_Name.
        getIntent().putExtra("Talk_Name", talkName);
    }

    @Override
    public void setAvatarUrl(String url) {
        // Uses the key Chater, the same key getTargetName reads, so a value set here is what
        // getTargetName returns.
        getIntent().putExtra("Chater", url);
    }

    @Override
    public void saveState(Bundle extras) {
        readyGoForResult(ActEditGroupChat.class, 208, extras);
    }

    @Override
    public void restoreState(Bundle extras) {
        readyGo(ActPreviewImage.class, extras);
    }

    @Override
    public void updateItem(int code, Object data) {
        // Posts to the default EventBus, where subscribers branch on code the way doEvent does
        // here.
        EventBus.getDefault().post(new EventCenter<>(code, data));
    }

    @Override
    public int getMessageCount() {
        // Falls back to QDService.MSGTYPE_MSG when the launcher supplied no ChatType extra.
        return getIntent().getIntExtra("ChatType", QDService.MSGTYPE_MSG);
    }

    @Override
    public String getDraft() {
        return getIntent().getStringExtra("Talk_Name");
    }

    @Override
    public String getTargetName() {
        // getExtras returns null when the Intent has no extras, so this getter and the two below
        // it assume the launcher supplied some.
        Bundle extras = getIntent().getExtras();
        return extras.getString("Chater");
    }

    @Override
    public String getUserName() {
        Bundle extras = getIntent().getExtras();
        return extras.getString("Talk_ID");
    }

    @Override
    public String getAvatarUrl() {
        Bundle extras = getIntent().getExtras();
        return extras.getString("EXTRA_KEY");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only mRightMenu is registered with this listener, so the switch has a single case.
            case R.id.iv_menu: {
                presenter.clearMessages();
            }
            break;
        }
    }

    @Override
    public void onPickPhotoClick() {
        ToolAndroid.toImagePickerActivity(this);
    }

    @Override
    public void onTakePhotoClick() {
        // The temp path is generated before the camera starts so that the result handler knows
        // which file to send or delete.
        tempImageFile = ToolPath.getInstance().generateTempImagePath();
        ToolAndroid.toCameraActivity(this, tempImageFile);
    }

    @Override
    public void onPickFileClick() {

    }

    @Override
    public void onVideoRecordClick() {

    }

    @Override
    public void onLocationClick() {
        readyGoForResult(AMAPLocationActivity.class, 20);
    }

    @Override
    public void onVideoChatClick() {

    }

    @Override
    public void onAudioChatClick() {

    }

    @Override
    public void onLocationItemClick(double latitude, double longitude, String address) {
        // The bundle is keyed with AMapConstant names so that AMAPShowActivity can read the
        // coordinates and address back.
        Bundle extras = new Bundle();
        extras.putDouble(AMapConstant.AMAP_LATITUDE, latitude);
        extras.putDouble(AMapConstant.AMAP_LONGITUDE, longitude);
        extras.putString(AMapConstant.AMAP_ADDRESS, address);
        readyGo(AMAPShowActivity.class, extras);
    }

    @Override
    public void onMsgImgClick(List<ChattingMessage> msgs, int position) {
        presenter.showMessages(msgs, position);
    }

    @Override
    public void onQCSendMessage(ChattingMessage msg) {
        presenter.appendMessage(msg);
    }

    @Override
    public String onQCDownload(String url) {
        // The presenter's result is returned straight to ChattingLayout; onQCDownloadFace does the
        // same with resolveAvatar.
        return presenter.resolveName(url);
    }

    @Override
    public String onQCDownloadFace(String url) {
        return presenter.resolveAvatar(url);
    }

    @Override
    public List<ChattingMessage> onQCLoadHistory(int offset, int count) {
        // History paging: ChattingLayout supplies offset and count, and the presenter's list is
        // returned to it unchanged.
        return presenter.loadMessages(offset, count);
    }

    @Override
    public void onResendMsgClick(ChattingMessage msg) {
        presenter.removeMessage(msg);
    }
}
