/*
 * Page transformer for a ViewPager that shrinks and fades each page as it moves away from the
 * centre, to at least 85% scale and 50% opacity, and makes pages beyond one page width invisible.
 */
package com.lantavo.tong.ui.interfaces;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;


    /**
     * 此方法调用时机在即将放生滑动和滑动结束之间
     * 提供当前页面，和滑动的进度，需要自己手动编写滑动效果
     * @param position
     */
    @Override
    @SuppressLint("NewApi")
    public void transformPage(View view, float position) {
        int width = view.getWidth();
        int height = view.getHeight();
        float alpha;
        float scaleFactor;
        float vTranslation;
        float hTranslation;
        // position is the page's offset from the current one in page widths: 0 is centred, -1 is
        // one page to the left.
        if (position < -1) {     // [-Infinity,-1)
	        /*左侧屏幕之外*/ 	   	
            view.setAlpha(0);
        } else if (position <= 1) {
        	// A页滑动的区间[-1,1]			
            // 计算这个页面的缩放因子
            scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));


            // 根据缩放因子获取应移动的平移量
            vTranslation = height * (1 - scaleFactor) / 2;
            // Example: position -0.1 gives scale 0.9, so a 1000x1600 view gets hTranslation 50 and
            // vTranslation 80.
            hTranslation = width * (1 - scaleFactor) / 2;
            // 控制平移方向
            if (position < 0) {		//向左滑动
                // Pulls the shrunk page back toward the centre by hTranslation minus half of
                // vTranslation, 10 px in the example above.
                view.setTranslationX(hTranslation - vTranslation / 2);
            } else {				//向右滑动
                view.setTranslationX(-hTranslation + vTranslation / 2);
            }


            // 缩小缩放
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);


            // 透明度改变
            alpha = MIN_ALPHA +
                    (scaleFactor - MIN_SCALE) /
                            (1 - MIN_SCALE) * (1 - MIN_ALPHA);
            // Alpha rises linearly from 0.5 at scale 0.85 to 1 at full size; scale 0.9 gives about
            // 0.67.
            view.setAlpha(alpha);

        } else { // (1,+Infinity]
            // 右侧屏幕之外
            view.setAlpha(0);
        }

    }
}
