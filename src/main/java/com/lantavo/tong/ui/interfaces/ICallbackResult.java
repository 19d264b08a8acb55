/*
 * Callback that hands back one untyped result object through OnBackResult.
 */
package com.lantavo.tong.ui.interfaces;

public interface ICallbackResult {
	void OnBackResult(Object info);
}
