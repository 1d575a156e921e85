/*
 * Drives the first step of publishing or editing a product. It fills the form from an existing
 * product in edit mode, takes a one-shot location fix, handles camera captures and image
 * compression, and packs the form into a Product for the next step. The location listener stores
 * coordinates and an address, and picks a marker icon by distance from the company's saved
 * coordinates. Product photos are compressed, stamped with that marker and saved off the main
 * thread before the view receives them. showPage records an image index that uploadFile reads
 * later, and resetView sends the stored location with the product.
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
import com.sydarix.R;
import com.sydarix.helper.GeoDistanceUtils;
import com.sydarix.helper.ImageUtils;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.CollectionUtils;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.FileUtils;
import com.sydarix.a.utils.StringListUtils;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.entity.Product;
import com.sydarix.entity.SelectableOption;
import com.sydarix.presenter.GalleryView;
import com.sydarix.presenter.base.BasePresenter;
import com.sydarix.ui.adapter.PhotoAdapter;
import com.sydarix.view.PhotoView;

import id.zelory.compressor.Compressor;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishProductPresenter extends BasePresenter<PhotoView> implements GalleryView {

    /**
     * Created fresh by each startLocating call, and released and nulled after the first successful
     * fix.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Longitude, latitude and address stay at 0.0, 0.0 and null until a fix with error code 0
     * arrives. Until then resetView sends "0.0" for both coordinates.
     */
    private double longitude;
    private double latitude;
    private String address;
    /**
     * Drawable stamped onto captured product photos in showPhoto. It is 0 until a successful fix
     * picks one of three icons.
     */
    private int markerIconRes;
    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // The loading state is hidden on every callback, including a null location or a
            // non-zero error code. Those cases leave all stored fields unchanged.
            view.hideLoading();
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                address = aMapLocation.getAddress();
                // The company coordinates come from stored preferences as strings and are parsed
                // with parseDoubleSafe before the distance is computed.
                double targetLongitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCompanyLongitude());
                double targetLatitude = StringListUtils.parseDoubleSafe(UserPrefs.getInstance().getCompanyLatitude());
                double result = GeoDistanceUtils.haversineDistance(longitude, latitude, targetLongitude, targetLatitude);

                Log.d("test", "distance:" + result);

                // Distance bands: below 800 gives the "ok" icon, 800 up to but not including 1300
                // gives "mid", and 1300 or more gives "nook". For example, a result of 1000 fails
                // the first test and passes the second, so the mid icon is chosen.
                if (result < 800) {
                    markerIconRes = R.drawable.icon_pik_ok_wp;
                } else if (result < 1300 && result >= 800) {
                    markerIconRes = R.drawable.icon_pik_mid_wp;
                } else {
                    markerIconRes = R.drawable.icon_pik_nook_wp;
                }
                // 定位完成，关闭相关资源
                if (locationClient != null) {
                    // The client is only stopped and destroyed after a successful fix. A failed
                    // fix leaves it in place.
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                    locationClient = null;
                    locationOption = null;
                }
            }
        }
    };

    /**
     * Set by showPage and read by uploadFile, so the cover image goes to the slot that was picked
     * before the camera opened.
     */
    private int pickedImageIndex;

    public PublishProductPresenter(Context context, PhotoView view) {
        super(context, view);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void refreshList() {

    }

    @Override
    public void bindItem(PhotoAdapter adapter, int position) {
        // The adapter's last cell opens the camera. Any other cell opens a preview of all current
        // product images, starting at the tapped position.
        if (position == adapter.getCount() - 1) {
            // The capture goes into the external camera folder under a name stamped to the second,
            // for example IMG_20240101_120000.jpg. Nothing happens if getExternalDir returns null.
            File dir = FileUtils.getExternalDir(context, "/DCIM/Camera/");
            String path = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";
            if (dir != null) {
                File target = new File(dir, path);
                FileUtils.prepareFile(target);
                view.takePhoto(target);
            }
        } else {
            List<ImageItem> images = view.getProductImages();
            ArrayList<String> imageUrls = toPathList(images);
            // The preview only opens when there is at least one image path.
            if (!CollectionUtils.isEmpty(imageUrls)) {
                Bundle args = new Bundle();
                args.putInt("image_index", position);
                args.putStringArrayList("image_urls", imageUrls);
                view.goToPreviewImage(args);
            }
        }
    }

    /**
     * Builds the list of image paths in list order. A null input gives an empty list, which
     * bindItem then treats as "no preview".
     */
    private ArrayList<String> toPathList(List<ImageItem> images) {
        ArrayList<String> imageUrls = new ArrayList<>();
        if (images != null) {
            for (ImageItem image : images) {
                imageUrls.add(image.getPath());
            }
        }

        return imageUrls;
    }

    @Override
    public void showPhoto(File target) {
        // A null or missing capture file is ignored silently.
        if (target != null && target.exists()) {
            // Compression, marker overlay and saving all run on the io scheduler, because
            // subscribeOn applies to the whole chain. Only the subscriber callbacks run on the
            // main thread.
            Compressor.getDefault(context)
                    .compressToBitmapAsObservable(target)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return overlay((Bitmap) o);
                        }

                        public Bitmap overlay(Bitmap src) {
                            // The overlay decodes the marker drawable chosen by the most recent
                            // location fix, read at the time this step runs.
                            return ImageUtils.overlayBitmap(src, BitmapFactory.decodeResource(context.getResources(), markerIconRes));
                        }
                    })
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return saveToFile((Bitmap) o);
                        }

                        public File saveToFile(Bitmap bitmap) {
                            return FileUtils.saveBitmap(context, bitmap);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handlePath((File) o);
                        }

                        public void handlePath(File path) {
                            // The saved, stamped copy is added to the view, not the original
                            // capture.
                            view.addProductImage(path.getAbsolutePath());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) {
                            // Any failure in compression, overlay or saving ends up here and is
                            // shown as a dialog with the exception message.
                            view.showDialog(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void showPair(String label, String value) {
        // A pair with an empty value is ignored. Otherwise the certificate is added and the
        // pending certificate photo is cleared, ready for the next entry.
        if (!TextUtils.isEmpty(value)) {
            view.addCertificate(new Certificate(label, value));
            view.clearCertificatePhoto();
        }
    }

    @Override
    public void showEmpty() {
        File dir = FileUtils.getExternalDir(context, "/DCIM/Camera/");
        String path = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";
        if (dir != null) {
            File target = new File(dir, path);
            FileUtils.prepareFile(target);
            // Same capture-file setup as bindItem, but launched with request code 8.
            view.takePhotoForRequest(target, 8);
        }
    }

    @Override
    public void showThumbnail(File target) {
        // Certificate photos are compressed and saved without the location marker. The result
        // replaces the certificate photo shown in the view.
        if (target != null && target.exists()) {
            Compressor.getDefault(context)
                    .compressToBitmapAsObservable(target)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return saveToFile((Bitmap) o);
                        }

                        public File saveToFile(Bitmap bitmap) {
                            return FileUtils.saveBitmap(context, bitmap);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handlePath((File) o);
                        }

                        public void handlePath(File path) {
                            view.showCertificatePhoto(path.getAbsolutePath());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) {
                            view.showDialog(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void showPage(int pickedIndex) {
        // Stored before the camera opens, so uploadFile can later find which certificate gets the
        // new cover. Request code 9 separates this capture from code 8.
        this.pickedImageIndex = pickedIndex;
        File dir = FileUtils.getExternalDir(context, "/DCIM/Camera/");
        String path = "IMG_" + DateUtils.formatNow("yyyyMMdd_HHmmss") + ".jpg";
        if (dir != null) {
            File target = new File(dir, path);
            FileUtils.prepareFile(target);
            view.takePhotoForRequest(target, 9);
        }
    }

    @Override
    public void uploadFile(File target) {
        if (target != null && target.exists()) {
            Compressor.getDefault(context)
                    .compressToBitmapAsObservable(target)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return saveToFile((Bitmap) o);
                        }

                        public File saveToFile(Bitmap bitmap) {
                            return FileUtils.saveBitmap(context, bitmap);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            handlePath((File) o);
                        }

                        public void handlePath(File path) {
                            // Uses the index saved by the latest showPage call.
                            view.setCertificateCover(pickedImageIndex, path.getAbsolutePath());
                        }
                    }, new Action1() {
                        @Override
                        public void call(Object o) {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable error) {
                            view.showDialog(error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void hideEmpty() {
        // The next button is enabled only when both the product name and the category name are
        // non-empty.
        if (!TextUtils.isEmpty(view.getProductName()) && !TextUtils.isEmpty(view.getCategoryName())) {
            view.enableNextButton();
        } else {
            view.disableNextButton();
        }
    }

    @Override
    public void enableButtons() {
        if (!TextUtils.isEmpty(view.getProductName()) && !TextUtils.isEmpty(view.getCategoryName())) {
            view.enableNextButton();
        } else {
            view.disableNextButton();
        }
    }

    @Override
    public void disableButtons() {
        // Opens the category list with no arguments.
        view.goToCategoryList(null);
    }

    @Override
    public void onEventCategorySelected(SelectableOption category) {
        // A null selection leaves the current category unchanged.
        if (category != null) {
            view.setCategory(category);
        }
    }

    @Override
    public void resetView() {
        Product product = null;
        // In edit mode the Product from getEditProduct is updated in place. If it is null or not a
        // Product, nothing is built and the view does not navigate. Outside edit mode a new
        // Product is filled.
        if (view.isEditMode()) {
            Object data = view.getEditProduct();
            if (data != null && (data instanceof Product)) {
                product = (Product) data;
            }
        } else {
            product = new Product();
        }

        if (product != null) {
            product.setPictureList(view.getProductImages());
            product.setProductName(view.getProductName());
            product.setReference(view.getReference());
            // The category is copied only when the view holds a SelectableOption. Key goes to
            // CategoryAId and label to CategoryCId, the reverse of the mapping in start.
            if (view.getCategoryTag() instanceof SelectableOption) {
                SelectableOption category = (SelectableOption) view.getCategoryTag();
                product.setCategoryAId(category.key);
                product.setCategoryCId(category.label);
            }
            product.setDetail(view.getProductDesc());
            // Tags are joined with commas here, and start splits them again with splitToList when
            // editing.
            product.setTag(StringListUtils.joinWithComma(view.getTags()));
            product.setCertificateList(view.getCertificates());

            // The location is whatever the listener stored. If no fix has arrived yet, this is the
            // initial null address and 0.0 coordinates.
            product.setAddress(address);
            product.setLongitude(String.valueOf(longitude));
            product.setLatitude(String.valueOf(latitude));

            Bundle args = new Bundle();
            // The next step receives the edit-mode flag and the serialized product.
            args.putBoolean("EXTRA_KEY", view.isEditMode());
            args.putSerializable("EXTRA_KEY2", product);
            view.goToStepTwo(args);
        }
    }

    @Override
    public void setCount(int delta) {
        // Passes delta unchanged to removeProductImage.
        view.removeProductImage(delta);
    }

    @Override
    public void start() {
        // The button starts disabled and is only turned on by the name and category checks in
        // hideEmpty or enableButtons.
        view.disableNextButton();

        if (view.isEditMode()) {
            Object data = view.getEditProduct();
            if (data != null && (data instanceof Product)) {
                Product product = (Product) data;

                List<ImageItem> pictureList = product.getPictureList();
                if (!CollectionUtils.isEmpty(pictureList)) {
                    // An empty or null picture list leaves the view's images as they are.
                    view.setProductImages(pictureList);
                }
                view.setProductName(product.getProductName());
                view.setReference(product.getReference());
                // Rebuilds the selected category from the product's stored fields, so the category
                // the view holds has the same SelectableOption shape that resetView reads back.
                SelectableOption option = new SelectableOption();
                option.key = product.getCategoryAId();
                option.label = product.getCategoryCId();
                option.value = product.getCategoryCName();

                view.setCategory(option);
                view.setProductDesc(product.getDetail());
                List<String> tags = StringListUtils.splitToList(product.getTag());
                view.addTags(tags);
                List<Certificate> certificateList = product.getCertificateList();
                if (!CollectionUtils.isEmpty(certificateList)) {
                    view.appendCertificates(certificateList);
                }
            }
        }

        // Locating starts in both new and edit mode, so even an edited product is saved with fresh
        // coordinates once a fix arrives.
        startLocating();

        view.setMidTitle(view.getPageTitle());

        view.showToast2(context.getResources().getString(R.string.please_wait));
    }

    /**
     * Configures a single, battery-saving fix that includes an address. Every call replaces
     * locationClient with a new client.
     */
    private void startLocating() {
        locationClient = new AMapLocationClient(context);
        locationOption = new AMapLocationClientOption();

        locationClient.setLocationListener(locationListener);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
}
