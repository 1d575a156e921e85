/*
 * Display contract over BaseView. The caller fills header fields (name, subtitle, member count,
 * avatar, contact details, remark, tag, location) and hands it lists of MomentFile, Product and
 * OrderInfo items. It switches between content, empty and network-error states and receives
 * refresh, paging, search, confirm and item actions. Only restoreState deals with saved state;
 * this interface has no matching save method.
 */
package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.MomentFile;
import com.sydarix.entity.OrderInfo;
import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The moment detail screen: the post with its pictures, linked products, likes and comments, and
 * the comment input.
 */
public interface GroupDetailView extends BaseView {

    void hideEmptyView();

    void refreshData();

    void setGroupName(String name);

    void setSubtitle(String logo);

    void setMemberCount(int memCount);

    void setAvatar(String avatar);

    void setNickname(String nickname);

    void setPhone(String phone);

    /**
     * Takes a CharSequence rather than a String, so styled text can be passed as it is.
     */
    void setDescription(CharSequence description);

    void showNoticeList(List<MomentFile> notices);

    void clearList();

    void finishRefresh();

    void setEmail(String email);

    void onLoadMore();

    void onRefreshComplete();

    void setAddress(String address);

    void showFriendList(List<Product> products);

    void onRetry();

    void showNetworkError();

    void showContent();

    void showEmptyView();

    void stopBannerTurning();

    void setRemark(String remark);

    void restoreState(Bundle savedInstanceState);

    void setTag(String tag);

    void setLocation(String location);

    void onSearch();

    void onCancel();

    void onConfirm();

    void showOrderList(List<OrderInfo> topics);

    void showProductList(List<OrderInfo> topics);

    void onShare();

    void onEdit();

    void onDelete();

    void onCollect();

    void showOrderInfo(OrderInfo orderInfo);

    void onFollow();

    void showStatus(int status);

    void setPageIndex(int status);
}
