package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * restoreDraft and restoreState are separate. saveState is the only member that writes a Bundle.
 */
public interface OrderView extends BaseView {

    void refreshView();

    String getOrderId();

    void setAmount(String amount);

    void setStatusText(String status);

    void setRemark(String remark);

    void setTitle(String title);

    void clearList();

    void submitOrder();

    void cancelOrder();

    void showImages(List<ImageItem> images);

    void showAttributes(List<Attribute> attributes);

    void showTags(List<String> tags);

    void showCertificates(List<Certificate> certificates);

    void selectStatus(int index);

    void restoreDraft(Bundle savedInstanceState);

    void restoreState(Bundle savedInstanceState);

    void saveState(Bundle outState);
}
