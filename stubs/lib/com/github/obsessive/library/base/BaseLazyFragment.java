// Stand-in for the unpublished com.github.obsessive.library (not served by any registry),
// written from the project's callers: a fragment that inflates and binds its layout, then runs
// onViewInflated and initViewsAndEvents, and reports when the user first sees it, sees it again
// (shown again or paged back to) and stops seeing it.
package com.github.obsessive.library.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.obsessive.library.eventbus.EventCenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.greenrobot.event.EventBus;

public abstract class BaseLazyFragment extends Fragment {

    protected Context mContext = null;
    protected int mScreenWidth = 0;

    private boolean isPrepared;
    private boolean isFirstVisible = true;
    private Unbinder unbinder;
    private VaryViewHelper varyViewHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getContentViewLayoutID() != 0) {
            return inflater.inflate(getContentViewLayoutID(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        if (null != getLoadingTargetView()) {
            varyViewHelper = new VaryViewHelper(getLoadingTargetView());
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mScreenWidth = metrics.widthPixels;
        onViewInflated(view, savedInstanceState);
        initViewsAndEvents();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint() && !isHidden()) {
            becameVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isPrepared) {
            return;
        }
        if (isVisibleToUser) {
            becameVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isPrepared) {
            return;
        }
        if (hidden) {
            onUserInvisible();
        } else {
            becameVisible();
        }
    }

    private void becameVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != unbinder) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** EventBus 2 delivers every EventCenter here, on the main thread. */
    public void onEventMainThread(EventCenter eventCenter) {
        if (null != eventCenter) {
            doEvent(eventCenter);
        }
    }

    /** Called with the inflated root after binding, before initViewsAndEvents. */
    protected void onViewInflated(View view, Bundle savedInstanceState) {
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz) {
        readyGo(clazz);
        getActivity().finish();
    }

    protected void showToast(String msg) {
        if (null != msg && !msg.isEmpty() && null != getActivity()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toggleShowLoading(boolean toggle, String msg) {
        if (null != varyViewHelper) {
            if (toggle) {
                varyViewHelper.showLoading(msg);
            } else {
                varyViewHelper.restore();
            }
        }
    }

    protected void toggleShowEmpty(boolean toggle, String msg, int code, View.OnClickListener onClickListener) {
        toggleShowMessage(toggle, msg, onClickListener);
    }

    protected void toggleShowError(boolean toggle, String msg, View.OnClickListener onClickListener) {
        toggleShowMessage(toggle, msg, onClickListener);
    }

    private void toggleShowMessage(boolean toggle, String msg, View.OnClickListener onClickListener) {
        if (null != varyViewHelper) {
            if (toggle) {
                varyViewHelper.showMessage(msg, onClickListener);
            } else {
                varyViewHelper.restore();
            }
        }
    }

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract View getLoadingTargetView();

    protected abstract void initViewsAndEvents();

    protected abstract int getContentViewLayoutID();

    protected abstract void doEvent(EventCenter eventCenter);

    protected abstract boolean isBindEventBusHere();
}
