// Stand-in for com.bigkoo:convenientbanner 2.0.x, a library no registry serves, written from the
// project's callers: told the position (in the page list) of a tapped banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
