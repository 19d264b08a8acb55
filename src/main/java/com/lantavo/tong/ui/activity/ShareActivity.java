/*
 * Shows an invite screen that fetches invite data, displays the invite code and two tip lines, and
 * shares the returned link to QQ, Qzone, a WeChat chat or WeChat Moments. onCreate wires the views
 * and starts invite(), whose reply is stored in mResultModel. Every share method reads
 * mResultModel and only shows a toast while it is still null, so sharing works only after that
 * request has succeeded. QQ and Qzone shares go through the Tencent SDK on the main thread and
 * report back through the two IUiListener fields, which onActivityResult also feeds. A completed
 * Qzone share triggers a second POST through ShareToWxFriend.
 */
package com.lantavo.tong.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.SharBean;
import com.lantavo.tong.network.parser.BaseBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.thirdlogin.bean.WeiXinToken;
import com.lantavo.tong.thirdlogin.bean.WeiXinUserInfo;
import com.lantavo.tong.thirdlogin.login.OauthLoginListener;
import com.lantavo.tong.thirdlogin.login.ThirdWeiXinLoginApi;
import com.lantavo.tong.thirdlogin.utils.HttpUrlUtils;
import com.lantavo.tong.ui.fragment.FLoadingProgressBarFragment;
import com.lantavo.tong.ui.fragment.ShareDialog;
import com.lantavo.tong.utils.ThreadManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click listener: onClick compares the clicked view against the stored
 * view fields to pick the action.
 */
public class ShareActivity extends BaseActivity implements OnClickListener {
    /**
     * One loader serves both requests made here, invite() and ShareToWxFriend().
     */
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();
    private FLoadingProgressBarFragment loading;

    private View backBtn;
    private TextView actionbartitle;

    /**
     * The share panel and the mask behind it are shown and hidden together; onClick uses the
     * mask's visibility as the open or closed state of the panel.
     */
    private View shareLayerView;
    private View maskLayerView;
    TextView sharcode;
    TextView shareMsgTip1;
    TextView shareMsgTip2;
    private TextView shareMsgTip3;
    private View shareMsgLayout;

    private View shareButton;
    private View qqButton;
    private View qqzoneButton;
    private View weixinhaoyouButton;
    private View pengyouquanButton;

    private TextView shareList;
    /**
     * Stays null until invite() gets a parseable reply; toSharWx, toShareQQ and toShareQQzq check
     * it before reading any share field.
     */
    SharBean mResultModel;
    /**
     * Created in onCreate and released in onDestroy; every use checks it for null first.
     */
    Tencent mTencent;

    /**
     * Built lazily on the first showPromptDialog call and reused afterwards, so it keeps the
     * message it was first built with.
     */
    private ShareDialog mPromptDialog;


