/*
 * Holds counts for comments, likes (zan) and team messages, a list of strings under "cdbs", and a
 * timestamp for each count. The JSON constructor records the current time for any count above
 * zero, and the getters and setters expose all of it.
 */
package com.lantavo.tong.network.bean.waiflist;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 赖点消息接口属性
 * 
 */
public class ReturnCdbModul implements Serializable {

	private static final long serialVersionUID = 7356269064880080318L;

	private ArrayList<String> cdbs;

	private double commentCnt;

	/**
	 * The defaults 1, 2 and 3 stay in place unless the matching count is positive when parsed.
	 * They also stay as they are after the no-arg constructor.
	 */
	private long commentTimeStamp = 1;// 评论

	private long ZanTimeStamp = 2;// 赞

	private long teamTimeStamp = 3;// 团队消息

	private double teamMessageCnt;

	private double zanCnt;

	public ReturnCdbModul() {
		super();
	}

	public ReturnCdbModul(JSONObject object) {
		commentCnt = object.optDouble("commentCnt");

		cdbs = new ArrayList<String>();
		JSONArray array = object.optJSONArray("cdbs");
		if (array != null) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
				// Each array element is added in its string form.
				String cdb = array.optString(i);
				if (cdb != null) {
					cdbs.add(cdb);
				}
			}
		} else {
			// isNull covers both a missing key and JSON null. In either case no entry is added,
			// and any other single value becomes one entry.
			String cdb = object.isNull("cdbs") ? null : object.optString("cdbs");
			if (cdb != null) {
				cdbs.add(cdb);
			}
		}

		zanCnt = object.optDouble("zanCnt");

		teamMessageCnt = object.optDouble("teamMessageCnt");

		// For example, commentCnt 2 sets commentTimeStamp to the current millisecond time. A
		// missing count is NaN, NaN > 0 is false, and so the default 1 remains.
		if (commentCnt > 0) {
			commentTimeStamp = System.currentTimeMillis();
		}
		if (zanCnt > 0) {
			ZanTimeStamp = System.currentTimeMillis();
		}
		if (teamMessageCnt > 0) {
			teamTimeStamp = System.currentTimeMillis();
		}
	}

	public ArrayList<String> getCdbs() {
		return cdbs;
	}

	public double getCommentCnt() {
		return commentCnt;
	}

	public long getCommentTimeStamp() {
		return commentTimeStamp;
	}

	public double getTeamMessageCnt() {
		return teamMessageCnt;
	}

	public long getTeamTimeStamp() {
		return teamTimeStamp;
	}

	public double getZanCnt() {
		return zanCnt;
	}

	public long getZanTimeStamp() {
		return ZanTimeStamp;
	}

	public void setCdbs(ArrayList<String> cdbs) {
		this.cdbs = cdbs;
	}

	public void setCommentCnt(double commentCnt) {
		this.commentCnt = commentCnt;
	}

	public void setCommentTimeStamp(long commentTimeStamp) {
		this.commentTimeStamp = commentTimeStamp;
	}

	public void setTeamMessageCnt(double teamMessageCnt) {
		this.teamMessageCnt = teamMessageCnt;
	}

	public void setTeamTimeStamp(long teamTimeStamp) {
		this.teamTimeStamp = teamTimeStamp;
	}

	public void setZanCnt(double zanCnt) {
		this.zanCnt = zanCnt;
	}

	public void setZanTimeStamp(long zanTimeStamp) {
		ZanTimeStamp = zanTimeStamp;
	}
}
