/*
 * Shows a non-cancelable full-width dialog holding a ListView of text rows, each with an optional
 * leading icon, and forwards row taps to an AdapterView.OnItemClickListener supplied by the
 * caller. build() creates both the dialog and the adapter, so it must come before setItems,
 * setTitles, setHeaderView and show(). Each data setter reattaches the adapter and the click
 * handler. When a header was added, that handler subtracts one from positions, so callers see
 * indexes into their own item list. A row tap dismisses the dialog and clears it, so the instance
 * must be rebuilt before it is shown again.
 */
package com.sydarix.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.ui.common.model.Insets;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表弹出界面
 */
public class ListSelectorDialog {
    private Context context;
    private Dialog dialog;
    private ImageView closeButton;
    private ListView listView;
    private Display display;

    /**
     * Set only by setHeaderView; the click handler reads it at tap time to skip position 0 and
     * shift the other positions down by one.
     */
    private boolean hasHeader;//是否添加了顶部view
    /**
     * Created in build(); every setter that fills data or adds a header relies on it being
     * non-null.
     */
    private BGAAdapterViewAdapter<Insets> adapter;
    /**
     * Receives row taps with the header-corrected position.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public ListSelectorDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public ListSelectorDialog build() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_list_selector, null);

        // 初始化
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        listView = (ListView) view.findViewById(R.id.list_view);

        // 定义Dialog布局和参数
        dialog = new Dialog(context);
        dialog.setContentView(view);
        // Full-size content params; the window itself is later set to full width and wrap-content
        // height.
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int dividerId = context.getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.parseColor("#00000000"));
        }

        // 点击监听
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        // 设置大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.TOP);
        // 15% of the display height as the top offset, e.g. a 1600 px display gives 240.
        Double y = display.getHeight() * 0.15d;
        lp.y = y.intValue();
        dialogWindow.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Each Insets describes one row. left is the string resource for the label, and top is the
        // icon resource, where 0 means no icon. right and bottom are passed along with top to
        // DrawableUtils.loadSizedDrawable.
        adapter = new BGAAdapterViewAdapter(context, R.layout.item_dialog_list_item) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, Object model) {
                bindItem(helper, position, (Insets) model);
            }

            protected void bindItem(BGAViewHolderHelper viewHolderHelper, int position, Insets item) {
                TextView textView = viewHolderHelper.getTextView(R.id.tv_text);
                textView.setText(mContext.getResources().getString(item.left));
                // Row views are reused, so the else branch clears any icon left by an earlier row
                // when this row has none.
                if (item.top != 0) {
                    textView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.split_padding));
                    textView.setCompoundDrawables(DrawableUtils.loadSizedDrawable(mContext, item.top, item.right, item.bottom), null, null, null);
                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                }
            }
        };

        return this;
    }

    /**
     * 添加顶部view
     */
    private void addHeader(View headerView) {
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        bindItemClickListener();
    }

    private void bindItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With a header, the ListView counts it as position 0. Tapping the first item
                // gives i = 1 and the listener receives 0. Tapping the header itself does nothing.
                if (hasHeader) {
                    if (i == 0) {
                        return;
                    }
                    itemClickListener.onItemClick(adapterView, view, i - 1, l);
                } else {
                    itemClickListener.onItemClick(adapterView, view, i, l);
                }
                // Reached only for item taps, so a header tap keeps the dialog open.
                dialog.dismiss();
                dialog = null;
            }
        });
    }

    /**
     * 设置顶部view
     */
    public void setHeaderView(View headerView) {
        // Set before the header is added so the click handler offsets positions from the first tap
        // on.
        hasHeader = true;
        addHeader(headerView);
    }

    public ListSelectorDialog setItems(List<Insets> items) {
        // The list replaces the adapter's data, after which the adapter and click handler are
        // attached afresh.
        adapter.setDatas(items);
        listView.setAdapter(adapter);
        bindItemClickListener();
        return this;
    }

    public ListSelectorDialog setTitles(List<Integer> titles) {
        // Wraps each string resource id in an Insets with only left set, giving text-only rows
        // through the same adapter.
        List<Insets> data = new ArrayList<>();
        for (Integer title : titles) {
            Insets item = new Insets();
            item.left = title;
            data.add(item);
        }
        adapter.setDatas(data);
        listView.setAdapter(adapter);
        bindItemClickListener();
        return this;
    }

    public ListSelectorDialog setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public void show() {
        // Refreshes the rows so data set after the adapter was attached is drawn before the dialog
        // appears.
        adapter.notifyDataSetChanged();
        dialog.show();
    }
}
