/*
 * Collects a fixed number of media slots, sends them to storage one at a time, then posts the
 * resulting remote names with the form fields in params to one of two endpoints chosen by
 * sendDataType. startUpload picks the next slot that has a path and is not yet uploaded and hands
 * it to DataUploader. The uploader reports back through uploadedSucceed or uploadedFailed, and a
 * success goes through uploadNext, which records the remote name and calls startUpload again. When
 * no slot is left, the final request runs. Its outcome goes to obsever, and the uploading and
 * sendFailed flags are updated. params must hold a map before startUpload, for example after
 * clear(), because the send methods write into it.
 */
package com.lantavo.tong.network.parser;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.ui.interfaces.DataUploadInterface;
import com.lantavo.tong.utils.DataUploader;
import com.lantavo.tong.utils.DataUploader.DataUploadFileType;
import com.lantavo.tong.utils.ImageUtil;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the DataUploader's callback target and as the source of results for obsever. Each result
 * passes this model as its data argument.
 */
public class SendDataModel implements DataUploadInterface {
	/**
	 * Slot handed to the uploader most recently. startUpload sets it, and uploadNext reads it to
	 * mark that slot as done.
	 */
	private int curUploadIndex;
	/**
	 * Form fields for the final post. clear() replaces it with an empty map, and the send methods
	 * add picName or headImage to it before posting.
	 */
	public Map<String, String> params;
    private HHttpDataLoader mDataLoader;
	/**
	 * Slots, whose count is fixed at construction. A slot with a null image path is skipped by
	 * startUpload.
	 */
	public ArrayList<ImageItem> sendDataList;
	public SendDataType sendDataType = SendDataType.Discuss;
	/**
	 * Held for callers; no shown method reads it.
	 */
	public Boolean mRecordIsFansFeedShare = false;
	/**
	 * Receives the final success or failure. A null value means results are dropped silently.
	 */
	DataUploadInterface obsever;
	public boolean uploading = false;
	public boolean sendFailed = false;
	private DataUploader mDataUploadManager;
	private Context mContext;
	/**
	 * Creates count empty slots and registers this model as the uploader's callback. mContext
	 * stays null with this constructor.
	 */
	public SendDataModel(int count) {
		mDataLoader = new HHttpDataLoader();
		sendDataList = new ArrayList<ImageItem>();
		for (int i = 0; i < count; i++) {
			sendDataList.add(new ImageItem());
		}
		mDataUploadManager = new DataUploader(this);
	}
	/**
	 * Same setup as the one-argument constructor, and also keeps the given context.
	 */
	public SendDataModel(int count,Context mcContext) {
		mDataLoader = new HHttpDataLoader();
		sendDataList = new ArrayList<ImageItem>();
		for (int i = 0; i < count; i++) {
			sendDataList.add(new ImageItem());
		}
		mDataUploadManager = new DataUploader(this);
		mContext = mcContext ;
	}

	/**
	 * One entry per slot, in slot order. Unused entries stay null.
	 */
	private String[] getUploadedPics() {
		// The array is sized to the slot count but filled compactly, because index advances only
		// for a non-empty remote name. For slots [a, none, c] it returns [a, c, null], so the
		// nulls gather at the end.
		String[] pics = new String[sendDataList.size()];
		int index = 0;
		for (ImageItem igit : sendDataList) {
			if (igit.getQnImagePath() != null && igit.getQnImagePath().length() > 0) {
				pics[index++] = igit.getQnImagePath();
			}
		}
		return pics;
	}

