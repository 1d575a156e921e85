/*
 * Read-only certificate rows showing a cover image loaded through Glide and the detail text.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.entity.Certificate;

public class CertificateAdapter extends BGAAdapterViewAdapter {

	public CertificateAdapter(Context context) {
		super(context, R.layout.item_certificate);
	}

	@Override
	public void fillData(BGAViewHolderHelper helper, int position, Object object) {
		bindCertificate(helper, position, (Certificate) object);
	}

	public void bindCertificate(BGAViewHolderHelper helper, int position, Certificate certificate) {
		// Uses cover, falling back to remotePath when cover is empty; the certificate icon serves
		// as the placeholder while the image loads.
		String photo = certificate.cover;
		if (TextUtils.isEmpty(photo)) {
			photo = certificate.remotePath;
		}

		Glide.with(mContext).load(photo)
				.placeholder(R.drawable.icon_certificate)
				.centerCrop()
				.crossFade(1000)
				.into(helper.getImageView(R.id.iv_cover));

		helper.setText(R.id.tv_detail, certificate.detail);

	}

}
