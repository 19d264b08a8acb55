package com.lantavo.tong.utils;

import com.a.a.a_2;

/**
 * 常量
 */
public class UConstants {
	/** 接口返回成功 */
	public static final int SUCCESS = 1;
	/** 登录失效，需要重新登录 */
	public static final int FAILURE_INVALID = -100;

	/** HandlerManager 的 key：推送消息数量 */
	public static final String kPushMessageCountReturn = "kPushMessageCountReturn";
	/** HandlerManager 的 key：借充电宝的结果 */
	public static final String KeyBorrowToWaif = "KeyBorrowToWaif";
	/** HandlerManager 的 key：留言发送结果 */
	public static final String KeySendWaifMessage = "KeySendWaifMessage";
	/** HandlerManager 的 key：头像发送结果 */
	public static final String KeySendHeadMessage = "KeySendHeadMessage";

	/** 公告数据的 bundle key */
	public static final String BulletinData = "BulletinData";

	/** 消息列表中 赞、回复、来电团队 的会话 id */
	public static final String LcConversationZan = "lc_conversation_zan";
	public static final String LcConversationReply = "lc_conversation_reply";
	public static final String LcConversationTeam = "lc_conversation_team";

	/** 七牛空间 */
	public static final String kQNBucketName_Images = "laidian-images";
	public static final String kQNBucketName_Sounds = "laidian-sounds";
	/** 七牛上传 token，由系统参数更新 */
	public static String kQNUptoken_Iamges = "";
	/** 上传凭证，DataUploader 取到新的 token 时更新 */
	public static a_2 kQNAuth_Images = new a_2(kQNUptoken_Iamges);
	public static a_2 kQNAuth_Sounds = new a_2(kQNUptoken_Iamges);
}
