/*
 * Parses a settings-style response. After BaseBean reads the result and message, parseData reads
 * scalar values, builds three nested models from sub-objects and collects lineList entries. Each
 * field is overwritten on every call, and the getters simply return what the last parse stored.
 */
package com.lantavo.tong.network.bean.waiflist;

import com.lantavo.tong.network.parser.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class systemArgsGetBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 2776600002424720680L;

	private double linePrice;

	private String laidianTeamLeancloudClientId;

	private String androidDownloadUrl;

	private BulletinModul bulletin;

	private TariffModul tariff;

	private QiNiuModul qiniu;

	private double isLinkTestHost;

	private String updateVersion;

	private String updateText;

	private ArrayList<LineList> lineList;

	public String getAndroidDownloadUrl() {
		return androidDownloadUrl;
	}

	public BulletinModul getBulletin() {
		return bulletin;
	}

	public double getIsLinkTestHost() {
		return isLinkTestHost;
	}

	public String getLaidianTeamLeancloudClientId() {
		return laidianTeamLeancloudClientId;
	}

	public ArrayList<LineList> getLineList() {
		return lineList;
	}

	public double getLinePrice() {
		return linePrice;
	}

	public QiNiuModul getQiniu() {
		return qiniu;
	}

	public TariffModul getTariff() {
		return tariff;
	}

	public String getUpdateText() {
		return updateText;
	}

	public String getUpdateVersion() {
		return updateVersion;
	}

	@Override
	public void parseData(JSONObject json) {
		// Must run first so that result and msg come from the same JSON as the fields below.
		super.parseData(json);
		// optDouble gives NaN when the key is missing or not numeric, and this applies to
		// isLinkTestHost as well, so a missing flag reads neither as 0 nor as 1.
		linePrice = json.optDouble("linePrice");

		laidianTeamLeancloudClientId = json
				.optString("laidianTeamLeancloudClientId");

		androidDownloadUrl = json.optString("androidDownloadUrl");

		// optJSONObject returns null for a missing or non-object key. That null is passed straight
		// to the nested constructors here and on the next lines, with no empty-object fallback.
		bulletin = new BulletinModul(json.optJSONObject("bulletin"));

		tariff = new TariffModul(json.optJSONObject("tariff"));
		qiniu = new QiNiuModul(json.optJSONObject("qiniu"));

		isLinkTestHost = json.optDouble("isLinkTestHost");
		updateVersion = json.optString("updateVersion");
		updateText = json.optString("updateText");

		lineList = new ArrayList<LineList>();
		// Same reading as in the other beans: an array keeps only its object elements, a single
		// object becomes one entry, and anything else leaves the list empty but non-null.
		JSONArray array = json.optJSONArray("lineList");
		if (null != array) {
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = array.optJSONObject(i);
				if (object != null) {
					lineList.add(new LineList(object));
				}
			}
		} else {
			JSONObject object = json.optJSONObject("lineList");
			if (object != null) {
				lineList.add(new LineList(object));
			}
		}
	}

	public void setAndroidDownloadUrl(String androidDownloadUrl) {
		this.androidDownloadUrl = androidDownloadUrl;
	}

	public void setBulletin(BulletinModul bulletin) {
		this.bulletin = bulletin;
	}

	public void setIsLinkTestHost(double isLinkTestHost) {
		this.isLinkTestHost = isLinkTestHost;
	}

	public void setLaidianTeamLeancloudClientId(
			String laidianTeamLeancloudClientId) {
		this.laidianTeamLeancloudClientId = laidianTeamLeancloudClientId;
	}

	public void setLineList(ArrayList<LineList> lineList) {
		this.lineList = lineList;
	}

	public void setLinePrice(double linePrice) {
		this.linePrice = linePrice;
	}

	public void setQiniu(QiNiuModul qiniu) {
		this.qiniu = qiniu;
	}

	public void setTariff(TariffModul tariff) {
		this.tariff = tariff;
	}

	public void setUpdateText(String updateText) {
		this.updateText = updateText;
	}

	public void setUpdateVersion(String updateVersion) {
		this.updateVersion = updateVersion;
	}

}
