/*
 * Callback reporting an upload's result object, with a failure message or, on success, a list of
 * strings.
 */
package com.lantavo.tong.ui.interfaces;

import java.util.ArrayList;

/**
 * 数据上传回送接口
 */
public interface DataUploadInterface {

	void uploadedFailed(Object resultObject, String message);
	/**
	 * 成功上传
	 * @param resultObject
	 */
	void uploadedSucceed(Object resultObject, ArrayList<String> urlList);

}
