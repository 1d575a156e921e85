/*
 * Full-screen pager of images. It reads the start index, URL list and operation type from the
 * intent and builds one FrgPreviewImage per URL, giving each fragment a shared Handler. A message
 * to that handler carries a URL in obj and a position in what; the URL is removed from the list
 * the adapter also holds, and the screen finishes when none remain. Otherwise it rebuilds the
 * pages and updates the "page of total" indicator. The current page survives recreation through
 * saved state.
 */
package com.sydarix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydarix.R;
import com.sydarix.ui.fragment.FrgPreviewImage;

import java.util.List;

/**
 * @Description:      Preview Image Activity
 */
public class ActPreviewImage extends FragmentActivity {

    private View rootView;
    private ViewPager viewPager;
    private TextView indicatorView;

    private PreviewPagerAdapter pagerAdapter;

    /**
     * Starts from the intent's "image_index"; a saved "STATE_POSITION" overrides it in onCreate.
     */
    private int currentIndex;
    private List<String> imageUrls;
    /**
     * Defaults to 0 when the intent has no "operation_type"; it is passed to every page fragment.
     */
    private int operationType ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.act_preview_image, null);
        setContentView(rootView);
        rootView.setFitsSystemWindows(true);

        currentIndex = getIntent().getIntExtra("image_index", 0);
        // A missing extra leaves this null, and the adapter then reports zero pages.
        imageUrls = (List<String>) getIntent().getSerializableExtra("image_urls");
        operationType = getIntent().getIntExtra("operation_type", 0);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter keeps this same list object, so removals made in the handler are seen by
        // getCount and getItem.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), imageUrls, operationType, handler);
        viewPager.setAdapter(pagerAdapter);

        indicatorView = (TextView) findViewById(R.id.indicator);
        // The text starts at page 1. The listener below is registered before setCurrentItem so
        // that a change of page can rewrite it.
        String indicatorText = getString(R.string.viewpager_indicator, 1, viewPager.getAdapter().getCount());
        indicatorView.setText(indicatorText);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is zero-based, so the third of five pages shows 3 of 5.
                String indicatorText = getString(R.string.viewpager_indicator, arg0 + 1, viewPager.getAdapter().getCount());
                indicatorView.setText(indicatorText);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });


        // A restored position takes precedence over the intent's index.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Initialised with the activity instance, so it already exists when onCreate passes it to the
     * adapter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores messages that arrive before the adapter is built.
            if(pagerAdapter == null)
                return;

            String url = (String)msg.obj;
            // List.remove(Object) removes only the first equal URL, so one duplicate URL stays.
            imageUrls.remove(url);
            // Removing the last image closes the preview.
            if (imageUrls.size() == 0) {
                finish();
            } else {

                // Triggers the adapter's refresh counter so the surviving pages are rebuilt from
                // the shortened list.
                pagerAdapter.notifyDataSetChanged();

                // Uses the sender's position plus one and the new size: what 1 with 3 URLs left
                // gives page 2 of 3.
                String indicatorText = getString(R.string.viewpager_indicator, msg.what + 1, imageUrls.size());
                indicatorView.setText(indicatorText);
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    /**
     * Pages over the shared URL list and can force its fragments to be rebuilt after a removal.
     */
    static class PreviewPagerAdapter extends FragmentStatePagerAdapter {
        public List<String> urls;
        private int operationType;
        private Handler handler;

        /**
         * Number of getItemPosition calls that still have to answer POSITION_NONE.
         */
        private int refreshCount = 0;

        public PreviewPagerAdapter(FragmentManager fm, List<String> urls, int operationType, Handler handler) {
            super(fm);
            this.urls = urls;
            this.operationType = operationType;
            this.handler = handler;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return FrgPreviewImage.newInstance(urls.get(position), operationType, handler);
        }

        @Override
        public void notifyDataSetChanged() {
            // Set to the new page count before the refresh, so each page checked during it reports
            // POSITION_NONE and ViewPager recreates it instead of keeping a fragment for a removed
            // URL.
            refreshCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            int position;
            // Once the counter reaches zero, the base class answer is used again.
            if (refreshCount > 0) {
                refreshCount--;
                position = POSITION_NONE;
            } else {
                position = super.getItemPosition(object);
            }
            return position;
        }

    }


}
