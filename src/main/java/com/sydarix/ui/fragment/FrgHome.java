/*
 * Runs the home screen: a keyword box with a tag cloud, a radio menu, a sliding filter panel, text
 * and camera post buttons, and a frame that holds a child list fragment. Most user actions go to a
 * PhotoPresenter, which drives the screen back through the TabView methods here, such as adding
 * the list fragment, styling the post buttons, showing guide overlays and posting bus events.
 * Keywords typed into the box become tags, and both adding and removing a tag call refreshHome. A
 * camera capture writes to a file kept in photoFile until onActivityResult passes it to the
 * presenter or deletes it.
 */
package com.sydarix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.obsessive.library.base.BaseLazyFragment;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.a.utils.CameraHelper;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.helper.KeyboardUtils;
import com.sydarix.view.TabView;
import com.sydarix.entity.Category;
import com.sydarix.presenter.HomeView;
import com.sydarix.presenter.impl.PhotoPresenter;
import com.sydarix.ui.activity.ActPostMoment;
import com.sydarix.ui.activity.base.BaseFragment;
import com.sydarix.ui.adapter.TagAdapter;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.ui.overlay.guideoverlay.GuideOverlay;
import com.sydarix.ui.overlay.guide.GuideDialog;
import com.sydarix.widgets.TextBgImageView;
import com.sydarix.widgets.flowtag.FlowTagLayout;
import com.sydarix.widgets.flowtag.FlowTagClickListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class FrgHome extends BaseFragment implements
  View.OnClickListener,
  RadioGroup.OnCheckedChangeListener,
  TextView.OnEditorActionListener,
  TabView,
  FlowTagClickListener{

  @BindView(R.id.container) ViewGroup mContainer;
  @BindView(R.id.rg_menu) RadioGroup m_rgMenu;
  @BindView(R.id.pager) FrameLayout mViewPager;
  @BindView(R.id.et_keyword) EditText m_etKeyword;
  @BindView(R.id.top_view) RelativeLayout mTopView;
  @BindView(R.id.tag_layout) FlowTagLayout mTagLayout;
  @BindView(R.id.iv_hide_filter) ImageView m_ivHideFilter;
  @BindView(R.id.iv_filter_toggle) TextBgImageView m_ivOpenFilter;
  @BindView(R.id.tv_camera_post) TextView m_tvCameraPost;
  @BindView(R.id.tv_new_post) TextView m_tvTextPost;
  @BindView(R.id.ll_new_post) LinearLayout m_llNewPost;
  @BindView(R.id.ll_camera_post) LinearLayout m_llCameraPost;
  @BindView(R.id.filter_container) RelativeLayout mFilterContainer;

  /**
   * Created in initViewsAndEvents. The handlers below call it without a null check, so they rely
   * on setup having run.
   */
  private HomeView presenter;
  GuideDialog guideDialog;

  TagAdapter<String> tagAdapter;
  /**
   * The file the latest camera capture writes to. uploadPhoto sets it and onActivityResult reads
   * it back.
   */
  private File photoFile;

  @Override protected void onFirstUserVisible() {

  }

  @Override protected void onUserVisible() {

  }

  @Override protected void onUserInvisible() {

  }

  @Override protected View getLoadingTargetView() {
    // The whole container is given to the base class as the loading target view.
    return mContainer;
  }

  @Override protected void initViewsAndEvents() {
    presenter = new PhotoPresenter(getContext(), this);

    tagAdapter = new TagAdapter<>(mContext);
    mTagLayout.setAdapter(tagAdapter);
    mTagLayout.setOnTagClickListener(this);

    m_llNewPost.setOnClickListener(this);
    m_llCameraPost.setOnClickListener(this);
    m_ivOpenFilter.setOnClickListener(this);
    m_ivHideFilter.setOnClickListener(this);
    m_etKeyword.setOnEditorActionListener(this);
    m_rgMenu.setOnCheckedChangeListener(this);

    presenter.start();
  }

  @Override protected int getContentViewLayoutID() {
    return R.layout.frg_home;
  }

  @Override protected void doEvent(EventCenter eventCenter) {
    switch (eventCenter.getEventCode()) {
      // Only event code 28 is handled, and its data goes to the presenter's guide handler. Other
      // codes are ignored.
      case 28:
        presenter.onEventHomeGuide3Received(eventCenter.getData());
        break;
    }
  }

  @Override protected boolean isBindEventBusHere() {
    return true;
  }

  @Override
  public void addListFragment(BaseLazyFragment fragment, List<Category> data) {
    // Adds the fragment into the R.id.pager frame without using data. Each call adds another
    // fragment to that frame; it does not replace the existing one.
    getChildFragmentManager().beginTransaction().add(R.id.pager, fragment).commit();
  }

  @Override public void openPostMoment(Bundle bundle) {
    readyGo(ActPostMoment.class, bundle);
  }

  @Override public void uploadPhoto(File from) {
    this.photoFile = from;
    // photoFile is set before the camera starts, so onActivityResult can find the file the capture
    // writes to.
    CameraHelper.takePhoto(this, from);
  }

  @Override public List<String> getTagList() {
    return tagAdapter.getItems();
  }

  @Override public List<Fragment> getChildFragments() {
    return getChildFragmentManager().getFragments();
  }

  @Override public void setFilterIcon(int res) {
    m_ivOpenFilter.setImageResource(res);
  }

  @Override public void setTextPostStyle() {
    // setCompoundDrawables draws the icon at the drawable's existing bounds, so the icon's size
    // comes from what loadSquareDrawable set. The icon goes on the left side only.
    m_tvTextPost.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.split_padding));
    m_tvTextPost.setCompoundDrawables(
      DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_text_post, R.dimen.moment_post_icon_size),
      null,
      null,
      null
    );
  }

  @Override public void setCameraPostStyle() {
    m_tvCameraPost.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.split_padding));
    m_tvCameraPost.setCompoundDrawables(
      DrawableUtils.loadSquareDrawable(mContext, R.drawable.icon_camera_post, R.dimen.moment_post_icon_size),
      null,
      null,
      null
    );
  }

  @Override public void showGuide(View target, final GuideStep guideStep) {
    // The listener reads guideDialog, so the current overlay is kept in a field rather than a
    // local. Skip and start only close it, while next closes it and passes guideStep back to
    // presenter.showGuideOverlay.
    guideDialog = GuideOverlay.show(
      this,
      target,
      guideStep,
      new View.OnClickListener() {
        @Override public void onClick(View v) {
          switch (v.getId()) {
            case R.id.tv_skip:
              guideDialog.dismiss();
              break;
            case R.id.tv_start:
              guideDialog.dismiss();
              break;
            case R.id.tv_next:
              guideDialog.dismiss();
              presenter.showGuideOverlay(guideStep);
              break;
          }
        }
      });
  }

  @Override public View getGuideTargetView() {
    return mTopView;
  }

  @Override public void postEvent(int eventCode, Object data) {
    EventBus.getDefault().post(new EventCenter(eventCode, data));
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_filter_toggle:
        // Slide the filter panel in from the right
        TranslateAnimation animation = new TranslateAnimation(
          mScreenWidth - getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2,
          0,
          0,
          0
        );
        // The start x is the screen width minus two horizontal margins. For example, with a width
        // of 1080 px and margins of 16 px, the panel starts 1048 px to the right and slides to 0
        // over 500 ms.
        animation.setDuration(500);
        mFilterContainer.clearAnimation();
        mFilterContainer.startAnimation(animation);
        // The panel becomes visible at once and animates into place, and the toggle icon is hidden
        // while the panel is open.
        mFilterContainer.setVisibility(View.VISIBLE);
        m_ivOpenFilter.setVisibility(View.GONE);
        break;

      case R.id.iv_hide_filter:
        // Slide the filter panel out to the right
        TranslateAnimation animation2 = new TranslateAnimation(
          0,
          mScreenWidth - getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin) * 2,
          0,
          0
        );
        animation2.setDuration(500);
        mFilterContainer.clearAnimation();
        mFilterContainer.startAnimation(animation2);
        // Reverses the open case: the panel is hidden and the toggle icon shows again.
        mFilterContainer.setVisibility(View.GONE);
        m_ivOpenFilter.setVisibility(View.VISIBLE);
        break;

      case R.id.ll_new_post:
        // The new-post button calls showHomeBanner and the camera-post button calls hideBanner.
        presenter.showHomeBanner();
        break;

      case R.id.ll_camera_post:
        presenter.hideBanner();
        break;
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // The keyboard call runs for every editor action, before the id and action checks.
    KeyboardUtils.flashKeyboard(mContext, m_etKeyword);

    // Only IME_ACTION_DONE from the keyword box adds a tag, and empty text is ignored. For
    // example, typing "shoes" and pressing Done adds a "shoes" tag, calls refreshHome and clears
    // the box.
    if (v.getId() == R.id.et_keyword && actionId == EditorInfo.IME_ACTION_DONE) {
      String key = m_etKeyword.getText().toString();
      if (!TextUtils.isEmpty(key)) {
        tagAdapter.addItem(key);
        presenter.refreshHome();
        m_etKeyword.setText("");
      }
    }

    // Returning true consumes every editor action, including those that added no tag.
    return true;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Each menu button passes a fixed string code to showTitle. Any other id does nothing.
    switch (checkedId) {
      case R.id.rbtn_product:
        presenter.showTitle("3");
        break;
      case R.id.rbtn_news:
        presenter.showTitle("2");
        break;
      case R.id.rbtn_all:
        presenter.showTitle("0");
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      // Only request code 17 is handled, and other results are ignored here.
      case 17:
        if (resultCode == Activity.RESULT_OK) {
          // RESULT_OK with no recorded file shows an error toast; otherwise the file goes to
          // presenter.showAvatar.
          if (photoFile == null) {
            showToast("Camera take photo failed!");
          } else {
            presenter.showAvatar(photoFile);
          }
        } else if (photoFile != null && photoFile.length() == 0) {
          // Remove the empty file left behind by a cancelled capture
          photoFile.delete();
        }
        break;
    }
  }

  @Override
  public void onTagClick(FlowTagLayout parent, View view, int position) {
    // Removes the tapped tag by its position, then calls refreshHome with the shorter list, which
    // getTagList returns.
    tagAdapter.removeItem(position);
    presenter.refreshHome();
  }
}
