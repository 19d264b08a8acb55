/*
 * Serializable title and content pair for one entry of the about page.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 关于我们的一项
 *
 */
public class AboutModel implements Serializable {

	private static final long serialVersionUID = 2430418771830016415L;

	public String title;
	public String content;
}
