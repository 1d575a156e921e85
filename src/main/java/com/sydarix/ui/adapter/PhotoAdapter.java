/*
 * Shows picked photos as a grid of square tiles followed by one action tile. The last element of
 * mDatas is always an icon item, never a photo. It starts as the camera icon, and after any add or
 * remove updateCameraIcon resets it to the camera icon when no photos remain, or to the
 * take-another-photo icon otherwise. Photos are inserted at the front, so the action tile stays
 * last. getPhotos returns everything except that trailing tile.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.utils.DensityUtils;
import com.sydarix.R;
import com.sydarix.entity.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BGAAdapterViewAdapter<ImageItem> {
    private Context context;
    private int padding;
    private FrameLayout.LayoutParams marginParams;
    private FrameLayout.LayoutParams imageParams;

    public PhotoAdapter(Context context) {
        super(context, R.layout.item_photo);
        this.context = context;
        this.padding = context.getResources().getDimensionPixelSize(R.dimen.half_margin);

        // Four tiles fit across the width left after the side margins. For example, a display of
        // 1080 with a margin of 20 gives 1040/4 = 260 per tile.
        int width = (DensityUtils.getDisplayWidth(context) - (2 * context.getResources().getDimensionPixelSize(R.dimen.margin))) / 4;
        // A single params object is shared by every bound image. Each bind sets its margins again
        // before applying it.
        this.marginParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.imageParams = new FrameLayout.LayoutParams(width, width);

        // trailing camera icon item
        mDatas.add(new ImageItem(R.drawable.icon_camera));
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        super.setItemChildListener(helper);
        helper.setItemChildClickListener(R.id.iv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ImageItem model) {
        bindPhoto(helper, position, model);
    }

    public List<ImageItem> getPhotos() {
        List<ImageItem> list = new ArrayList<>();
        // Stops one short of the end to skip the trailing icon tile. With only the icon present,
        // it returns an empty list.
        for (int i = 0; i < mDatas.size() - 1; i++) {
            list.add(mDatas.get(i));
        }
        return list;
    }

    public void addPhoto(String path) {
        mDatas.add(0, new ImageItem(path));
        updateCameraIcon();
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, and the adapter is then not refreshed.
     */
    public void addPhotos(List<ImageItem> photos) {
        if (null != photos) {
            mDatas.addAll(0, photos);
            updateCameraIcon();
            notifyDataSetChanged();
        }
    }

    /**
     * The index should point at a photo. updateCameraIcon treats whatever ends up last as the icon
     * and replaces it.
     */
    public void removePhoto(int index) {
        mDatas.remove(index);
        updateCameraIcon();
        notifyDataSetChanged();
    }

    /**
     * This depends on the last element being the icon. A size of 1 means only the icon is left, so
     * it becomes the camera icon. A larger size means photos exist, so the last item becomes the
     * take-another-photo icon.
     */
    private void updateCameraIcon() {
        if (mDatas.size() == 1) {
            mDatas.remove(0);
            mDatas.add(new ImageItem(R.drawable.icon_camera));
        } else if (mDatas.size() > 1) {
            mDatas.remove(mDatas.size() - 1);
            mDatas.add(new ImageItem(R.drawable.icon_take_another_photo));
        }
    }

    protected void bindPhoto(BGAViewHolderHelper helper, int position, ImageItem item) {
        ViewGroup container = helper.getView(R.id.container);
        ImageView imgView = helper.getImageView(R.id.iv_photo);
        ImageView delView = helper.getImageView(R.id.iv_delete);

        container.setLayoutParams(imageParams);
        // The delete button is hidden on every bind first because the view may be recycled. Only
        // photo tiles show it again.
        delView.setVisibility(View.GONE);

        // The image gets a half margin on the top, right and bottom, but none on the left.
        marginParams.setMargins(0, padding, padding, padding);
        imgView.setLayoutParams(marginParams);
        if (item.isIcon()) {
            Glide.with(context)
                    .load(item.getIcon())
                    .crossFade(1000)
                    .placeholder(R.color.grey_bg)
                    .fitCenter()
                    .into(imgView);
            delView.setVisibility(View.GONE);

        } else {
            String url = item.getCover();
            // The cover is preferred. When it is empty, the remote path is loaded instead.
            if (TextUtils.isEmpty(url)) {
                url = item.getRemotePath();
            }
            Glide.with(context)
                    .load(url)
                    .crossFade(1000)
                    .placeholder(R.color.grey_bg)
                    .centerCrop()
                    .into(imgView);
            delView.setVisibility(View.VISIBLE);
        }
    }
}
