/*
 * Shows a scrolling list of Moment posts with a slide-in filter panel, keyword tags and a category
 * radio group, and passes user actions on to a CompanyPostListPresenter. initViewsAndEvents builds
 * the adapters, points every listener at this fragment and copies the enabled flag out of the
 * arguments. The presenter then calls back through the interface methods to fill, page, clear or
 * hide the list and to open preview, comment or confirmation screens. The arguments Bundle also
 * serves as mutable state: showItemState writes into it, and isEnabled, getTitle and isMultiSelect
 * read from it. An event-bus event with code 25 refreshes the list.
 */
package com.sydarix.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.adapter.recyclerview.interfaces.OnItemChildClickListener;
import com.github.obsessive.library.adapter.recyclerview.interfaces.OnLoadMoreListener;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.presenter.CandidateListView;
import com.sydarix.presenter.impl.CompanyPostListPresenter;
import com.sydarix.ui.activity.ActCommentList;
import com.sydarix.ui.activity.ActPreviewImage;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.PostAdapter;
import com.sydarix.ui.adapter.TagAdapter;
import com.sydarix.view.SelectImageView;
import com.sydarix.widgets.MessageView;
import com.sydarix.widgets.TextBgImageView;
import com.sydarix.widgets.flowtag.FlowTagClickListener;
import com.sydarix.widgets.flowtag.FlowTagLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FrgCompanyPosts extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener,
        OnItemChildClickListener, OnLoadMoreListener ,SelectImageView,
        PostAdapter.OnGridItemClickListener, FlowTagClickListener{

    @BindView(R.id.filter_container) RelativeLayout mFilterContainer;
    @BindView(R.id.iv_filter_toggle) TextBgImageView m_ivOpenFilter;
    @BindView(R.id.iv_hide_filter) ImageView m_ivHideFilter;
    @BindView(R.id.tv_unblock) TextView m_tvUnblock;
    @BindView(R.id.id_stickynavlayout_innerscrollview) RecyclerView mRecyclerView;
    @BindView(R.id.et_keyword) EditText m_etKeyword;
    @BindView(R.id.rg_menu) RadioGroup m_rgMenu;
    @BindView(R.id.tag_layout) FlowTagLayout mTagLayout;

    PostAdapter postAdapter;
    TagAdapter<String> tagAdapter;
    /**
     * Declared as the CandidateListView interface but created as CompanyPostListPresenter in
     * initViewsAndEvents, so it is null before that method runs.
     */
    CandidateListView presenter;
    /**
     * A copy of the "EXTRA_KEY" argument taken once during setup. First visibility,
     * reloadFirstPage and load-more all pass this copy, not the live argument.
     */
    boolean extraFlag;
    /**
     * The adapter's empty-state view. showImagePath later writes text into it.
     */
    MessageView emptyView;


    /**
     * Each value goes into the arguments under "EXTRA_KEY", "EXTRA_KEY2" or "EXTRA_KEY3", and
     * isEnabled, getTitle and isMultiSelect read it back under the same key. Arguments are kept
     * when the fragment is re-created, unlike plain fields.
     */
    public static FrgCompanyPosts newInstance(boolean enabled, String title, boolean isMultiSelect) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_KEY", enabled);
        args.putString("EXTRA_KEY2", title);
        args.putBoolean("EXTRA_KEY3", isMultiSelect);
        FrgCompanyPosts fragment = new FrgCompanyPosts();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible() {
        // Uses presenter and extraFlag, both of which initViewsAndEvents assigns.
        presenter.setEnabled(extraFlag);
    }

    @Override
    protected void onUserVisible() { }

    @Override
    protected void onUserInvisible() { }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initViewsAndEvents() {
        // The view must exist before postAdapter.setEmptyView further down. Its height comes from
        // a dimension resource and its width fills the parent.
        emptyView = new MessageView(mContext);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.message_view_height_l)));
        // The presenter gets this fragment as its view, so its callbacks land on the interface
        // methods below.
        presenter = new CompanyPostListPresenter(mContext, this);
        postAdapter = new PostAdapter(mContext);
        tagAdapter = new TagAdapter<>(mContext);
        mTagLayout.setAdapter(tagAdapter);
        mTagLayout.setOnTagClickListener(this);
        postAdapter.setOnGridItemClickListener(this);
        postAdapter.setOnItemChildListener(this);
        m_ivOpenFilter.setOnClickListener(this);
        m_ivHideFilter.setOnClickListener(this);
        m_tvUnblock.setOnClickListener(this);
        m_etKeyword.setOnEditorActionListener(this);
        m_rgMenu.setOnCheckedChangeListener(this);
        postAdapter.setEmptyView(emptyView);
        postAdapter.setLoadingView(R.layout.load_loading_layout);
        postAdapter.setOnLoadMoreListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // This must come before setAdapter: RecyclerView.Adapter refuses to change stable-id mode
        // once observers are registered.
        postAdapter.setHasStableIds(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(postAdapter);
        // The flag is read only after the views are wired. The presenter's first load waits for
        // onFirstUserVisible.
        extraFlag = getArguments().getBoolean("EXTRA_KEY");
        presenter.hideLoading();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frg_company_posts;
    }

    @Override
    protected void doEvent(EventCenter event) {
        // Only code 25 does anything; every other code is ignored.
        switch (event.getEventCode()) {
            case 25:
                presenter.refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void clearSelection() {
        // Posts a bare code 3 event on the default bus; its meaning lies with whoever subscribes.
        EventBus.getDefault().post(new EventCenter<>(3));
    }

    @Override
    public void onUploadStart() {
        EventBus.getDefault().post(new EventCenter<>(4));
    }

    @Override
    public void showCategories(List<Moment> data) {
        // The presenter's first page replaces the list through setNewData. Later pages arrive in
        // showSubCategories through setLoadMoreData.
        postAdapter.setNewData(data);
    }

    @Override
    public void showSubCategories(List<Moment> moments) {
        postAdapter.setLoadMoreData(moments);
    }

    @Override
    public void addImages(int i, ArrayList<String> arrayList) {
        // The preview screen gets its starting index under "image_index" and the URL list under
        // "image_urls".
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", i);
        bundle.putStringArrayList("image_urls", arrayList);
        readyGo(ActPreviewImage.class, bundle);
    }

    @Override
    public void onCameraOpen() {
        postAdapter.notifyDataSetChanged();
    }

    @Override
    public void addCategory(Moment moment) {
        Bundle bundle = new Bundle();
        // Because putSerializable only accepts Serializable, Moment has to implement it to travel
        // to the comment screen.
        bundle.putSerializable("EXTRA_COMMENT_LIST_MOMENT_ENTITY", moment);
        readyGo(ActCommentList.class, bundle);
    }

    @Override
    public void showImagePath(String imgPath) {
        emptyView.setTextColor(R.color.black);
        emptyView.setText(imgPath);
    }

    @Override
    public void onGalleryOpen() {

    }

    @Override
    public void onPreview() {
        // onPreview swaps in the end-of-list footer, while onComplete below swaps in the
        // load-failed footer.
        postAdapter.setLoadEndView(R.layout.load_end_layout);
    }

    @Override
    public void onComplete() {
        postAdapter.setLoadFailedView(R.layout.load_failed_layout);
    }

    @Override
    public void onClear() {
        postAdapter.clear();
    }

    @Override
    public void onSubmit() {
        // onSubmit and onCancelSelect only show or hide the filter toggle icon. setMaxCount
        // changes that icon's image resource.
        m_ivOpenFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelSelect() {
        m_ivOpenFilter.setVisibility(View.GONE);
    }

    @Override
    public void setMaxCount(int countBadgeBgResId) {
        m_ivOpenFilter.setImageResource(countBadgeBgResId);
    }

    @Override
    public void removeImage(int position) {
        postAdapter.remove(position);
    }

    @Override
    public void onRetry() {
        // onRetry hides the list and onRefresh shows it again.
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        mRecyclerView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDone() {
        // onDone and onBack hide or show the fragment-level unblock text.
        m_tvUnblock.setVisibility(View.GONE);
    }

    @Override
    public void onBack() {
        m_tvUnblock.setVisibility(View.VISIBLE);
    }

    @Override
    public void showItemState(String k, boolean v) {
        // This writes into the live arguments Bundle. For example, showItemState("EXTRA_KEY",
        // false) makes isEnabled return false, while extraFlag keeps its old copy.
        Bundle args = getArguments();
        args.putBoolean(k, v);
    }

    @Override
    public void updateItem(int position, Object data) {
        // The position is used as the event code, with data as its payload.
        EventBus.getDefault().post(new EventCenter<>(position, data));
    }

    @Override
    public void showUploadProgress(String s, int i) {
        // Builds a confirmation dialog with message s. The cancel button does nothing beyond the
        // default dismiss.
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setMessage(s);
        dialog.setNegativeButton(R.string.text_holder_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setPositiveButton(R.string.text_holder_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Moment is fetched when the user confirms, so it is whatever sits at index i
                // at that moment.
                presenter.removeItemAt((Moment) postAdapter.getItem(i), i);
            }
        });
        dialog.show();
    }

    @Override
    public List<String> getSelectedImages() {
        // Returns the keyword tags currently in tagAdapter, which the presenter reads as its
        // filter terms.
        return tagAdapter.getItems();
    }

    @Override
    public String getTitle() {
        return getArguments().getString("EXTRA_KEY2");
    }

    @Override
    public boolean isMultiSelect() {
        return getArguments().getBoolean("EXTRA_KEY3");
    }

    @Override
    public boolean isEnabled() {
        // Reads the argument live, unlike extraFlag, which was copied once in initViewsAndEvents.
        return getArguments().getBoolean("EXTRA_KEY");
    }

    /**
     * Public entry point that repeats the first-visibility load with the same stored flag.
     */
    public void reloadFirstPage() {
        presenter.setEnabled(extraFlag);
    }

    @Override
    public void showDialog(String title) {
        showToast(title);
    }

    @Override
    public void onGridItemClick(int parentPosition, int position) {
        // parentPosition picks the post and position picks one file inside it. The presenter
        // receives the index plus the post's whole file list.
        Moment entity = (Moment) postAdapter.getItem(parentPosition);
        List<MomentFile> momentFileList = entity.getFileList();
        presenter.showItems(position, momentFileList);
    }

    @Override
    public void onItemChildClick(ViewGroup group, View view, int position) {
        // Branches on the id of the tapped child view inside a row.
        switch (view.getId()) {
            case R.id.tv_delete:
                Moment e = (Moment) postAdapter.getItem(position);
                // A delete tap passes both the Moment and its list position, so the presenter can
                // act on that row.
                presenter.addItemAt(e, position);
                break;
            case R.id.tv_detail:
            case R.id.tv_link_product:
            // Text, link-product and comment taps share one path.
            case R.id.tv_comment:
                Moment entity = (Moment) postAdapter.getItem(position);
                presenter.removeItem(entity);
                break;
            case R.id.tv_like:
                Moment moment = (Moment) postAdapter.getItem(position);
                presenter.addItem(moment);
                break;
            case R.id.tv_unblock:
                // A row's tv_unblock and the fragment's own tv_unblock in onClick both end in
                // presenter.clearList.
                presenter.clearList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(boolean visible) {
        // The visible argument is ignored; the presenter always receives extraFlag.
        presenter.setVisible(extraFlag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hide_filter: {
                // Slides the panel from offset 0 to the screen width minus two horizontal margins.
                // For example, 1080 − 2·48 = 984 px to the right. The 00 literal is simply zero.
                TranslateAnimation animation = new TranslateAnimation(00,
                        mScreenWidth - getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2, 0, 0);
                animation.setDuration(500);
                mFilterContainer.clearAnimation();
                mFilterContainer.startAnimation(animation);
                // The panel is set GONE and the open icon is shown in the same click, so only one
                // of the two is visible at a time.
                mFilterContainer.setVisibility(View.GONE);
                m_ivOpenFilter.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.iv_filter_toggle: {
                // The reverse of the hide slide: it starts at the same offset (984 px in the
                // example above) and moves back to 0.
                TranslateAnimation animation = new TranslateAnimation(mScreenWidth
                        - getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2, 0, 0, 0);
                animation.setDuration(500);
                mFilterContainer.clearAnimation();
                mFilterContainer.startAnimation(animation);
                mFilterContainer.setVisibility(View.VISIBLE);
                m_ivOpenFilter.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_unblock:
                presenter.clearList();
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Runs for every editor action, before the view id is checked.
        KeyboardUtils.flashKeyboard(mContext, m_etKeyword);
        switch (v.getId()) {
            case R.id.et_keyword:
                // perform search here.
                if (EditorInfo.IME_ACTION_DONE == actionId) {
                    String key = m_etKeyword.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        tagAdapter.addItem(key);
                        presenter.showLoading();
                        m_etKeyword.setText("");
                    }
                }
                break;
            default:
                break;
        }
        // Returns true for every view and action id, so the event counts as handled even when
        // nothing matched.
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button maps to a fixed string code: all → "0", news → "2", product → "3".
        // Unknown ids are ignored.
        switch (checkedId) {
            case R.id.rbtn_all:
                presenter.showMessage("0");
                break;
            case R.id.rbtn_news:
                presenter.showMessage("2");
                break;
            case R.id.rbtn_product:
                presenter.showMessage("3");
                break;
            default:
                break;
        }
    }


    @Override
    public void onTagClick(FlowTagLayout parent, View view, int index) {
        // Tapping a tag removes it by index and then makes the same presenter.showLoading call
        // used after adding a tag.
        tagAdapter.removeItem(index);
        presenter.showLoading();
    }
}
