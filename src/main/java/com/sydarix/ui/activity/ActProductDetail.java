/*
 * Shows one product's detail screen. The product id arrives in the extras, and initViewsAndEvents
 * wires the adapters and then asks a ProductDetailPresenter to fill the screen through the
 * OrderView callbacks below: logo, names, banner, tags, description, certificates, attributes and
 * the operation button. User actions flow back the other way: a banner page change, a banner item
 * click and a tap on the operation button are each forwarded to the presenter. Event code 22
 * repeats the initial presenter request with the same id. The bound views can be set to null by
 * unbind, which is why the delayed tasks check them again.
 */
package com.sydarix.ui.activity;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.obsessive.library.base.BaseAppCompatActivity;
import com.github.obsessive.library.eventbus.EventCenter;
import com.github.obsessive.library.netstatus.NetUtils;
import com.github.obsessive.library.widgets.KProgressHUD;
import com.sydarix.R;
import com.sydarix.a.utils.DrawableUtils;
import com.sydarix.presenter.RecordsView;
import com.sydarix.presenter.impl.ProductDetailPresenter;
import com.sydarix.view.OrderView;
import com.sydarix.entity.Attribute;
import com.sydarix.entity.Certificate;
import com.sydarix.entity.ImageItem;
import com.sydarix.ui.activity.base.BaseActivity;
import com.sydarix.ui.adapter.AttributeAdapter;
import com.sydarix.ui.adapter.CertificateAdapter;
import com.sydarix.ui.adapter.PlainTagAdapter;
import com.sydarix.ui.holder.RemoteImageBannerHolder;
import com.sydarix.widgets.flowtag.FlowTagLayout;

import java.util.List;

