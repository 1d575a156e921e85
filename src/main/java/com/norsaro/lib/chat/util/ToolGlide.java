package com.norsaro.lib.chat.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.a.c_2;
import com.bumptech.glide.f.b.g;
import com.bumptech.glide.load.resource.a.b_2;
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
        e_2.b(context).a(url).b(R.drawable.icon_avatar_chatlib).c(R.drawable.icon_avatar_chatlib).a(1000).a().a(new g<b_2>() {
            @Override
            public void onResourceReady(b_2 resource, c_2<? super b_2> transition) {
                // The drawable reaches the captured imageView only from this callback.
                imageView.setImageDrawable(resource);
            }
        });
    }
}
