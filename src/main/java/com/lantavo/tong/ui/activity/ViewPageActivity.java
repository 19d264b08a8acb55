/*
 * Shows one whisper post with its comments and likes in a pull-to-refresh list, and lets the user
 * comment, reply to a comment, delete their own comment, and follow or unfollow the post's author.
 * onCreate reads the launch parameters in initView, then getConsumerWhisperList loads the posts
 * and builds DiscussViewPageAdapte from them plus the comment and like lists carried in the launch
 * data. When the screen was opened from a reply or like screen, that same callback reloads both
 * lists from the server. Shared fields tie the steps together: mSelectId and mPosition name the
 * shown post, sort-time cursors page the requests, and the mTo... fields with mGetCommentUser hold
 * the reply target that sendTo sets and a successful send clears. Every request goes through one
 * HHttpDataLoader and answers on an HDataListener callback that parses the JSON body with
 * BaseParser.
 */
package com.lantavo.tong.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.TongWhisperListBean;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplys;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplysBean;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.network.bean.waiflist.ZanOrReplyAddBean;
import com.lantavo.tong.network.parser.BaseBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.adapter.DiscussViewPageAdapte;
import com.lantavo.tong.ui.adapter.DiscussViewPageAdapte.CommentIdSelectInterface;
import com.lantavo.tong.ui.interfaces.DialogOnClickListener;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools.OS;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own click listener for the back bar and the follow button. It is also the
 * adapter's CommentIdSelectInterface observer, registered in getConsumerWhisperList, so the
 * adapter can switch the shown post through selectCommentIdChangeNotify.
 */
