// Stand-in for com.bigkoo:convenientbanner 2.0.x, a library no registry serves, written from the
// project's callers: makes one page's view and fills it with that page's item.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
