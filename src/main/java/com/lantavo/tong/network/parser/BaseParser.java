/*
 * Builds an instance of a requested class by reflection and, when it is a BaseBean and the JSON
 * text is not null, lets it fill itself from the parsed object. One lazily created instance serves
 * all callers, and parserString only forwards to parser.
 */
package com.lantavo.tong.network.parser;

import com.lantavo.tong.utils.LogUtil;

import org.json.JSONObject;

/**
 * 把接口返回的 json 解析成 BaseBean 的子类
 */
public class BaseParser {
	private static BaseParser instance;

	public static BaseParser getInstance() {
		if (instance == null) {
			synchronized (BaseParser.class) {
				if (instance == null) {
					instance = new BaseParser();
				}
			}
		}
		return instance;
	}

	/**
	 * 解析失败时返回一个空的对象（result 为 0），不返回 null
	 */
	public <T> T parser(String json, Class<T> cls) {
		T bean = newBean(cls);
		if (bean instanceof BaseBean && json != null) {
			try {
				((BaseBean) bean).parseData(new JSONObject(json));
			} catch (Exception e) {
				LogUtil.e("BaseParser " + cls.getSimpleName() + ": " + e);
				// A fresh instance replaces the half-filled bean, so partial data from a failed
				// parse never reaches the caller.
				bean = newBean(cls);
			}
		}
		return bean;
	}

	public <T> T parserString(String json, Class<T> cls) {
		return parser(json, cls);
	}

	private static <T> T newBean(Class<T> cls) {
		try {
			// Needs an accessible no-argument constructor; otherwise the reflection error is
			// rethrown as IllegalArgumentException naming the class, and this can happen inside
			// parser's catch block as well.
			return cls.getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException(cls.getName(), e);
		}
	}
}