public class ViewPageActivity extends BaseListActivity implements OnClickListener,
	CommentIdSelectInterface {

    private TextView mTitleTX;
    private LinearLayout mBackBtn;
    /**
     * Id of the post being shown. It starts as the "Id" launch parameter, is re-read from the
     * loaded post list, and is sent as waifId in comment, like and send requests.
     */
    protected int mSelectId;
    private ImageView mSexImageView;
    protected EditText mPLET;
    protected Button mSendIB;

    /**
     * Created in getConsumerWhisperList. The comment and like loaders call it, so they rely on the
     * post list having loaded first.
     */
    DiscussViewPageAdapte mDiscussAdapte;
    protected String getDetailWaifUserName;
    protected String getDetailWaifNickName;
    /**
     * User name of the shown post's author, sent as waifUserName when posting a comment. It is
     * taken from mWhisperModuls at mPosition.
     */
    protected String getWaifUserName;
    protected int getDetailWaifUserId;
    /**
     * 被间接评论对象
     */
    protected UserInfo mWaifUserInfo, mTongUserInfo, mGetCommentUser;
    /**
     * Post passed in the launch parameters. Its comment and like lists seed the adapter, and its
     * author's follow flag drives the follow button.
     */
    WhisperModul mWaifFirstModulData;
    Button mFollowBtn;
    /**
     * Read once in initView to pick the button's first background. Later toggles update the
     * author's UserInfo flag, not this field.
     */
    private int mFollowState;
    /**
     * Name of the launching screen, checked in refreshReplyAndZansList.
     */
    private String mComeFrom;

    /**
     * Runs in onCreate after mMainListView has been found, since it registers the item listener on
     * that view. It also hooks up the base class's pull events.
     */
    protected void addEvents() {
        mMainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                LogUtil.e("dbg sendto  position=" + position);
                // The list's own header rows (the pull-to-refresh one) come before the adapter's.
                sendTo(position - mMainListView.getRefreshableView().getHeaderViewsCount());

            }
        });
        mSendIB.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendContent();
                LogUtil.e("dbg sendto  mSendIB=");
            }
        });
        addPullEvents();
    }

    /**
     * Reply target. An empty user name means a plain comment on the post; when it is set,
     * sendContent adds toUserName and commentId. sendTo fills these fields and a successful send
     * clears them.
     */
    protected String mToUserName = "", mToNickName = "";
    protected String mReplyToReplyId = "";

    /**
     * Index in mWhisperModuls of the shown post.
     */
    protected int mPosition;

    /**
     * One loader shared by every request of this screen.
     */
    private HHttpDataLoader mDataLoader = new HHttpDataLoader();

    /**
     * 删除本地评论列表的内容
     * 
     * @param position
     *            删除的是第position条内容
     */
    final void delLocalPLContent(final int position) {
        // The cast chain expects the inner ListView's adapter to be a HeaderViewListAdapter
        // wrapping DiscussViewPageAdapte. position is the comment index that delPLContent was
        // given.
        DiscussViewPageAdapte adapter = (DiscussViewPageAdapte) ((HeaderViewListAdapter) mMainListView.getRefreshableView().getAdapter()).getWrappedAdapter();
        adapter.refreshRemoveSelectItem(position);
    }

    final void sendContent() {
        // A blank or whitespace-only entry is rejected before any request is made. The content
        // sent further down is the untrimmed field text.
        if (mPLET.getText().toString().trim().length() == 0) {
            UToast.showShortToast(getString(R.string.input_no_content));
            return;
        }
        // Called with false here; ReplyShowInputMethod calls the same helper with true.
        OS.onFocusChange(mPLET, false);
        // 发送post
        Map<String, String> params = new HashMap<String, String>();
        params.put("waifUserName", getWaifUserName);
        params.put("waifId", "" + mSelectId);
        // 备注，如果是间接评论的话，下面两项需要要填
        if (mToUserName.length() > 0) {
            params.put("toUserName", mToUserName);
            params.put("commentId", mReplyToReplyId);
        }
        params.put("content", mPLET.getText().toString());
        //评论type 等于1 
        params.put("type", "1");
        LogUtil.e("dbg sendContent  mToUserName=" + mToUserName + "content=" + mPLET.getText().toString() + "mReplyToReplyId="
                + mReplyToReplyId);
        mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentAdd", params, ViewPageActivity.this,
                new HDataListener() {

                    @Override
                    public void onFinish(String data) {
                        try {
                            ZanOrReplyAddBean replyAddBean = BaseParser.getInstance()
                                    .parser(data, ZanOrReplyAddBean.class);
                            // A null parse result, or success without data, ends the callback and
                            // leaves the typed text and the reply target in place.
                            if (replyAddBean == null) {
                                return;
                            }
                            if (replyAddBean.getResult() == UConstants.SUCCESS) {
                                if (replyAddBean.getData() != null) {
                                    mPLET.setText("");
                                    TongZansAndReplys newPLC = replyAddBean
                                            .getData();
                                    // sendTo sets this to the tapped comment's author, or to the
                                    // post's author for row 0, so the new entry records whom it
                                    // answers. It stays null when nothing was tapped.
                                    if (mGetCommentUser != null) {
                                        newPLC.setCommentToUser(mGetCommentUser);
                                    }	
                                    
                                    // The new comment becomes element 0 of mReplyLists before the
                                    // whole list is handed to the adapter again.
                                    mReplyLists.add(0,newPLC);// 插入到头部
                                    DiscussViewPageAdapte discussAdapte = ((DiscussViewPageAdapte) ((HeaderViewListAdapter) mMainListView
                                            .getRefreshableView().getAdapter()).getWrappedAdapter());
                                    discussAdapte.refresh(mReplyLists);
                                    
                                    mMainListView.getRefreshableView().setSelection(0);//only to show the content in top
                                    // Reply state and hint are reset only after a successful
                                    // insert, so a failed send keeps the target and the text for
                                    // another try.
                                    mGetCommentUser = null;
                                    mToUserName = "";
                                    mToNickName = "";
                                    mReplyToReplyId = "";
                                    mPLET.setHint(getString(R.string.review));
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        // Failures and timeouts only show a toast; the input text stays as typed.
                        Toast.makeText(ViewPageActivity.this, "costlist fail",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onConnectTimeoutException(String error) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onSocketTimeoutException(String error) {
                        UToast.showSocketTimeoutToast();
                    }
                });
    }

    /**
     * 删除评论接口
     * 
     * @param waifPosition
     */
    protected void delPLContent(final int waifPosition) {
        // 发送post
        Map<String, String> params = new HashMap<String, String>();
        // waifPosition indexes mReplyLists. The comment id is narrowed to int and sent as text.
        params.put("waifCommentId", "" + (int) mReplyLists.get(waifPosition).getId());
      //评论type 等于1 
        params.put("type", "1");

        mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentDel", params, ViewPageActivity.this,
                new HDataListener() {

                    @Override
                    public void onFinish(String data) {
                        try {
                            BaseBean basenBean = BaseParser.getInstance().parser(data,
                                    ZanOrReplyAddBean.class);
                            // The row is removed locally only on a success result, using the same
                            // index, so the list changes only after the server confirms. Any other
                            // result shows the server's message.
                            if (UConstants.SUCCESS == basenBean.getResult()) {
                                delLocalPLContent(waifPosition);
                            } else {
                                UToast.showShortToast(basenBean.getMsg());
                            }
                        }
                        catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error) {
                        Toast.makeText(ViewPageActivity.this, "costlist fail",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onConnectTimeoutException(String error) {
                        Toast.makeText(ViewPageActivity.this, "basecoverflow timeout ",
                                Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSocketTimeoutException(String error) {
                        Toast.makeText(ViewPageActivity.this, "SocketTimeout",
                                Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Comments of the shown post. getConsumerWhisperList replaces this reference with the launch
     * post's comment list, and the comment loader later appends to it or refills it.
     */
    ArrayList<TongZansAndReplys> mReplyLists = new ArrayList<TongZansAndReplys>();
    /**
     * Posts returned by the whisper list request; mPosition indexes into it.
     */
    ArrayList<WhisperModul> mWhisperModuls = new ArrayList<WhisperModul>();
    /**
     * Paging cursor for the like list, kept separate from the inherited mSortTime used for
     * comments and posts. A value of 0 requests the first page.
     */
    double mZanSortTime = 0;

    // 获取评论消息列表
    private void getConsumerCommentList(int contribueId) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("waifId", "" + contribueId);
        map.put("type", 1 + "");
        // A cursor of 0 is sent as an empty string, asking for the first page. Otherwise only the
        // whole-number part is sent; for example, 1700.9 becomes "1700".
        map.put("sortTime", ((0d == mSortTime) ? "" : Long.toString((long) mSortTime)));
        mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentGetList", map, this, new HDataListener() {

            @Override
            public void onFinish(String data) {
                TongZansAndReplysBean zanOrReplyListBean = null;
                zanOrReplyListBean = BaseParser.getInstance().parser(data,
                        TongZansAndReplysBean.class);
                try {
                    if (UConstants.SUCCESS == zanOrReplyListBean.getResult()) {
                        if ((zanOrReplyListBean.getData() != null)
                                && (zanOrReplyListBean.getData().size() > 0)) {
                            // A non-zero cursor means a later page, so the results are appended. A
                            // zero cursor means a fresh load that clears and replaces the list.
                            // Either way the adapter receives the full list again.
                            if (mSortTime > 0) {
                                mReplyLists.addAll(zanOrReplyListBean.getData());

                                mDiscussAdapte.refresh(mReplyLists);
                            } else {
                                mReplyLists.clear();
                                mReplyLists.addAll(zanOrReplyListBean.getData());
                                mDiscussAdapte.refresh(mReplyLists);
                            }
                            // The response's sortTime becomes the cursor for the next pull. An
                            // empty page leaves the cursor unchanged.
                            mSortTime = zanOrReplyListBean.getSortTime();
                        }
                    } else {
                        UToast.showShortToast(zanOrReplyListBean.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // Failures and timeouts of this request are ignored.
            @Override
            public void onFail(String error) {

            }

            @Override
            public void onConnectTimeoutException(String error) {

            }

            @Override
            public void onSocketTimeoutException(String error) {

            }
        });
    }

    // 获取悄悄话消息列表
    private void getConsumerWhisperList() {
        final Map<String, String> map = new HashMap<String, String>();
        // Asks for at most 30 posts of type 3 for the author in getDetailWaifUserName, with
        // mSelectId as waifId. It uses the same empty-or-whole-number sortTime rule as the comment
        // list.
        map.put("type", 3 + "");
        map.put("userName", getDetailWaifUserName);
        map.put("limit", 30 + "");
        map.put("waifId", "" + mSelectId);
        map.put("sortTime", ((0d == mSortTime) ? "" : Long.toString((long) mSortTime)));
        mDataLoader.postData("https://mobile-api.example:8088/cdt/waifGetList", map, ViewPageActivity.this,
                new HDataListener() {
                    @Override
                    public void onFinish(String data) {
                        TongWhisperListBean mWaifListBean = null;
                        mWaifListBean = BaseParser.getInstance().parser(data,
                                TongWhisperListBean.class);
                        try {
                            if (UConstants.SUCCESS == mWaifListBean.getResult()) {
                                if ((mWaifListBean.getData() != null)
                                        && (mWaifListBean.getData().size() > 0)) {
                                    // A non-zero cursor appends the page to mWhisperModuls. A zero
                                    // cursor, as on first load, rebuilds the adapter and selection
                                    // below.
                                    if (mSortTime > 0) {
                                        mWhisperModuls.addAll(mWaifListBean.getData());
                                    } else {
                                        mWhisperModuls.clear();
                                        mWhisperModuls.addAll(mWaifListBean.getData());
                                        // The response's index locates the requested post in the
                                        // returned page, and the id and author are re-read from
                                        // that entry. For example, an index of 4 makes mPosition 4
                                        // and mSelectId the id of the fifth post.
                                        mPosition = (int) mWaifListBean.getIndex();
                                        mSelectId = (int) (mWhisperModuls.get(mPosition)
                                                .getId());
                                        getWaifUserName = mWhisperModuls
                                                .get(mPosition).getWaifUser()
                                                .getUserName();
                                        // Comments and likes are not fetched here. The adapter
                                        // starts with the lists carried by the launch post, and
                                        // mReplyLists now refers to that same comment list.
                                        ArrayList<TongZansAndReplys> zanlist = mWaifFirstModulData
                                                .getZanList();
                                        mReplyLists = mWaifFirstModulData
                                                .getCommentList();
                                        mDiscussAdapte = new DiscussViewPageAdapte(
                                                ViewPageActivity.this,
                                                mWhisperModuls, mSortTime, mPosition,
                                                zanlist, mReplyLists);
                                        mMainListView.setAdapter(mDiscussAdapte);
                                        // Lets the adapter report a change of post to
                                        // selectCommentIdChangeNotify.
                                        mDiscussAdapte
                                                .setmObserver(ViewPageActivity.this);
                                    }
                                    // Resetting the cursor makes the comment load that follows
                                    // send an empty sortTime and replace mReplyLists instead of
                                    // appending to it.
                                    mSortTime = 0d;

                                    refreshReplyAndZansList();
                                } else {
                                    // A successful answer with no posts shows a message and closes
                                    // the screen.
                                    UToast.showShortToast(getString(R.string.no_data));
                                    ViewPageActivity.this.finish();
                                }
                            } else {
                                // A non-success result only shows the server's message; the screen
                                // stays open without an adapter.
                                UToast.showShortToast(mWaifListBean.getMsg());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                    }

                    @Override
                    public void onConnectTimeoutException(String error) {

                    }

                    @Override
                    public void onSocketTimeoutException(String error) {

                    }
                });

    }

    // 获取赞列表
    private void getConsumerZansList(int consumerId) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("waifId", "" + consumerId);
        map.put("type", 2 + "");
        // Same empty-or-whole-number rule, applied to the separate like cursor.
        map.put("sortTime", ((0d == mZanSortTime) ? "" : Long.toString((long) mZanSortTime)));
        mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentGetList", map, this, new HDataListener() {

            @Override
            public void onFinish(String data) {
                TongZansAndReplysBean zanOrReplyListBean = null;
                zanOrReplyListBean = BaseParser.getInstance().parser(data,
                        TongZansAndReplysBean.class);
                try {
                    if (UConstants.SUCCESS == zanOrReplyListBean.getResult()) {
                        if ((zanOrReplyListBean.getData() != null)
                                && (zanOrReplyListBean.getData().size() > 0)) {
                            // Both branches make the same call, so the cursor value does not
                            // change what the adapter receives here.
                            if (mZanSortTime > 0) {
                                mDiscussAdapte.refreshDataZan(zanOrReplyListBean.getData());
                            } else {
                                mDiscussAdapte.refreshDataZan(zanOrReplyListBean
                                        .getData());
                            }
                            // Stores the cursor for the next like page. An empty page leaves it
                            // unchanged.
                            mZanSortTime = zanOrReplyListBean.getSortTime();
                        }
                    } else {
                        UToast.showShortToast(zanOrReplyListBean.getMsg());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(String error) {
                UToast.showOnFail();
            }

            @Override
            public void onConnectTimeoutException(String error) {
                UToast.showConnectTimeoutToast();
            }

            @Override
            public void onSocketTimeoutException(String error) {

            }
        });

    }

    /*
     * 暴露的打开软键盘
     */
    public void ReplyShowInputMethod() {
        OS.onFocusChange(mPLET, true);
    }

    /**
     * Turns a tapped adapter row into a reply target. Row 0 is the post: the target is cleared so
     * the next send is a plain comment, while mGetCommentUser becomes the post's author. A row i
     * above 0 maps to mReplyLists.get(i - 1); for example, row 3 picks the third comment. Tapping
     * one's own comment clears the target and offers deletion instead.
     */
    protected void sendTo(int i) {
        if (i == 0) {
            mToNickName = "";
            mToUserName = "";
            mReplyToReplyId = "";
            // Also restores getWaifUserName to the shown post's author.
            getWaifUserName = mWhisperModuls.get(mPosition).getWaifUser()
                    .getUserName();
            mPLET.setHint(getString(R.string.review));
            mGetCommentUser = mWhisperModuls.get(mPosition).getWaifUser();
            return;// when position==0 is the orginal waif
        }
        mToNickName = mReplyLists.get(i - 1).getCommentUser().getNickName();
        mToUserName = mReplyLists.get(i - 1).getCommentUser().getUserName();
        mReplyToReplyId = "" + (int) mReplyLists.get(i - 1).getId();
        mGetCommentUser = mReplyLists.get(i - 1).getCommentUser();

        // if click on my own reply
        if (mToUserName.equals(TongApplication.getMineInfo(this).getUserName())) {

            mToNickName = "";
            mToUserName = "";
            mReplyToReplyId = "";
            mGetCommentUser = null;

            String title = getString(R.string.del_review);

            // Only the ok button has a listener. The listener is built with the comment index i -
            // 1 and passes its position to delPLContent, which indexes mReplyLists.
            OS.showDialog(this, "", title, getString(R.string.cancel), null, getString(R.string.ok),
                    new DialogOnClickListener(i - 1) {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            delPLContent(position);

                        }
                    });

        } else {

            // comment not myself
            mPLET.setHint(getString(R.string.reply_hint) + mToNickName + ":");

            // Opens the keyboard on the input field right after the hint names the reply target.
            OS.onFocusChange(mPLET, true);
        }

    }

	/**
	 * Restores the reply hint when a target nickname is set. In onCreate the nickname is still
	 * empty, so the hint keeps its layout value.
	 */
	protected void settingDo() {
		if (mToNickName != null && mToNickName.length() > 0) {
			mPLET.setHint(getString(R.string.reply_hint) + mToNickName + ":");
		}
	}

    @Override
    public void onClick(View v) {
        // Both the back bar and the follow button use this listener: the back bar is matched by
        // reference and the follow button by view id.
        if (v == mBackBtn) {
            this.finish();
        } else if (v.getId()==R.id.btn_follow) {

            addFollowBtnEvent();

        }
    }

    /**
     * The flag on the post author's UserInfo decides the call: 0 follows, any other value
     * unfollows. Each success flips that same object's flag, so the next tap does the opposite.
     */
    private void addFollowBtnEvent() {
        UserInfo waifUser = mWaifFirstModulData.getWaifUser();
        if (mWaifFirstModulData.getWaifUser().getIsFollow() == 0) {
            addUserFollow(waifUser);
        } else {
            cancelMyFollow(waifUser);
        }
    }

    public void addUserFollow(final UserInfo userinfo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userinfo.getUserName());
        mDataLoader.postData("https://mobile-api.example:8088/cdt/userFollow", map, ViewPageActivity.this,
                new HDataListener() {

                    @Override
                    public void onFinish(String data) {
                        try {
                            BaseBean myFollowBeanList = BaseParser.getInstance().parser(data,
                                    BaseBean.class);
                            // A null parse result leaves both the button and the flag unchanged.
                            if (myFollowBeanList != null) {
                                if (myFollowBeanList.getResult() == UConstants.SUCCESS) {

                                    // The button's look and the stored flag change only after the
                                    // server confirms.
                                    mFollowBtn.setBackgroundResource(R.drawable.if_follow_blue);
                                    userinfo.setIsFollow(1);
                                } else {
                                    UToast.showShortToast(myFollowBeanList.getMsg());
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onConnectTimeoutException(String error) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onSocketTimeoutException(String error) {
                        UToast.showSocketTimeoutToast();
                    }
                });
    }

    public void cancelMyFollow(final UserInfo userinfo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", userinfo.getUserName() );
        mDataLoader.postData("https://mobile-api.example:8088/cdt/userFollowDel", map, ViewPageActivity.this,
                new HDataListener() {

                    @Override
                    public void onFinish(String data) {
                        try {
                            BaseBean myFollowBeanList = BaseParser.getInstance().parser(data,
                                    BaseBean.class);
                            if (myFollowBeanList != null) {
                                if (myFollowBeanList.getResult() == UConstants.SUCCESS) {

                                    // Same rule as following: the normal icon and flag 0 are set
                                    // only on a success result.
                                    mFollowBtn.setBackgroundResource(R.drawable.if_follow_normal);
                                    userinfo.setIsFollow(0);
                                } else {
                                    UToast.showShortToast(myFollowBeanList.getMsg());
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(String error) {
                        UToast.showOnFail();
                    }

                    @Override
                    public void onConnectTimeoutException(String error) {
                        UToast.showConnectTimeoutToast();
                    }

                    @Override
                    public void onSocketTimeoutException(String error) {
                        UToast.showSocketTimeoutToast();
                    }

                });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpage_discuss_list);
        initView(); // 初始化view

        mMainListView = (PullToRefreshListView) findViewById(R.id.main_listview);
        // Lets the list be pulled from both its top and its bottom.
        mMainListView.setMode(Mode.BOTH);
        getConsumerWhisperList();
        addEvents();
        settingDo();
        LogUtil.e("dbg basecover oncreat mSortTime"+mSortTime);

    }

    public void initView() {
        // The launch parameters arrive in mIntentParamMap. "Id" and "GetWaifUserId" are cast to
        // Integer and unboxed, so both must be present.
        mSelectId = (Integer) mIntentParamMap.get("Id");
        getDetailWaifUserName = (String) mIntentParamMap
                .get("GetWaifUserName");
        getDetailWaifNickName = (String) mIntentParamMap
                .get("GetWaifNickName");
        getDetailWaifUserId = (Integer) mIntentParamMap
                .get("GetWaifUserId");
        mWaifUserInfo = (UserInfo) mIntentParamMap.get("WaifUser");
        mWaifFirstModulData = (WhisperModul) mIntentParamMap
                .get("WaifModulData");
        mComeFrom = (String) mIntentParamMap.get("ComeFrom");
        mSendIB = (Button) findViewById(R.id.ib_massage);
        mPLET = (EditText) findViewById(R.id.et_massage);

        mBackBtn = (LinearLayout) findViewById(R.id.info_back);
        mBackBtn.setOnClickListener(this);

        mTitleTX = (TextView) findViewById(R.id.title_name);

        mFollowBtn = (Button) findViewById(R.id.btn_follow);
        mFollowBtn.setOnClickListener(this);
        // The author's follow flag picks the button's starting background: 0 shows the normal
        // icon, any other value the blue one.
        mFollowState = (int) mWaifFirstModulData.getWaifUser().getIsFollow();
        if (mFollowState == 0) {
            mFollowBtn.setBackgroundResource(R.drawable.if_follow_normal);
        } else {
            mFollowBtn.setBackgroundResource(R.drawable.if_follow_blue);
        }

        // The title is set only when a nickname was supplied.
        if (getDetailWaifNickName != null) {
            mTitleTX.setText(getDetailWaifNickName);
        }

        mSexImageView = (ImageView) findViewById(R.id.sex2);
        if (mWaifFirstModulData!=null) {
            // A sex value of 1 selects the nan2 image; any other value selects nv2.
            if (mWaifFirstModulData.getWaifUser().getSex() == 1) {
                mSexImageView.setImageResource(R.drawable.nan2);
            } else {
                mSexImageView.setImageResource(R.drawable.nv2);
            }
        }

    }

    // 从回复或赞的页面进入时刷新评论和赞列表
    public void refreshReplyAndZansList() {
        // Comments and likes for mSelectId are reloaded only when the screen was opened from one
        // of the four named screens; otherwise the lists from the launch data stay as shown. The |
        // operator evaluates all four comparisons, and any one match is enough. mComeFrom must be
        // non-null here.
        if (mComeFrom.equals("beiReplyActivity") | mComeFrom.equals("ReplyActivity")
                | mComeFrom.equals("zanActivity") | mComeFrom.equals("ZanActivity")) {
            getConsumerCommentList(mSelectId);
            getConsumerZansList(mSelectId);
        }
    }

    @Override
    public void selectCommentIdChangeNotify(int position, double mSortTime) {

        // Adapter callback for a change of post: the post at position in mWhisperModuls becomes
        // current, and its id and author are stored.
        mSelectId = (int) mWhisperModuls.get(position).getId();
        this.getWaifUserName = mWhisperModuls.get(position).getWaifUser().getUserName();

        // The parameter shadows the inherited field, hence this.mSortTime. Both cursors take the
        // given value: with 0, both requests send an empty cursor and the comment load refills the
        // list emptied below; with a non-zero value, the comment page is appended to that emptied
        // list.
        this.mSortTime = mSortTime;
        mZanSortTime = mSortTime;
        mPosition = position;

        mReplyLists.clear();
        getConsumerCommentList(mSelectId);
        getConsumerZansList(mSelectId);

    }

	@Override
	protected void updateDataRefresh() {
		LogUtil.e("basecover  11 updateDataRefresh mSelectId="+mSelectId+"mSortTime="+mSortTime);
		getConsumerCommentList(mSelectId);
		LogUtil.e("basecover 333 updateDataRefresh mSelectId="+mSelectId+"mSortTime="+mSortTime);
		getConsumerZansList(mSelectId);
		LogUtil.e("basecover   updateDataRefresh mSelectId="+mSelectId+"mSortTime="+mSortTime);
	}

}
