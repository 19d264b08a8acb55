/*
 * Holds a lineType number and a lineName string read from one JSON object, NaN and empty when
 * their keys are missing.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;

import org.json.JSONObject;

public class LineList implements Serializable {

	private static final long serialVersionUID = -5316482506406405572L;

	private String lineName;

	private double lineType;

	/**
	 * Leaves lineName null and lineType 0.
	 */
	public LineList() {
		super();
	}

	public LineList(JSONObject jsonObject) {
		lineType = jsonObject.optDouble("lineType");
		lineName = jsonObject.optString("lineName");
	}

	public String getLineName() {
		return lineName;
	}

	public double getLineType() {
		return lineType;
	}

	public void setLineName(String lineName) {
		this.lineName = lineName;
	}

	public void setLineType(double lineType) {
		this.lineType = lineType;
	}
}
