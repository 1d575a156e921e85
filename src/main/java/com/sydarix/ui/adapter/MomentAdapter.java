/*
 * Binds one moment per list row: the company logo and name, the type label, a detail text whose
 * first segment can be shown in bold, the age of the post, up to three thumbnails, a product-link
 * badge, and like and comment counters. fillData hands each row to bindMoment, and bindMoment
 * calls bindFiles when the moment has files. Clicks on the registered child views go through the
 * base adapter's child-click mechanism. Thumbnail taps go to the separately set
 * OnGridItemClickListener, which receives the row position and the thumbnail slot.
 * currentCompanyId is read once at construction and is compared on every bind.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.github.obsessive.library.utils.DensityUtils;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.widgets.TextImageView;

import java.util.List;

public class MomentAdapter extends BGAAdapterViewAdapter<Moment> {
    /**
     * View ids of the three thumbnail slots in item_moment_x. bindFiles hard-codes 3 in its loops,
     * so this array must keep exactly three entries; the constructor enforces that.
     */
    private static final int[] imageIds = {
            R.id.img_0, R.id.img_1, R.id.img_2
    };
    /**
     * Scratch array that bindFiles refills from the current row's holder on each call. It is
     * shared by all rows, so its contents only describe the row being bound at that moment.
     */
    private TextImageView[] imageViews = new TextImageView[imageIds.length];
    private String currentCompanyId;

    public MomentAdapter(Context context) {
        super(context, R.layout.item_moment_x);
        // Read once, so a company change after construction does not affect which rows hide
        // mark_container.
        currentCompanyId = UserPrefs.getInstance().getCompanyId();
        if (3 != imageIds.length) {
            throw new IllegalArgumentException("Error Image Count!");
        }
    }

    /**
     * Registers eight child views for clicks. A listener attached through the base adapter tells
     * them apart by view id.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        helper.setItemChildClickListener(R.id.tv_like);
        helper.setItemChildClickListener(R.id.tv_comment);
        helper.setItemChildClickListener(R.id.tv_link_product);
        helper.setItemChildClickListener(R.id.iv_mark);
        helper.setItemChildClickListener(R.id.iv_logo);
        helper.setItemChildClickListener(R.id.tv_name);
        helper.setItemChildClickListener(R.id.tv_detail);
        helper.setItemChildClickListener(R.id.mark_container);
    }

    @Override
    public void fillData(BGAViewHolderHelper helper, int position, Moment model) {
        bindMoment(helper, position, model);
    }

    /**
     * Public so that other callers can bind a moment into a row that has the same layout. Every
     * view is set on both branches because rows are recycled and would otherwise keep values from
     * the previous moment.
     */
    public void bindMoment(BGAViewHolderHelper helper, int position, final Moment moment) {
        String logo = moment.getCompanyLogo();
        String companyName = moment.getCompanyName();
        String type = moment.getTypeText(mContext.getResources().getStringArray(R.array.moment_type));
        String text = moment.getDetail();
        List<MomentFile> files = moment.getFileList();
        boolean hasLike = moment.getIsPraise();
        boolean hasComment = moment.getIsComment();

        // With no logo URL, the moment's default logo is loaded without an error drawable. A real
        // URL falls back to icon_error_img if the load fails.
        if (TextUtils.isEmpty(logo)) {
            Glide.with(mContext)
                    .load(moment.getDefaultCompanyLogo())
                    .crossFade(1000)
                    .into(helper.getImageView(R.id.iv_logo));
        } else {
            Glide.with(mContext)
                    .load(logo)
                    .error(R.drawable.icon_error_img)
                    .crossFade(1000)
                    .into(helper.getImageView(R.id.iv_logo));
        }
        helper.setText(R.id.tv_name, companyName);
        helper.setText(R.id.tv_type, type);
        if (!TextUtils.isEmpty(text)) {
            TextView tv = helper.getTextView(R.id.tv_detail);
            // With a limit of 2, split keeps everything after the first marker in the body. The
            // space keeps a text ending in the marker at two parts, so its title is still bolded.
            text += " ";
            String[] paragraphs = text.split("\\|n", 2);
            // For example, "Title|nBody" becomes "Title|nBody ", which splits into "Title" and
            // "Body ". The row then shows "Title\nBody " with characters 0 to 5 in bold. A text
            // without the marker, such as "Hello", stays one part and is shown plain as "Hello ".
            if (paragraphs.length == 1) {
                helper.setText(R.id.tv_detail, paragraphs[0]);
            } else if (paragraphs.length == 2){
                SpannableStringBuilder ssb = new SpannableStringBuilder(paragraphs[0] + "\n" + paragraphs[1]);
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, paragraphs[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(ssb);
            }
        } else {
            // Cleared explicitly so that a recycled row does not keep the previous moment's detail
            // text.
            helper.setText(R.id.tv_detail, "");
        }
        helper.setText(R.id.tv_time, DateUtils.formatTimeAgo(mContext, moment.getDateCreate()));
        if (files != null && files.size() > 0) {
            helper.setVisibility(R.id.grid_layout, View.VISIBLE);
            bindFiles(helper, position, files);
        } else {
            helper.setVisibility(R.id.grid_layout, View.GONE);
        }
        // The product badge appears whenever the moment has any linked products, with an icon
        // drawn to the right of its text.
        if (moment.getProductSum() == 0) {
            helper.setVisibility(R.id.tv_link_product, View.GONE);
        } else {
            helper.setVisibility(R.id.tv_link_product, View.VISIBLE);
            TextView linkTv = helper.getTextView(R.id.tv_link_product);
            linkTv.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.half_margin));
            linkTv.setCompoundDrawables(null, null, loadIcon(R.drawable.icon_product_x), null);
        }
        // A count of zero is shown as an empty string, so only the icon is visible. For example, 0
        // likes shows nothing and 7 likes shows "7".
        helper.setText(R.id.tv_like, 0 == moment.getPraiseNum() ? "" : String.valueOf(moment.getPraiseNum()));
        helper.setText(R.id.tv_comment, 0 == moment.getCommentNum() ? "" : String.valueOf(moment.getCommentNum()));
        TextView likeTv = helper.getTextView(R.id.tv_like);
        TextView commentTv = helper.getTextView(R.id.tv_comment);
        likeTv.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
        commentTv.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
        // The pressed icon and orange text mark a moment the current user has already liked.
        // Otherwise the plain icon and grey text are used. The comment counter below follows the
        // same rule.
        if (hasLike) {
            likeTv.setCompoundDrawables(loadIcon(R.drawable.icon_like_p), null, null, null);
            likeTv.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        } else {
            likeTv.setCompoundDrawables(loadIcon(R.drawable.icon_like), null, null, null);
            likeTv.setTextColor(mContext.getResources().getColor(R.color.colorGrey1));
        }
        if (hasComment) {
            commentTv.setCompoundDrawables(loadIcon(R.drawable.icon_comment_p), null, null, null);
            commentTv.setTextColor(mContext.getResources().getColor(R.color.colorOrange));
        } else {
            commentTv.setCompoundDrawables(loadIcon(R.drawable.icon_comment), null, null, null);
            commentTv.setTextColor(mContext.getResources().getColor(R.color.colorGrey1));
        }
        // The mark container is hidden on the company's own moments and shown on all others.
        if (currentCompanyId.equals(moment.getCompanyId())) {
            helper.setVisibility(R.id.mark_container, View.GONE);
        } else {
            helper.setVisibility(R.id.mark_container, View.VISIBLE);
        }
    }

    /**
     * Only called with a non-empty list. That keeps rows at 1 after the clamp, so the grid height
     * equals one thumbnail width.
     */
    private void bindFiles(BGAViewHolderHelper helper, final int position, final List<MomentFile> files) {
        int length = files.size();
        // This is the ceiling of length/3. For example, 2 files give 0+1 = 1 and 5 files give 1+1
        // = 2, which the next line clamps to 1.
        int rows = length / 3 + (0 == length % 3 ? 0 : 1);
        // at most one row is laid out; extra files are counted on the last image
        rows = rows > 1 ? 1 : rows;
        // Thumb width is (display - 2*padding + divider*(length%3 - 1)) / 3, with three or more
        // files sized as three. With display 1080, padding 30, divider 1: 3 files give 1019/3 =
        // 339 and 2 files give 1021/3 = 340.
        int width = (DensityUtils.getDisplayWidth(mContext) - 2 * mContext.getResources().getDimensionPixelSize(R.dimen.padding) + (mContext.getResources().getDimensionPixelSize(R.dimen.divide_one_dp) * (length >= 3 ? -1 : length % 3 - 1)))/3;
        // With rows clamped to 1, the divider term is zero. For example, 3 files on the 1080
        // example give a height of 339.
        int height = (int)(rows * width) + (mContext.getResources().getDimensionPixelSize(R.dimen.divide_one_dp) * (rows -1));

        GridLayout layout = helper.getView(R.id.grid_layout);
        layout.getLayoutParams().height = height;

        // Re-fetched on every bind because the shared array may still point at another row's
        // views.
        for (int i = 0; i < imageIds.length; i++) {
            imageViews[i] = (TextImageView) helper.getView(imageIds[i]);
        }
        // All slots are hidden first, so a recycled row that showed three thumbnails does not keep
        // stale ones when this moment has fewer files.
        for (int j = 0; j < 3; j++) {
            imageViews[j].setVisibility(View.GONE);
        }

        // Files beyond the third are not loaded. They only show up as the count on the third slot.
        for (int i = 0; i < files.size(); i++) {
            if (i < 3) {
                final int index = i;
                TextImageView v = imageViews[i];
                v.setVisibility(View.VISIBLE);
                // For example, with 5 files the third thumbnail is darkened by a gray multiply
                // filter and labelled "+2".
                if (i == 2 && files.size() > 3) {
                    v.setImageColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    v.setText("+" + (files.size() - 3));
                } else {
                    // The filter and label are reset because a recycled slot may still carry the
                    // overflow overlay.
                    v.clearImageColorFilter();
                    v.setText(null);
                }
                MomentFile file = files.get(i);
                String loc = file.getFileUrlT();
                // Every slot is made square, width by width.
                v.getLayoutParams().width = width;
                v.getLayoutParams().height = width;
                Glide.with(mContext)
                        .load(loc)
                        .error(R.drawable.icon_error_img)
                        .centerCrop()
                        .crossFade(1000)
                        .into(v.getImageView());
                // The listener captures the adapter position and slot index. A tap on the overflow
                // slot reports index 2. The listener field is read at click time, so a listener
                // set after binding still receives taps.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (gridItemClickListener != null) {
                            gridItemClickListener.onGridItemClick(position, index);
                        }
                    }
                });
            }
        }

    }

    /**
     * All counter and badge icons go through this method with the same moment_smallest_img_size
     * dimension, so they share one size.
     */
    private Drawable loadIcon(int resourceId) {
        return DrawableUtils.loadSquareDrawable(mContext, resourceId, R.dimen.moment_smallest_img_size);
    }

    private OnGridItemClickListener gridItemClickListener;
    public interface OnGridItemClickListener {
        void onGridItemClick(int position, int index);
    }
    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        gridItemClickListener = listener;
    }

}
