/*
 * Binds certificate rows, each with a picture loaded through Glide and an editable detail field
 * whose edits are written back into that row's Certificate. The previous watcher is kept in the
 * EditText tag and removed before the text is set, then a new one is attached for the current
 * item. Focus is a flag on the items: a touch makes the touched row the only focused item, and
 * binds restore focus and caret from it. Taps on the certificate container and its label are
 * reported as item-child clicks.
 */
package com.sydarix.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.bumptech.glide.Glide;
import com.sydarix.R;
import com.sydarix.entity.Certificate;
import com.sydarix.ui.common.listener.SimpleTextWatcher;

public class AddedCertificateAdapter extends BGAAdapterViewAdapter {


    public AddedCertificateAdapter(Context context) {
        super(context, R.layout.item_added_certificate);
    }


    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper) {
        // Both views report taps, with the row position, through the base adapter's item-child
        // click listener.
        helper.setItemChildClickListener(R.id.container_certificate);
        helper.setItemChildClickListener(R.id.tv_lbl_certificates);

    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, Object item) {
        bindCertificate(helper, position, (Certificate) item);
    }


    protected void bindCertificate(BGAViewHolderHelper helper, final int position, final Certificate certificate) {


        // The image comes from cover, falling back to remotePath when cover is empty. If both are
        // empty, the bundled certificate icon is loaded instead. Either way the image cross-fades
        // over 1000 ms and is center-cropped.
        String photo = certificate.cover;
        if (TextUtils.isEmpty(photo)) {
            photo = certificate.remotePath;
        }
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(mContext)
                    .load(photo)
                    .crossFade(1000)
                    .centerCrop()
                    .into(helper.getImageView(R.id.iv_take_photo));
        } else {
            Glide.with(mContext)
                    .load(Integer.valueOf(R.drawable.icon_certificate))
                    .crossFade(1000)
                    .centerCrop()
                    .into(helper.getImageView(R.id.iv_take_photo));
        }

        final EditText etDetail = (EditText) helper.getView(R.id.et_certificate);

        // A reused row still has the watcher of the certificate it showed before; it must be
        // removed before setText, or that certificate would receive this one's detail.
        if (etDetail.getTag() instanceof TextWatcher) {
            etDetail.removeTextChangedListener((TextWatcher) etDetail.getTag());
        }

        // A null or empty detail shows as blank, so no stale text remains from a reused view.
        if (TextUtils.isEmpty(certificate.getDetail())) {
            etDetail.setText("");
        } else {
            etDetail.setText(certificate.getDetail());
        }

        // Restores focus for the flagged item and puts the caret at the end of the detail, or at 0
        // when it is empty. Unflagged rows drop any focus left over from reuse.
        if (certificate.isFocus()) {
            if (!etDetail.isFocused()) {
                etDetail.requestFocus();
            }
            CharSequence seq = certificate.getDetail();
            etDetail.setSelection(TextUtils.isEmpty(seq) ? 0 : seq.length());
        } else if (etDetail.isFocused()) {
            etDetail.clearFocus();
        }

        // On finger lift, this row becomes the only focused certificate. Focus is requested only
        // when it was not already flagged and the field lacks focus. Returning false keeps the
        // EditText's own touch handling.
        etDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean focus = certificate.isFocus();
                    setFocusedItem(position);
                    if (!focus) {
                        if (!etDetail.isFocused()) {
                            etDetail.requestFocus();
                            etDetail.onWindowFocusChanged(true);
                        }
                    }
                }
                return false;
            }
        });

        // Empty text is stored as null, so getDetail never returns "".
        SimpleTextWatcher detailTW = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    certificate.setDetail(null);
                } else {
                    certificate.setDetail(String.valueOf(s));
                }
            }
        };

        // The watcher is added after the text is set, so binding makes no write-back, and it is
        // stored in the tag for removal on the next bind.
        etDetail.addTextChangedListener(detailTW);
        etDetail.setTag(detailTW);


    }


    /**
     * Clears the flag on every item, then sets it on pos, so at most one certificate is focused.
     * Every element must be a Certificate, and pos must index into mDatas.
     */
    private void setFocusedItem(int pos) {
        for (Object item : mDatas) {
            ((Certificate) item).setFocus(false);
        }
        ((Certificate) mDatas.get(pos)).setFocus(true);
    }

}
