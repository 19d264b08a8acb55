package com.lantavo.tong.ui.interfaces;

import android.app.Activity;
import android.net.Uri;

import com.lantavo.tong.media.CropParams;

/**
 * Implementers must return an Activity, not just any Context, from getContext().
 */
public interface CropHandler {

	Activity getContext();

	/**
	 * Called in the event of an error with the Crop Parameters
	 */
	public void onCropFailed(String message);
	
	/**
	 * Called when Photo is successfully Cropped
	 * 
	 * @param uri Cropped photo URI
	 */
	public void onPhotoCropped(Uri uri);
	
	/**
	 * Called when Photo Crop is Cancelled
	 */
	public void onCropCancel();

	/**
	 * Get Crop Parameters
	 * 
	 * @return Custom Crop Parameters
	 */
	public CropParams getCropParams();
}
