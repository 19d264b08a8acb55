/*
 * Serializable pair of int values that has getter and setter pairs; the fields are also public, so
 * callers can read or write them without the accessors.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

public class CoverFlowInfo implements Serializable {
	private static final long serialVersionUID = 8037396834532165859L;
	public int mCoverIv;
	public int mCoverTv;

	public int getmCoverIv() {
		return mCoverIv;
	}

	public int getmCoverTv() {
		return mCoverTv;
	}

	public void setmCoverIv(int mCoverIv) {
		this.mCoverIv = mCoverIv;
	}

	public void setmCoverTv(int mCoverTv) {
		this.mCoverTv = mCoverTv;
	}
}
