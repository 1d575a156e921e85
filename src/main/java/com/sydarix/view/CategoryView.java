package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Moment;
import com.sydarix.view.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * updatePair and showPair take moments and spaces as Strings, not numbers. showImages takes an
 * ArrayList of image strings for one position.
 */
public interface CategoryView extends BaseView {

    void initList();

    void scrollTo(int index);

    void clearList();

    void refreshList();

    void appendMoments(List<Moment> moments);

    void removeAt(int index);

    void clearMoments();

    void showMoments(List<Moment> moments);

    void updatePair(String moments, String spaces);

    void showMoment(Moment moment);

    void showPair(String moments, String spaces);

    void showImages(int position, ArrayList<String> images);

    void showEmpty();

    void hideEmpty();

    void showItem(int position, String value);

    void showIds(int position, List<Integer> ids);

    String getKeyword();

    String getSortOrder();

    void restoreState(Bundle savedInstanceState);
}
