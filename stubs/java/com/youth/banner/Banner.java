// Stand-in for Youth Banner's Banner: a frame that holds one ImageView per picture, each filled
// by the ImageLoader given, shows one at a time with a row of dots marking which, and turns to
// the next picture every delay while auto-play is on.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    /** Banner style with a dot per picture. */
    private static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred (lower values left, higher right). */
    private static final int CENTER = 6;

    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private final LinearLayout indicator;
    private ImageLoader imageLoader;
    private Transformer transformer = Transformer.Default;
    private int bannerStyle = CIRCLE_INDICATOR;
    private int indicatorGravity = CENTER;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;
    private boolean playing;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.size() < 2) return;
            show((current + 1) % pages.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        this.transformer = transformer;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Builds the pages from the pictures set (again on every call) and shows the first. */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        pages.clear();
        indicator.removeAllViews();
        current = 0;
        for (Object image : images) {
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            page.setVisibility(pages.isEmpty() ? VISIBLE : INVISIBLE);
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (imageLoader != null) imageLoader.displayImage(getContext(), image, page);
            pages.add(page);
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, lp);
        }
        // Only the dot style draws an indicator here, and only for two or more pictures; Youth
        // Banner's other styles, such as the number indicator or the title styles, get no
        // indicator at all in this stub.
        if (bannerStyle == CIRCLE_INDICATOR && pages.size() > 1) {
            int side = indicatorGravity == CENTER ? Gravity.CENTER_HORIZONTAL
                    : indicatorGravity < CENTER ? Gravity.LEFT : Gravity.RIGHT;
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | side);
            lp.setMargins(dp(10), 0, dp(10), dp(8));
            addView(indicator, lp);
        }
        markDots();
        if (autoPlay) startAutoPlay();
        return this;
    }

    private void show(int index) {
        transformer.turn(pages.get(current), pages.get(index));
        current = index;
        markDots();
    }

    private void markDots() {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    /** Turns to the next picture every delay (from when there are two or more). */
    public void startAutoPlay() {
        removeCallbacks(turn);
        playing = true;
        if (pages.size() > 1) postDelayed(turn, delayTime);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
