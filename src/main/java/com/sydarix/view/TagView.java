/*
 * Popular tags have their own container toggle and two tag colour styles. getProductAnchor and
 * getCompanyAnchor return Views to pass to showGuide.
 */
package com.sydarix.view;

import android.view.View;

import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.base.BaseView;

import java.util.List;

/**
 * The search entry screen: product or company choice, the search box, previous and popular tags.
 */
public interface TagView extends BaseView {

    void close();

    void showPreviousTags(List<String> tags);

    void showPopularTags(List<String> tags);

    void setRadioLabels(String productLabel, String companyLabel);

    void hidePopularContainer();

    void showPopularContainer();

    void styleTagsBlue();

    void styleTagsOrange();

    /**
     * Both open calls take the search keyword as a plain String.
     */
    void openProductList(String keyword);

    void openCompanyList(String keyword);

    void refreshPreviousTags();

    void showGuide(View anchor, GuideStep guideStep);

    View getProductAnchor();

    View getCompanyAnchor();
}
