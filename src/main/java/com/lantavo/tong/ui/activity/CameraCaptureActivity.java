/*
 * Shows a camera preview on a SurfaceView through CameraCallback and lets the user take pictures,
 * switch cameras, cycle the flash mode and zoom. Controls the device lacks are hidden once at
 * start-up. Switching to the front camera hides flash and zoom, and switching back restores them
 * from those same start-up checks. Taking a picture hands mHandler to CameraCallback, and the
 * saved flag blocks further shots until a save result arrives. A successful save shows the picture
 * on the thumbnail button, and tapping that button closes the screen.
 */
package com.lantavo.tong.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.media.CameraCallback;
import com.lantavo.tong.utils.UToast;

public class CameraCaptureActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Message codes read by mHandler: 0 for a successful save, whose obj text is parsed as the
	 * image URI, and 1 for a failure.
	 */
	public static final int MESSAGE_SVAE_SUCCESS = 0;
	public static final int MESSAGE_SVAE_FAILURE = 1;
	boolean isFrontCamera;
	CameraCallback mCallback;
	private SeekBar mZoomBar;
	private View mZoomLayout;
	private SurfaceView mSurfaceView;
	private SurfaceHolder mHolder;
	/**
	 * True when no capture is pending; it starts true so the first tap can shoot.
	 */
	boolean saved = true;

	/**
	 * 取消拍照
	 */
	private ImageButton mCancelButton;
	/**
	 * 拍照按钮
	 */
	private ImageButton mTakePicButton;
	/**
	 * 切换摄像头
	 */
	private ImageButton mSwitchButton;
	/**
	 * Set once in initSurfaceView and read again when switching back from the front camera.
	 */
	private boolean mFlashSupported;
	/**
	 * 闪光灯
	 */
	private ImageButton mflashButton;
	/**
	 * The modes are numbered 0 to 2 so the flash click can cycle through them with modulo 3.
	 */
	private final int FLASH_MODE_AUTO = 0;
	private final int FLASH_MODE_ON = 1;
	private final int FLASH_MODE_OFF = 2;
	private int mFlashMode = FLASH_MODE_AUTO;
	/**
	 * 已经拍摄好的图片
	 */
	ImageButton mPicSelectedButton;
	/**
	 * 空格
	 */
	private TextView mSpaceTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera_capture);
		initView();
	}

	/**
	 * Must run after initView has looked up the buttons, because it hides those the hardware can't
	 * use.
	 */
	private void initSurfaceView() {
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		mHolder = mSurfaceView.getHolder();

		mCallback = new CameraCallback(this, mSurfaceView);
		mHolder.addCallback(mCallback);
		
		mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {

				// Focuses only on the back camera, when the finger lifts, passing the
				// focus_indicator view and the event. Returning true consumes every touch.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isFrontCamera) {
						mCallback.autoFocus(findViewById(R.id.focus_indicator), event);
					}
				}

				return true;

			}
		});
		
		// 当只有一个摄像头时，隐藏切换摄像头按钮
		if (mCallback.getNumberOfCameras() <= 1) {
			// The spacer is hidden when either the switch button or the flash button is gone.
			mSwitchButton.setVisibility(View.GONE);
			mSpaceTextView.setVisibility(View.GONE);
		}
		mFlashSupported = mCallback.isSupportedFlashMode();
		if (!mFlashSupported) {
			mflashButton.setVisibility(View.GONE);
			mSpaceTextView.setVisibility(View.GONE);
		}

		if (mCallback.isSupportedZoom()) {
			// Seek bar progress runs from 0 to getMaxZoom and is passed straight to setZoom.
			mZoomBar.setMax(mCallback.getMaxZoom());
		} else {// 不支持缩放设置
			mZoomBar.setVisibility(View.GONE);
		}

	}

	private void initView() {
		mCancelButton = (ImageButton) findViewById(R.id.cancel_shoot_btn);
		mCancelButton.setOnClickListener(this);

		mTakePicButton = (ImageButton) findViewById(R.id.take_pic_btn);
		mTakePicButton.setOnClickListener(this);

		mSwitchButton = (ImageButton) findViewById(R.id.switch_btn);
		mSwitchButton.setOnClickListener(this);

		mSpaceTextView = (TextView) findViewById(R.id.space_img_btn);

		mflashButton = (ImageButton) findViewById(R.id.flash_btn);
		mflashButton.setOnClickListener(this);

		mPicSelectedButton = (ImageButton) findViewById(R.id.pic_selected_btn);
		mPicSelectedButton.setOnClickListener(this);

		mZoomLayout = findViewById(R.id.layout_zoom);
		mZoomBar = (SeekBar) findViewById(R.id.seekbar_zoom);

		mZoomBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mCallback.setZoom(progress);
			}
		});

		// Called last, once every control it may hide has been found.
		initSurfaceView();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Either outcome re-enables capture.
			saved = true;
			switch (msg.what) {
			case MESSAGE_SVAE_SUCCESS:
				UToast.showShortToast(getString(R.string.save_success));
				Uri mUri = Uri.parse(msg.obj.toString());
				mPicSelectedButton.setImageURI(mUri);
				break;
			case MESSAGE_SVAE_FAILURE:
				UToast.showShortToast(getString(R.string.save_fail));
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_selected_btn:
			finish();
			break;
		case R.id.cancel_shoot_btn:
			finish();
			break;
		case R.id.take_pic_btn:
			// Ignores taps while a previous picture is still being saved.
			if (saved) {
				saved = false;
				mCallback.takePicture(mHandler);
			}
			break;
		case R.id.switch_btn:
			// Flips the stored camera choice before updating the controls and telling
			// CameraCallback to switch.
			isFrontCamera = !isFrontCamera;
			if (isFrontCamera) {
				mSwitchButton.setImageResource(R.drawable.switch_front_btn_srcs);
				mflashButton.setVisibility(View.GONE);
				mSpaceTextView.setVisibility(View.GONE);
				mZoomLayout.setVisibility(View.GONE);
			} else {
				mSwitchButton.setImageResource(R.drawable.switch_front_btn_srcs);

				mflashButton.setVisibility(mFlashSupported ? View.VISIBLE : View.GONE);
				mSpaceTextView.setVisibility(mFlashSupported ? View.VISIBLE : View.GONE);
				// The zoom layout copies the seek bar's visibility, which is GONE when zoom is
				// unsupported.
				mZoomLayout.setVisibility(mZoomBar.getVisibility());
			}

			mCallback.switchCamera(mSurfaceView, isFrontCamera);
			break;
		case R.id.flash_btn:
			// Cycles AUTO, ON, OFF and back to AUTO; from OFF (2) the increment gives 3, and 3 % 3
			// is 0.
			mFlashMode = ++mFlashMode % 3;
			switch (mFlashMode) {
			case FLASH_MODE_AUTO:
				mflashButton.setImageResource(R.drawable.flash_auto_btn_srcs);
				break;
			case FLASH_MODE_ON:
				mflashButton.setImageResource(R.drawable.flash_on_btn_srcs);

				break;
			case FLASH_MODE_OFF:
				mflashButton.setImageResource(R.drawable.flash_off_btn_srcs);
				break;
			default:
				break;
			}
			// The new mode is passed to CameraCallback after the icon is updated.
			mCallback.SetFlashMode(mFlashMode);
			break;

		default:
			break;
		}
	}

}
