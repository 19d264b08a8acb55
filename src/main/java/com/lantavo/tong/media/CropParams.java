/*
 * Holds one crop request. Each instance picks a new file in the capture directory, named by the
 * current time, with a 1:1 aspect and 400×400 output by default.
 */
package com.lantavo.tong.media;

import android.net.Uri;

import com.lantavo.tong.utils.DataPathManager;

import java.io.File;

/**
 * 拍照裁剪的参数：照片和裁剪结果都写到 uri
 */
public class CropParams {
	public static final String CROP_TYPE = "image/*";

	public Uri uri;
	public int aspectX = 1;
	public int aspectY = 1;
	public int outputX = 400;
	public int outputY = 400;

	public CropParams() {
		uri = Uri.fromFile(new File(DataPathManager.getInstance().getImageCapturePath(),
				"crop_" + System.currentTimeMillis() + ".jpg"));
	}
}