	/**
	 * Builds a JSON array literal by hand and skips null entries. [a, c, null] becomes ["a","c"],
	 * and no names gives [].
	 */
	private String getUploadedPicsByJson() {
		String[] pics = getUploadedPics();
		StringBuffer sb = new StringBuffer("[");
		for (String item : pics) {
			if (item == null) {
				continue;
			}
			sb.append("\"" + item + "\",");
		}
		// A length above 1 means at least one item was appended, so the last character is a
		// trailing comma.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Used when a slot's path is already remote, so nothing is uploaded and only the file name is
	 * sent as picName. When fileName is null no request is made and no callback fires.
	 */
	private void sendDiscussRemotePathWaiF(Map<String, String> params, String fileName) {
		String url = "https://mobile-api.service.example:8088/cdt/waifAdd";
		params.put("picName", fileName);
		LogUtil.e("sendDiscussWaiF params" + params);
               if(fileName != null){
			mDataLoader.postData(url, params,  PageManager.getInstance().getApplicationContext(), new HDataListener() {

				@Override
				public void onSocketTimeoutException(String response) {
					// Every failure callback sets sendFailed, clears uploading and reports a null
					// message.
					sendFailed = true;
					uploading = false;
					if (obsever != null) {
						obsever.uploadedFailed(SendDataModel.this, null);
					}
				}

				@Override
				public void onFinish(String response) {
					BaseBean result = null;
					result = BaseParser.getInstance().parser(response, BaseBean.class);
					try {
						LogUtil.e(" sendDiscussWaiF 222  bean.getResult()=" +result.getResult());
						LogUtil.e(" sendDiscussWaiF 222  bean.getMsg()=" +result.getMsg());
						// Only an exact match with UConstants.SUCCESS counts as accepted. Any
						// other code forwards the server message to obsever.
						if (UConstants.SUCCESS == result.getResult()) {
							sendFailed = false;
							uploading = false;
							if (obsever != null) {
                                LogUtil.e(" sendDiscussWaiF");
								obsever.uploadedSucceed(SendDataModel.this, null);
							}
						} else {
							sendFailed = true;
							uploading = false;
							if (obsever != null) {
								obsever.uploadedFailed(SendDataModel.this, result.getMsg());
							}
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String response) {
                    LogUtil.e(" sendDiscussWaiffail");
					sendFailed = true;
					uploading = false;
					if (obsever != null) {
						obsever.uploadedFailed(SendDataModel.this, null);
					}
				}

				@Override
				public void onConnectTimeoutException(String response) {
					sendFailed = true;
					uploading = false;
					
					if (obsever != null) {
                        LogUtil.e(" 111sendDiscussWaiffail");
						obsever.uploadedFailed(SendDataModel.this, null);
					}
				}
			});
          }
	}
	/**
	 * The final post for Discuss, which sends the first compacted remote name, meaning the
	 * earliest uploaded slot in slot order.
	 */
	private void sendDiscussWaiF(Map<String, String> params) {
		String[] picName =getUploadedPics();
		String url = "https://mobile-api.service.example:8088/cdt/waifAdd";
		params.put("picName", picName[0]);
		if(picName.length > 0){
			mDataLoader.postData(url, params,  PageManager.getInstance().getApplicationContext(), new HDataListener() {

				@Override
				public void onSocketTimeoutException(String response) {
					sendFailed = true;
					uploading = false;
					if (obsever != null) {
						obsever.uploadedFailed(SendDataModel.this, null);
					}
				}

				@Override
				public void onFinish(String response) {
					BaseBean result = null;
					result = BaseParser.getInstance().parser(response, BaseBean.class);
					try {
						if (UConstants.SUCCESS == result.getResult()) {
							sendFailed = false;
							if (obsever != null) {
								obsever.uploadedSucceed(SendDataModel.this, null);
							}
						} else {
							sendFailed = true;
							uploading = false;
							if (obsever != null) {
								obsever.uploadedFailed(SendDataModel.this, result.getMsg());
							}
						}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFail(String response) {
					sendFailed = true;
					uploading = false;
					if (obsever != null) {
						obsever.uploadedFailed(SendDataModel.this, null);
					}
				}

				@Override
				public void onConnectTimeoutException(String response) {
					sendFailed = true;
					uploading = false;
					if (obsever != null) {
						obsever.uploadedFailed(SendDataModel.this, null);
					}
				}
			});
	}
	}

	/**
	 * Resets every slot's data and uploaded flag, so a later startUpload sends every slot with a
	 * path again.
	 */
	public void clear() {

		params = new HashMap<String, String>();
		if (sendDataList != null) {
			for (ImageItem igit : sendDataList) {
				igit.dataDefault();
				igit.setUploaded(false);
			}
		}
	}

	public DataUploadInterface getObsever() {
		return obsever;
	}

	/**
	 * Delegates to the uploader, which holds the file type.
	 */
	public DataUploadFileType getSendDataFileType() {
		return mDataUploadManager.getmDataUploadFileType();
	}

	/**
	 * Counts slots with a non-empty local path. Paired with uploadedImagesCount it gives progress,
	 * for example 1 of 3 uploaded.
	 */
	public int needUploadImagesCount() {
		int count = 0;
		for (ImageItem igit : sendDataList) {
			if (igit.getImagePath() != null && igit.getImagePath().length() > 0) {
				count++;
			}
		}
		return count;
	}
	  /**
	   * The final post for Head, which stores the first compacted remote name as headImage and
	   * posts to the user update endpoint.
	   */
	  public void sendHeadImage(Map<String, String> params){
          String[] picName =getUploadedPics();
          params.put("headImage", picName[0]);
          LogUtil.e("sendDiscussWaiF params" + params);
          String url = "https://mobile-api.service.example:8088/cdt/UserUpdate";
          mDataLoader.postData(url, params,  PageManager.getInstance().getApplicationContext(), new HDataListener() {
              @Override
              public void onSocketTimeoutException(String response) {
                  sendFailed = true;
                  uploading = false;
                  if (obsever != null) {
                      obsever.uploadedFailed(SendDataModel.this, null);
                  }
              }
              @Override
              public void onFinish(String response) {
                  BaseBean result = null;
                  result = BaseParser.getInstance().parser(response, BaseBean.class);
                  try {
                      LogUtil.e(" sendDiscussWaiF 222  bean.getResult()=" +result.getResult());
                      LogUtil.e(" sendDiscussWaiF 222  bean.getMsg()=" +result.getMsg());
                      if (UConstants.SUCCESS == result.getResult()) {
                          sendFailed = false;
                          if (obsever != null) {
                              LogUtil.e(" sendDiscussWaiF");
                              obsever.uploadedSucceed(SendDataModel.this, null);
                          }
                      } else {
                          sendFailed = true;
                          uploading = false;
                          if (obsever != null) {
                              obsever.uploadedFailed(SendDataModel.this, result.getMsg());
                          }
                      }
                  } catch (JsonSyntaxException e) {
                      e.printStackTrace();
                  }
              }

              @Override
              public void onFail(String response) {
                  LogUtil.e(" sendheadfail");
                  sendFailed = true;
                  uploading = false;
                  if (obsever != null) {
                      obsever.uploadedFailed(SendDataModel.this, null);
                  }
              }
              @Override
              public void onConnectTimeoutException(String response) {
                  sendFailed = true;
                  uploading = false;

                  if (obsever != null) {
                      LogUtil.e(" 111sendDiscussWaiffail");
                      obsever.uploadedFailed(SendDataModel.this, null);
                  }
              }
          });
      }
	/**
	 * Set this before startUpload so that results reach the caller.
	 */
	public void setObsever(DataUploadInterface obsever) {
		this.obsever = obsever;
	}

	public void setSendDataFileType(DataUploadFileType sendDataFileType) {
		mDataUploadManager.setDataUploadFileType(sendDataFileType);
	}

	/**
	 * Handles at most one slot per call. It is re-entered from uploadNext after each upload, and
	 * once every slot is done it sends the final request.
	 */
	public void startUpload() {
		boolean isFinished = true;
		int index=-1;
		for (ImageItem igit : sendDataList) {
			index++;
            LogUtil.e("2222 igit.getImagePath()"+igit.getImagePath()+"ImageUtil.isRemoteMediaPath(igit.getImagePath())="+ImageUtil.isRemoteMediaPath(igit.getImagePath()));
			LogUtil.e("startUpload igit.isUploaded()=" + igit.isUploaded());
			if (igit.getImagePath() == null || igit.isUploaded()) {
				continue;
			}
			isFinished = false;
			// Remembered so that uploadNext marks the slot that was actually sent.
			curUploadIndex = index;
			uploading = true;
            LogUtil.e("igit.getImagePath()"+igit.getImagePath()+"ImageUtil.isRemoteMediaPath(igit.getImagePath())="+ImageUtil.isRemoteMediaPath(igit.getImagePath()));
			// A remote path skips the upload. The chain then ends with sendDiscussRemotePathWaiF,
			// without going through uploadNext.
			if (ImageUtil.isRemoteMediaPath(igit.getImagePath())) {
                String fileName =ImageUtil.getFileNameFromPath(igit.getImagePath());

                sendDiscussRemotePathWaiF(params,fileName);
                LogUtil.e("igit.getImagePath()"+igit.getImagePath());
			} else {
				// The uploader receives the local path as a Uri plus the record-type flag, and
				// answers through uploadedSucceed or uploadedFailed.
				mDataUploadManager.doUpload(Uri.parse(igit.getImagePath()),igit.getIsRecordType());
                LogUtil.e("startUpload igit.getIsRecordType()="+igit.getIsRecordType());
			}
			// Stops after one slot because the next one starts only from the upload callback.
			break;
		}
		// Still true only when every slot was skipped, either for a null path or because it was
		// already uploaded.
		if (isFinished) {
			if (sendDataType == SendDataType.Discuss) {
				sendDiscussWaiF(params);
			} else if(sendDataType == SendDataType.Head){
                // With any other sendDataType value no final request is made.
                sendHeadImage(params);
            }
		}
	}

	public void uploadNext(String QnImagePath) {
		// The bounds check keeps an out-of-range index from throwing. The chain still continues
		// through startUpload.
		if (curUploadIndex >= 0 && curUploadIndex < sendDataList.size()) {
			sendDataList.get(curUploadIndex).setUploaded(true);
			sendDataList.get(curUploadIndex).setQnImagePath(QnImagePath);
		}
		startUpload();
	}

	@Override
	public void uploadedFailed(Object data, String errMsg) {
		uploading = false;
		sendFailed = true;
		if (obsever != null) {
			obsever.uploadedFailed(this, errMsg);
		}
	}

	/**
	 * Counts by flag only. A slot marked uploaded with an empty remote name is counted but left
	 * out of getUploadedPics.
	 */
	public int uploadedImagesCount() {
		int count = 0;
		for (ImageItem igit : sendDataList) {
			if (igit.isUploaded()) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void uploadedSucceed(Object data, ArrayList<String> urlPaths) {
		// Takes the first URL, or "" when the list is empty. An empty name is stored, but
		// getUploadedPics skips it while the slot still counts as uploaded.
		uploadNext(urlPaths.size() > 0 ? urlPaths.get(0) : "");
	}

	/**
	 * Chooses which final request startUpload sends once all slots are done.
	 */
	public enum SendDataType {
		Discuss,
		Head
	}

}
