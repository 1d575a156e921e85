/*
 * Declares a mixed set of calls: binding an Android ListView, positional OrderInfo display and
 * update, Moment add and remove, Product selection, and MomentFile lists.
 */
package com.sydarix.presenter;

import android.widget.ListView;

import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.entity.OrderInfo;
import com.sydarix.entity.Product;

import java.util.List;

public interface ResumeView {
    void bindListView(ListView topicLV);
    void showLoading();
    void showItemAt(OrderInfo orderInfo, int position);
    void addItem(Moment moment);
    void updateItemAt(OrderInfo orderInfo, int position);
    void removeItem(Moment moment);

    void addSelection(Product product);
    /**
     * Returns a boolean for a single String, and the interface fixes no validation rule for it.
     */
    boolean isValid(String emailPassword);

    void showMessage(String message);
    void showPair(String emailPassword, String emailPass);


    void showItems(int position, List<MomentFile> momentFileList);
}