    /**
     * The Tencent call is posted to the main handler, so this may be called from any thread; if
     * mTencent is null the share is dropped without feedback.
     */
    private void doShareToQQ(final Bundle params) {
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                if (null != mTencent)
                    mTencent.shareToQQ(ShareActivity.this, params, qqShareListener);
            }
        });
    }

    /**
     * Same as doShareToQQ, but calls shareToQzone and reports to qZoneShareListener.
     */
    private void doShareToQQzq(final Bundle params) {
        // QQ空间分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                if (null != mTencent)
                    mTencent.shareToQzone(ShareActivity.this, params, qZoneShareListener);
            }
        });
    }

    /**
     * Receives Qzone results, from the SDK call and from onActivityResult. On success it shows no
     * toast of its own; it calls ShareToWxFriend, whose reply supplies the message.
     */
    IUiListener qZoneShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            ShareToWxFriend();
        }

        @Override
        public void onError(UiError e) {
            // If the SDK gives no error detail, a generic upload-error string is shown instead.
            if (e.errorDetail == null) {
                Toast.makeText(ShareActivity.this, getString(R.string.upload_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ShareActivity.this, e.errorDetail,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(ShareActivity.this, getString(R.string.upload_cancelled), Toast.LENGTH_LONG)
                    .show();
        }
    };

    /**
     * Receives QQ results and answers each outcome with a long toast: success, the SDK's error
     * detail or a generic error, or cancellation.
     */
    IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Toast.makeText(ShareActivity.this, getString(R.string.share_success), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(UiError e) {
            if (e.errorDetail == null) {
                Toast.makeText(ShareActivity.this, getString(R.string.upload_error), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(ShareActivity.this, e.errorDetail,
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(ShareActivity.this, getString(R.string.share_cancelled), Toast.LENGTH_LONG)
                    .show();
        }
    };

    /**
     * Results from the QQ and Qzone screens come back here. Each result is first passed to the SDK
     * with the Qzone listener. Then, when the result is RESULT_OK, request code 10104 is also
     * handed to the Qzone listener and 10103 to the QQ listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (null != mTencent) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qZoneShareListener);
            if (requestCode == 10104) {
                if (resultCode == RESULT_OK) {
                    Tencent.handleResultData(data, qZoneShareListener);
                }
            }
            if (requestCode == 10103) {
                if (resultCode == RESULT_OK) {
                    Tencent.handleResultData(data, qqShareListener);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The share button toggles the panel: a visible mask means the panel is open, so the panel
        // slides out and both views are hidden; otherwise both views are shown and the panel
        // slides in.
        if (v == shareButton) {
            if (maskLayerView.isShown()) {
                Animation a = AnimationUtils.loadAnimation(this,
                        android.R.anim.slide_out_right);
                shareLayerView.startAnimation(a);
                shareLayerView.setVisibility(View.GONE);
                maskLayerView.setVisibility(View.GONE);
            } else {
                maskLayerView.setVisibility(View.VISIBLE);
                shareLayerView.setVisibility(View.VISIBLE);
                Animation a = AnimationUtils
                        .loadAnimation(this, android.R.anim.slide_in_left);
                shareLayerView.startAnimation(a);
            }
        } else if (v == maskLayerView) {
            Animation a = AnimationUtils.loadAnimation(this,
                    android.R.anim.slide_out_right);
            shareLayerView.startAnimation(a);
            shareLayerView.setVisibility(View.GONE);
            maskLayerView.setVisibility(View.GONE);
        } else if (v == qqButton) {
            toShareQQ();
        } else if (v == qqzoneButton) {
            toShareQQzq();
        } else if (v == weixinhaoyouButton) {
            // Both WeChat buttons check first that WeChat is installed, then that its supported
            // API level is at least Build.MIN_SDK_INT. Either failure shows a short toast and
            // returns before any message is built.
            if (ThirdWeiXinLoginApi.isWXAPPInstalled(this) == false) {
                Toast.makeText(this, getString(R.string.no_wx_app_install), Toast.LENGTH_SHORT).show();
                return;
            }
            if (ThirdWeiXinLoginApi.mWXAPI.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
                Toast.makeText(this, getString(R.string.no_wx_app_support), Toast.LENGTH_SHORT).show();
                return;
            }
            // Scene 0 sends to a WeChat chat.
            toSharWx(0);
        } else if (v == pengyouquanButton) {
            if (ThirdWeiXinLoginApi.isWXAPPInstalled(this) == false) {
                Toast.makeText(this, getString(R.string.no_wx_app_install), Toast.LENGTH_SHORT).show();
                return;
            }
            if (ThirdWeiXinLoginApi.mWXAPI.getWXAppSupportAPI() < Build.MIN_SDK_INT) {
                Toast.makeText(this, getString(R.string.no_wx_app_support), Toast.LENGTH_SHORT).show();
                return;
            }
            // Scene 1 sends to WeChat Moments.
            toSharWx(1);
        } else if (v == backBtn) {
            finish();
        } else if (v == shareList) {
            startActivity(new Intent(this, ShareAccountActivity.class));
        } else if (v == shareMsgLayout) {
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_share);

        super.onCreate(savedInstanceState);


        shareLayerView = findViewById(R.id.share_layer);
        maskLayerView = findViewById(R.id.mask_layer);
        maskLayerView.setOnClickListener(this);
        sharcode = (TextView) findViewById(R.id.invit_code);
        shareMsgLayout = findViewById(R.id.share_msg_layout);
        shareMsgTip1 = (TextView) findViewById(R.id.msg_tip_1);
        shareMsgTip2 = (TextView) findViewById(R.id.msg_tip_2);
        shareMsgTip3 = (TextView) findViewById(R.id.msg_tip_3);
        shareButton = findViewById(R.id.share_btn);

        qqButton = findViewById(R.id.sharetoqq_btn);
        qqzoneButton = findViewById(R.id.sharetoqqzone_btn);
        weixinhaoyouButton = findViewById(R.id.sharetowxfriend_btn);
        pengyouquanButton = findViewById(R.id.sharetowxfcircle_btn);

        actionbartitle = (TextView) findViewById(R.id.common_actionbar_title);
        actionbartitle.setText(getString(R.string.title_activity_invit));
        shareList = (TextView) findViewById(R.id.common_actionbar_more_btn);
        shareList.setText(getString(R.string.sharelist));
        shareList.setOnClickListener(this);
        backBtn = findViewById(R.id.return_btn);
        backBtn.setOnClickListener(this);

        shareButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qqzoneButton.setOnClickListener(this);
        weixinhaoyouButton.setOnClickListener(this);
        pengyouquanButton.setOnClickListener(this);


        // The WeChat branches of onClick and toSharWx use ThirdWeiXinLoginApi.mWXAPI.
        ThirdWeiXinLoginApi.getWXAPI(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // Runs after all the views are found, because its reply handler writes into sharcode and
        // the tip views.
        invite();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mTencent)
            mTencent.releaseResource();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Shows the dialog only when it is neither added nor visible, so repeated calls do not stack a
     * second copy; a new msg is ignored once the dialog exists.
     */
    public void showPromptDialog(String msg) {
        if (mPromptDialog == null) {
            mPromptDialog = new ShareDialog(ShareActivity.this, msg);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mPromptDialog.isAdded() == false && mPromptDialog.isVisible() == false) {

            mPromptDialog.show(transaction, "mPromptDialog");
        }


    }

    /**
     * 获取邀请信息并显示
     */
    private void invite() {
        // The request is posted with no parameters.
        Map<String, String> map = new HashMap<String, String>();
        mDataLoader.postData("https://api.tong.example:8088/cdt/inviteTips", map, this,
                new HDataListener() {
                    @Override
                    public void onSocketTimeoutException(String data) {
                        UToast.showSocketTimeoutToast();
                    }

                    @Override
                    public void onFail(String data) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onFinish(String data) {
                        Gson gson = new Gson();
                        try {
                            // Gson returns null for an empty reply, and malformed JSON throws
                            // JsonSyntaxException; both paths end in the same failure toast.
                            mResultModel = gson.fromJson(data, SharBean.class);
                            if (mResultModel != null) {
                                // Only a result equal to UConstants.SUCCESS fills the screen; a
                                // parsed reply with any other result code only gives the failure
                                // toast, though mResultModel is still kept for the share methods.
                                if (mResultModel.getResult() == UConstants.SUCCESS) {
                                    sharcode.setText(mResultModel.getInviteCode());
                                    sharcode.setVisibility(View.VISIBLE);
                                    // Builds HTML: plain share_msg text, then share_msg_1
                                    // formatted with the share money inside a coloured font tag,
                                    // then share_msg_2. Html.fromHtml turns the tag into coloured
                                    // text in the view.
                                    shareMsgTip1.setText(Html.fromHtml(getString(R.string.share_msg) +
                                            "<font color=\"#00c8c8\">" + String.format(getString(R.string.share_msg_1), mResultModel.getShareMoney()) + "</font>"
                                            + getString(R.string.share_msg_2)));
                                    // Same pattern as the first tip, with share_msg_4 formatted
                                    // with the fixed value 10 in the coloured span and share_msg_5
                                    // after a space.
                                    shareMsgTip2.setText(Html.fromHtml(getString(R.string.share_msg_3) +
                                            "<font color=\"#00c8c8\">" + String.format(getString(R.string.share_msg_4), Integer.valueOf(10)) + "</font>" +
                                            " " + getString(R.string.share_msg_5)
                                    ));


                                } else {
                                    Toast.makeText(ShareActivity.this, getString(R.string.get_share_msg_failed), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(ShareActivity.this, getString(R.string.get_share_msg_failed), Toast.LENGTH_LONG).show();
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            Toast.makeText(ShareActivity.this, getString(R.string.get_share_msg_failed), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onConnectTimeoutException(String data) {
                        UToast.showConnectTimeoutToast();
                    }

                });

    }

    /**
     * 分享到微信 0是好友会话，1是朋友圈
     */
    private void toSharWx(int scene) {
        // Without invite data there is no link, title or description to send, so the share is
        // refused.
        if (mResultModel == null) { Toast.makeText(this, getString(R.string.get_share_msg_failed), Toast.LENGTH_SHORT).show(); return; }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mResultModel.getShareLink();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = mResultModel.getShareTitle();
        msg.description = mResultModel.getShareDesc();
        // The thumbnail is decoded from the app icon resource on every share.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id, unless two
        // shares start within the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession是分享到好友会话,WXSenceTimeline是分享到朋友圈
        req.scene = (scene == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        ThirdWeiXinLoginApi.mWXAPI.sendReq(req);
    }

    /**
     * 分享到qq
     */
    private void toShareQQ() {
        // Same guard as toSharWx: no invite data, no share.
        if (mResultModel == null) { Toast.makeText(this, getString(R.string.get_share_msg_failed), Toast.LENGTH_SHORT).show(); return; }
        final Bundle params = new Bundle();
        params.putString("title",
                mResultModel.getShareTitle());
        params.putString("summary",
                mResultModel.getShareDesc());
        params.putString("targetUrl",
                mResultModel.getShareLink());
        params.putString("appName",
                getString(R.string.app_name));
        // QQ takes a single image URL string here, while the Qzone request in toShareQQzq takes a
        // list.
        params.putString("imageUrl", mResultModel.getShareImage());
        doShareToQQ(params);
    }

    /**
     * 分享到qzone
     */
    public void toShareQQzq() {
        if (mResultModel == null) { Toast.makeText(this, getString(R.string.get_share_msg_failed), Toast.LENGTH_SHORT).show(); return; }

        final Bundle params = new Bundle();
        // The Qzone request carries an integer req_type of 1 alongside the same title, summary and
        // link as the QQ share.
        params.putInt("req_type",
                1);
        params.putString("title",
                mResultModel.getShareTitle());
        params.putString("summary",
                mResultModel.getShareDesc());
        params.putString("targetUrl",
                mResultModel.getShareLink());
        // The list holds just the one share image from the invite reply.
        ArrayList<String> urlList = new ArrayList<>();
        urlList.add(mResultModel.getShareImage());
        params.putStringArrayList("imageUrl", urlList);
        doShareToQQzq(params);
    }

    /**
     * Called from qZoneShareListener.onComplete after a Qzone share succeeds. It posts an empty
     * parameter map and reports the reply with a short toast; a socket timeout is ignored.
     */
    public void ShareToWxFriend() {
        Map<String, String> map = new HashMap<String, String>();
        mDataLoader.postData("https://api.tong.example:8088/cdt/shareToWXFriend", map, this,
                new HDataListener() {
                    @Override
                    public void onSocketTimeoutException(String data) {
                    }

                    @Override
                    public void onFail(String data) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onFinish(String data) {
                        BaseBean mResult = BaseParser.getInstance().parser(data,
                                BaseBean.class);
                        try {

                            // On SUCCESS the server's own message is shown; any other result shows
                            // the local share_success string.
                            if (mResult.getResult() == UConstants.SUCCESS) {
                                UToast.showShortToast(mResult.getMsg());
                            } else {
                                UToast.showShortToast(getString(R.string.share_success));

                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onConnectTimeoutException(String data) {
                        UToast.showConnectTimeoutToast();
                    }

                });
    }

    /**
     * @param token
     * @param wxCode
     * @return 正常成功应该为true，返回失败为false
     */
    public static boolean getUserInfo(final WeiXinToken token, OauthLoginListener oauthLoginListener, final String wxCode) {

        // 获取微信用户信息
        String httpUrl = "https://api.weixin.qq.com/sns/userinfo?openid=" + token.openid + "&access_token=" + token.access_token;
        // Fetches the user-info URL built above from the token's openid and access_token. From
        // here on, any exception, including a missing key, ends in the catch and returns false.
        String response = HttpUrlUtils.httpClientGetJson(httpUrl);
        JSONObject js = null;
        try {

            js = new JSONObject(response);
            Log.v("weixin-user", js.toString());
            WeiXinUserInfo wu = new WeiXinUserInfo();
            // JSONObject.getString throws when a key is absent, so a reply lacking any of these
            // seven fields returns false without calling the listener.
            wu.unionid = js.getString("unionid");
            wu.openid = js.getString("openid");
            wu.nickname = js.getString("nickname");
            wu.headimgurl = js.getString("headimgurl");
            wu.sex = js.getString("sex");
            wu.province = js.getString("province");
            wu.city = js.getString("city");
            wu.wxCode = wxCode;
            wu.accessToken = token.access_token;
            wu.refreshToken = token.refresh_token;
            // Both the user info and the token get authtype 4 before the listener is called, and
            // true is returned only after the listener has run.
            if (wu != null && wu.unionid != null && wu.openid != null) {
                wu.authtype = 4;
                token.authtype = 4;
                oauthLoginListener.OauthLoginSuccess(token, wu);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
