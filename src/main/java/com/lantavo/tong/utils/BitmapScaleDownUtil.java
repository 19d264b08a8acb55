package com.lantavo.tong.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;

/**
 * 
 * @category 图片缩小
 *
 */
public class BitmapScaleDownUtil {
	private final String TAG = "BitmapScaleDownUtil";
	/**计算压缩率   
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
	    // 原始图片的宽高
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    // A sample size of 1 keeps full resolution; the image is shrunk only when it is larger
	    // than the requested box in either dimension.
	    if (height > reqHeight || width > reqWidth) 
	    {
	        // 计算宽和高的最大比率
	        final int heightRatio = Math.round((float) width / (float) reqWidth);
	        final int widthRatio = Math.round((float) height / (float) reqHeight);
	        // The larger ratio wins, so both sides end up within the box. For example, 4000x3000
	        // requested at 800x600 gives ratios 5 and 5, so 5; 1000 wide at 800 rounds 1.25 down
	        // to 1, so there is no reduction.
	        inSampleSize = Math.max(heightRatio, widthRatio);
	    }
	    return inSampleSize;
	}
	
	
	/**压缩图片大小区域
	 * @param res
	 * @param resId
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId,
	        int reqWidth, int reqHeight) {
	 
	    // Raw height and width of image
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass only fills outWidth and outHeight without allocating pixels. The flag
	    // must be cleared before the second decode, or no bitmap comes back.
	    options.inJustDecodeBounds = true;
	    BitmapFactory.decodeResource(res, resId, options);
	    // Calculate inSampleSize
	    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
	    // Decode bitmap with inSampleSize set
	    options.inJustDecodeBounds = false;
	    return BitmapFactory.decodeResource(res, resId, options);
	}  
	
	public static int[] getScreenDimension(Display display) {
		int[] dimensions = new int[2];
		dimensions[0] = display.getWidth();
		dimensions[1] = display.getHeight();
		return dimensions;
	}
}
