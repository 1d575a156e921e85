/*
 * Binds feed posts (Moment) into a recycler list. Each row shows the company logo, name, type
 * label, detail text with a bold first line, relative time, up to three thumbnails, a product link
 * marker, like and comment counters with state icons, and mark or delete controls chosen by
 * ownership. bindPost runs for each item and calls bindFiles, which sizes the thumbnail row and
 * fills its slots. Thumbnail taps go to an optional OnGridItemClickListener with the post position
 * and photo index; other child taps use the base adapter's item-child click mechanism. The
 * signed-in company id and admin flag are read from UserPrefs once, when the adapter is created.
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

import com.bumptech.glide.Glide;
import com.github.obsessive.library.adapter.recyclerview.ViewHolder;
import com.github.obsessive.library.adapter.recyclerview.base.CommonBaseAdapter;
import com.github.obsessive.library.utils.DensityUtils;
import com.sydarix.R;
import com.sydarix.a.session.UserPrefs;
import com.sydarix.a.utils.DateUtils;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.entity.Moment;
import com.sydarix.entity.MomentFile;
import com.sydarix.widgets.TextImageView;

import java.util.List;

public class PostAdapter extends CommonBaseAdapter {

  /**
   * Ids of the three thumbnail slots; the constructor check and bindFiles both assume exactly
   * three.
   */
  private final static int[] imageIds = {R.id.img_0, R.id.img_1, R.id.img_2};
  /**
   * Refilled from the holder on each bindFiles call, so its entries refer to the row bound most
   * recently.
   */
  private TextImageView[] imageViews = new TextImageView[imageIds.length];


  private OnGridItemClickListener gridItemClickListener;


  /**
   * Read once at construction; later changes in UserPrefs do not reach this adapter instance.
   */
  private String companyId = UserPrefs.getInstance().getCompanyId();
  private boolean canDelete = UserPrefs.getInstance().isAdmin();


  public PostAdapter(Context context) {
    super(context, null, true);
    // bindFiles indexes slots 0 to 2 directly, so any other slot count is rejected here.
    if (3 != imageIds.length) {
      throw new IllegalArgumentException("Error Image Count!");
    }
  }


  @Override
  protected void setItemChildClickListener(ViewHolder holder) {
    // 动态列表项子控件点击事件
    holder.setItemChildClickListener(R.id.tv_like);//点赞
    holder.setItemChildClickListener(R.id.tv_comment);//回复
    holder.setItemChildClickListener(R.id.tv_link_product);//商品
    holder.setItemChildClickListener(R.id.iv_mark);//标记
    holder.setItemChildClickListener(R.id.tv_detail);//详情
    holder.setItemChildClickListener(R.id.mark_container);//标记
    holder.setItemChildClickListener(R.id.tv_delete);//删除
  }


  @Override
  protected int getItemLayoutId() {
    return R.layout.item_moment_x;
  }


  @Override
  protected void convert(ViewHolder holder, Object item) {
    bindPost(holder, (Moment) item);
  }


  protected void bindPost(final ViewHolder holder, Moment post) {
    // Keeps RecyclerView from recycling this holder, so the views set up below are not reused for
    // another post.
    holder.setIsRecyclable(false);

    // Captured at bind time; thumbnail click handlers report this value, not a position read at
    // click time.
    final int position = holder.getAdapterPosition();

    String logo = post.getCompanyLogo();
    String name = post.getCompanyName();
    String type = post.getTypeText(mContext.getResources().getStringArray(R.array.moment_type));
    String detail = post.getDetail();
    List<MomentFile> files = post.getFileList();

    boolean isPraise = post.getIsPraise();//是否赞过
    boolean comment = post.getIsComment();//是否评论过


    // Without a logo URL the post's default drawable resource is shown; a URL that fails to load
    // falls back to the error image.
    if (TextUtils.isEmpty(logo)) {

      Glide.with(mContext)
          .load(Integer.valueOf(post.getDefaultCompanyLogo()))
          .crossFade(1000)
          .into(holder.getImageView(R.id.iv_logo));
    } else {
      Glide.with(mContext)
          .load(logo)
          .error(R.drawable.icon_error_img)
          .crossFade(1000)
          .into(holder.getImageView(R.id.iv_logo));
    }

    holder.setText(R.id.tv_name, name); //标题


    holder.setText(R.id.tv_type, type); //类型



    // When detail is empty, tv_detail is left untouched.
    if (!TextUtils.isEmpty(detail)) {
      TextView tvDetail = holder.getTextView(R.id.tv_detail);
      // The added space keeps a non-empty second part when the text ends with the separator:
      // "Title|n" gives ["Title", " "].
      String test = detail + " ";
      // "|n" separates a bold first part from the rest, and limit 2 keeps any later "|n" inside
      // the second part. For example, "Title|nBody" becomes ["Title", "Body "], shown as "Title"
      // in bold, a newline, then "Body ". Without a separator, the single part (with its trailing
      // space) is shown plain.
      String[] result = test.split("\\|n", 2);

      if (result.length == 1) {
        holder.setText(R.id.tv_detail, result[0]);
      } else if (result.length == 2) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(result[0] + "\n" + result[1]);
        StyleSpan ss1 = new StyleSpan(Typeface.BOLD);
        ssb.setSpan(ss1, 0, result[0].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDetail.setText(ssb); //详情 加粗

      }
    }


    holder.setText(R.id.tv_time, DateUtils.formatTimeAgo(mContext, post.getDateCreate())); //时间


    // A null or empty file list hides the grid entirely.
    if (files != null && files.size() > 0) {
      holder.setVisibility(R.id.grid_layout, View.VISIBLE);
      bindFiles(holder, position, files); //动态图片
    } else {
      holder.setVisibility(R.id.grid_layout, View.GONE);
    }

    // The product link appears only for a nonzero product sum, with the product icon on its right.
    if (post.getProductSum() == 0) {
      holder.setVisibility(R.id.tv_link_product, View.GONE);//商品数量
    } else {
      holder.setVisibility(R.id.tv_link_product, View.VISIBLE);
      TextView textView = holder.getTextView(R.id.tv_link_product);
      textView.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.half_margin));
      textView.setCompoundDrawables(null, null, getIconDrawable(R.drawable.icon_product_x), null);
    }

    // A zero count shows as empty text, so only the icon is visible.
    holder.setText(R.id.tv_like, post.getPraiseNum() == 0 ? "" : String.valueOf(post.getPraiseNum()));
    holder.setText(R.id.tv_comment, post.getCommentNum() == 0 ? "" : String.valueOf(post.getCommentNum()));

    TextView tounch = holder.getTextView(R.id.tv_like); //点赞（图标显示）
    TextView comments = holder.getTextView(R.id.tv_comment); //评论（图标显示）

    tounch.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));
    comments.setCompoundDrawablePadding(mContext.getResources().getDimensionPixelSize(R.dimen.moment_drawable_padding));


    // The liked and commented states each switch both the icon and the text color, orange when set
    // and grey otherwise.
    if (isPraise) {
      tounch.setCompoundDrawables(getIconDrawable(R.drawable.icon_like_p), null, null, null);
      tounch.setTextColor(mContext.getResources().getColor(R.color.colorOrange));//点赞（颜色处理）
    } else {
      tounch.setCompoundDrawables(getIconDrawable(R.drawable.icon_like), null, null, null);
      tounch.setTextColor(mContext.getResources().getColor(R.color.colorGrey1));
    }

    if (comment) {
      comments.setCompoundDrawables(getIconDrawable(R.drawable.icon_comment_p), null, null, null);
      comments.setTextColor(mContext.getResources().getColor(R.color.colorOrange));

    } else {
      comments.setCompoundDrawables(getIconDrawable(R.drawable.icon_comment), null, null, null);
      comments.setTextColor(mContext.getResources().getColor(R.color.colorGrey1));
    }

    // Posts from the user's own company hide the mark control, and delete is shown only for
    // admins. For other companies' posts the mark control is shown and tv_delete keeps the
    // visibility set by the layout.
    if (companyId.equals(post.getCompanyId())) {
      holder.setVisibility(R.id.mark_container, View.GONE);//标记

      if (canDelete) {
        holder.setVisibility(R.id.tv_delete, View.VISIBLE);//删除
        holder.getTextView(R.id.tv_delete)
            .setCompoundDrawables(null, null, getIconDrawable(R.drawable.icon_contact_refuse), null);
      } else {
        holder.setVisibility(R.id.tv_delete, View.GONE);//删除
      }
    } else {
      holder.setVisibility(R.id.mark_container, View.VISIBLE);//标记
    }
  }


  private void bindFiles(ViewHolder holder, final int position, List<MomentFile> files) {
    // 动态-图片最多3个-状态处理
    int itemCount = files.size();
    // lineCount is itemCount / 3 rounded up and then capped at 1, so any non-empty list gives one
    // row; for example, 7 files gives 2 + 1 = 3, then 1.
    int lineCount = itemCount / 3;
    int mod = itemCount % 3;
    if (mod > 0) {
      lineCount++;
    }
    lineCount = lineCount > 1 ? 1 : lineCount;

    int containerWidth = DensityUtils.getDisplayWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.padding) * 2;
    int divider = mContext.getResources().getDimensionPixelSize(R.dimen.divide_one_dp);
    // Adjusts the width in dividers: 1 file adds 0, 2 files add 1, and 3 or more subtract 1. The
    // sum is divided as an int before becoming a float. With a container width of 1000 and a
    // divider of 3, 1 file gives 333, 2 give 1003 / 3 = 334, and 3 or more give 997 / 3 = 332.
    mod = itemCount >= 3 ? -1 : mod - 1;
    float imageSize = (containerWidth + mod * divider) / 3;

    // With a single row, the grid height equals one thumbnail side and no divider is added.
    int passHeight = (int) (lineCount * imageSize) + (lineCount - 1) * (mContext.getResources().getDimensionPixelSize(R.dimen.divide_one_dp));
    GridLayout gridLayout = (GridLayout) holder.getView(R.id.grid_layout);
    gridLayout.getLayoutParams().height = passHeight;  //图片


    for (int i = 0; i < imageIds.length; i++) {
      imageViews[i] = (TextImageView) holder.getView(imageIds[i]);
    }

    // 隐藏
    for (int i = 0; i < 3; i++) {
      // Every slot is hidden first, so slots beyond the file count stay hidden.
      imageViews[i].setVisibility(View.GONE);
    }


    for (int i = 0; i < files.size(); i++) {

      // Only the first three files get slots. When there are more, the third slot is tinted grey
      // and labelled with the remainder; for example, 5 files gives "+2".
      if (i < 3) {
        TextImageView imageView = imageViews[i];
        imageView.setVisibility(View.VISIBLE);

        if (i == 2 && files.size() > 3) {
          imageView.setImageColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY); //遮罩
          imageView.setText("+" + (files.size() - 3));
        } else {
          // The tint and label are cleared explicitly so a slot never keeps the overflow look.
          imageView.clearImageColorFilter();
          imageView.setText(null);
        }


        String photo = files.get(i).getFileUrlT();

        // Each visible slot is made square at the computed size.
        imageView.getLayoutParams().width = (int) imageSize;
        imageView.getLayoutParams().height = (int) imageSize;


        Glide.with(mContext)
            .load(photo)
            .error(R.drawable.icon_error_img)
            .centerCrop()
            .crossFade(1000)
            .into(imageView.getImageView());

        // A final copy of the loop index, so the click handler reports this slot's photo index.
        final int j = i;

        imageView.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            //动态 图片点击事件
            if (gridItemClickListener != null) {
              gridItemClickListener.onGridItemClick(position, j);
            }
          }
        });
      }
    }
  }


  /**
   * Every compound icon here is loaded square through DrawableUtils at the
   * moment_smallest_img_size dimension.
   */
  private Drawable getIconDrawable(int resId) {
    return DrawableUtils.loadSquareDrawable(mContext, resId, R.dimen.moment_smallest_img_size);
  }


  /**
   * May be null; thumbnail taps are then ignored.
   */
  public void setOnGridItemClickListener(OnGridItemClickListener gridItemClickListener) {
    this.gridItemClickListener = gridItemClickListener;
  }


  public interface OnGridItemClickListener {

    /**
     * itemPosition is the adapter position captured at bind, and photoIndex is the slot index, 0
     * to 2.
     */
    void onGridItemClick(int itemPosition, int photoIndex);
  }


}
