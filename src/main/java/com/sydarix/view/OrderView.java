package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The product detail screen: company logo and name, picture banner, product name, tags,
 * description, certificates, attributes and the ask-about or modify action.
 */
public interface OrderView extends BaseView {

    void scrollToTop();

    void setCompanyLogoUrl(String url);

    void setCompanyLogoResource(int resource);

    void setCompanyName(String name);

    void setBannerImages(List<ImageItem> items);

    void setProductName(String name);

    void showAskAboutOperation();

    void showModifyOperation();

    void setTags(List<String> tags);

    void setDescription(String desc);

    void setCertificates(List<Certificate> certificates);

    void setAttributes(List<Attribute> attributes);

    void stopBannerTurning();

    void goToPreviewImage(Bundle extras);

    String getOperationText();

    void goToChat(Bundle extras);

    void goToEditProduct(Bundle extras);
}
