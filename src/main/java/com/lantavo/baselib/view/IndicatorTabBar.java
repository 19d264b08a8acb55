/*
 * Lays out one equal-width text tab per title and draws a 2 dp line under the selected one. The
 * selected index is the shared state. setTabSelected recolors the tabs and triggers a redraw,
 * onDraw reads the index to place the line, and a tab click updates it and moves the attached
 * ViewPager. The pager is read once in setViewPager; after that, page changes reach the bar only
 * through calls to setTabSelected.
 */
package com.lantavo.baselib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.baselib.R;

import java.util.List;

/**
 * 等宽标签栏，选中的标签文字变色并在下方画指示线；点击标签切换 ViewPager 的页面
 */
public class IndicatorTabBar extends LinearLayout {
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectedColor;
    private final int normalColor;
    private ViewPager viewPager;
    private int selected;

    /**
     * Only the two-argument constructor exists, the one that layout inflation calls.
     */
    public IndicatorTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this line the indicator is never drawn.
        setWillNotDraw(false);
        selectedColor = ContextCompat.getColor(context, R.color.app_blue);
        normalColor = ContextCompat.getColor(context, R.color.app_gray);
        indicatorPaint.setColor(selectedColor);
    }

    public void setTabTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            // Width 0 with weight 1 splits the bar evenly, so three tabs each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Keeps the old selection in range: selected 3 with two titles becomes 1, and an empty
        // list gives 0.
        setTabSelected(Math.min(selected, Math.max(0, titles.size() - 1)));
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        setTabSelected(pager.getCurrentItem());
    }

    public void setTabSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? selectedColor : normalColor);
        }
        invalidate();
    }

    private void onTabClick(int position) {
        setTabSelected(position);
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index with no tab, and then nothing is drawn.
        View tab = getChildAt(selected);
        if (tab != null) {
            // 2 dp in pixels, for example 6 px at density 3, drawn along the bottom edge between
            // the tab's left and right.
            float height = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicatorPaint);
        }
    }
}
