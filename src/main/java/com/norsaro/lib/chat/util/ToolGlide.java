/*
 * Loads an image URL into an ImageView with Glide. It shows the avatar drawable while loading and
 * on error, crops the image to fill the view and cross-fades it in over 1000 ms.
 */
package com.norsaro.lib.chat.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.norsaro.lib.chat.R;

/**
 * 图片加载
 *
 */
public class ToolGlide {

    /**
     * 加载图像
     * @param context 上下文
     * @param url 图像url
     * @param imageView 图像控件
     */
    public static void load(final Context context, final String url, final ImageView imageView) {
        // Glide.with ties the request to the lifecycle of the given context. The anonymous target
        // captures imageView, which is why the parameters are final.
        Glide.with(context).load(url).placeholder(R.drawable.icon_avatar_chatlib).error(R.drawable.icon_avatar_chatlib).crossFade(1000).centerCrop().into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                // The loaded drawable reaches imageView from this callback.
                imageView.setImageDrawable(resource);
            }
        });
    }
}
