/*
 * Supplies a list of Category items for a given Context and creates new BaseLazyFragment
 * instances.
 */
package com.sydarix.callback2;

import android.content.Context;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.sydarix.entity.Category;

import java.util.List;

public interface FragmentProvider {

    List<Category> getItems(Context context);

    BaseLazyFragment createFragment();
}
