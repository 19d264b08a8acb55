/*
 * Runs a two-step screen where the user first writes a short text of up to 105 characters, then
 * picks a picture to send with it. Pressing Next in the header switches to the send view and asks
 * the server for a default picture for that text. The user can replace that picture from the
 * gallery, the camera with cropping, or server picture lists grouped by type in a radio group and
 * grid. Each chosen picture is shown in writeImg and handed to the SendDataManager singleton,
 * which also receives the final content and cdb. The header's Next and Send text views act as the
 * mode flag: a non-empty Next text means writing mode, and a non-empty Send text means send mode.
 * After sending, a handler registered with HandlerManager closes the screen when a message arrives
 * under KeySendWaifMessage.
 */
package com.lantavo.tong.ui.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.media.CropHelper;
import com.lantavo.tong.media.CropParams;
import com.lantavo.tong.network.bean.waiflist.WaifNetPicBean;
import com.lantavo.tong.network.bean.waiflist.WaifNetPicModul;
import com.lantavo.tong.network.bean.waiflist.WaitPicTypeBean;
import com.lantavo.tong.network.bean.waiflist.WaitPicTypeModul;
import com.lantavo.tong.network.bean.waiflist.defaultPicTextBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.network.parser.ImageItem;
import com.lantavo.tong.ui.adapter.ImageSelectGridAdapter;
import com.lantavo.tong.ui.adapter.ImageSelectGridAdapter.ImageSelectInterface;
import com.lantavo.tong.utils.DisplayUtil;
import com.lantavo.tong.utils.HandlerManager;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.ImageUtil;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.SendDataManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The crop callbacks and getCropParams further down override hooks of BasePhotoCropActivity, and
 * the grid adapter calls back into selectChangeNotify through ImageSelectInterface.
 */
