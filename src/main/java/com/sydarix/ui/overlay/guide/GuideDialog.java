package com.sydarix.ui.overlay.guide;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sydarix.R;

/**
 * Full-screen dimmed dialog with one guide bubble pointing at an anchor view. The bubble holds
 * the step's text and its buttons: skip and next (tv_skip, tv_next) before the last step, start
 * (tv_start) on it. Button clicks go to the given listener.
 */
public class GuideDialog extends Dialog {

    private final FrameLayout root;
    private final View bubble;

    public GuideDialog(Context context, final View anchor, final GuideStep step, View.OnClickListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        step.attach(context);

        root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);

        bubble = LayoutInflater.from(context).inflate(R.layout.view_guide_bubble, root, false);
        if (step.arrowRes != 0) {
            bubble.setBackgroundResource(step.arrowRes);
        }
        TextView message = (TextView) bubble.findViewById(R.id.tv_guide_text);
        message.setMaxWidth(metrics.widthPixels * 3 / 4);
        message.setText(step.getMessage());

        boolean last = step.step >= step.totalSteps;
        bindButton(R.id.tv_skip, !last, listener);
        bindButton(R.id.tv_next, !last, listener);
        bindButton(R.id.tv_start, last, listener);

        root.addView(bubble);
        setContentView(root);

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                placeBubble(anchor, step);
            }
        });
    }

    private void bindButton(int id, boolean visible, View.OnClickListener listener) {
        View button = bubble.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(listener);
    }

    /**
     * Above the anchor for a bottom arrow, below it otherwise; the arrow offset lines the bubble
     * up with the anchor's left edge, centre or right edge. The offsets are added last, and the
     * bubble is kept inside the screen's width.
     */
    private void placeBubble(View anchor, GuideStep step) {
        int[] anchorLocation = new int[2];
        int[] rootLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        root.getLocationOnScreen(rootLocation);
        int anchorX = anchorLocation[0] - rootLocation[0];
        int anchorY = anchorLocation[1] - rootLocation[1];

        int x;
        switch (step.arrowOffset) {
            case GuideStep.ALIGN_LEFT:
                x = anchorX;
                break;
            case GuideStep.ALIGN_RIGHT:
                x = anchorX + anchor.getWidth() - bubble.getWidth();
                break;
            default:
                x = anchorX + (anchor.getWidth() - bubble.getWidth()) / 2;
                break;
        }
        x += step.offsetX;
        x = Math.max(0, Math.min(x, root.getWidth() - bubble.getWidth()));

        int y = step.arrowGravity == GuideStep.ARROW_BOTTOM
                ? anchorY - bubble.getHeight() : anchorY + anchor.getHeight();
        y += (int) (step.offsetY * getContext().getResources().getDisplayMetrics().density);

        bubble.setTranslationX(x);
        bubble.setTranslationY(y);
    }
}
