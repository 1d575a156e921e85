/*
 * Shows a company's products as a vertical list, with a row of selectable tags above it, for a
 * company name and two flags passed in the arguments. initViewsAndEvents builds the empty-state
 * view, the presenter and both adapters, and wires every listener before the list is shown. The
 * presenter then drives the screen through the view-interface callbacks: it fills or appends list
 * data, sets tags, toggles several views, opens activities and posts bus events. User input is
 * forwarded back to the presenter: clicks on two text views, tag selection, item and child clicks,
 * and load-more requests. Bus codes 15 and 25 also trigger a reload or a refresh.
 */
package com.sydarix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemChildClickListener;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemClickListener;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnLoadMoreListener;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.presenter.SelectionView;
import com.sydarix.presenter.impl.ProductListPresenter2;
import com.sydarix.view.OrderListView;
import com.sydarix.entity.Product;
import com.sydarix.ui.activity.ActAddProductStepOne;
import com.sydarix.ui.activity.ActProductDetail;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.CompanyProductAdapter;
import com.sydarix.ui.adapter.PlainTagAdapter;
import com.sydarix.widgets.MessageView;
import com.sydarix.widgets.flowtag.FlowTagLayout;
import com.sydarix.widgets.flowtag.OnTagSelectListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FrgCompanyProducts extends BaseFragment implements View.OnClickListener, OnItemChildClickListener,
        OnItemClickListener, OnLoadMoreListener, OrderListView, OnTagSelectListener {

    /**
     * The three values go under EXTRA_KEY, EXTRA_KEY2 and EXTRA_KEY3, and isLoadingMore,
     * getKeyword and isEditMode read back those same keys. Renaming a key here means renaming it
     * in the getter too.
     */
    public static FrgCompanyProducts newInstance(boolean isLoadingMore, String companyName,
                                                 boolean isAdding) {
        FrgCompanyProducts fragment = new FrgCompanyProducts();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_KEY", isLoadingMore);
        args.putString("EXTRA_KEY2", companyName);
        args.putBoolean("EXTRA_KEY3", isAdding);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Built in code rather than bound from the layout, then handed to the product adapter as its
     * empty view.
     */
    MessageView emptyView;
    @BindView(R.id.container_head)
    ViewGroup mContainerHeader;
	@BindView(R.id.id_stickynavlayout_innerscrollview)
	RecyclerView mRecyclerView;
	@BindView(R.id.tag_layout)
	FlowTagLayout mTagLayout;
    @BindView(R.id.tv_add_product)
    TextView m_tvAddNewProduct;
    @BindView(R.id.tv_unblock)
    TextView m_tvUnblock;
	PlainTagAdapter<String> tagAdapter;
	CompanyProductAdapter productAdapter;
	/**
	 * Copy of the EXTRA_KEY argument taken during setup; it is what gets passed to
	 * presenter.setEnabled and presenter.setVisible.
	 */
	boolean firstLoad;
	SelectionView presenter;

	@Override
	protected void onFirstUserVisible() {
		// Relies on presenter having been created in initViewsAndEvents; the same call is made by
		// reload and by bus code 15.
		presenter.setEnabled(firstLoad);
	}

	@Override
	protected void onUserVisible() {

	}

	@Override
	protected void onUserInvisible() {

	}

	@Override
	protected View getLoadingTargetView() {
		return mRecyclerView;
	}

	@Override protected void initViewsAndEvents() {
        // Its height comes from the message_view_height_l dimension, and it fills the parent's
        // width.
        emptyView = new MessageView(mContext);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.message_view_height_l)));
		presenter = new ProductListPresenter2(mContext, this);
		tagAdapter = new PlainTagAdapter<>(mContext, R.layout.item_tag_product);
        // The adapter is given the EXTRA_KEY2 argument, so the arguments must already be set, as
        // newInstance does, or getArguments() returns null here.
        productAdapter = new CompanyProductAdapter(mContext, getKeyword());
        mTagLayout.setTagCheckedMode(2);
        m_tvAddNewProduct.setOnClickListener(this);
        m_tvUnblock.setOnClickListener(this);
        mTagLayout.setOnTagSelectListener(this);
        productAdapter.setOnItemChildListener(this);
        productAdapter.setOnItemClickListener(this);
        productAdapter.setEmptyView(emptyView);
        productAdapter.setOnLoadMoreListener(this);
		mTagLayout.setAdapter(tagAdapter);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// RecyclerView only allows stable ids to be switched while the adapter has no observers,
		// so this must come before setAdapter below.
		productAdapter.setHasStableIds(true);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(productAdapter);
		firstLoad = getArguments().getBoolean("EXTRA_KEY");
        // Setup ends by calling hideLoading on the presenter, whereas the ranking fragment calls
        // showLoading at the same point.
        presenter.hideLoading();
	}

	@Override protected int getContentViewLayoutID() {
		return R.layout.frg_company_products;
	}

	@Override protected void doEvent(EventCenter eventCenter) {
		// Only codes 15 and 25 act: 15 calls setEnabled with firstLoad, 25 calls refreshList, and
		// every other code is ignored.
		switch (eventCenter.getEventCode()) {
            case 15:
                presenter.setEnabled(firstLoad);
                break;
            case 25:
                presenter.refreshList();
                break;
			default:
				break;
		}
	}

	@Override protected boolean isBindEventBusHere() {
		return true;
	}

    @Override
    public void showEmpty() {
        // Posts bare event code 3 on the default bus; refresh posts code 4 the same way.
        EventBus.getDefault().post(new EventCenter<>(3));
    }

    @Override
    public void refresh() {
        EventBus.getDefault().post(new EventCenter<>(4));
    }

    @Override
    public void showFriends(List<Product> friends) {
        // setNewData replaces the list contents, while appendFriends below adds a further page
        // through setLoadMoreData.
        productAdapter.setNewData(friends);
    }

    @Override
    public void appendFriends(List<Product> friends) {
        productAdapter.setLoadMoreData(friends);
    }

	@Override
	public void loadMore() {

	}

	@Override
	public void showTags(List<String> tags) {
		tagAdapter.replaceItems(tags);
	}

    @Override
    public void setKeyword(String id) {
        // The text shown in the empty-state view comes from the presenter here.
        emptyView.setText(id);
        emptyView.setTextColor(R.color.black);
    }

    @Override
    public void setTabIndex(int searchType) {
        // The drawable, sized by small_image_size, is placed in the left slot of the add-product
        // text; the top, right and bottom slots are cleared.
        m_tvAddNewProduct.setCompoundDrawables(DrawableUtils.loadSquareDrawable(mContext, searchType,
                R.dimen.small_image_size),null,null,null);
    }

    @Override
    public void restoreState(Bundle bundle) {
        // Opens ActAddProductStepOne with the bundle; saveState below opens ActProductDetail the
        // same way.
        readyGo(ActAddProductStepOne.class, bundle);
    }

    @Override
    public void onEmpty() {
        productAdapter.setLoadEndView(R.layout.load_end_layout);
    }

    @Override
    public void onSearch() {
        // The null check makes this, and onRefreshDone, do nothing once the header field has been
        // cleared by unbind.
        if (mContainerHeader != null) mContainerHeader.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshDone() {
        if (mContainerHeader != null) mContainerHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFilter() {
        m_tvUnblock.setVisibility(View.GONE);
    }

    @Override
    public void onSort() {
        m_tvUnblock.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReset() {
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onExport() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public String getKeyword() {
        return getArguments().getString("EXTRA_KEY2");
    }

    @Override
    public boolean isEditMode() {
        return getArguments().getBoolean("EXTRA_KEY3");
    }

    @Override
    public boolean isLoadingMore() {
        return getArguments().getBoolean("EXTRA_KEY");
    }

    @Override
    public void onEnterEdit() {
        m_tvAddNewProduct.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExitEdit() {
        m_tvAddNewProduct.setVisibility(View.GONE);
    }

    @Override
    public void onSelectAll() {
        mTagLayout.setVisibility(View.GONE);
    }

    @Override
    public void removeItem(int position) {
        productAdapter.remove(position);
    }

    @Override
    public void saveState(Bundle bundle) {
        readyGo(ActProductDetail.class, bundle);
    }

    @Override
    public void setSelected(String key, boolean selected) {
        // Writes into the fragment's own arguments, so the getters see the change. For example,
        // setSelected("EXTRA_KEY3", true) makes isEditMode return true.
        getArguments().putBoolean(key, selected);
    }

    @Override
    public void updateItem(int eventCode, Object data) {
        EventBus.getDefault().post(new EventCenter<>(eventCode, data));
    }

    /**
     * Cancel just closes the dialog. On confirm, the product is read at the position captured when
     * the dialog was built and passed to removeItemAt together with that position.
     */
    @Override
    public void setCount(String message, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Product item = (Product) productAdapter.getItem(position);
                presenter.removeItemAt(item, position);
            }
        });
        builder.show();
    }

    @Override
    public void onTagsSelected(FlowTagLayout parent, List<Integer> selectedList) {
        // Forwards the indices of the currently selected tags to the presenter unchanged.
        presenter.showIds(selectedList);
    }

	/**
	 * Public entry point that repeats the first-visible call.
	 */
	public void reload() {
		presenter.setEnabled(firstLoad);
	}

	@Override
	public void showDialog(String message) {
		showToast(message);
	}

	/**
	 * The holder and position are not used; only the product reaches presenter.addItem.
	 */
	public void onProductSelected(ViewHolder holder, Product product, int position) {
		presenter.addItem(product);
	}

    @Override
    public void onClick(View v) {
        // tv_unblock calls clearList, tv_add_product calls showLoading, and clicks from any other
        // view are ignored.
        switch (v.getId()) {
            case R.id.tv_unblock:
                presenter.clearList();
                break;
            case R.id.tv_add_product:
                presenter.showLoading();
                break;
        }
    }

    @Override
    public void onLoadMore(boolean isVisible) {
        // The isVisible argument is ignored; firstLoad is passed instead.
        presenter.setVisible(firstLoad);
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View itemView, int position) {
        // The adapter item at the clicked position is cast to Product and sent with its position
        // to addItemAt.
        presenter.addItemAt((Product) productAdapter.getItem(position), position);
    }

    /**
     * The clicked object is cast to Product, so the adapter must hold only Product items.
     */
    @Override public void onItemClick(ViewHolder viewHolder, Object o, int position) {
        onProductSelected(viewHolder, (Product) o, position);
    }
}
