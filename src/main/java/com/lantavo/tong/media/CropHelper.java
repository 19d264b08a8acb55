package com.lantavo.tong.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.lantavo.tong.ui.interfaces.CropHandler;

/**
 * 拍照后裁剪：拍照的结果交给系统裁剪，裁剪的结果交给 CropHandler
 */
public class CropHelper {
	/** 拍照 */
	public static final int REQUEST_CAMERA = 129;
	/** 裁剪 */
	public static final int REQUEST_CROP = 127;

	public static Intent buildCaptureIntent(Uri uri) {
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}

	public static Intent buildCropIntent(CropParams params) {
		return new Intent("com.android.camera.action.CROP")
				.setDataAndType(params.uri, CropParams.CROP_TYPE)
				.putExtra("crop", "true")
				.putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY)
				.putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY)
				.putExtra("return-data", false)
				.putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
	}

	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null) {
			return;
		}
		if (resultCode == Activity.RESULT_CANCELED) {
			handler.onCropCancel();
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		CropParams params = handler.getCropParams();
		if (params == null) {
			handler.onCropFailed("CropHandler's params MUST NOT be null!");
			return;
		}
		if (requestCode == REQUEST_CROP) {
			handler.onPhotoCropped(params.uri);
		} else if (requestCode == REQUEST_CAMERA) {
			try {
				handler.getContext().startActivityForResult(buildCropIntent(params), REQUEST_CROP);
			} catch (ActivityNotFoundException e) {
				// 没有裁剪程序时直接用拍到的照片
				handler.onPhotoCropped(params.uri);
			}
		}
	}
}
