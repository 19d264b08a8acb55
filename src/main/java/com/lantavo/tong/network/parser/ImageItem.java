/*
 * Holds one image item: its selection state and order number, paths, date, a record-type flag and
 * an upload flag. clone duplicates an instance by copying every field. copy and the copy
 * constructor copy every field except isUploaded, and dataDefault clears the same fields that copy
 * sets.
 */
package com.lantavo.tong.network.parser;

import java.io.Serializable;

public class ImageItem implements Serializable, Cloneable {
	private static final long serialVersionUID = 6211418396938840810L;

	@Override
	public Object clone() {
		// Since the class implements Cloneable, super.clone copies every field including
		// isUploaded, and both objects share the same strings. img stays null only if that call
		// throws.
		ImageItem img = null;
		try {
			img = (ImageItem) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return img;

	}

	private boolean isSelected = false;
	private boolean isUploaded = false;
	private String imageId;
	private String imagePath;
	private int selectNo;
	private long mDate;

	private String thumbnailPath;

	private boolean isRecordType;

	public ImageItem() {
		dataDefault();
	}

	/**
	 * Field initializers run before copy, so the new item's isUploaded is always false whatever
	 * the source holds.
	 */
	public ImageItem(ImageItem i) {
		copy(i);
	}

	public void copy(ImageItem item) {
		this.imageId = item.imageId;
		this.isSelected = item.isSelected;
		this.imagePath = item.imagePath;
		this.selectNo = item.selectNo;
		this.thumbnailPath = item.thumbnailPath;
		this.qnImagePath = item.qnImagePath;
		this.mDate = item.mDate;
		this.isRecordType = item.isRecordType;
	}

	/**
	 * isUploaded is not reset here, so an item reused after dataDefault keeps its upload flag.
	 */
	public void dataDefault() {
		this.imageId = null;
		this.isSelected = false;
		this.imagePath = null;
		this.selectNo = 0;
		this.thumbnailPath = null;
		this.qnImagePath = null;
		this.mDate = 0;
		this.isRecordType = false;

	}

	public long getDate() {
		return mDate;
	}

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean getIsRecordType() {
		return isRecordType;
	}

	public String getQnImagePath() {
		return qnImagePath;
	}

	public int getSelectNo() {
		return selectNo;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public boolean isUploaded() {
		return isUploaded;
	}

	public void setDate(long date) {
		mDate = date;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setIsRecordType(boolean isRecordType) {
		this.isRecordType = isRecordType;
	}

	public void setQnImagePath(String qnImagePath) {
		this.qnImagePath = qnImagePath;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setSelectNo(int selectNo) {
		this.selectNo = selectNo;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	private String qnImagePath;

}
