/*
 * Two-step photo flow. The caller starts buildCaptureIntent with REQUEST_CAMERA; handleResult then
 * starts the crop for the same CropParams with REQUEST_CROP and finally passes params.uri to the
 * handler. Camera, crop input and crop output all target one file, so the cropped image replaces
 * the photo in place.
 */
package com.lantavo.tong.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.lantavo.tong.ui.interfaces.CropHandler;
import com.lantavo.tong.utils.PageManager;

import java.io.File;

/**
 * 拍照后裁剪：拍照的结果交给系统裁剪，裁剪的结果交给 CropHandler
 */
public class CropHelper {
	/** 拍照 */
	public static final int REQUEST_CAMERA = 129;
	/** 裁剪 */
	public static final int REQUEST_CROP = 127;

	/** 相机和裁剪程序拿到的 content:// uri（FileProvider）：还是 DataPathManager 目录下的同一个文件 */
	private static Uri contentUri(Uri uri) {
		// Expects a file uri; its path is mapped to a content uri under the FileProvider
		// authority, whose configured paths must cover that directory.
		return FileProvider.getUriForFile(PageManager.getInstance().getApplicationContext(),
				"com.lantavo.tong.fileprovider", new File(uri.getPath()));
	}

	public static Intent buildCaptureIntent(Uri uri) {
		// content:// 的 EXTRA_OUTPUT 由系统放进 ClipData 并给相机读写权限
		return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, contentUri(uri));
	}

	public static Intent buildCropIntent(CropParams params) {
		return new Intent("com.android.camera.action.CROP")
				.setDataAndType(contentUri(params.uri), CropParams.CROP_TYPE)
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
				.putExtra("crop", "true")
				.putExtra("aspectX", params.aspectX)
				.putExtra("aspectY", params.aspectY)
				.putExtra("outputX", params.outputX)
				.putExtra("outputY", params.outputY)
				.putExtra("return-data", false)
				.putExtra(MediaStore.EXTRA_OUTPUT, contentUri(params.uri));
	}

	public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
		if (handler == null) {
			return;
		}
		// Cancel is reported for either request code; other non-OK codes are ignored.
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
			// With return-data false, no bitmap comes back in data, so the uri itself is the
			// result.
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
