/*
 * Supplies a moment-list fragment and a fixed list of three tab entries, each pairing a drawable
 * selector with a label string resource.
 */
package com.sydarix.api.request2;

import android.content.Context;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.sydarix.R;
import com.sydarix.callback2.FragmentProvider;
import com.sydarix.entity.Category;
import com.sydarix.ui.fragment.FrgMomentList;

import java.util.ArrayList;
import java.util.List;

public class TabProviderImpl implements FragmentProvider {

    @Override
    public BaseLazyFragment createFragment() {
        // Each call passes the same argument, "0", to the fragment factory.
        return FrgMomentList.newInstance("0");
    }

    @Override
    public List<Category> getItems(Context context) {
        // Each call builds a new list in a fixed order, so callers may modify the list they
        // receive.
        List<Category> dataList = new ArrayList<>();
        dataList.add(new Category(R.drawable.selector_tab_all, R.string.home_tab_all));
        dataList.add(new Category(R.drawable.selector_tab_news, R.string.home_tab_news));
        dataList.add(new Category(R.drawable.selector_tab_product, R.string.home_tab_product));
        return dataList;
    }
}
