/*
 * Drives a device camera behind a SurfaceView for photo capture: the surface callbacks open,
 * configure and release the camera, while public methods switch between back and front cameras,
 * change flash and zoom, run tap-to-focus with an animated indicator, and save shots as JPEG
 * files. The usual order is surfaceCreated, which stores the holder and opens the default camera,
 * then surfaceChanged, which runs setupCamera, then surfaceDestroyed, which releases the camera.
 * mCamera and mParameters are shared by every method, so SetFlashMode and setZoom need setupCamera
 * or getMaxZoom to have filled mParameters first. Capture results reach the caller only through
 * the Handler passed to takePicture.
 */
package com.lantavo.tong.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lantavo.tong.R;
import com.lantavo.tong.utils.DataPathManager;
import com.lantavo.tong.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraCallback implements SurfaceHolder.Callback {

	/**
	 * Values accepted by SetFlashMode; any other value leaves the flash mode unchanged.
	 */
	private final int FLASH_MODE_AUTO = 0;
	private final int FLASH_MODE_ON = 1;
	private final int FLASH_MODE_OFF = 2;

	/**
	 * Widest picture width setPictureSize will accept; pictureSaveQuality is the JPEG quality (0
	 * to 100) used when a shot is re-compressed.
	 */
	static final int limitMaxWidth = 1136;
	static final int pictureSaveQuality = 80;
	/**
	 * Parameters last read from the camera by setupCamera or getMaxZoom; SetFlashMode and setZoom
	 * edit and reapply this copy.
	 */
	private Camera.Parameters mParameters;

	// 前摄像头和后摄像头的标志，用于摄像头切换
	private static final int CAMERA_FACING_BACK = 0;
	private static final int CAMERA_FACING_FRONT = 1;

	/**
	 * Zero means the view has not been measured yet; setupCamera caches the first non-zero size it
	 * reads and then keeps using it.
	 */
	private int mSurfaceViewWidth = 0;
	private int mSurfaceViewHeight = 0;
	private SurfaceHolder mHolder;
	private SurfaceView mSurfaceView;
	Camera mCamera;
	Context mContext;
	/**
	 * True while a focus indicator is on screen; autoFocus ignores new requests until the
	 * animation thread clears it about 900 ms later.
	 */
	boolean isShowFrame;

	// 当前是否使用前摄像头
	private boolean mIsFrontCamera = false;

	public CameraCallback(Context ctx, SurfaceView surfaceView) {
		super();
		mContext = ctx;
		mSurfaceView = surfaceView;
	}

	// 计算preview和SurfaceView的大小

	@SuppressWarnings("deprecation")
	private void changeSurfaceViewSize(Camera.Parameters pars, int width, int height) {
		// Sizes the view to the picture's aspect ratio so the preview is not stretched. Portrait
		// case: picture 1024x768 and view 720x1280 give w = 1280 * 768 / 1024 = 960, so the view
		// becomes 960x1280. Landscape case: view 1280x720 gives h = 1280 * 1024 / 768 = 1706.
		Camera.Size size = pars.getPictureSize();
		LogUtil.d("Size1:" + width + "," + height);
		LogUtil.d("Size2:" + size.width + "," + size.height);
		// 切换预览的大小 应该和获取的照片比例一样 不然会变形
		RelativeLayout.LayoutParams lp;
		double sizeH = size.height;
		double sizeW = size.width;
		if (width < height) {
			int w = (int) (height * (sizeH / sizeW));
			lp = new RelativeLayout.LayoutParams(w, height);
			mSurfaceView.setLayoutParams(lp);
			LogUtil.d("w new:" + (int) (sizeH / sizeW * height));
		} else {
			int h = (int) (width * (sizeW / sizeH));
			lp = new RelativeLayout.LayoutParams(width, h);
			mSurfaceView.setLayoutParams(lp);
			LogUtil.d("w new:" + (int) (sizeH / sizeW * height));
		}
	}

	/**
	 * 设置预览帧方向
	 * */
	private void setDisplayOrientation(Camera camera) {
		// Rotates the preview by 90 degrees through reflection; any failure, such as the method
		// being absent, is printed and the orientation is left unchanged.
		try {
			Method downPolymorphic = Camera.class.getMethod(
					"setDisplayOrientation", int.class);
			if (downPolymorphic != null)
				downPolymorphic.invoke(camera, 90);
			LogUtil.i("方法名：" + downPolymorphic.getName());
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

	}

	// 设置拍照图片的大小
	@SuppressWarnings("deprecation")
	private void setPictureSize(Camera.Parameters params) {
		// Picks the first supported size in list order that is no wider than limitMaxWidth and has
		// a non-zero area. If none qualifies, 0x0 is passed as is; a null list leaves the picture
		// size untouched.
		List<Camera.Size> sizes = params.getSupportedPictureSizes();
		int width = 0, height = 0;
		if (sizes != null) {
			for (int i = 0; i < sizes.size(); i++) {
				Camera.Size size = sizes.get(i);
				if (size.width > limitMaxWidth)
					continue;
				if (size.width * size.height > 0) {
					width = size.width;
					height = size.height;
					break;
				}
			}
			LogUtil.i("图片的大小：" + width + " height:" + height);
			params.setPictureSize(width, height);
		}
	}

	// 设置预览画面的大小，取宽度不大于picturesize宽度的最大预览尺寸
	@SuppressWarnings("deprecation")
	private void setPreviewSize(Camera.Parameters params) {

		// Reads the picture size, so setPictureSize must run first. Keeps the widest preview size
		// not wider than the picture; for a picture 1024 wide and previews 1280, 960 and 640 wide,
		// 960 is chosen.
		Camera.Size sizepic = params.getPictureSize();
		int width = 0, height = 0;
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		for (Camera.Size size : sizes) {
			if (size.width <= sizepic.width) {
				if (size.width > width) {
					width = size.width;
					height = size.height;
				}
			}
		}
		params.setPreviewSize(width, height);
	}

	public void SetFlashMode(int value) {
		switch (value) {
		case FLASH_MODE_AUTO:
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			break;
		case FLASH_MODE_ON:
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			break;
		case FLASH_MODE_OFF:
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			break;

		default:
			break;
		}
		// Reapplying the parameters and restarting preview happens even when the value matched no
		// case.
		mCamera.setParameters(mParameters);
		mCamera.startPreview();
	}

	public void autoFocus(View focusView, MotionEvent event) {
		// Only one focus indicator at a time; taps during an animation are dropped.
		if (isShowFrame) {
			return;
		}
		// The focus result is ignored; the indicator runs on a fixed timer, not on the focus
		// outcome.
		mCamera.autoFocus(new Camera.AutoFocusCallback() {

			@Override
			public void onAutoFocus(boolean success, Camera camera) {

			}
		});

		final RelativeLayout view = (RelativeLayout) focusView;
		final ImageView imageView = new ImageView(view.getContext());

		// 获取Bitmap图像
		Bitmap imageB = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.focus_orientation_helper_outer);
		imageView.setImageBitmap(imageB);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				imageB.getWidth(), imageB.getHeight());

		LogUtil.e("bitmap.getWidth:" + imageB.getWidth());
		// Centers the bitmap on the touch point: a 120-pixel-wide bitmap tapped at x = 300 gets
		// leftMargin 240.
		layoutParams.leftMargin = (int) (event.getX() - imageB.getWidth() / 2);

		layoutParams.topMargin = (int) (event.getY() - imageB.getHeight() / 2);
		view.addView(imageView, layoutParams);
		imageView.setVisibility(View.VISIBLE);

		ScaleAnimation sa = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		sa.setDuration(300);
		sa.setFillAfter(true);
		sa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the 300 ms shrink, the icon changes, then after 400 ms shows success, and
				// after 200 ms more is removed. UI changes are posted back through the Activity,
				// so mContext must be an Activity.
				imageView.setImageResource(R.drawable.focus_no_orientation_outer);
				new Thread() {
					public void run() {
						try {
							Thread.sleep(400);
							((Activity) mContext).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									imageView
											.setImageResource(R.drawable.focus_success);
								}
							});
							Thread.sleep(200);
							((Activity) mContext).runOnUiThread(new Runnable() {
								public void run() {
									imageView.clearAnimation();
									imageView.setVisibility(View.GONE);
									view.removeView(imageView);
									isShowFrame = false;
								}
							});

						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					};
				}.start();

			}
		});
		imageView.startAnimation(sa);
		isShowFrame = true;
	}

	public Camera getCamera() {
		return mCamera;
	}

	/**
	 * Opens the default camera if none is open and refreshes mParameters as a side effect.
	 */
	public int getMaxZoom() {
		if (mCamera == null) {
			mCamera = Camera.open();
		}
		mParameters = mCamera.getParameters();
		return mParameters.getMaxZoom();
	}

	public int getNumberOfCameras() {
		try {
			Method downPolymorphic;
			// Static method called through reflection, so the receiver argument is ignored;
			// returns 0 when the call fails.
			downPolymorphic = Camera.class.getMethod("getNumberOfCameras");
			if (downPolymorphic != null) {
				Object obj = downPolymorphic.invoke(mCamera);
				if (obj != null)
					return (Integer) obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public boolean isSupportedFlashMode() {
		// Opens the default camera when none is open. Returns true only if auto, on and off are
		// all listed.
		if (mCamera == null)
			mCamera = Camera.open();

		Camera.Parameters params = mCamera.getParameters();
		List<String> flashModes = params.getSupportedFlashModes();
		if (flashModes == null || flashModes.size() == 0) {
			return false;
		}
		boolean flahMode1 = flashModes
				.contains(Camera.Parameters.FLASH_MODE_AUTO);
		boolean flahMode2 = flashModes
				.contains(Camera.Parameters.FLASH_MODE_ON);
		boolean flahMode3 = flashModes
				.contains(Camera.Parameters.FLASH_MODE_OFF);
		return flahMode1 && flahMode2 && flahMode3;
	}

	public boolean isSupportedZoom() {
		boolean isSupportedZoom = false;
		// Does not open a camera; reports false when none is open.
		if (mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			isSupportedZoom = params.isZoomSupported();
		}
		return isSupportedZoom;
	}

	public Camera open(int cameraId) {
		try {
			Method downPolymorphic;
			// Opens the camera with the given id through reflection. Any failure, including an
			// error thrown by the open itself, is printed and yields null.
			downPolymorphic = Camera.class.getMethod("open", int.class);
			if (downPolymorphic != null) {
				Object obj = downPolymorphic.invoke(mCamera, cameraId);
				if (obj != null)
					return (Camera) obj;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void setZoom(int value) {
		LogUtil.i("value:" + value);
		mParameters.setZoom(value);
		mCamera.setParameters(mParameters);
		mCamera.startPreview();
	}

	public void setupCamera(boolean isFrontCamera) {
		// The view size is read once and cached, so later calls reuse the first measured size.
		if (mSurfaceViewWidth == 0) {
			mSurfaceViewWidth = mSurfaceView.getWidth();
		}
		if (mSurfaceViewHeight == 0) {
			mSurfaceViewHeight = mSurfaceView.getHeight();
		}
		// 设置摄像头 图像传感器的角度、方向
		mParameters = mCamera.getParameters();
		// Front camera images are rotated 270 degrees and back camera images 90, to match portrait
		// use.
		mParameters.set("orientation", "portrait");
		int rotation = isFrontCamera ? 270 : 90;
		mParameters.set("rotation", rotation);
		// 设置图片和预览的尺寸
		setPictureSize(mParameters);
		// Order matters: setPreviewSize and changeSurfaceViewSize both read the picture size
		// chosen just before.
		setPreviewSize(mParameters);
		mParameters.setPictureFormat(PixelFormat.JPEG);
		// 调整SurfaceView大小
		changeSurfaceViewSize(mParameters, mSurfaceViewWidth, mSurfaceViewHeight);
		// This check reads a fresh parameter copy from the camera, so it does not disturb
		// mParameters.
		if (isSupportedFlashMode())
			// 设置闪光灯模式
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
		// 将上面设置保存到相机
		mCamera.setParameters(mParameters);
		// 设置 界面参数
		setDisplayOrientation(mCamera);
		try {
			// 设置预览
			mCamera.setPreviewDisplay(mHolder);

			mCamera.startPreview();
			// For the back camera, focus at the view center one second after preview starts.
			if (!isFrontCamera)
				mUIHandle.postDelayed(mUIRunnable, 1000);// 发送焦点到中心开启自动对焦
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Surface size or format changes reconfigure the camera that is currently selected.
		setupCamera(mIsFrontCamera);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.mHolder = holder;
		LogUtil.e(" surfaceCreated");
		try {
			// Keeps a camera already opened by switchCamera or the query methods. On IOException
			// the camera is released and mCamera set to null.
			if (mCamera == null)
				mCamera = Camera.open();
			// 设置预览帧方向
			setDisplayOrientation(mCamera);
			mCamera.setPreviewDisplay(holder);
			LogUtil.i("mCamera 2");
		} catch (IOException e) {
			if (mCamera != null) {
				mCamera.stopPreview();
				mCamera.release();
				mCamera = null;
			}
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.e(" surfaceDestroyed");
		// Pending center-focus work is dropped before release, because handleMessage calls
		// autoFocus on mCamera.
		mUIHandle.removeCallbacks(mUIRunnable);
		mUIHandle.removeMessages(0);
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}

	}

	/**
	 * 切换摄像头
	 * */
	public void switchCamera(SurfaceView v, boolean isFrontCamera) {

		// The old camera must be released before another can be opened. If opening fails, mCamera
		// stays null and setup is skipped.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		mIsFrontCamera = isFrontCamera;
		mCamera = open(isFrontCamera ? CAMERA_FACING_FRONT
				: CAMERA_FACING_BACK);
		if (mCamera == null)
			return;
		setupCamera(mIsFrontCamera);
	}

	// 拍照写入文件
	public void takePicture(final Handler handle) {

		/* 点击拍照按钮所作的动作 */
		// 创造监听方法
		mCamera.takePicture(null, null, new Camera.PictureCallback() {

			@Override
			public void onPictureTaken(byte[] data, Camera camera) {

				/*
				 * 按下拍照按钮后所做的动作
				 */
				FileOutputStream outStream = null;
				File file = null;
				try {
					// data是字节数据，将其解析成位图
					File dir = new File(DataPathManager.getInstance()
							.getImageCapturePath());

					// The file name is the current time in milliseconds plus .jpg, inside the
					// capture directory.
					String file_path = System.currentTimeMillis() + ".jpg";

					// 照片的路径
					file = new File(dir, file_path);

					// 将图片压缩到流中
					Bitmap bm = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					outStream = new FileOutputStream(file);

					boolean b = bm.compress(Bitmap.CompressFormat.JPEG,
							pictureSaveQuality, outStream);
					Message msg = new Message();
					msg.obj = file.getPath();
					if (b) {
						msg.what = 0;
						handle.sendMessage(msg);
					} else {
						msg.what = 1;
						handle.sendMessage(msg);
					}
					// 拍完照后，重新开始预览
					mCamera.startPreview();
					LogUtil.i(" 保存是否成功:" + b + "  file.exists:" + file.exists());
					Intent intent = new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

					intent.setData(Uri.fromFile(file));

					// Asks the media scanner to index the new file so other apps can see it.
					mContext.sendBroadcast(intent);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					Message msg = new Message();
					msg.obj = file != null ? file.getPath() : null;
					msg.what = 1;
					handle.sendMessage(msg);
					mCamera.startPreview();

				} finally {
					// Errors while closing the stream are ignored.
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
						}
					}
				}
				// 压缩写入完毕
			}

		});

	}

	// 在UI线程中以视图中心点触发自动对焦
	Handler mUIHandle = new Handler() {
		// Created without an explicit looper, so it runs on the thread that built this object. It
		// finds the focus_indicator view and fakes a touch at its center, then reuses autoFocus.
		public void handleMessage(Message msg) {
			View focusView = ((Activity) mContext).findViewById(R.id.focus_indicator);
			final MotionEvent event = MotionEvent.obtain(SystemClock
					.uptimeMillis(), SystemClock.uptimeMillis(),
					MotionEvent.ACTION_DOWN, focusView.getWidth() / 2,
					focusView.getHeight() / 2, 0);

			autoFocus(focusView, event);
		};
	};
	// 自动对焦线程
	private Runnable mUIRunnable = new Runnable() {
		@Override
		public void run() {
			// Message 0 is the one removed by surfaceDestroyed.
			Message msg = mUIHandle.obtainMessage(0, null);
			mUIHandle.sendMessage(msg);
		}
	};
}
