/*
 * Shows notice messages, each with a send time that appears only when it is far enough from the
 * last notice that showed one. addNotice decides that at insertion and stores the decision in the
 * item's selected flag. bindNotice only reads the flag. New notices go to the front of the list.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.norsaro.lib.chat.util.MessageTimeHelper;
import com.sydarix.R;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.entity.KeyValueItem;

public class NoticeAdapter extends BGAAdapterViewAdapter<KeyValueItem> {
    private long lastTime;
    private Context context;

    public NoticeAdapter(Context context) {
        super(context, R.layout.item_notice);
        this.context = context;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, KeyValueItem model) {
        bindNotice(helper, position, model);
    }

    protected void bindNotice(BGAViewHolderHelper helper, int position, KeyValueItem data) {
        helper.setText(R.id.tv_message, data.getCode());
        // The remark holds the send date. bindNotice parses it again for display, while addNotice
        // parses it to compare times.
        long time = DateUtils.parseDate(data.getRemark()).getTime();
        if (data.selected) {
            helper.setVisibility(R.id.tv_send_time, View.VISIBLE);
            helper.setText(R.id.tv_send_time, MessageTimeHelper.formatTime(context, time));
        } else {
            helper.setVisibility(R.id.tv_send_time, View.GONE);
        }
    }

    public void addNotice(KeyValueItem item) {
        long time = DateUtils.parseDate(item.getRemark()).getTime();
        // The difference is absolute, and lastTime only moves when a time is shown. Since lastTime
        // starts at zero, the first notice shows its time. For notices at 10:00, 10:02 and 10:04,
        // the first and third show times and the second does not. Nothing here refreshes the list.
        long diff = Math.abs(lastTime - time);
        // show the send time when more than three minutes have passed
        if (diff > 180000L) {
            item.selected = true;
            lastTime = time;
        } else {
            item.selected = false;
        }
        mDatas.add(0, item);
    }

}
