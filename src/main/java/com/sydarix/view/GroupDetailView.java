package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.MomentFile;
import com.sydarix.entity.OrderInfo;
import com.sydarix.entity.Product;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * 群组详情页面视图接口
 */
public interface GroupDetailView extends BaseView {

    /**
     * 显示加载状态
     */
    void showStatus(int status);

    /**
     * 恢复视图状态
     *
     * @param savedInstanceState 状态包
     */
    void restoreState(Bundle savedInstanceState);

    /**
     * 显示数据集合
     *
     * @param entities 数据集合
     */
    void showProductList(List<OrderInfo> entities);

    /**
     * Takes the same element type as showProductList, so both lists can be fed from one loaded
     * result.
     */
    void showOrderList(List<OrderInfo> entities);

    void setSubtitle(String subtitle);

    void setGroupName(String groupName);

    void setTag(String tag);

    /**
     * Takes a CharSequence rather than a String, so styled or spanned text can be passed through
     * unchanged.
     */
    void setDescription(CharSequence description);

    void setRemark(String remark);

    void setAvatar(String image);

    void setAddress(String localPoint);

    void setPhone(String phone);

    void setEmail(String mail);

    void setNickname(String nick);

    void setLocation(String address);

    void setMemberCount(int memberCount);

    void showFriendList(List<Product> friendList);

    void showNoticeList(List<MomentFile> entities);

    void showOrderInfo(OrderInfo order);

    void setPageIndex(int pageIndex);

    void refreshData();

    void clearList();

    /**
     * Both this and finishRefresh end a refresh. Callers pick one per flow, and nothing here
     * requires calling both.
     */
    void onRefreshComplete();

    void finishRefresh();

    void showNetworkError();

    void onRetry();

    /**
     * Pairs with hideEmptyView. A caller that shows the empty view is expected to hide it again
     * before showContent.
     */
    void showEmptyView();

    void hideEmptyView();

    void showContent();

    void onCancel(); // 取消

    void onFollow(); // 关注

    void onShare(); // 转发

    void onEdit(); // 编辑

    void onDelete(); // 删除

    void onCollect(); // 收藏

    void onConfirm(); // 下单

    void onSearch(); // 搜索

    void onLoadMore(); // 加载更多

    void onBackPressed();

}
