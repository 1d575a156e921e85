/*
 * Runs a home tab screen. It installs the list fragment, creates a dated camera file for a new
 * photo, and turns a taken photo into a post. That photo is compressed, stamped with an icon
 * chosen by distance to the company, and saved on the io scheduler. The keyword from showTitle is
 * kept in a field, so refreshHome can reapply it together with the view's tag list to the first
 * child fragment. Guide steps are advanced here, and step 4 is posted as an event.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.sydarix.R;
import com.sydarix.helper.GeoDistanceUtils;
import com.sydarix.helper.ImageUtils;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.FileUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.presenter.HomeView;
import com.sydarix.callback2.FragmentProvider;
import com.sydarix.api.request2.TabProviderImpl;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.CategoryView;
import com.sydarix.view.TabView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoPresenter implements HomeView {

    private Context context = null;
    private TabView view = null;
    private FragmentProvider photoService = null;
    private String keyword;
    private int iconRes;

    public PhotoPresenter(Context context, TabView view) {
        if (view == null) {
            // Only view is checked; a null context is accepted.
            throw new IllegalArgumentException("Constructor's parameters must not be Null");
        }
        this.context = context;
        this.view = view;
        this.photoService = new TabProviderImpl();
    }

    @Override
    public void start() {
        view.addListFragment(photoService.createFragment(), photoService.getItems(context));
        view.setTextPostStyle();
        view.setCameraPostStyle();
    }

    @Override
    public void showHomeBanner() {
        view.openPostMoment(null);
    }

    @Override
    public void hideBanner() {
        // When the external directory is null, no file is prepared and nothing is uploaded.
        File parent = FileUtils.getExternalDir(context, "/DCIM/Camera/");
        // "HH" is the 24-hour field, so 01:30 and 13:30 format their hour as 01 and 13.
        String fileName = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";

        if (parent != null) {
            File logFile = new File(parent, fileName);
            Log.d("test", logFile.getAbsolutePath());

            // The file is prepared before it is handed to uploadPhoto.
            FileUtils.prepareFile(logFile);
            view.uploadPhoto(logFile);
        }
    }

    @Override
    public void showAvatar(File source) {

        // Stored coordinate strings are parsed with parseDoubleSafe. Longitude is passed before
        // latitude for each point.
        double currentLatitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCurrentLatitude());
        double currentLongitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCurrentLongitude());

        double targetLatitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCompanyLatitude());
        double targetLongitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCompanyLongitude());

        double distance = GeoDistanceUtils.haversineDistance(currentLongitude, currentLatitude, targetLongitude,
            targetLatitude);

        Log.d("test", "distance:" + distance);

        // Picks the stamp icon: below 800 gives ok, 800 up to just under 1300 gives mid, anything
        // else gives nook. For example, 1000 gives the mid icon.
        if (distance < 800) {
            iconRes = R.drawable.icon_pik_ok_wp;
        } else if (distance < 1300 && distance >= 800) {
            iconRes = R.drawable.icon_pik_mid_wp;
        } else {
            iconRes = R.drawable.icon_pik_nook_wp;
        }

        // The icon field is set even when the photo is missing, but processing stops here for a
        // null or non-existent source.
        if (source == null || !source.exists()) {
            return;
        }


        // This step only overlays the chosen icon bitmap on the compressed image.
        Func1<Bitmap, Bitmap> watermarkAndRotateAndFlip = new Func1<Bitmap, Bitmap>() {

            @Override
            public Bitmap call(Bitmap bitmap) {
                Bitmap clone = ImageUtils.overlayBitmap(bitmap,
                    BitmapFactory.decodeResource(context.getResources(), iconRes));

                return clone;
            }
        };

        Func1<Bitmap, File> saveImageOnResult = new Func1<Bitmap, File>() {

            @Override
            public File call(Bitmap bitmap) {
                return FileUtils.saveBitmap(context, bitmap);
            }
        };

        Action1<File> generateSuccessState = new Action1<File>() {

            @Override
            public void call(File file) {
                saveAvatar(file);
            }

            private void saveAvatar(File file) {
                Bundle args = new Bundle();
                args.putString("EXTRA_KEY", file.getAbsolutePath());
                view.openPostMoment(args);
            }
        };

        Action1<Throwable> generateErrorState = new Action1<Throwable>() {

            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }

            private void showError(Throwable throwable) {
                view.showDialog(throwable.getMessage());
            }
        };

        // Compression, overlay and saving run on the io scheduler, and the callbacks run on the
        // main thread. Success passes the saved path to openPostMoment under EXTRA_KEY; an error
        // shows the throwable's message in a dialog.
        Compressor.getDefault(context)
            .compressToBitmapAsObservable(source)
            .map(watermarkAndRotateAndFlip)
            .map(saveImageOnResult)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(generateSuccessState, generateErrorState);
    }

    @Override
    public void refreshHome() {

        CategoryView homeView = findSearchFragment();
        if (homeView != null) {
            String strCountries = StringListUtils.joinWithComma(view.getTagList());


            // An empty joined tag string gets the search-filters icon, and any tags get the
            // filters icon.
            if (TextUtils.isEmpty(strCountries)) {
                view.setFilterIcon(R.drawable.icon_search_filters);
            } else {
                view.setFilterIcon(R.drawable.icon_filters);
            }
            // Uses the keyword saved by showTitle; it is null if showTitle has not run.
            homeView.setFilter(keyword, strCountries);
        }
    }

    @Override
    public void showTitle(String title) {
        // The keyword is stored even when no fragment is found, so a later refreshHome still
        // applies it.
        keyword = title;

        CategoryView homeView = findSearchFragment();
        if (homeView != null) {
            String strCountries = StringListUtils.joinWithComma(view.getTagList());
            homeView.setFilter(title, strCountries);
        }
    }

    @Override
    public void onEventHomeGuide3Received(Object event) {

        // The event is cast to GuideStep.
        GuideStep guideStep = (GuideStep) event;
        view.showGuide(view.getGuideTargetView(), guideStep);
    }

    @Override
    public void showGuideOverlay(GuideStep guideStep) {

        // Each call advances the step by one, and only step 4 is configured and posted as event
        // 29. For example, a step of 3 becomes 4 and posts, while any other step posts nothing.
        guideStep.step++;

        if (guideStep.step == 4) {
            // Suppliers get the guide_home_4 text and others get guide_home_9.
            guideStep.textRes = UserPrefs.getInstance().isSupplier() ? R.string.guide_home_4
                : R.string.guide_home_9;
            guideStep.arrowRes = R.drawable.bg_top_middle_arrow;
            guideStep.arrowGravity = 4;
            guideStep.arrowOffset = 16;
            guideStep.offsetY = 10;
            view.postEvent(29, guideStep);
        }
    }

    private CategoryView findSearchFragment() {
        List<Fragment> fragments = view.getChildFragments();
        CategoryView homeView = null;

        // Only the first child fragment is checked; the result is null if there are no fragments
        // or it is not a CategoryView.
        if (fragments != null && fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof CategoryView) {
                homeView = (CategoryView) fragment;
            }
        }
        return homeView;
    }
}