@SuppressLint("InflateParams")
public class SendPageActivity extends BasePhotoCropActivity implements OnClickListener,
		ImageSelectInterface {

	private GridView picsGridView;
	private HorizontalScrollView mSendScrollview, mCheckScroll;
	private RadioGroup mRadioGroup;
	private TextView titleTv, sendmsgText;
	TextView munText, rightNext, rightSend;
	private ImageSelectGridAdapter imageSelectGridAdapter;
	/**
	 * This limit is passed to every ImageSelectGridAdapter that setGridView creates.
	 */
	private int imageSelectMax = 1;
	/**
	 * Rebuilt by SetImageItemList from mWaifNetList, and shared with the grid adapter as its data.
	 */
	protected List<ImageItem> mPicList = new ArrayList<ImageItem>();
	/**
	 * The last non-empty picture list the server returned for the chosen type; an empty reply
	 * leaves it unchanged.
	 */
	protected ArrayList<WaifNetPicModul> mWaifNetList = new ArrayList<WaifNetPicModul>();
	/**
	 * Seeded with copies in addHasSelectedItem, appended by selectChangeNotify, and cleared when
	 * the type changes and in onDestroy.
	 */
	protected List<ImageItem> mSelectedList = new ArrayList<ImageItem>();
	private Handler mPushMessageRecieveSuccedHandler;
	private CropParams mCropParams;
	/**
	 * Read from the "Waif_float_lent" intent extra and sent as the "cdb" parameter on the final
	 * send.
	 */
	private String mCdb;
	private RelativeLayout mSendBtnLayout;
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	private String sendMsg;
	private View sendView, writeView, mBackBtn, line, rightBtn, openTuku, openCarme, serchImg;

	/**
	 * The entry at index i becomes radio button i, and its pictures are requested with typeId i +
	 * 1.
	 */
	protected ArrayList<WaitPicTypeModul> mPicTexList;
	/**
	 * Stays true until SetPicTexList builds the radio buttons, so the type list is fetched only
	 * until it first loads successfully.
	 */
	private Boolean picType = true;
	protected boolean isCaptureOpen;
	ImageView writeImg; // 自定义写的写真和随机的搜索头像。

	/**
	 * Delivers the bitmap decoded by the gallery worker thread to writeImg on the main thread; a
	 * message with what 1 and a null bitmap leaves the image unchanged.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (msg.obj != null) {
					writeImg.setImageBitmap((Bitmap) msg.obj); // 设置图片
				}
			}
		}
	};
	EditText writeText; // 自定义写

	/**
	 * Shown during the final send and dismissed by the push handler, by the back key, or in
	 * onDestroy.
	 */
	ProgressDialog mProgressDialog;

	@Override
	@SuppressLint("HandlerLeak")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendpage);
		// Must follow setContentView, because every findViewById inside it needs the inflated
		// layout.
		createObjectIndex();
		if (mPushMessageRecieveSuccedHandler == null) {
			// Any message under the send key counts as success: it dismisses the waiting dialog
			// and closes the screen.
			mPushMessageRecieveSuccedHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (mProgressDialog != null && mProgressDialog.isShowing()) {
						mProgressDialog.dismiss();
					}
					finish();
				}
			};
		}
		// onDestroy removes this handler under the same key.
		HandlerManager.getInstance().addHandler(UConstants.KeySendWaifMessage,
				mPushMessageRecieveSuccedHandler);
	}

	/**
	 * 设置gridview选项 每个显示的图片看个人喜好
	 */
	private void setGridView() {
		// A new adapter is still built below; this call only refreshes the old adapter before it
		// is replaced.
		if (imageSelectGridAdapter != null) {
			imageSelectGridAdapter.notifyDataSetChanged();
		}
		final int picCount = mPicList.size();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width and height both allow one extra 167dp slot, e.g. 3 pictures at density 2.0 give
		// (3+1)*167*2 = 1336 px each way, with 320 px columns.
		int allWidth = (int) ((picCount + 1) * 167 * density);
		int allHeight = (int) ((picCount + 1) * 167 * density);
		int itemWidth = (int) (160 * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, allHeight);
		picsGridView.setLayoutParams(params);
		picsGridView.setColumnWidth(itemWidth);
		picsGridView.setHorizontalSpacing(DisplayUtil.dip2px(SendPageActivity.this, 15));// 列间距
		picsGridView.setStretchMode(GridView.NO_STRETCH);
		// One column per picture keeps all pictures in a single row.
		picsGridView.setNumColumns(picCount);// 列个数
		imageSelectGridAdapter = new ImageSelectGridAdapter(this, picsGridView, mPicList,
				imageSelectMax);
		// Registering this activity as observer routes grid taps to selectChangeNotify.
		imageSelectGridAdapter.setmObserver(this);
		picsGridView.setAdapter(imageSelectGridAdapter);
	}

	/**
	 * 创建更新Ui对象
	 */
	private void createObjectIndex() {
		mCropParams = new CropParams();
		// May be null if the caller set no extra; it is put into the send map as it is.
		mCdb = getIntent().getStringExtra("Waif_float_lent");
		mBackBtn = findViewById(R.id.back_btn);
		rightBtn = findViewById(R.id.head_title_right);
		titleTv = (TextView) findViewById(R.id.head_Title);
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(getString(R.string.chat_edit_text_hint));
		mBackBtn.setOnClickListener(this);

		writeView = findViewById(R.id.write);
		sendView = findViewById(R.id.sends);
		writeImg = (ImageView) findViewById(R.id.send_headimg);

		openTuku = findViewById(R.id.write_tuku);
		// Listeners are attached only to buttons the layout shows at creation time; a button
		// hidden then never reacts, even if shown later.
		if (openTuku.getVisibility() == View.VISIBLE) {
			openTuku.setOnClickListener(this);
		}
		serchImg = findViewById(R.id.search_head);
		if (serchImg.getVisibility() == View.VISIBLE) {
			serchImg.setOnClickListener(this);
		}
		openCarme = findViewById(R.id.waif_carme_open);
		if (openCarme.getVisibility() == View.VISIBLE) {
			openCarme.setOnClickListener(this);
		}
		rightNext = (TextView) findViewById(R.id.head_title_right_tv2);
		rightSend = (TextView) findViewById(R.id.head_title_right_tv1);
		rightBtn.setOnClickListener(this);
		munText = (TextView) findViewById(R.id.text_len);
		sendmsgText = (TextView) findViewById(R.id.send_msg);
		writeText = (EditText) findViewById(R.id.write_editText);
		// munText must already be assigned here, because the watcher's constructor reads its
		// current text colours.
		writeText.addTextChangedListener(new EditChangedListener(this));
		picsGridView = (GridView) findViewById(R.id.send_mes_gridview);
		picsGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		mSendScrollview = (HorizontalScrollView) findViewById(R.id.send_scrollview);
		mCheckScroll = (HorizontalScrollView) findViewById(R.id.head_check_scroll);
		line = findViewById(R.id.send_head_line);

		mSendBtnLayout = (RelativeLayout) findViewById(R.id.send_btn_layout);
		addHasSelectedItem();
	}

	/**
	 * @category 获得所有选择的图片
	 */
	private void addHasSelectedItem() {
		// Keeps only entries that have a path, are selected and are not record type, and adds a
		// fresh ImageItem filled by copy() for each.
		List<ImageItem> imageList = SendDataManager.getInstance().getTempSelectImageList();
		for (ImageItem item : imageList) {
			if (item.getImagePath() != null && item.isSelected() && !item.getIsRecordType()) {
				ImageItem temItem = new ImageItem();
				temItem.copy(item);
				mSelectedList.add(temItem);
			}
		}
	}

	/**
	 * 获得默认图片
	 */
	public void getDefPic(String str) {
		// Sends the written text to the server and shows the first returned picture as the
		// default, adding it to the send list the same way as the gallery, crop and grid paths.
		Map<String, String> mParamsMap = new HashMap<String, String>();
		String Url = "https://service.example:8088/cdt/getPicByText";
		mParamsMap.put("text", str);
		mDataLoader.postData(Url, mParamsMap, this, new HDataListener() {

			@Override
			public void onFinish(String result) {
				defaultPicTextBean baseData = BaseParser.getInstance().parser(
						result, defaultPicTextBean.class);
				try {
					// Only the first entry of pics is used; any other result shows the server's
					// msg as a toast.
					if (baseData.getResult() == UConstants.SUCCESS && baseData.getPics() != null
							&& baseData.getPics().size() > 0) {
						String imagePath = baseData.getPics().get(0).getPicHost()
								+ baseData.getPics().get(0).getPicName();
						ImageLoaderManager.getInstance().displayImageForHeadIcon(imagePath,
								writeImg, 250);
						SendDataManager.getInstance().addPictureToSendList(Uri.parse(imagePath), 0);
					} else {
						UToast.showShortToast(baseData.getMsg());
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String result) {
				UToast.showOnFail();
			}

			// A socket timeout gives the user no feedback, unlike a connect timeout.
			@Override
			public void onSocketTimeoutException(String result) {
			}

			@Override
			public void onConnectTimeoutException(String result) {
				UToast.showConnectTimeoutToast();
			}
		});
	}

	/**
	 * @category 输入字数监听
	 */
	static class EditChangedListener implements TextWatcher {

		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		/**
		 * Must match the "/105" literal written into the counter text.
		 */
		private final int charMaxNum = 105;
		private final SendPageActivity activity;
		private final ColorStateList defaultColors;

		EditChangedListener(SendPageActivity activity) {
			this.activity = activity;
			// Kept so the counter can return to its normal colour after turning red.
			this.defaultColors = activity.munText.getTextColors();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Updates on every change, e.g. 12 characters show "12/105".
			activity.munText.setText(s.length() + "/105");
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = activity.writeText.getSelectionStart();
			editEnd = activity.writeText.getSelectionEnd();
			// Past the limit, e.g. 106 characters, the counter turns red and the header is forced
			// back to writing mode; the text itself is not cut.
			if (s.length() > charMaxNum) {
				activity.munText.setText(s.length() + "/105");
				activity.munText.setTextColor(Color.RED);
				activity.rightNext.setText(activity.getString(R.string.chat_next_text));
				activity.rightSend.setText("");
				activity.rightSend.setVisibility(View.GONE);
				activity.rightNext.setVisibility(View.VISIBLE);
			} else {
				activity.munText.setTextColor(defaultColors);
			}
		}
	}

	/**
	 * 如果打开相册
	 */
	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
		// Only successful results reach super or this method's handling; cancelled ones stop here.
		if (resultCode != RESULT_OK) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the gallery request code 100 is handled here; every other code only reaches super.
		if (requestCode == 100) {
			// Path lookup and decoding run on a worker thread, and the result goes back through
			// handler because views may be touched only on the main thread.
			new Thread() {
				private String selectedImagePath;

				@Override
				public void run() {
					if (intent != null) {
						Uri imageFileUri = intent.getData();
						if (imageFileUri != null) {
							selectedImagePath = ImageUtil.getImagePath(imageFileUri,
									SendPageActivity.this);
							// A resolved file path is added to the send list; when no path is
							// found, the picture is only decoded for display.
							if (selectedImagePath != null) {
								SendDataManager.getInstance().addPictureToSendList(
										Uri.parse(selectedImagePath), 0);
							}
						}
						Bitmap bitmap = null;
						if (selectedImagePath != null) {
							theLarge = selectedImagePath;
						} else {
							bitmap = ImageUtil.loadPicasaImageFromGalley(imageFileUri,
									SendPageActivity.this);
						}

						// The thumbnail is bounded at 200dp on each side and only used when no
						// gallery bitmap was loaded.
						if (bitmap == null && !isEmpty(theLarge)) {
							bitmap = ImageUtil.loadImgThumbnail(theLarge,
									DisplayUtil.dip2px(SendPageActivity.this, 200),
									DisplayUtil.dip2px(SendPageActivity.this, 200));
						}
						Message msg = new Message();
						msg.what = 1;
						msg.obj = bitmap;
						handler.sendMessage(msg);
					}
				}
			}.start();
		}
	}

	/**
	 * The last resolved gallery file path, which the worker thread writes.
	 */
	String theLarge;

	/**
	 * Returns true for null, "" or strings made only of spaces, tabs, CR and LF; e.g. " \t" is
	 * empty and " a" is not.
	 */
	public boolean isEmpty(String string) {
		if (string == null || "".equals(string))
			return true;
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
				return false;
			}
		}
		return true;
	}

	/**
	 * The camera writes to mCropParams.uri, and its request code 129 result is left to
	 * super.onActivityResult.
	 */
	public void startCapture() {
		isCaptureOpen = true;
		startActivityForResult(CropHelper.buildCaptureIntent(mCropParams.uri), 129);
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn) {
			// In send mode, back returns to writing mode instead of closing the screen.
			if (!rightSend.getText().equals("")) {
				SendButtonClick();
			} else {
				SendPageActivity.this.finish();
			}
		} else if (v == openCarme) {// 打开照相机
			startCapture();
		} else if (v == rightBtn) {
			// A non-empty Next text means the screen is in writing mode, so this press is Next.
			if (!rightNext.getText().equals("")) {// 隐藏搜索或照相功能
				UTools.OS.onFocusChange(writeText, false);
				sendMsg = writeText.getText().toString();
				if (sendMsg == null) {
					Toast.makeText(getContext(), getString(R.string.chat_write_null), Toast.LENGTH_SHORT).show();
				} else if ("".equals(sendMsg)) {
					Toast.makeText(getContext(), getString(R.string.chat_write_null), Toast.LENGTH_SHORT).show();
				} else {
					titleTv.setText("");
					sendmsgText.setText(sendMsg);

					writeView.setVisibility(View.GONE);
					sendView.setVisibility(View.VISIBLE);

					// The picture request runs asynchronously, so the buttons switch to send mode
					// before the reply arrives.
					getDefPic(sendMsg);
					rightSend.setVisibility(View.VISIBLE);
					rightNext.setVisibility(View.GONE);
					rightSend.setText(getString(R.string.chat_send_text));
					rightNext.setText("");
				}
			} else {// 保存数据发送至服务器。
				// In send mode, the content and cdb are queued in SendDataManager, and the screen
				// then waits for the push handler to close it.
				Map<String, String> mParamMap = new HashMap<String, String>();
				mParamMap.put("content", writeText.getText().toString());
				mParamMap.put("cdb", mCdb);
				SendDataManager.getInstance().addTempToDiscussSendDataList(mParamMap);
				final Context dialogContext = this;
				String str = getString(R.string.waif_select_dialog_set_text);
				String loadingText = getString(R.string.waif_select_wait_text);
				mProgressDialog = ProgressDialog.show(dialogContext, str, loadingText, false);
				// The back key is the only way out of the waiting dialog before the push message
				// arrives; it dismisses the dialog and closes the screen.
				mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							mProgressDialog.dismiss();
							finish();
							return true;
						} else
							return false;
					}
				});
			}
		} else if (v == serchImg) {// 搜索图片
			settingDo();
		} else if (v == openTuku) {// 打开图库
			// Below API 19 a GET_CONTENT chooser is used, otherwise ACTION_PICK on external
			// images; both return under code 100.
			if (Build.VERSION.SDK_INT < 19) {
				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.setAction(Intent.ACTION_GET_CONTENT);
				/* 取得相片后返回本画面 */
				startActivityForResult(Intent.createChooser(intent, this
						.getString(R.string.main_select_picture)),
						100);
			} else {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				startActivityForResult(Intent.createChooser(intent, this
						.getString(R.string.main_select_picture)),
						100);
			}
		}
	}

	/**
	 * 搜索或选择性别图片
	 */
	protected void settingDo() {
		// The type list is requested only before the first successful load; later presses just
		// reveal the existing panels.
		if (picType) {
			getTexListView();
		}
		mSendScrollview.setVisibility(View.VISIBLE);
		mCheckScroll.setVisibility(View.VISIBLE);
		line.setVisibility(View.VISIBLE);
		// Hides the send buttons while the picture panels are shown, and SendButtonClick shows
		// them again.
		mSendBtnLayout.setVisibility(View.GONE);
	}

	/**
	 * 获得热点图片
	 */
	public void getPicListView(final String typeId) {

		// typeId is the 1-based position of the checked radio button, sent as a string.
		Map<String, String> mParamsMap = new HashMap<String, String>();
		String Url = "https://service.example:8088/cdt/waifPicGetList";
		mParamsMap.put("typeId", typeId);
		mDataLoader.postData(Url, mParamsMap, this, new HDataListener() {
			@Override
			public void onFinish(String result) {
				WaifNetPicBean baseData = BaseParser.getInstance().parser(result,
						WaifNetPicBean.class);
				try {
					if (UConstants.SUCCESS == baseData.getResult()) {
						if (baseData.getData() != null && baseData.getData().size() > 0) {
							if (mWaifNetList != null) {
								mWaifNetList.clear();
							}
							mWaifNetList.addAll(baseData.getData());
							SetImageItemList();
						} else {
							// A successful but empty reply rebuilds the grid from the unchanged
							// mWaifNetList and shows the server's msg.
							SetImageItemList();
							UToast.showShortToast(baseData.getMsg());
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String result) {
				UToast.showOnFail();
			}

			@Override
			public void onSocketTimeoutException(String result) {
			}

			@Override
			public void onConnectTimeoutException(String result) {
				UToast.showConnectTimeoutToast();
			}
		});
	}

	/**
	 * 获得图片类型列表
	 */
	public void getTexListView() {

		// Sends no parameters; one successful non-empty reply builds the radio group through
		// SetPicTexList.
		HashMap<String, String> mParamsMap = new HashMap<String, String>();
		String Url = "https://service.example:8088/cdt/waifPicTypeGetList";
		mDataLoader.postData(Url, mParamsMap, this, new HDataListener() {

			@Override
			public void onFinish(String result) {
				WaitPicTypeBean baseData = BaseParser.getInstance().parser(
						result, WaitPicTypeBean.class);
				try {
					if (UConstants.SUCCESS == baseData.getResult()) {
						if (baseData.getData() != null && baseData.getData().size() > 0) {
							mPicTexList = new ArrayList<WaitPicTypeModul>();
							mPicTexList.addAll(baseData.getData());
							SetPicTexList();
						} else {
							// With no types returned, the grid is rebuilt from whatever
							// mWaifNetList already holds.
							SetImageItemList();
							UToast.showShortToast(baseData.getMsg());
						}
					}
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String result) {
				UToast.showOnFail();
			}

			@Override
			public void onSocketTimeoutException(String result) {
			}

			@Override
			public void onConnectTimeoutException(String result) {
				UToast.showConnectTimeoutToast();
			}
		});
	}

	/**
	 * @category 用list集合从新装载图片
	 */
	public void SetImageItemList() {
		if(mPicList != null) {
			mPicList.clear();
		}
		for (WaifNetPicModul picInfo : mWaifNetList) {
			// The query suffix is appended here, and selectChangeNotify cuts it off at "?" before
			// display and sending.
			String imagePath = picInfo.getPicHost() + picInfo.getPicName() + "?imageView2/0/w/150";// 图片地址
			ImageItem item = new ImageItem();
			item.setImagePath(imagePath);
			LogUtil.e("SetImageItemList imagePath =" + imagePath);
			// Inserting at index 0 reverses the server order, e.g. A, B, C show as C, B, A.
			mPicList.add(0, item);
		}
		setGridView();
	}

	/**
	 * @category RadioGroup装载
	 */
	public void SetPicTexList() {
		// Cleared first, so later searches reuse these buttons instead of fetching and adding them
		// again.
		picType = false;
		mRadioGroup = (RadioGroup) findViewById(R.id.adult_select_content_radioGroup);
		for (int i = 0; i < mPicTexList.size(); i++) {
			RadioButton creatrRadioButton = (RadioButton) getLayoutInflater().inflate(
					R.layout.activity_radiobutton, null);
			creatrRadioButton.setText("" + mPicTexList.get(i).getPicTypeName());// 图片组标题
			mRadioGroup.addView(creatrRadioButton, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// The first button is checked before the listener is attached, so this does not fire
			// it, and the explicit load below fetches the first type.
			if (i == 0) {
				creatrRadioButton.setChecked(true);
			}
		}
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int typeId) {
				// The clicked button's position in the group plus one becomes the typeId, and
				// switching types clears mSelectedList.
				int position = group.indexOfChild(group.findViewById(typeId));
				getPicListView("" + (position + 1));
				mSelectedList.clear();
			}
		});
		int checkedId = mRadioGroup.getCheckedRadioButtonId();
		getPicListView("" + (mRadioGroup.indexOfChild(mRadioGroup.findViewById(checkedId)) + 1));
	}

	@Override
	public void onCropCancel() {
		LogUtil.d("Crop canceled!");
	}

	@Override
	public void onCropFailed(String message) {
		LogUtil.d("Crop failed:");
	}

	/**
	 * A cropped camera picture replaces writeImg and is added to the send list like the other
	 * sources.
	 */
	@Override
	public void onPhotoCropped(Uri uri) {
		LogUtil.d("Crop Uri in path: " + uri.getPath());
		writeImg.setImageURI(uri);
		SendDataManager.getInstance().addPictureToSendList(uri, 0);
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/**
	 * Builds a file URI from the given URI's path and broadcasts it to the media scanner.
	 */
	private void scanPhoto(Uri imageUri) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(imageUri.getPath());
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Returns to writing mode: clearing the Send text makes the next back press close the screen,
	 * and the picture panels are hidden.
	 */
	public void SendButtonClick() {
		rightSend.setVisibility(View.GONE);
		rightNext.setVisibility(View.VISIBLE);
		rightSend.setText("");
		rightNext.setText(this.getString(R.string.chat_next_text));

		titleTv.setText(getString(R.string.chat_edit_text_hint));
		UTools.OS.onFocusChange(writeText, true);
		writeView.setVisibility(View.VISIBLE);
		sendView.setVisibility(View.GONE);

		mSendScrollview.setVisibility(View.GONE);
		mSendBtnLayout.setVisibility(View.VISIBLE);
		mCheckScroll.setVisibility(View.GONE);
		line.setVisibility(View.GONE);
	}

	@Override
	public boolean selectChangeNotify(ImageItem picInfo, int position, int selectedCount,
			boolean selectedState) {
		// Every temp select entry is reset with dataDefault before the new pick is added.
		List<ImageItem> data = SendDataManager.getInstance().getTempSelectImageList();
		for (ImageItem item : data) {
			item.dataDefault();
		}
		// Grid paths always carry the "?" suffix from SetImageItemList, so indexOf finds it; e.g.
		// "host/a.jpg?..." becomes "host/a.jpg".
		String imagePath = picInfo.getImagePath().substring(0,
				picInfo.getImagePath().indexOf("?"));// 图片地址
		mSelectedList.add(picInfo);
		LogUtil.e("selectChangeNotify item.getImagePath()=" + picInfo.getImagePath());
		LogUtil.e("selectChangeNotify Uri.parse(item.getImagePath())="
				+ Uri.parse(picInfo.getImagePath()));
		SendDataManager.getInstance().addPictureToSendList(Uri.parse(imagePath), 0);
		ImageLoaderManager.getInstance().displayImage(imagePath, writeImg,
				TongApplication.mH_Screen);
		// Always reports the selection as accepted.
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the local lists, unregisters the push handler, clears the shared temp selection,
		// and closes any open dialog before super.onDestroy.
		if (mPicList != null && mPicList.size() > 0) {
			mPicList.clear();
		}
		if (mSelectedList != null && mSelectedList.size() > 0) {
			mSelectedList.clear();
		}
		if (mPushMessageRecieveSuccedHandler != null) {
			HandlerManager.getInstance().removeOneHandler(UConstants.KeySendWaifMessage,
					mPushMessageRecieveSuccedHandler);
		}
		SendDataManager.getInstance().clearTempSelectDatas();
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}
}
