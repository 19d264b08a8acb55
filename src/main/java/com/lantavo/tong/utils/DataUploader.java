/*
 * Sends one local file, or a list of files one after another, to cloud storage and tells a
 * DataUploadInterface observer the outcome. doUpload picks an authorizer and a file-name suffix
 * from the file type and the record flag, and compresses plain images first. It then hands the
 * file off with the callback below. onSuccess drops the finished entry and starts the next one,
 * while keys pile up in mKeys until the list is empty and are reported together. The observer
 * constructor reads cached settings first, so the shared authorizers carry a token before any
 * upload.
 */
package com.lantavo.tong.utils;

import android.content.Context;
import android.net.Uri;

import com.a.a.a_2;
import com.a.e.b;
import com.a.e.d;
import com.a.e.e;
import com.lantavo.tong.network.bean.waiflist.systemArgsGetBean;
import com.lantavo.tong.ui.interfaces.DataUploadInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class DataUploader {

	/**
	 * @category 上传文件类型
	 * 
	 *           Image 图片 Sound 声音
	 *
	 */
	public enum DataUploadFileType {
		Image, Sound
	}

	/**
	 * True from the moment a file is handed off until its callback ends; while it is set, any new
	 * doUpload call returns at once without queuing the file.
	 */
	boolean uploading = false;

	DataUploadFileType mDataUploadFileType = DataUploadFileType.Image;

	/**
	 * Collects the returned key of every file in the current batch and is cleared after each
	 * report to the observer.
	 */
	ArrayList<String> mKeys;// 七牛返回的KEY

	private systemArgsGetBean mSystemArgsGetBean;
	
	private Context mContext;

	/**
	 * Set when an Image uploader is given the record flag, and read on success to pick the sound
	 * bucket instead of the image bucket.
	 */
	boolean mIsRecordType = false;

	ArrayList<String> mUpLoadUrls;

	public String mTag;// 用来识别是谁上传的文件

	DataUploadInterface obsever;

	public DataUploader() {
		mKeys = new ArrayList<String>();
		mContext=PageManager.getInstance().getApplicationContext();
	}

	public DataUploader(DataUploadInterface obsever) {
		this.getSystemArgsGetBean();
		mKeys = new ArrayList<String>();
		mContext=PageManager.getInstance().getApplicationContext();
		this.obsever = obsever;
	}

	// 七牛上传
	public void doUpload(Uri nUri, boolean isRecordType) {

		if (uploading)
			return;
		if (nUri == null)
		{
			return;
		}
		// Starts with the image authorizer; a Sound uploader uses the sound authorizer and skips
		// compression whatever isRecordType says.
		a_2 kQNAuth_Resource = UConstants.kQNAuth_Images;

		if (mDataUploadFileType == DataUploadFileType.Image) {
			if (isRecordType) {
				kQNAuth_Resource = UConstants.kQNAuth_Sounds;
				mIsRecordType = isRecordType;
			} else {
				kQNAuth_Resource = UConstants.kQNAuth_Images;
				
				// 压缩
				if (!ImageUtil.compressBitmap(nUri.getPath())) {
					LogUtil.e("doUpload compressBitmap err!");
					// The file is not sent, so the one waiting for it hears of the failure.
					if (obsever != null) {
						obsever.uploadedFailed(this, "compressBitmap err");
					}
					return;
				} else {
					nUri = Uri.parse(ImageUtil.compressBitmapPath(nUri
							.getPath()));
					LogUtil.e("doUpload compressBitmap ! nUri=" + nUri);
				}
			}
		} else if (mDataUploadFileType == DataUploadFileType.Sound) {
			kQNAuth_Resource = UConstants.kQNAuth_Sounds;
		}
		uploading = true;

		LogUtil.e("doUpload compressBitmap ! nUri=" + nUri);

		// The name is the 32-character MD5 of the file name plus the current milliseconds, so the
		// same file sent twice gets two keys; an Image sent with isRecordType becomes "<md5>.mp3",
		// a plain image "<md5>.jpg", and a Sound file "<md5>.amr".
		final String key = MD5Util.parseStrToMd5L32(
				ImageUtil.getFileNameFromPath(nUri.getPath())
						+ System.currentTimeMillis());
		String key2 = key;
		// 按类型加不同后缀 声音是amr 录音是mp3 图片是jpg

		if (mDataUploadFileType == DataUploadFileType.Image) {
			if (isRecordType) {
				key2 = key + ".mp3";
			} else {
				key2 = key + ".jpg";
			}

		} else if (mDataUploadFileType == DataUploadFileType.Sound) {
			key2 = key + ".amr";
		}

		LogUtil.e("doUpload  err!" + key2);

		final d params = new d();
		params.a = new HashMap<String, String>();

		com.a.c.a_2.a(mContext, kQNAuth_Resource, key2, nUri, params,
				new com.a.e.a_2() {
					@Override
					public void onSuccess(e ret) {
						// Cleared before the next entry starts, otherwise the chained doUpload
						// would see the flag and return without sending anything.
						uploading = false;

						if (mUpLoadUrls != null && mUpLoadUrls.size() > 0) {
							// The head of the list is the file just sent; the entry after it
							// becomes the new head and is sent next.
							mUpLoadUrls.remove(0);
							if (mUpLoadUrls.size() > 0) {
								doUpload(Uri.parse(mUpLoadUrls.get(0)), false);
								mIsRecordType = false;
							}
						}

						String key = ret.f();
						mKeys.add(key);
						String uploadBucketName = UConstants.kQNBucketName_Images;

						if (mDataUploadFileType == DataUploadFileType.Sound
								|| mIsRecordType) {
							uploadBucketName = UConstants.kQNBucketName_Sounds;
						}
						String url = "http://" + uploadBucketName
								+ ".qiniudn.com/" + key;
						String url2 = "http://" + uploadBucketName
								+ ".u.qiniudn.com/" + key;

						LogUtil.d("上传成功! ret: " + ret.toString()
								+ "  \r\n可到" + url + " 或  " + url2 + " 访问");

						if (obsever != null) {

							// Only the last file of a batch, or a single upload with no list,
							// reaches the observer: a list of three entries gives the observer one
							// call carrying three keys.
							if (mUpLoadUrls == null
									|| (mUpLoadUrls != null && mUpLoadUrls
											.size() == 0)) {
								obsever.uploadedSucceed(DataUploader.this,
										mKeys);
								mKeys.clear();
							}
						}

					}

					@Override
					public void onProcess(long current, long total) {
						// For example, 512000 of 1024000 bytes gives 51200000/1024000 = 50
						// percent; multiplying first keeps integer division from rounding to zero.
						int percent = (int) (current * 100 / total);
						LogUtil.e("上传中: " + current + "/" + total + "  "
								+ (current / 1024) + "K/" + (total / 1024)
								+ "K; " + percent + "%");

					}

					@Override
					public void onFailure(b error) {
						uploading = false;
						LogUtil.d("错误: " + error.toString());
						// A failure ends the batch: the files left are not sent, and the failure
						// is reported.
						if (mUpLoadUrls != null) {
							mUpLoadUrls.clear();
						}
						if (obsever != null) {

							if (mUpLoadUrls == null
									|| (mUpLoadUrls != null && mUpLoadUrls
											.size() == 0)) {
								obsever.uploadedFailed(DataUploader.this,
										error.toString());
								mKeys.clear();

							}
						}
					}

				});
		mIsRecordType = false;
	}

	/**
	 * Entries are removed from the caller's list as each finishes, and a failure clears the rest.
	 * A null or empty list does nothing, and batch entries are always uploaded as non-record files.
	 */
	public void doUpload(ArrayList<String> urls) {
		mUpLoadUrls = urls;
		if (mUpLoadUrls != null && mUpLoadUrls.size() > 0) {
			doUpload(Uri.parse(mUpLoadUrls.get(0)), false);
		}
	}

	public DataUploadInterface getObsever() {
		return obsever;
	}

	// 管理七牛信息
	public systemArgsGetBean getSystemArgsGetBean() {
		// The cached settings put their upload token into the static authorizers shared by all
		// uploaders. If nothing is cached, the previous token stays.
		mSystemArgsGetBean = (systemArgsGetBean) SharedPreferencesUtil
				.getInstance().getSerializable("keySystemArgsGetBean");

		if (mSystemArgsGetBean != null) {
			// 图片上传的TOKEN
			UConstants.kQNUptoken_Iamges = mSystemArgsGetBean.getQiniu()
					.getUploadToken();
			UConstants.kQNAuth_Images.setUploadToken(UConstants.kQNUptoken_Iamges);
			UConstants.kQNAuth_Sounds.setUploadToken(UConstants.kQNUptoken_Iamges);
		}
		return mSystemArgsGetBean;
	}

	public DataUploadFileType getmDataUploadFileType() {
		return mDataUploadFileType;
	}

	public String getmTag() {
		return mTag;
	}

	public ArrayList<String> getmUpLoadUrls() {
		// Returns the live batch list, which shrinks as uploads finish.
		return mUpLoadUrls;
	}

	/**
	 * The type chooses the authorizer, whether images are compressed, the key suffix and the
	 * bucket used for the reported link.
	 */
	public void setDataUploadFileType(
			DataUploadFileType mDataUploadFileType) {
		this.mDataUploadFileType = mDataUploadFileType;
	}

	public void setObsever(DataUploadInterface obsever) {
		this.obsever = obsever;
	}

	public void setmTag(String mTag) {
		this.mTag = mTag;
	}

	public void setmUpLoadUrls(ArrayList<String> mUpLoadUrls) {
		this.mUpLoadUrls = mUpLoadUrls;
	}

}
