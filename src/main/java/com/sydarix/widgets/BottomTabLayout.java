package com.sydarix.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydarix.R;

public class BottomTabLayout extends LinearLayout {

    public enum Tab {TAB1, TAB2, TAB3, TAB4, TAB5}

    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.rbtn1)
    RadioButton mRadioButton1;
    @BindView(R.id.rbtn2)
    RadioButton mRadioButton2;
    @BindView(R.id.rbtn3)
    RadioButton mRadioButton3;
    @BindView(R.id.rbtn4)
    RadioButton mRadioButton4;
    @BindView(R.id.rbtn5)
    RadioButton mRadioButton5;

    @BindView(R.id.btn1)
    Button mButton1;
    @BindView(R.id.btn2)
    Button mButton2;
    @BindView(R.id.btn3)
    Button mButton3;
    @BindView(R.id.btn4)
    Button mButton4;
    @BindView(R.id.btn5)
    Button mButton5;

    BadgeView badge1, badge2, badge3, badge4, badge5;

    public interface OnTabClickListener {
        void onTabSelected(Tab tab);
    }

    OnTabClickListener tabListener;

    public BottomTabLayout(Context context) {
        super(context);
        initView();
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.view_botom_tab_layout, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(view);

        ButterKnife.bind(this);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rbtn1:
                        if (tabListener != null) tabListener.onTabSelected(Tab.TAB1);
                        break;
                    case R.id.rbtn2:
                        if (tabListener != null) tabListener.onTabSelected(Tab.TAB2);
                        break;
                    case R.id.rbtn3:
                        if (tabListener != null) tabListener.onTabSelected(Tab.TAB3);
                        break;
                    case R.id.rbtn4:
                        if (tabListener != null) tabListener.onTabSelected(Tab.TAB4);
                        break;
                    case R.id.rbtn5:
                        if (tabListener != null) tabListener.onTabSelected(Tab.TAB5);
                        break;
                }
            }
        });
    }

    public View getTabView(int position) {
        View vw = null;
        switch (position) {
            case 1:
                vw = mRadioButton1;
                break;
            case 2:
                vw = mRadioButton2;
                break;
            case 3:
                vw = mRadioButton3;
                break;
            case 4:
                vw = mRadioButton4;
                break;
            case 5:
                vw = mRadioButton5;
                break;
        }

        return vw;
    }

    public void setTabChecked(int position) {
        switch (position) {
            case 1:
                mRadioButton1.setChecked(true);
                break;
            case 2:
                mRadioButton2.setChecked(true);
                break;
            case 3:
                mRadioButton3.setChecked(true);
                break;
            case 4:
                mRadioButton4.setChecked(true);
                break;
            case 5:
                mRadioButton5.setChecked(true);
                break;
        }
    }

    public void selectDefaultTab() {
        setTabChecked(1);
    }

    public void hideBadge(int position) {
        switch (position) {
            case 1:
                if (badge1 != null) badge1.hide();
                break;
            case 2:
                if (badge2 != null) badge2.hide();
                break;
            case 3:
                if (badge3 != null) badge3.hide();
                break;
            case 4:
                if (badge4 != null) badge4.hide();
                break;
            case 5:
                if (badge5 != null) badge5.hide();
                break;
        }
    }

    public void showBadge(int position) {
        switch (position) {
            case 1:
                if (badge1 == null) badge1 = createBadge(mButton1);
                badge1.show();
                break;
            case 2:
                if (badge2 == null) badge2 = createBadge(mButton2);
                badge2.show();
                break;
            case 3:
                if (badge3 == null) badge3 = createBadge(mButton3);
                badge3.show();
                break;
            case 4:
                if (badge4 == null) badge4 = createBadge(mButton4);
                badge4.show();
                break;
            case 5:
                if (badge5 == null) badge5 = createBadge(mButton5);
                badge5.show();
                break;
        }
    }

    private int dpToPx(float dp) {
        final float scale = this.getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private BadgeView createBadge(Button btn) {
        BadgeView bv = new BadgeView(this.getContext(), btn);
        bv.setBadgePosition(2);
        bv.setBackgroundResource(R.drawable.icon_unreadmsg);
        bv.setBadgeMargin(dpToPx(10), dpToPx(3));
        return bv;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabListener = listener;
    }
}
