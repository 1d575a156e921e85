/*
 * Overlay shown while voice is being recorded, with an animated image and a hint text. record()
 * starts the frame animation once, revoke() swaps in a cancel image and a red hint, and dismiss()
 * stops the animation and hides the overlay. The mAnimationRunning flag and the cached drawable
 * together keep repeated record() calls from restarting the animation.
 */
package com.norsaro.lib.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AudioAnimationView extends LinearLayout {
    private View mRootView;
    private ImageView m_ivImage;
    private TextView m_tvText;
    /**
     * Cached from the image after record() sets the animation resource; it is cleared on stop so
     * the next record() fetches it again.
     */
    private AnimationDrawable mAnimationDrawable;
    
    private Context mContext;
    /**
     * Guards record() against starting the animation twice while it is already running.
     */
    private boolean mAnimationRunning;
    
    public AudioAnimationView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public AudioAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public AudioAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates the layout into this view itself, so mRootView is this same view and hiding it
        // hides the whole overlay.
        mRootView = inflate(mContext, R.layout.audio_animation, this);
        m_ivImage = (ImageView) findViewById(R.id.iv_image);
        m_tvText = (TextView) findViewById(R.id.tv_text);
    }

    public void record() {
        if (!mAnimationRunning) {
            // Setting the resource again also replaces a cancel image left on screen by revoke().
            m_ivImage.setImageResource(R.drawable.anim_audio);
            if (mAnimationDrawable == null) {
                mAnimationDrawable = (AnimationDrawable) m_ivImage.getDrawable();
            }
            m_tvText.setText(R.string.audio_record_tip1);
            // Clears the red background that revoke() may have set on the hint text.
            m_tvText.setBackgroundResource(0);
            
            mRootView.setVisibility(View.VISIBLE);
            
            mAnimationDrawable.start();
            mAnimationRunning = true;
        }
    }
    
    public void dismiss() {
        // Does nothing unless the overlay is showing, so a dismiss() after an earlier dismiss() is
        // harmless.
        if (mRootView.getVisibility() == View.VISIBLE) {
            if (mAnimationDrawable != null) {
                
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
                mAnimationRunning = false;
            }
            
            mRootView.setVisibility(View.GONE);
        }
    }

    public void revoke() {
        // Only acts while visible, and leaves the overlay on screen so the cancel state can be
        // seen until dismiss().
        if (mRootView.getVisibility() == View.VISIBLE) {
            m_ivImage.setImageResource(R.drawable.record_cancel);
            m_tvText.setText(R.string.audio_record_tip2);
            m_tvText.setBackgroundResource(android.R.color.holo_red_dark);
            if (mAnimationDrawable != null) {
                mAnimationDrawable.stop();
                mAnimationDrawable = null;
                mAnimationRunning = false;
            }
        }
    }
}
