// Part of the stand-in for the unpublished com.github.obsessive.library: puts a loading or
// message view in the place of a target view, and puts the target back.
package com.github.obsessive.library.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class VaryViewHelper {

    private final View target;
    private View current;

    VaryViewHelper(View target) {
        this.target = target;
        this.current = target;
    }

    void showLoading(String msg) {
        LinearLayout layout = new LinearLayout(target.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(target.getContext()));
        if (null != msg) {
            layout.addView(text(msg));
        }
        show(layout);
    }

    void showMessage(String msg, View.OnClickListener onClickListener) {
        TextView view = text(msg);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(onClickListener);
        show(view);
    }

    void restore() {
        show(target);
    }

    private TextView text(String msg) {
        TextView view = new TextView(target.getContext());
        view.setText(msg);
        return view;
    }

    private void show(View view) {
        ViewGroup parent = (ViewGroup) current.getParent();
        if (null == parent || view == current) {
            return;
        }
        int index = parent.indexOfChild(current);
        parent.removeViewAt(index);
        parent.addView(view, index, target.getLayoutParams());
        current = view;
    }
}
