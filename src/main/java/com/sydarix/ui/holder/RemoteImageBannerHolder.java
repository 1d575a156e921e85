/*
 * Supplies pages to a ConvenientBanner from ImageItem data. createView builds and keeps one bare
 * ImageView, and UpdateUI then has Glide load the item's remote path into it, so the calls must
 * come in that order.
 */
package com.sydarix.ui.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.entity.ImageItem;

public class RemoteImageBannerHolder implements Holder<ImageItem> {

    private ImageView imageView;

    @Override
    public void UpdateUI(Context context, int position, ImageItem data) {
        loadImage(context, position, data);
    }

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
        // Wrap-content on both axes lets the loaded image decide the view's size.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    public void loadImage(Context context, int position, ImageItem data){
        // The grey colour resource fills the view while the remote image loads, and crossFade then
        // fades the image in.
        Glide.with(context)
                .load(data.getRemotePath())
                .placeholder(R.color.colorGrey3)
                .crossFade()
                .into(imageView);
    }
}
