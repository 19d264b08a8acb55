/*
 * Holds four strings read from one JSON object: qiniuAK, qiniuSK, uploadToken and qiniuHost. Each
 * is empty when its key is missing.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 七牛模型
 * 
 */
public class QiNiuModul implements Serializable {

	private static final long serialVersionUID = -6503686681329517735L;

	private String qiniuAK;

	private String qiniuHost;

	private String qiniuSK;

	private String uploadToken;

	/**
	 * Leaves all four strings null, unlike the JSON constructor, which gives empty strings.
	 */
	public QiNiuModul() {
		super();
	}

	public QiNiuModul(JSONObject object) {
		// The keys are read independently, so one missing key blanks only its own field.
		qiniuSK = object.optString("qiniuSK");

		uploadToken = object.optString("uploadToken");

		qiniuAK = object.optString("qiniuAK");

		qiniuHost = object.optString("qiniuHost");
	}

	public String getQiniuAK() {
		return qiniuAK;
	}

	public String getQiniuHost() {
		return qiniuHost;
	}

	public String getQiniuSK() {
		return qiniuSK;
	}

	public String getUploadToken() {
		return uploadToken;
	}

	public void setQiniuAK(String qiniuAK) {
		this.qiniuAK = qiniuAK;
	}

	public void setQiniuHost(String qiniuHost) {
		this.qiniuHost = qiniuHost;
	}

	public void setQiniuSK(String qiniuSK) {
		this.qiniuSK = qiniuSK;
	}

	public void setUploadToken(String uploadToken) {
		this.uploadToken = uploadToken;
	}
}
