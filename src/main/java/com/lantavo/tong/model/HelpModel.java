/*
 * Serializable question and answer pair, one per help entry, with public fields.
 */
package com.lantavo.tong.model;

import java.io.Serializable;

/**
 * 帮助中的一个问题
 *
 */
public class HelpModel implements Serializable {

	private static final long serialVersionUID = -4283325170913342760L;

	public String question;
	public String answer;
}
