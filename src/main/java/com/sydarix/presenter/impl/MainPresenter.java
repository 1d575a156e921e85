/*
 * Runs the main screen. start selects the default tab, asks for the app version and the latest
 * notice, and begins a one-shot location fix. Switching tabs creates each tab's fragment once and
 * reuses it after that. Chat state goes through the shared ChatManager: incoming messages play a
 * ringtone throttled by a one-second flag shared by two handlers, and connection errors allow up
 * to three reconnects counted in reconnectCount. The unread badge at index 3 is worked out from
 * the recent-message table off the main thread, and a first-run guide is advanced by raising each
 * GuideStep's step field.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Base64;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.obsessive.library.netstatus.NetUtils;
import com.garrevo.core.IMMsg;
import com.garrevo.core.QDService;
import com.sydarix.R;
import com.sydarix.SydaRixApplication;
import com.sydarix.chat.ChatManager;
import com.sydarix.cache.CacheEntry;
import com.sydarix.chat.db.ChatDbManager;
import com.sydarix.error.ErrorMessages;
import com.sydarix.callback.ResultCallback;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.a.session.ActivityPrefs;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.common.utils.AppUtils;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.RingtoneUtils;
import com.sydarix.entity.KeyValueItem;
import com.sydarix.entity.ShareInfo;
import com.sydarix.callback2.FiveStringCallback;
import com.sydarix.callback2.NoticeListener;
import com.sydarix.api.request2.ArticleListRequester;
import com.sydarix.api.request2.CollectionRequesterImpl;
import com.sydarix.api.request2.FormApiRequest;
import com.sydarix.presenter.MainTabView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.activity.ActMain;
import com.sydarix.ui.fragment.FrgAccount;
import com.sydarix.ui.fragment.FrgContactContainer;
import com.sydarix.ui.fragment.FrgHome;
import com.sydarix.ui.fragment.FrgMessage;
import com.sydarix.ui.fragment.FrgNotify;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.FragmentView;
import com.sydarix.widgets.BottomTabLayout;

import java.util.List;

public class MainPresenter extends BasePresenter<FragmentView> implements MainTabView {

    private SydaRixApplication app = null;
    private ChatManager chatManager = null;
    private NoticeListener versionRequester = null;
    private Handler mainHandler = null;
    private FiveStringCallback formRequest = null;
    private ArticleListRequester noticeRequester = null;
    private FrgHome homeFragment = null;
    private FrgNotify notifyFragment = null;
    private FrgMessage messageFragment = null;
    private FrgContactContainer contactFragment = null;
    private FrgAccount accountFragment = null;
    private ChatDbManager chatDbManager = null;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    /**
     * Counts the reconnects made by onEventIMServerConnectError. updateUnreadCount and resetTabs
     * set it back to 0.
     */
    private int reconnectCount = 0;
    /**
     * Stays true for one second after a ringtone plays. Both message handlers set it and a delayed
     * task clears it, so the two handlers share one throttle.
     */
    private boolean messageNotifyCooldown = false;


    /**
     * The callback and listener fields are instance initializers, which run before this body. So
     * versionCallback, formCallback and noticeCallback are already set when the requesters are
     * built here.
     */
    public MainPresenter(SydaRixApplication app, Context context, FragmentView view) {
        super(context, view);

        this.app = app;
        chatManager = app.getDataManager();
        // Bound to the main looper, so the delayed cooldown reset runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        chatDbManager = ChatDbManager.getInstance();
        versionRequester = new CollectionRequesterImpl(versionCallback);
        formRequest = new FormApiRequest(formCallback);
        noticeRequester = new ArticleListRequester(noticeCallback);
    }


    @Override
    public void start() {
        // The default tab is selected first, then the two requests go out, then location starts.
        // Their replies arrive in versionCallback and noticeCallback.
        view.selectDefaultTab();
        versionRequester.onCode("MainActivity", 0, ApiRequestBuilder.getInstance().buildAppVersionRequest());
        noticeRequester.fetchArticleList("MainActivity_getNotice", 0, ApiRequestBuilder.getInstance().buildNoticeRequest("", "0", 1, 1));

        startLocation();
    }

    @Override
    public void setTabListener(BottomTabLayout.Tab tab) {

        // Every fragment is hidden in this transaction before the chosen one is shown. The flag is
        // true on first creation and false on later visits, so each tab keeps one fragment
        // instance for the life of the presenter.
        FragmentTransaction transaction = view.beginHideAllFragments();

        switch (tab) {
            case TAB1:

                if (homeFragment == null) {
                    homeFragment = new FrgHome();
                    view.showFragment(homeFragment, true, transaction);
                } else {
                    view.showFragment(homeFragment, false, transaction);
                }

                break;
            case TAB2:

                if (notifyFragment == null) {
                    notifyFragment = new FrgNotify();
                    view.showFragment(notifyFragment, true, transaction);
                } else {
                    view.showFragment(notifyFragment, false, transaction);
                }

                break;
            case TAB3:

                // Opening the message tab clears badge 3, the same badge that refreshUnreadState
                // turns on and off.
                view.hideUnreadBadge(3);
                if (messageFragment == null) {
                    messageFragment = new FrgMessage();
                    view.showFragment(messageFragment, true, transaction);
                } else {
                    view.showFragment(messageFragment, false, transaction);
                }

                break;
            case TAB4:

                if (contactFragment == null) {
                    contactFragment = new FrgContactContainer();
                    view.showFragment(contactFragment, true, transaction);
                } else {
                    view.showFragment(contactFragment, false, transaction);
                }

                break;
            case TAB5:

                if (accountFragment == null) {
                    accountFragment = new FrgAccount();
                    view.showFragment(accountFragment, true, transaction);
                } else {
                    view.showFragment(accountFragment, false, transaction);
                }

                break;
        }
    }

    @Override
    public void openSearch() {
        view.goToSearch();
    }

    @Override
    public void selectTab(int position) {
        view.showUnreadBadge(position);
    }

    @Override
    public void showBadge() {
        refreshUnreadState();

        // Reconnects only when not connected and the network is up. Unlike
        // onEventIMServerConnectError, this path does not count attempts.
        if (!chatManager.isConnected() && NetUtils.isNetworkAvailable(context)) {
            chatManager.reconnect();
        }
    }

    @Override
    public void onEventScanQRFinished(String result) {

        if (TextUtils.isEmpty(result)) {
            return;
        }

        // Needs exactly one '?'. "x?payload" gives two parts and goes on. "x?" gives one part
        // because split drops trailing empty strings, and "a?b?c" gives three; both are ignored.
        String[] array = result.split("\\?");
        if (array != null && array.length == 2) {
            result = array[1];
            try {
                // The part after '?' is decoded as NO_WRAP Base64. Bad input throws
                // IllegalArgumentException and the scan is dropped without any message. The bytes
                // become text in the platform default charset.
                result = new String(Base64.decode(result.getBytes(), Base64.NO_WRAP));
            } catch (IllegalArgumentException e) {
                return;
            }
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // The decoded text must split on "-*-" into exactly four fields, as "a-*-b-*-c-*-d"
            // does. Only the second field, farmId, is sent, along with the stored user and company
            // ids, and the reply goes to formCallback.
            array = result.split("-\\*-");
            if (array != null && array.length == 4) {
                String key = array[0];
                String farmId = array[1];
                String farmName = array[2];
                String lngLat = array[3];

                view.showToast2(context.getResources().getString(R.string.please_wait));
                formRequest.onUpdate("MainActivity", UserPrefs.getInstance().getUserId(), UserPrefs.getInstance().getCompanyId(), farmId, "");
            }
        }
    }

    @Override
    public void showGuideOverlay(GuideStep step) {
        // The step is raised first, so a step that arrives as 1 is handled as 2. Only 2, 3 and 5
        // act here; any other value after the increment does nothing.
        step.step++;

        if (step.step == 2) {
            int text = UserPrefs.getInstance().isSupplier() ? R.string.guide_home_2 : R.string.guide_home_7;
            step.textRes = text;
            step.arrowRes = R.drawable.bg_bottom_right_arrow;
            step.arrowGravity = 2;
            step.arrowOffset = 48;
            step.offsetY = -10;

            // Step 2 is anchored to tab view 5. Unlike steps 3 and 5, it is shown without calling
            // attach.
            view.showGuideOverlay(view.getTabView(5), step);
        } else if (step.step == 3) {
            int text = UserPrefs.getInstance().isSupplier() ? R.string.guide_home_3 : R.string.guide_home_8;
            step.textRes = text;
            step.arrowRes = R.drawable.bg_top_middle_arrow;
            step.arrowGravity = 4;
            step.arrowOffset = 32;
            step.offsetY = 10;
            step.attach(context);

            // Step 3 is not shown here. The prepared step is posted as event 28 instead.
            view.postEvent(28, step);
        } else if (step.step == 5) {
            int text = UserPrefs.getInstance().isSupplier() ? R.string.guide_home_5 : R.string.guide_home_10;
            step.textRes = text;
            step.arrowRes = R.drawable.bg_top_right_arrow;
            step.arrowGravity = 4;
            step.arrowOffset = 48;
            step.offsetY = 10;
            step.attach(context);
            view.showGuideOverlay(view.getMenuView(), step);
        }
    }

    @Override
    public void onEventHomeGuide4Received(Object object) {
        GuideStep step = (GuideStep) object;
        view.showGuideOverlay(view.getSearchView(), step);
    }

    @Override
    public void hideBadge() {

        // The guide flag is marked before the overlay is built, so every later call skips this
        // block.
        if (!UserPrefs.getInstance().isHomeGuide()) {
            UserPrefs.getInstance().markHomeGuide();

            GuideStep info = new GuideStep();
            info.step = 1;
            // Starts the guide at step 1 of 5, anchored to tab view 1. The helper text depends on
            // whether the user is a supplier.
            info.totalSteps = 5;

            int text = UserPrefs.getInstance().isSupplier() ? R.string.guide_home_1 : R.string.guide_home_6;
            info.textRes = text;
            info.arrowRes = R.drawable.bg_bottom_left_arrow;
            info.arrowGravity = 2;
            info.arrowOffset = 16;
            info.offsetY = -10;

            info.attach(context);
            view.showGuideOverlay(view.getTabView(1), info);
        }
    }

    @Override
    public void onEventReceiveNewMessage(Object object) {
        // A non-IMMsg object makes the cast throw. A null passes the cast and is caught by the
        // check below.
        IMMsg msg = (IMMsg) object;
        if (msg == null) {
            return;
        }

        boolean active = ActivityPrefs.getInstance().isActivityActive(ActMain.class.getName());
        // Rings only while ActMain is active and the message is not a command. For example,
        // messages at 0, 300 and 600 ms give one ringtone, and a fourth at 1100 ms rings again.
        if (active && msg.m_nMsgType != QDService.MSGTYPE_CMD && !messageNotifyCooldown) {
            messageNotifyCooldown = true;
            RingtoneUtils.playDefaultRingtone(context);

            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    messageNotifyCooldown = false;
                }
            }, 1000);
        }
    }

    @Override
    public void onEventIMServerConnectError(Object object) {
        // At most three reconnects while the network is available. Once reconnectCount reaches 3,
        // or with no network, the next error shows the connection-lost dialog. If the client is
        // already connected, nothing is counted or shown.
        if (reconnectCount < 3 && NetUtils.isNetworkAvailable(context)) {
            if (!chatManager.isConnected()) {
                reconnectCount++;
                chatManager.reconnect();
            }
        } else {
            view.showDialog(getStringRes(R.string.error_im_connect_lost));
        }
    }

    @Override
    public void updateUnreadCount(int errorCode) {
        // Gives the reconnect count back before showing the message for errorCode.
        reconnectCount = 0;
        String message = ErrorMessages.getErrorMessage(context, errorCode);
        view.showDialog(message);
    }


    @Override
    public void resetTabs() {
        reconnectCount = 0;
        view.showDialog(getStringRes(R.string.info_im_connect_success));
        // Opens the chat database for the prefixed login account, the same call LoginPresenter
        // makes in onLoginComplete.
        ChatDbManager.getInstance().init(context, ChatManager.addLovePrefix(UserPrefs.getInstance().getLoginAccount()));
    }

    @Override
    public void refreshTabs() {
        if (!chatManager.isConnected()) {
            chatManager.reconnect();
        }
    }

    @Override
    public void onEventReceiveMessageNotify(Object object) {
        if (!(object instanceof IMMsg)) return;

        IMMsg msg = (IMMsg) object;
        if (msg == null) return;

        // Unlike onEventReceiveNewMessage, this handler does not check whether ActMain is active,
        // but it uses the same cooldown flag.
        if (msg.m_nMsgType != QDService.MSGTYPE_CMD && !messageNotifyCooldown) {
            messageNotifyCooldown = true;
            RingtoneUtils.playDefaultRingtone(context);

            mainHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    messageNotifyCooldown = false;
                }
            }, 1000);
        }
    }

    /**
     * This is a one-shot, battery-saving location request. The listener releases the client after
     * the first result.
     */
    private void startLocation() {
        // A client left from an earlier call is stopped and destroyed before a new one takes its
        // place.
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        // The listener is set and the options applied before startLocation, so the single fix
        // reaches locationListener.
        locationClient.setLocationListener(locationListener);
        //设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置只定位一次
        locationOption.setOnceLocation(true);
        //设置返回地址信息
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    // 定位
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // Only a fix with error code 0 is stored. Any result ends the client.
            if (location != null && location.getErrorCode() == 0) {
                // Latitude and longitude are stored as decimal strings together with the address.
                UserPrefs.getInstance().setCurrentLocation(String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()),
                        location.getAddress());
            }

            if (null != locationClient) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                // Clearing the fields makes the cleanup check in startLocation skip a client that
                // is already destroyed.
                locationClient = null;
                locationOption = null;
            }
        }
    };

    // 判断是否有新消息
    private void refreshUnreadState() {
        // The badge at index 3 is shown if any recent entry has a nonzero size (its unread count).
        // A null or empty list hides it.
        Observable.create(new Observable.OnSubscribe<List<CacheEntry>>() {

            @Override
            public void call(Subscriber<? super List<CacheEntry>> subscriber) {
                // Runs on an io thread. Because of observeOn, the badge decision below runs on the
                // main thread.
                List<CacheEntry> items = chatDbManager.getRecentMessages();
                subscriber.onNext(items);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<CacheEntry>>() {

            @Override
            public void call(List<CacheEntry> items) {
                boolean hasUnread = false;
                if (!CollectionUtils.isEmpty(items)) {
                    for (CacheEntry item : items) {
                        if (item.getSize() != 0) {
                            hasUnread = true;
                            break;
                        }
                    }
                }

                if (hasUnread) {
                    view.showUnreadBadge(3);
                } else {
                    view.hideUnreadBadge(3);
                }
            }
        });
    }

    //公告信息
    private ResultCallback<List<KeyValueItem>> noticeCallback = new ResultCallback<List<KeyValueItem>>() {
        @Override
        public void onSuccess(int sender, final List<KeyValueItem> items) {
            if (items != null && items.size() > 0) {
                // Only the first notice is kept. It is stored as a system message with its code
                // and its remark.
                final KeyValueItem keyValueItem = items.get(0);

                // insert message
                Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        chatDbManager.addSystemMessage(keyValueItem.code, keyValueItem.remark);
                        subscriber.onNext((String) null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        // The badge is refreshed only after the insert has run, so the new system
                        // message is counted.
                        refreshUnreadState();
                    }
                });

            }
        }

        // Notice failures and errors are ignored, and the screen shows nothing.
        @Override
        public void onFailure(int sender, String code) {

        }

        @Override
        public void onError(int errorType, String errMsg) {

        }
    };

    private ResultCallback formCallback = new ResultCallback() {
        @Override
        public void onSuccess(int sender, Object data) {
            // Handles the reply to the QR-scan submission. Each of the three outcomes hides
            // loading before it shows a message or dialog.
            view.hideLoading();
            view.showMessage(context.getResources().getString(R.string.success));
        }

        @Override
        public void onFailure(int sender, String code) {
            view.hideLoading();
            view.showDialog(code);
        }

        @Override
        public void onError(int errorType, String errMsg) {
            view.hideLoading();
            view.showDialog(errMsg);
        }
    };


    // 获取版本信息
    private ResultCallback<ShareInfo> versionCallback = new ResultCallback<ShareInfo>() {
        @Override
        public void onSuccess(int sender, ShareInfo shareInfo) {
            if (shareInfo == null) {
                return;
            }

            int currentCode = AppUtils.getVersionCode(context);
            // shareCount is compared with the installed version code. With 12 installed,
            // shareCount 13 and non-empty content show the update dialog; shareCount 12, or empty
            // content, show nothing.
            if (shareInfo.shareCount > currentCode &&
                    !TextUtils.isEmpty(shareInfo.content)) {
                view.showUpdateDialog(AppUtils.getVersionName(context), shareInfo.url, shareInfo.imageUrl, shareInfo.content);
            }
        }

        @Override
        public void onFailure(int sender, String code) {

        }

        // Version failures and errors are ignored, so no update prompt appears.
        @Override
        public void onError(int errorType, String errMsg) {

        }
    };
}
