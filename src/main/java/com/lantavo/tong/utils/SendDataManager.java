/*
 * Manages image uploads in two queues, one for discussion posts and one for header images, plus a
 * single draft SendDataModel whose slots the picker fills. Callers fill and reorder the draft,
 * then commit it with addTempToDiscussSendDataList or addTempToHeadSendDataList. Committing
 * appends the draft to its queue, replaces it with a new model and tries to start uploading. Each
 * queue uploads at most one model at a time. This class registers itself as the observer and,
 * through the DataUploadInterface callbacks, removes finished models, starts the next one and
 * posts results to HandlerManager under a per-queue key.
 */
package com.lantavo.tong.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Message;

import com.lantavo.tong.network.parser.ImageItem;
import com.lantavo.tong.network.parser.SendDataModel;
import com.lantavo.tong.network.parser.SendDataModel.SendDataType;
import com.lantavo.tong.ui.interfaces.DataUploadInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SendDataManager implements DataUploadInterface {
    public static final int kSendFansPictureCountMax = 6;
    public static final int kSendMorePictureCountMax = 50;
    private static SendDataManager instance;
    private List<SendDataModel> mDiscussSendDataList = new ArrayList();
    private List<SendDataModel> mHeadSendDataList = new ArrayList();
    /**
     * The draft being edited; it is swapped for a new model each time it is queued.
     */
    private SendDataModel mTempSendData;

    public SendDataManager() {
        // The draft is built with 50, the same value as kSendMorePictureCountMax.
        this.mTempSendData = new SendDataModel(50);
        startUpload(this.mHeadSendDataList);
        startUpload(this.mDiscussSendDataList);
    }

    public SendDataManager(Context context) {
        this.mTempSendData = new SendDataModel(50, context);
        startUpload(this.mDiscussSendDataList);
        startUpload(this.mHeadSendDataList);
    }

    /**
     * Order matters: the draft is queued before being replaced, so the queue keeps the filled
     * model and callers get a new one.
     */
    private void addTempToSendDataList(List<SendDataModel> list) {
        list.add(this.mTempSendData);
        this.mTempSendData = new SendDataModel(50);
        startUpload(list);
    }

    public static SendDataManager getInstance() {
        if (instance == null) {
            synchronized (SendDataManager.class) {
                if (instance == null) {
                    instance = new SendDataManager();
                }
            }
        }
        return instance;
    }

    public void addPictureToSendList(Uri path) {
        ImageItem itemData = new ImageItem();
        itemData.setImagePath(path.getPath());
        itemData.setSelected(true);
        // The next select number is the current selected count plus one; for example, three
        // selected slots give number 4.
        itemData.setSelectNo(getInstance().getTempSelectedCount() + 1);
        addTempSelectImageData(itemData, -1);
    }

    public void addPictureToSendList(Uri path, int position) {
        ImageItem itemData = new ImageItem();
        // Remote paths keep the full URI string; local ones keep only the path part returned by
        // getPath.
        if (ImageUtil.isRemoteMediaPath(path.toString())) {
            itemData.setImagePath(path.toString());
        } else {
            itemData.setImagePath(path.getPath());
        }
        itemData.setSelected(true);
        itemData.setSelectNo(getInstance().getTempSelectedCount() + 1);
        addTempSelectImageData(itemData, position);
    }

    public Boolean addTempSelectImageData(ImageItem itemData, int index) {
        Boolean isChanged = Boolean.valueOf(false);
        if (isExistTempSelectImageData(itemData).booleanValue()) {
            return isChanged;
        }
        // A duplicate path does nothing. An in-range index overwrites that slot and returns true.
        // A negative index fills the first slot whose path is null or empty. The result is true
        // only for the overwrite, and an index at or past the size changes nothing.
        if (index >= 0 && index < this.mTempSendData.sendDataList.size()) {
            this.mTempSendData.sendDataList.get(index).copy(itemData);
            isChanged = Boolean.valueOf(true);
        } else if (index < 0) {
            // fill the first empty slot
            for (ImageItem data : this.mTempSendData.sendDataList) {
                if (data.getImagePath() != null && !data.getImagePath().equals("")) {
                    continue;
                }
                data.copy(itemData);
                break;
            }
        }
        return isChanged;
    }

    public void addTempToDiscussSendDataList(Map<String, String> params) {
        this.mTempSendData.setSendDataFileType(DataUploader.DataUploadFileType.Image);
        this.mTempSendData.sendDataType = SendDataType.Discuss;
        this.mTempSendData.params = params;
        addTempToSendDataList(this.mDiscussSendDataList);
    }

    public void addTempToHeadSendDataList(Map<String, String> params) {
        this.mTempSendData.setSendDataFileType(DataUploader.DataUploadFileType.Image);
        this.mTempSendData.sendDataType = SendDataType.Head;
        this.mTempSendData.params = params;
        addTempToSendDataList(this.mHeadSendDataList);
    }

    public boolean changeTempSelectedItemValidPath(String source, String target, int position) {
        int count = 0;
        // Walks the slots counting up to position; the matching slot gets source as its path and,
        // when target is non-null, target as its Qn path. A negative position returns at once, a
        // position past the end changes nothing, and every path returns false.
        for (ImageItem data : this.mTempSendData.sendDataList) {
            if (count == position) {
                data.setImagePath(source);
                if (target != null) {
                    data.setQnImagePath(target);
                    break;
                }
                break;
            } else if (position < count) {
                return false;
            } else {
                count++;
            }
        }
        return false;
    }

    public void clearTempSelectDatas() {
        this.mTempSendData.clear();
    }

    public List<SendDataModel> getHeadSendDataList() {
        return this.mHeadSendDataList;
    }

    public List<SendDataModel> getSendDataList() {
        return this.mDiscussSendDataList;
    }

    public List<ImageItem> getTempSelectImageList() {
        return this.mTempSendData.sendDataList;
    }

    public int getTempSelectedCount() {
        int count = 0;
        for (ImageItem data : this.mTempSendData.sendDataList) {
            if (data.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public List<String> getTempSelectedItemPaths() {
        List<String> pathArray = new ArrayList();
        for (ImageItem data : this.mTempSendData.sendDataList) {
            // Null paths become empty strings so the list stays index-aligned with the draft's
            // slots.
            if (data.getImagePath() != null) {
                pathArray.add(data.getImagePath());
            } else {
                pathArray.add("");
            }
        }
        return pathArray;
    }

    public List<String> getTempSelectedItemValidPaths() {
        List<String> pathArray = new ArrayList();
        for (ImageItem data : this.mTempSendData.sendDataList) {
            // Only null paths are dropped; empty-string paths are still included.
            if (data.getImagePath() != null) {
                pathArray.add(data.getImagePath());
            }
        }
        return pathArray;
    }

    public SendDataModel getTempSendData() {
        return this.mTempSendData;
    }

    /**
     * Reads each model's uploading flag; an empty list gives false.
     */
    public boolean hasUploading(List<SendDataModel> list) {
        for (SendDataModel sendDataModel : list) {
            if (sendDataModel.uploading) {
                return true;
            }
        }
        return false;
    }

    public Boolean isExistTempSelectImageData(ImageItem itemData) {
        Boolean isExist = Boolean.valueOf(false);
        for (ImageItem data : this.mTempSendData.sendDataList) {
            if (data.getImagePath() != null && data.getImagePath().equals(itemData.getImagePath())) {
                return Boolean.valueOf(true);
            }
        }
        return isExist;
    }

    public void removeFromSendDataList(int location) {
        // Indices at or past the size are ignored.
        if (this.mDiscussSendDataList.size() > location) {
            this.mDiscussSendDataList.remove(location);
        }
    }

    public void removeFromheadSendDataList(int location) {
        if (this.mHeadSendDataList.size() > location) {
            this.mHeadSendDataList.remove(location);
        }
    }

    public void removeInSendDatas(SendDataModel data) {
        SendDataType sendDataType = data.sendDataType;
        // Each branch sends a default Message, whose what is 0, the same value uploadedFailed uses
        // for failure.
        if (SendDataType.Discuss == sendDataType) {
            this.mDiscussSendDataList.remove(data);
            HandlerManager.getInstance().sendMessage(UConstants.KeySendWaifMessage, new Message());
            return;
        }
        Message mMessage;
        if (SendDataType.Head == sendDataType) {
            this.mHeadSendDataList.remove(data);
            mMessage = new Message();
            HandlerManager.getInstance().sendMessage(UConstants.KeySendHeadMessage, mMessage);
        }
    }

    public Boolean removeTempSelectImageData(ImageItem itemData) {
        Boolean isChanged = Boolean.valueOf(false);
        // A matching slot is reset in place rather than removed, so the slot count does not
        // change; only the first match is reset.
        for (ImageItem data : this.mTempSendData.sendDataList) {
            if (data.getImagePath() != null && data.getImagePath().equals(itemData.getImagePath())) {
                data.dataDefault();
                return Boolean.valueOf(true);
            }
        }
        return isChanged;
    }

    public boolean startUpload(List<SendDataModel> list) {
        // Nothing starts while any model in the list is uploading, which keeps one active upload
        // per queue. The first model not marked failed whose uploaded count does not exceed its
        // needed count is started, with this class as its observer; for example, 3 of 3 uploaded
        // still qualifies. Returns true only when a model was started.
        if (!hasUploading(list) && list.size() > 0) {
            for (SendDataModel sendData : list) {
                if (sendData.uploadedImagesCount() <= sendData.needUploadImagesCount() && !sendData.sendFailed) {
                    sendData.setObsever(this);
                    sendData.startUpload();
                    return true;
                }
            }
        }
        return false;
    }

    public void swapTempSelectImageDataItems(int from, int to) {
        // Out-of-range indices throw, as Collections.swap does.
        Collections.swap(this.mTempSendData.sendDataList, from, to);
    }

    /**
     * msg.what 0 reports failure and 1 reports success on the same handler key. Both queues are
     * restarted here, whatever the type.
     */
    public void uploadedFailed(Object Data, String msg) {
        // The failed model is not removed here; a model of any other type only triggers the
        // restarts.
        SendDataType sendDataType = ((SendDataModel) Data).sendDataType;
        LogUtil.e("uploadedFailed!");
        if (SendDataType.Discuss == sendDataType) {
            Message mMessage = new Message();
            mMessage.what = 0;
            HandlerManager.getInstance().sendMessage(UConstants.KeySendWaifMessage, mMessage);
            UToast.showShortToast("发布失败");
        } else if (SendDataType.Head == sendDataType) {
            Message mMessage = new Message();
            mMessage.what = 0;
            HandlerManager.getInstance().sendMessage(UConstants.KeySendHeadMessage, mMessage);
            UToast.showShortToast("保存失败");
        }
        startUpload(this.mDiscussSendDataList);
        startUpload(this.mHeadSendDataList);
    }

    public void uploadedSucceed(Object Data, ArrayList<String> arrayList) {
        // Success is reported once per batch. With two discussion models queued, the first one
        // finishing is removed and the second starts with no message. When the second finishes it
        // is removed, startUpload returns false, and only then is what 1 sent with a toast.
        SendDataType sendDataType = ((SendDataModel) Data).sendDataType;
        LogUtil.e("uploading next!");
        if (SendDataType.Discuss == sendDataType) {
            this.mDiscussSendDataList.remove(Data);
            if (!startUpload(this.mDiscussSendDataList)) {
                Message mMessage = new Message();
                mMessage.what = 1;
                HandlerManager.getInstance().sendMessage(UConstants.KeySendWaifMessage, mMessage);
                UToast.showShortToast("发布成功");
            }
        } else if (SendDataType.Head == sendDataType) {
            this.mHeadSendDataList.remove(Data);
            if (!startUpload(this.mHeadSendDataList)) {
                Message mMessage = new Message();
                mMessage.what = 1;
                HandlerManager.getInstance().sendMessage(UConstants.KeySendHeadMessage, mMessage);
                UToast.showShortToast("保存成功");
            }
        }
    }
}
