package com.sydarix.view;

import android.os.Bundle;

import com.sydarix.entity.Moment;
import com.sydarix.view.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The moment feed. setFilter takes the type and the tags as Strings. previewImages takes an
 * ArrayList of image URLs for one moment.
 */
public interface CategoryView extends BaseView {

    void clearList();

    void showMoments(List<Moment> moments);

    void appendMoments(List<Moment> moments);

    void loadData();

    void endRefreshing();

    void endLoadingMore();

    void previewImages(int index, ArrayList<String> urls);

    void notifyDataChanged();

    void openComments(Moment moment);

    void gotoCompany(Bundle args);

    void showOptionsMenu(int position, List<Integer> optionsResArray);

    void removeItem(int position);

    void showEmptyView(int imageIcon, String label);

    void hideEmptyView();

    String getFilterType();

    String getFilterValue();

    void showCommentInput(int position);

    void showConfirmDialog(String msg, String itemId);

    void setFilter(String type, String tag);
}
