/*
 * Drives the screen for posting a moment. On start it sets up the form and asks the AMap client
 * for one location fix. The listener compares that fix with the company coordinates stored in
 * UserPrefs and picks a pin drawable, which is later stamped onto each photo taken. Photos are
 * compressed and stamped off the main thread, then added to the view. Publishing hands the images,
 * tags, text, category, coordinates and joined product ids to an UploadSubmitRequest, which
 * reports back through onSuccess, onFailure or onError. The fields latitude, longitude and
 * pinIconRes are written by the listener and read by photo stamping, the location screen and the
 * post request.
 */
package com.sydarix.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.github.obsessive.library.eventbus.EventCenter;
import com.sydarix.R;
import com.sydarix.callback.ResultCallback;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.helper.GeoDistanceUtils;
import com.sydarix.helper.ImageUtils;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.FileUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Moment;
import com.sydarix.entity.Product;
import com.sydarix.callback2.BatchCallback;
import com.sydarix.api.request2.UploadSubmitRequest;
import com.sydarix.presenter.PhotoGridView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.adapter.PhotoAdapter;
import com.sydarix.ui.overlay.guide.GuideStep;
import com.sydarix.view.ProfileView;

import de.greenrobot.event.EventBus;
import id.zelory.compressor.Compressor;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostMomentPresenter extends BasePresenter<ProfileView> implements ResultCallback<Moment>, PhotoGridView {

    /**
     * Sends the post, with this presenter passed in as its result callback.
     */
    private BatchCallback postModel;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Receives the fix requested by startLocation and releases the client on both success and
     * failure, so getting another fix needs a fresh startLocation call.
     */
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            view.hideLoading();
            // An error code of 0 is the AMap success case; a null location goes to the failure
            // branch.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                // The company's stored coordinates are the target, and the distance from the fix
                // to them picks one of three pins.
                double targetLongitude = StringListUtils
                        .parseDoubleSafe(UserPrefs.getInstance().getCompanyLongitude());
                double targetLatitude = StringListUtils
                        .parseDoubleSafe(UserPrefs.getInstance().getCompanyLatitude());
                double distance = GeoDistanceUtils
                        .haversineDistance(longitude, latitude, targetLongitude, targetLatitude);
                Log.d("test", "distance:" + distance);
                // The bands are below 800 for ok, 800 up to but not including 1300 for mid, and
                // 1300 or more for nook, so a distance of 1000 gives the mid pin. The _wp drawable
                // is kept for stamping photos, and the other one is shown as the view's distance
                // flag.
                if (distance < 800) {
                    pinIconRes = R.drawable.icon_pik_ok_wp;
                    view.setDistanceFlag(R.drawable.icon_pik_ok);
                } else if (distance < 1300 && distance >= 800) {
                    pinIconRes = R.drawable.icon_pik_mid_wp;
                    view.setDistanceFlag(R.drawable.icon_pik_mid);
                } else {
                    pinIconRes = R.drawable.icon_pik_nook_wp;
                    view.setDistanceFlag(R.drawable.icon_pik_nook);
                }
                // The client is set for a single fix, so it is stopped, destroyed and dropped
                // after the first result. A failed fix releases it the same way.
                if (null != locationClient) {
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;
                    locationOption = null;
                }
            } else {
                view.showDialog("Location failed:" + (aMapLocation != null ? aMapLocation.getErrorInfo() : null));
                if (null != locationClient) {
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;
                    locationOption = null;
                }
            }

        }
    };

    /**
     * Written only by a successful fix; until then both hold 0.0, and that is what showLoading and
     * disableButtons send.
     */
    private double latitude;
    private double longitude;
    /**
     * Drawable stamped onto photos; it holds 0 until the first successful fix.
     */
    private int pinIconRes;

    public PostMomentPresenter(Context context, ProfileView view) {
        super(context, view);
        postModel = new UploadSubmitRequest(context, this);
    }

    /**
     * Resets the form with publish disabled and the product icon set, and adds the extra-key
     * string as a first image when it is non-empty. It then shows a please-wait toast and starts
     * locating; the listener hides the loading state when the fix arrives.
     */
    @Override
    public void start() {
        view.setupAdapters(0, (String) null);
        view.selectProductCategory();
        view.disablePublish();
        view.setLinkProductIcon(R.drawable.icon_product_x);
        String productName = view.getExtraKey();
        if (!TextUtils.isEmpty(productName)) {
            view.addImage(productName);
        }
        view.showToast2(context.getResources().getString(R.string.please_wait));
        startLocation();
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();
        locationClient.setLocationListener(locationListener);
        // Battery_Saving mode with once-location set asks for a single result, and the listener
        // releases the client after it.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Compresses the picked file, overlays the current pin drawable, saves the result as a new
     * file and adds that file's path to the view. The map and save steps run on the io scheduler
     * and the add runs on the main thread. Any failure in the chain shows its message in a dialog,
     * and a null or missing file does nothing.
     */
    @Override
    public void showPhoto(File file) {
        if (file != null && file.exists()) {
            Compressor.getDefault(context)
                    .compressToBitmapAsObservable(file)
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            return ImageUtils.overlayBitmap(bitmap,
                                    BitmapFactory.decodeResource(context.getResources(), pinIconRes));
                        }
                    })
                    .map(new Func1<Bitmap, File>() {
                        @Override
                        public File call(Bitmap bitmap) {
                            return FileUtils.saveBitmap(context, bitmap);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<File>() {
                        @Override
                        public void call(File file) {
                            view.addImage(file.getAbsolutePath());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.showDialog(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Removes the linked product at the given position from the view.
     */
    @Override
    public void showPage(int position) {
        view.removeProduct(position);
    }

    @Override
    public void setCount(int count) {
        view.removeImage(count);
    }

    /**
     * Advances the guide by one: the first step (1) becomes 2 and is rebuilt with HTML text
     * listing the three pins, anchored to the distance flag view. Any other count after the
     * increment, such as 3, shows nothing, so the guide ends at step two.
     */
    @Override
    public void showGuideOverlay(GuideStep step) {
        step.step++;
        if (step.step == 2) {
            step.textRes = 0;
            step.text = buildGuideText();
            step.arrowRes = R.drawable.bg_top_right_arrow;
            step.arrowGravity = 4;
            step.arrowOffset = 48;
            step.offsetY = 10;
            step.attach(context);
            view.showGuide(view.getDistanceFlagView(), step);
        }
    }

    /**
     * Shows the first of two guide steps, anchored to the link-product view, only while the post
     * guide is unmarked. The guide is marked before it is shown, so it appears once even if the
     * user does not finish it.
     */
    @Override
    public void showEmpty() {
        if (!UserPrefs.getInstance().isPostGuide()) {
            UserPrefs.getInstance().markPostGuide();
            GuideStep step = new GuideStep();
            step.step = 1;
            step.totalSteps = 2;
            step.textRes = R.string.guide_post_1;
            step.arrowRes = R.drawable.bg_top_middle_arrow;
            step.arrowGravity = 4;
            step.arrowOffset = 32;
            step.offsetX = getDimensionRes(R.dimen.split_padding);
            step.offsetY = 10;
            view.showGuide(view.getLinkProductView(), step);
        }
    }

    @Override
    public void hideEmpty() {
        // Any tag, any detail text or any image item asks for confirmation before discarding;
        // otherwise the page closes at once.
        if (!TextUtils.isEmpty(view.getDetailText()) || !TextUtils.isEmpty(view.getTagsText())
                || !CollectionUtils.isEmpty(view.getImages())) {
            view.showPublishConfirm();
        } else {
            view.close();
        }
    }

    /**
     * Closes the page without checking the form.
     */
    @Override
    public void enableButtons() {
        view.close();
    }

    /**
     * Opens the location screen with the last fix's coordinates, which are 0.0 each before any
     * successful fix.
     */
    @Override
    public void disableButtons() {
        Bundle extras = new Bundle();
        extras.putDouble("EXTRA_KEY", latitude);
        extras.putDouble("EXTRA_KEY2", longitude);
        view.openLocation(extras);
    }

    /**
     * Submits the post with the non-icon image paths, the comma-joined product ids and the
     * coordinates as text, for example "0.0" before a fix. These go to onBatch under the tag
     * "PostMoment" with request id 0, and the outcome arrives in onSuccess, onFailure or onError.
     */
    @Override
    public void showLoading() {
        view.showToast2(context.getResources().getString(R.string.please_wait));
        ArrayList<String> images = collectPhotoPaths(view.getImages());
        String productIds = joinProductIds(view.getProducts());
        postModel.onBatch("PostMoment", 0, images, view.getCompanyId(), view.getUserToken(),
                view.getTagsText(), view.getDetailText(), view.getCategoryValue(), String.valueOf(longitude),
                String.valueOf(latitude), productIds);
    }

    /**
     * Publish is enabled only when a category value is set and the detail text is non-empty;
     * images and tags play no part in this check.
     */
    @Override
    public void hideLoading() {
        boolean hasContent = view.getCategoryValue() != null;
        boolean hasPhotos = !TextUtils.isEmpty(view.getDetailText());
        if (hasContent && hasPhotos) {
            view.enablePublish();
        } else {
            view.disablePublish();
        }
    }

    @Override
    public void refreshList() {
        view.openProductList();
    }

    /**
     * Handles grid clicks: the last position opens the camera and any other position opens a
     * preview. With 4 items, position 3 prepares a timestamped IMG_ file under DCIM/Camera and
     * opens the camera on it, and nothing happens if that folder is null. Positions 0 to 2 preview
     * the non-icon paths starting at the clicked position, provided that list is non-empty.
     */
    @Override
    public void bindItem(PhotoAdapter adapter, int position) {
        if (position == adapter.getCount() - 1) {
            File folder = FileUtils.getExternalDir(context, "/DCIM/Camera/");
            String imageName = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";
            if (folder != null) {
                File file = new File(folder, imageName);
                Log.d("test", file.getAbsolutePath());
                FileUtils.prepareFile(file);
                view.openCamera(file);
            }
        } else {
            ArrayList<String> albums = collectPhotoPaths(view.getImages());
            if (!CollectionUtils.isEmpty(albums)) {
                view.previewImages(position, albums);
            }
        }
    }

    /**
     * Hides loading, returns the new moment to the caller, then posts event code 11 on the default
     * EventBus for any subscriber listening for it.
     */
    @Override
    public void onSuccess(int requestId, Moment moment) {
        view.hideLoading();
        view.finishWithResult(moment);
        // broadcast that a new moment was posted
        EventBus.getDefault().post(new EventCenter<>(11));
    }

    @Override
    public void onFailure(int requestId, String msg) {
        view.hideLoading();
        view.showDialog(msg);
    }

    @Override
    public void onError(int requestId, String msg) {
        view.hideLoading();
        view.showDialog(msg);
    }

    /**
     * Skips items flagged as icons; a null or empty list gives an empty list rather than null.
     */
    private ArrayList<String> collectPhotoPaths(List<ImageItem> images) {
        ArrayList<String> paths = new ArrayList<>();
        if (!CollectionUtils.isEmpty(images)) {
            for (ImageItem image : images) {
                if (!image.isIcon()) {
                    paths.add(image.getPath());
                }
            }
        }
        return paths;
    }

    /**
     * Comma-joins the non-empty ids and skips null products and blank ids, so ids A, empty and B
     * give "A,B". The trailing comma is cut off, and a list with no usable id gives an empty
     * string.
     */
    private String joinProductIds(List<Product> items) {
        if (items == null || items.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Product product : items) {
            if (product != null && !TextUtils.isEmpty(product.getProductId())) {
                sb.append(product.getProductId());
                sb.append(",");
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Builds the HTML for guide step two: the intro string, then one line per pin drawable
     * followed by its explanation, with lines separated by <br/>.
     */
    private String buildGuideText() {
        StringBuilder sb = new StringBuilder();
        sb.append(getStringRes(R.string.guide_post_2)).append("<br/>");
        appendGuideImage(sb, R.drawable.icon_pik_ok_wp)
                .append(" ").append(getStringRes(R.string.guide_post_3)).append("<br/>");
        appendGuideImage(sb, R.drawable.icon_pik_mid_wp)
                .append(" ").append(getStringRes(R.string.guide_post_4)).append("<br/>");
        appendGuideImage(sb, R.drawable.icon_pik_nook_wp)
                .append(" ").append(getStringRes(R.string.guide_post_5));
        return sb.toString();
    }

    /**
     * The src holds the drawable's numeric resource id, not a path.
     */
    private StringBuilder appendGuideImage(StringBuilder sb, int imageRes) {
        sb.append("<img src=").append("'").append(imageRes).append("'").append("/>");
        return sb;
    }
}
