/*
 * Binds cached chat conversation entries into item_message_contact rows: name, message text, an
 * HH:mm time, an extra line and an unread marker, plus an avatar chosen by the entry's state. For
 * MSGTYPE_MSG entries the avatar URL comes from a cache kept by the adapter. On a miss, bindItem
 * starts an Rx request on the io scheduler, then stores the result and loads it into the row on
 * the main thread. Rows are recycled, so the ImageView carries the entry path as a tag, and the
 * callback only draws into it if the tag still matches.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.garrevo.core.QDService;
import com.norsaro.lib.chat.ExpressionManager;
import com.sydarix.R;
import com.sydarix.api.request.ApiRequestBuilder;
import com.sydarix.api.request.ApiResult;
import com.sydarix.api.request.ResultParser;
import com.sydarix.helper.ApiClient;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.cache.CacheEntry;
import com.sydarix.entity.UserProfile;

import java.util.List;

/**
 * description: 消息列表adapter
 */
public class ChatMessageAdapter extends BGAAdapterViewAdapter<CacheEntry> {
    /**
     * Avatar cache keyed by entry path, read and written only on the main thread. A missing key
     * and a stored null both read as null and start a new lookup; "-" blocks a second request for
     * the same path; any other value is used as the image URL.
     */
    private ArrayMap<String, String> avatarUrls = new ArrayMap<>();

    public ChatMessageAdapter(Context context) {
        super(context, R.layout.item_message_contact);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CacheEntry entry) {
        bindItem(helper, position, entry);
    }

    protected void bindItem(BGAViewHolderHelper helper, int position, final CacheEntry entry) {

        final ImageView avatar = (ImageView) helper.getView(R.id.img);
        // Tags the reused ImageView with the path it now shows, so a late network result for an
        // earlier entry can see that the row has moved on and skip drawing.
        avatar.setTag(R.id.img, entry.getPath());
        TextView unreadCountTV = (TextView) helper.getView(R.id.smsNum);

        helper.setText(R.id.textName, entry.getName());
        TextView content = (TextView) helper.getView(R.id.textMessage);
        content.setText(ExpressionManager.getExpressionString(mContext, entry.getContent(), "<(\\S*?)[^>]*>", false));
        helper.setText(R.id.tv_time, DateUtils.formatTime(entry.getTimestamp(), "HH:mm"));
        // A null extra becomes an empty string; otherwise every "%20" is replaced by a space, e.g.
        // "A%20B" shows as "A B".
        helper.setText(R.id.tv_company_name, entry.getExtra() == null ? "" : entry.getExtra().replace("%20", " "));

        // A zero size hides the unread badge. Any other size shows it with empty text, so it acts
        // as a marker rather than a count.
        if (entry.getSize() == 0) {
            unreadCountTV.setVisibility(View.GONE);
        } else {
            unreadCountTV.setVisibility(View.VISIBLE);
            unreadCountTV.setText("");
        }

        // The avatar source depends on state: MSGTYPE_MSG rows look up a per-user logo, state 9999
        // uses the launcher icon, and anything else gets the group-chat icon. Every branch sets
        // the company line's visibility because the row view may be recycled.
        if (entry.getState() == QDService.MSGTYPE_MSG) {
            helper.setVisibility(R.id.tv_company_name, View.VISIBLE);

            String userId = entry.getPath();
            String logoUrl = avatarUrls.get(userId);

            // First sight of this path: mark it pending, then fetch off the main thread. No Glide
            // call is made here, so the row keeps whatever image it had until the callback runs.
            if (logoUrl == null) {
                // "-" marks a head image lookup in progress
                avatarUrls.put(userId, "-");

                // Raw OnSubscribe: call receives an untyped subscriber and casts it before
                // delegating to fetchHeadImg. subscribeOn(io) keeps the blocking POST and parsing
                // off the main thread, and observeOn(mainThread) delivers callbacks where the
                // ArrayMap and the ImageView may be touched.
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object subscriber) {
                        fetchHeadImg((Subscriber) subscriber);
                    }

                    public void fetchHeadImg(Subscriber<? super String> subscriber) {
                        // Blocking POST whose request is built from the entry path with "love_"
                        // removed.
                        String resultXml = ApiClient.post("http://203.0.113.10:9903/APIInterface", ApiRequestBuilder.getInstance().buildUserHeadImgRequest(entry.getPath()
                                .replace("love_", "")));
                        ApiResult result = ResultParser.getInstance().parseUserEmailList(resultXml);
                        String logoUrl = null;

                        // Only a successful result with at least one entry yields a URL, taken
                        // from the first UserProfile's getCompany. A failure or an empty list
                        // leaves it null.
                        if (result.isSuccess()) {
                            List users = (List) result.getBackData();
                            if (users != null && users.size() > 0) {
                                logoUrl = ((UserProfile) users.get(0)).getCompany();
                            }
                        }

                        // A null URL is emitted through onNext like any other value; only an
                        // exception thrown here reaches onError.
                        subscriber.onNext(logoUrl);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onError(Throwable e) {
                        // Clearing the entry on any exception, for example from the POST or the
                        // parser, lets the next bind of this path retry.
                        avatarUrls.put(entry.getPath(), null);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String link) {
                        // True only if the ImageView still shows this entry; the cache is updated
                        // either way.
                        boolean sameRow = TextUtils.equals(entry.getPath(), (String) avatar.getTag(R.id.img));
                        if (TextUtils.isEmpty(link)) {
                            if (sameRow) {
                                Glide.with(mContext)
                                        .load(R.drawable.icon_avatar)
                                        .crossFade(1000)
                                        .into(avatar);
                            }
                            // An empty or null link is stored as null, so this path is looked up
                            // again the next time a row binds it.
                            avatarUrls.put(entry.getPath(), null);
                        } else {
                            avatarUrls.put(entry.getPath(), link);

                            if (sameRow) {
                                Glide.with(mContext)
                                        .load(link)
                                        .placeholder(R.drawable.icon_avatar)
                                        .error(R.drawable.icon_avatar)
                                        .crossFade(1000)
                                        .into(avatar);
                            }
                        }
                    }
                });
            } else if ("-".equals(logoUrl)) {
                // Lookup still pending: show the default icon without starting another request.
                Glide.with(mContext)
                        .load(R.drawable.icon_avatar)
                        .crossFade(1000)
                        .into(avatar);
            } else {
                Glide.with(mContext)
                        .load(logoUrl)
                        .placeholder(R.drawable.icon_avatar)
                        .error(R.drawable.icon_avatar)
                        .crossFade(1000)
                        .into(avatar);
            }


        } else if (entry.getState() == 9999) {
            // State 9999 rows show the app launcher icon and keep the company line visible.
            Glide.with(mContext)
                    .load(R.mipmap.ic_launcher)
                    .crossFade(1000)
                    .into(avatar);

            helper.setVisibility(R.id.tv_company_name, View.VISIBLE);
        } else {
            // Every other state shows the group-chat icon and hides the company line.
            Glide.with(mContext)
                    .load(R.drawable.icon_group_chat)
                    .crossFade(1000)
                    .into(avatar);

            helper.setVisibility(R.id.tv_company_name, View.GONE);
        }
    }
}