public class ActProductDetail
		extends
		BaseActivity
		implements
			ViewPager.OnPageChangeListener,
			View.OnClickListener,
			OrderView
{
	@BindView(R.id.iv_company_logo)
	ImageView         m_ivCompanyLogo;
	@BindView(R.id.tv_company_name)
	TextView          m_tvCompanyName;

	@BindView(R.id.container)
	ScrollView        mScrollView;

	@BindView(R.id.view_banner)
	ConvenientBanner  mBannerView;

	@BindView(R.id.tv_product_name)
	TextView          m_tvProductName;

	@BindView(R.id.tv_operation)
	TextView          m_tvOperation;

	@BindView(R.id.tag_layout)
	FlowTagLayout     mTagLayout;

	@BindView(R.id.tv_desc)
	TextView          m_tvDesc;

	@BindView(R.id.list_view_certificate)
	ListView          mListViewCertificate;

	@BindView(R.id.list_view_ai)
	ListView          mListViewAI;

	/**
	 * The adapters are created in initViewsAndEvents and kept for the activity's life, and the
	 * setter callbacks only hand them new data, so those callbacks must not arrive before
	 * initViewsAndEvents has run.
	 */
	PlainTagAdapter<String> tagAdapter;
	CertificateAdapter      certificateAdapter;
	AttributeAdapter        aiAdapter;

	/**
	 * Declared as RecordsView, but it holds a ProductDetailPresenter built with this activity as
	 * its view.
	 */
	RecordsView             presenter;
	/**
	 * Read from the "EXTRA_KEY" extra. It is null if the caller did not supply it, and it is
	 * passed unchanged to every presenter request.
	 */
	String                  productId;

	@Override
	protected boolean shouldTintSystemBar()
	{
		return true;
	}

	@Override
	protected void getBundleExtras(Bundle extras)
	{
		productId = extras.getString("EXTRA_KEY");
	}

	@Override
	protected int getContentViewLayoutID()
	{
		return R.layout.act_product_detail;
	}

	@Override
	protected void doEvent(EventCenter eventCenter)
	{
		// 22: this product was modified from its edit form; reload it.
		if (eventCenter.getEventCode() == 22)
		{
			// This is the same call as at the end of initViewsAndEvents, so the whole screen is
			// requested again rather than patched.
			presenter.showMessage(productId);
		}
	}

	@Override
	protected View getLoadingTargetView()
	{
		return null;
	}

	@Override
	protected void initViewsAndEvents()
	{
		// The adapters are attached to their views before the presenter's first request at the
		// end, because its callbacks write straight into them.
		tagAdapter = new PlainTagAdapter<String>(mContext,
				R.layout.item_tag_product);
		certificateAdapter = new CertificateAdapter(mContext);
		aiAdapter = new AttributeAdapter(mContext);
		presenter = new ProductDetailPresenter(mContext, this);

		// Taps on the operation button land in onClick, which forwards them to the presenter.
		m_tvOperation.setOnClickListener(this);

		mTagLayout.setAdapter(tagAdapter);
		mListViewCertificate.setAdapter(certificateAdapter);
		mListViewAI.setAdapter(aiAdapter);
		// Issued last, once every adapter and listener is in place.
		presenter.showMessage(productId);
	}

	@Override
	protected void onNetworkConnected(NetUtils.NetType type)
	{

	}

	@Override
	protected void onNetworkDisConnected()
	{

	}

	@Override
	protected boolean isApplyStatusBarTranslucency()
	{
		return true;
	}

	@Override
	protected boolean isBindEventBusHere()
	{
		return true;
	}

	@Override
	protected boolean toggleOverridePendingTransition()
	{
		return false;
	}

	@Override
	protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode()
	{
		return null;
	}

	@Override
	public void scrollToTop()
	{
		// Runs 100 ms later on the view's message queue. The runnable checks mScrollView again
		// because unbind may have set the field to null before it fires.
		mScrollView.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				if (mScrollView != null)
				{
					mScrollView.fullScroll(ScrollView.FOCUS_UP);
				}
			}
		}, 100);
	}

	@Override
	public void setCompanyLogoUrl(String url)
	{
		// The logo is centre-cropped first and then given rounded corners of radius 30 with no
		// margin, so the corners are cut from the cropped image. Glide cross-fades it in over 1000
		// ms.
		Glide.with(mContext).load(url).bitmapTransform(new Transformation[]{new CenterCrop(
				Glide.get(mContext).getBitmapPool()), new RoundedCornersTransformation(
				Glide.get(mContext).getBitmapPool(), 30, 0)})
				.crossFade(1000).into(m_ivCompanyLogo);
	}

	@Override
	public void setCompanyLogoResource(int resource)
	{
		// Same pipeline as setCompanyLogoUrl, but it loads a drawable resource id instead of a
		// URL.
		Glide.with(mContext).load(resource).bitmapTransform(new Transformation[]{new CenterCrop(
				Glide.get(mContext).getBitmapPool()), new RoundedCornersTransformation(
				Glide.get(mContext).getBitmapPool(), 30, 0)})
				.crossFade(1000).into(m_ivCompanyLogo);
	}

	@Override
	public void setCompanyName(String name)
	{
		m_tvCompanyName.setText(name);
	}

	@Override
	public void setBannerImages(final List<ImageItem> items)
	{
		// Each banner page gets a fresh RemoteImageBannerHolder from this creator.
		CBViewHolderCreator holderCreator = new CBViewHolderCreator()
		{
			@Override
			public Object createHolder()
			{
				return new RemoteImageBannerHolder();
			}
		};

		// Page changes reach onPageSelected, which calls the presenter.
		mBannerView.setOnPageChangeListener(this);
		// The first indicator drawable marks the other pages and the second marks the current one.
		// The banner advances on its own every 5000 ms until stopBannerTurning stops it.
		mBannerView.setPages(holderCreator, items)
				.setPageIndicator(new int[]{R.drawable.ic_page_indicator,
						R.drawable.ic_page_indicator_focused})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
				.startTurning(5000);
		mBannerView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(int position)
			{
				// items is final so the listener can pass the same list, together with the clicked
				// index, to the presenter; for example, it passes index 2 and the whole list for
				// the third of five images.
				presenter.showRecords(position, items);
			}
		});
	}

	@Override
	public void setProductName(String name)
	{
		m_tvProductName.setText(name);
	}

	@Override
	public void showAskAboutOperation()
	{
		m_tvOperation.setText(R.string.product_detail_ask_about);
		// setCompoundDrawables draws each drawable at its existing bounds, so the drawables from
		// DrawableUtils need their bounds already set.
		m_tvOperation.setCompoundDrawablePadding(mContext.getResources()
				.getDimensionPixelSize(R.dimen.split_padding));
		// The first slot is the left one, so the contact icon sits before the text.
		m_tvOperation.setCompoundDrawables(DrawableUtils.loadSizedDrawable(
				mContext, R.drawable.icon_contact_p,
				R.dimen.product_detail_ask_about_logo_width,
				R.dimen.product_detail_ask_about_logo_height), null, null, null);
	}

	@Override
	public void showModifyOperation()
	{
		m_tvOperation.setText(R.string.product_detail_holder_modify);
		m_tvOperation.setCompoundDrawablePadding(mContext.getResources()
				.getDimensionPixelSize(R.dimen.split_padding));
		// The third slot is the right one, so the edit icon sits after the text, unlike the
		// ask-about icon.
		m_tvOperation.setCompoundDrawables(null, null,
				DrawableUtils.loadSquareDrawable(mContext,
						R.drawable.icon_button_edit, R.dimen.small_image_size),
				null);
	}

	@Override
	public void setTags(List<String> tags)
	{
		tagAdapter.replaceItems(tags);
	}

	@Override
	public void setDescription(String desc)
	{
		m_tvDesc.setText(desc);
	}

	@Override
	public void setCertificates(List<Certificate> certificates)
	{
		certificateAdapter.setDatas(certificates);
	}

	@Override
	public void setAttributes(List<Attribute> attributes)
	{
		aiAdapter.setDatas(attributes);
	}

	@Override
	public void stopBannerTurning()
	{
		// The outer check skips posting when the banner is already unbound. The inner check covers
		// an unbind during the 300 ms wait.
		if (mBannerView != null)
		{
			mBannerView.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					if (mBannerView != null)
					{
						mBannerView.stopTurning();
					}
				}
			}, 300);
		}
	}

	@Override
	public void goToPreviewImage(Bundle extras)
	{
		readyGo(ActPreviewImage.class, extras);
	}

	@Override
	public String getOperationText()
	{
		// Returns the trimmed label set last by showAskAboutOperation or showModifyOperation,
		// telling which of the two is showing.
		return m_tvOperation.getText().toString().trim();
	}

	@Override
	public void goToChat(Bundle extras)
	{
		readyGo(ActChat.class, extras);
	}

	@Override
	public void goToEditProduct(Bundle extras)
	{
		readyGo(ActAddProductStepOne.class, extras);
	}

	@Override
	public void showToast2(String msg)
	{
		// Each call replaces progressHud, so hideLoading only closes the most recent HUD.
		progressHud = KProgressHUD.create(mContext)
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(msg)
				.setCancellable(true).show();
	}

	@Override
	public void showDialog(String msg)
	{
		showToast(msg);
	}

	@Override
	public void showLoading(String msg)
	{
		// Like showDialog, this only shows msg through showToast. The spinning HUD comes only from
		// showToast2.
		showToast(msg);
	}

	@Override
	public void hideLoading()
	{
		progressHud.dismiss();
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		// Fires for each page the banner settles on, whether it turned by itself or was swiped.
		// Only the event is forwarded, not the page index.
		presenter.showLoading();
	}

	@Override
	public void onClick(View v)
	{
		// Only tv_operation is handled here; any other id falls to the default case.
		switch (v.getId())
		{
			case R.id.tv_operation :
				presenter.hideLoading();
				break;

			default :
				break;
		}
	}
}
