/*
 * Full-screen image preview. newInstance stores the URL and an operation type in the fragment
 * arguments, and onCreate reads them back. onCreateView inflates the layout once and reuses it,
 * and initViews wraps the ImageView in a PhotoViewAttacher for zooming. onActivityCreated then
 * loads the URL with Glide; when the image arrives the attacher is told to update, and when
 * loading fails a long toast is shown. On API 19 and above the status bar is made translucent and
 * tinted. For operation types 0 and 1, tapping the photo closes the host activity.
 */
package com.sydarix.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.norsaro.lib.chat.SystemBarTintManager;
import com.norsaro.lib.chat.preview.photoview.PhotoViewAttacher;
import com.norsaro.lib.chat.util.ToolToast;
import com.sydarix.R;

public class FrgPreviewImage extends Fragment {

    /**
     * Argument keys written by newInstance and read back by onCreate.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_OPERATION_TYPE = "operationType";

    private String url;
    private int operationType;
    private View rootView;
    private ImageView imageView;

    /**
     * Created once in initViews and used by both the tap-listener setup and the Glide callback, so
     * onCreateView must have run before onActivityCreated.
     */
    private PhotoViewAttacher photoAttacher;

    /**
     * 图片预览和比例调节
     *
     * @param url           需要处理的图片地址
     * @param operationType 操作类型
     * @param tintHandler   未使用
     * @return FrgPreviewImage
     */
    public static FrgPreviewImage newInstance(String url, int operationType, Handler tintHandler) {

        // Only url and operationType are put into the arguments bundle, which the platform keeps
        // when the fragment is recreated.
        FrgPreviewImage fragment = new FrgPreviewImage();
        Bundle b = new Bundle();
        b.putString(KEY_URL, url);
        b.putInt(KEY_OPERATION_TYPE, operationType);
        fragment.setArguments(b);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // url stays null when the fragment has no arguments.
        url = getArguments() != null ? getArguments().getString(KEY_URL) : null;
        operationType = getArguments().getInt(KEY_OPERATION_TYPE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // A reused root view may still sit in its old container, and a View can have only one
        // parent; without this removal the host's addView would throw IllegalStateException.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView =
                    inflater.inflate(R.layout.frg_preview_image, container, false);
            // Runs only on the first inflation, so the status-bar tint and the attacher are set up
            // once.
            initViews(rootView);
        }
        onViewReady();

        // The tap listener is set again on every onCreateView call, reading the operationType from
        // onCreate.
        setupPhotoTapListener(getActivity());

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads the image with a 1000 ms cross-fade and scales it to fit the view's centre.
        Glide.with(this)
                .load(url)
                .crossFade(1000)
                .fitCenter()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        ToolToast.showLong(getContext(), getString(R.string.error_download_failed));
                        // Returning false lets Glide go on with its default failure handling after
                        // the toast.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false leaves it to Glide to put the drawable into imageView;
                        // the update call only refreshes the attacher.
                        photoAttacher.update();
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * statusColor is a color resource id; below API 19 the method does nothing.
     */
    protected void setStatusBarColor(int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(statusColor);
        }
    }

    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getActivity().getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears only the translucent-status bit and keeps the window's other flags.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changes to the copied attributes take effect only when they are written back here.
        win.setAttributes(winParams);
    }

    private void initViews(View rootView) {
        setStatusBarColor(R.color.translucent_background_black_deep);
        imageView = (ImageView) rootView.findViewById(R.id.image);
        photoAttacher = new PhotoViewAttacher(imageView);
    }

    private void onViewReady() {

    }

    private void setupPhotoTapListener(Activity activity) {
        // Types 0 and 1 both close the host activity on tap; any other value attaches no tap
        // listener.
        switch (operationType) {
            case 0:
                photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        getActivity().finish();
                    }
                });
                break;
            case 1:
                photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        getActivity().finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
