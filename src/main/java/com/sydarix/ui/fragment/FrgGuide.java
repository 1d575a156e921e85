/*
 * Shows one full-screen guide image whose drawable id comes through the fragment arguments.
 * newInstance packs the image id and an end-of-guide flag into the Bundle. initViewsAndEvents
 * reads both back, loads the image with Glide and, on the last page only, passes a tap to the
 * hosting activity.
 */
package com.sydarix.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.view.BundleView;
import com.sydarix.ui.activity.base.BaseFragment;

public class FrgGuide extends BaseFragment {

  @BindView(R.id.iv_image) ImageView m_ivImage;

  public static FrgGuide newInstance(int imageId) {
    // Pages made this way are not the last page, so they ignore taps.
    return newInstance(imageId, false);
  }

  public static FrgGuide newInstance(int imageId, boolean isEnd) {
    Bundle args = new Bundle();
    args.putInt("EXTRA_KEY", imageId);
    args.putBoolean("EXTRA_KEY2", isEnd);
    FrgGuide fragment = new FrgGuide();
    fragment.setArguments(args);
    return fragment;
  }

  @Override protected void onFirstUserVisible() {

  }

  @Override protected void onUserVisible() {

  }

  @Override protected void onUserInvisible() {

  }

  @Override protected View getLoadingTargetView() {
    return null;
  }

  @Override protected void initViewsAndEvents() {
    boolean isEnd = getArguments().getBoolean("EXTRA_KEY2", false);

    // Only the last guide page reacts to a tap
    if (isEnd) {
      // The activity cast happens when the image is tapped, so a host that does not implement
      // BundleView fails at that moment with ClassCastException, not during setup.
      m_ivImage.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          ((BundleView) getActivity()).onGuideFinished(null);
        }
      });
    }

    // The id is boxed to Integer so Glide loads it as a drawable resource. The splash placeholder
    // shows until the image is ready, and then a 500 ms cross-fade plays.
    Glide
      .with(this)
      .load(Integer.valueOf(getArguments().getInt("EXTRA_KEY")))
      .placeholder(R.drawable.icon_splash_bg2)
      .crossFade(500)
      .fitCenter()
      .into(m_ivImage);
  }

  @Override protected int getContentViewLayoutID() {
    return R.layout.frg_guide;
  }

  @Override protected void doEvent(EventCenter eventCenter) {

  }

  @Override protected boolean isBindEventBusHere() {
    return false;
  }
}
