/*
 * Backs a detail screen's list in which row 0 is a header showing WhisperModul items with their
 * likes, and each later row shows one reply from mReplyLists. Callers push data through the
 * refresh and add methods, which replace or edit the backing lists and call notifyDataSetChanged
 * so getView redraws. Clicks bound in addEvents send POST requests through the shared
 * HHttpDataLoader to like, unlike, delete or report the selected item. Their success callbacks
 * edit the lists and the item's counters, then find the header holder by walking up from the
 * clicked view. Since the code finishes the host when the item list empties, the context must be a
 * ViewPageActivity.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.holder.TongCoverListItemHolder;
import com.lantavo.tong.holder.TongViewPageTopHolder;
import com.lantavo.tong.holder.TongViewPageTopHolder.GalleryImageSelectInterface;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.http.HHttpDataLoader.HDataListener;
import com.lantavo.tong.network.bean.waiflist.TongZansAndReplys;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.network.bean.waiflist.ZanOrReplyAddBean;
import com.lantavo.tong.network.parser.BaseBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.ui.view.PopupWindowMenu;
import com.lantavo.tong.ui.view.PopupWindowMenu.PopupWindowType;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页适配器
 */
public class DiscussViewPageAdapte extends BaseAdapter implements GalleryImageSelectInterface
{
	/**
	 * Replies under the header: row n (n >= 1) shows index n - 1. Some setters store the caller's
	 * list itself, while refreshData and addData edit whatever list is currently held in place.
	 */
	private ArrayList<TongZansAndReplys> mReplyLists = new ArrayList<TongZansAndReplys>();
	/**
	 * Likes of the selected item, handed to the header holder; like and unlike edit this list in
	 * place.
	 */
	ArrayList<TongZansAndReplys> mZansLists = new ArrayList<TongZansAndReplys>();
	Context mContext;
	/**
	 * Header rows placed before the replies; getCount adds this value.
	 */
	private static final int HEADITEMCOUNT = 1;
	/**
	 * Signed-in user's name, read once here; compared with author names to choose report or delete
	 * and to find the user's own like when unliking.
	 */
	String mUserInfoName;
	/**
	 * Index into mWhisperModuls of the item the header currently shows; selectImageChangeNotify
	 * moves it, and header clicks act on the item at this index.
	 */
	int mSelectPosition;
	private PopupWindowMenu mPopupWindowMenu;
	private CommentIdSelectInterface mObserver;
	private double mSortTime;
	private int mIndex;
	private int mSelectId;
	private HHttpDataLoader mDataLoader;

	/**
	 * Lists are stored by reference, not copied. mIndex and mSelectPosition both start at index,
	 * but only mSelectPosition changes later; mIndex and mSortTime are only passed to newly
	 * created header holders.
	 */
	public DiscussViewPageAdapte(Context context, ArrayList<WhisperModul> wlist,double sortTime,int index,ArrayList<TongZansAndReplys> zanlists,
			ArrayList<TongZansAndReplys> replylists)
	{
		this.mDataLoader = new HHttpDataLoader();
		this.mContext = context;
		this.mWhisperModuls = wlist;
		this.mSortTime = sortTime;
		this.mIndex = index;
		this.mSelectPosition = index;
		this.mZansLists = zanlists;
		this.mReplyLists = replylists;
		mUserInfoName = TongApplication.getMineInfo(mContext).getUserName();
	}

	ArrayList<WhisperModul> mWhisperModuls = new ArrayList<WhisperModul>();

	/**
	 * Replaces the item list and redraws; an empty list finishes the activity. A null argument
	 * would throw at the size check.
	 */
	public void RefrshWhisperModuls(ArrayList<WhisperModul> wlists)
	{
		this.mWhisperModuls = wlists;
		notifyDataSetChanged();
		
		// 没有数据时关闭页面
		if(mWhisperModuls.size()==0){
			((ViewPageActivity) mContext).finish();
		}
		for (WhisperModul whisperModul : mWhisperModuls)
		{
				whisperModul.getId();
		}

	}

	/**
	 * Swaps in a new reply list by reference; later in-place edits act on the caller's list.
	 */
	public void getSelectPositiondata(ArrayList<TongZansAndReplys> mcomments)
	{
		this.mReplyLists = mcomments;
		notifyDataSetChanged();
	}

	/**
	 * Appends replies after the existing ones, for example a further page.
	 */
	public void addData(List<TongZansAndReplys> data)
	{
		this.mReplyLists.addAll(data);
		notifyDataSetChanged();
	}
	
	/**
	 * Takes a list index, not a row position: row 3 is list index 2.
	 */
	public void refreshRemoveSelectItem(int position){
		mReplyLists.remove(position);
		refresh(mReplyLists);
	}

	/**
	 * A reply added at index 0 appears at row 1, directly under the header.
	 */
	public void refreshAddTopList(TongZansAndReplys ze)
	{
		// 从列表头部添加
		mReplyLists.add(0, ze);
		notifyDataSetChanged();
	}

	public void refresh(ArrayList<TongZansAndReplys> replylists)
	{
		this.mReplyLists = replylists;
		notifyDataSetChanged();
	}
	/**
	 * Empties the like list in place and refills it, so the object the header holder received
	 * stays the same.
	 */
	public void refreshDataZan(List<TongZansAndReplys> data)
	{
		this.mZansLists.clear();
		this.mZansLists.addAll(data);
		notifyDataSetChanged();
	}
	/**
	 * Unlike refresh, keeps the current list object and replaces its contents.
	 */
	public void refreshData(List<TongZansAndReplys> data)
	{
		this.mReplyLists.clear();
		this.mReplyLists.addAll(data);
		notifyDataSetChanged();
	}
	/**
	 * Returns null for position 0, the header row.
	 */
	public TongZansAndReplys getItemData(int position)
	{
		return (TongZansAndReplys) getItem(position);
	}

	public void addDataZans(List<TongZansAndReplys> lists)
	{
		this.mZansLists.addAll(lists);
		notifyDataSetChanged();
	}


	public CommentIdSelectInterface getmObserver()
	{
		return mObserver;
	}

	public void setmObserver(CommentIdSelectInterface mListener)
	{
		this.mObserver = mListener;
	}

	/**
	 * Sends a like (type 2, empty content) for wl, with its id truncated to int. On a success
	 * result the returned record goes to the front of mZansLists, wl is marked liked and its count
	 * rises by one, for example 4 to 5. The header is then redrawn through addZanUpdateUI. Other
	 * results show the server message; failures and timeouts show a toast.
	 */
	protected void httpZanAdd(final WhisperModul wl, final View v)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("waifUserName", wl.getWaifUser().getUserName());
		params.put("waifId", "" + (int) wl.getId());
		params.put("content", "");
		params.put("type", "" + 2);
		mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentAdd", params, mContext, new HDataListener()
		{
			@Override
			public void onFinish(String jsonStr)
			{
				try
				{
					ZanOrReplyAddBean bean = BaseParser.getInstance().parser(jsonStr, ZanOrReplyAddBean.class);
					if (null != bean)
					{
						if (bean.getResult() == UConstants.SUCCESS)
						{
							mZansLists.add(0, bean.getData());
							wl.setIsZan(1);
							wl.setZanCnt(wl.getZanCnt() + 1);
							notifyDataSetChanged();
							addZanUpdateUI(v, wl, mZansLists);

						}
						else
						{
							UToast.showShortToast(bean.getMsg());
						}
					}
				}
				catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String errorInfo)
			{
				Toast.makeText(mContext, "DisscusCoverFlow fail", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSocketTimeoutException(String defaultToastTips)
			{
				Toast.makeText(mContext, "SocketTimeout", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onConnectTimeoutException(String defaultToastTips)
			{
				Toast.makeText(mContext, "DisscusCoverFlow timeout ", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 新增点赞的UI需要更新的操作
	 * 
	 * @param v
	 */
	protected void addZanUpdateUI(View v, WhisperModul wl, ArrayList<TongZansAndReplys> zanlist)
	{
		// The header holder sits four parents above the like button. If that view has no tag, its
		// parent's tag is used instead, so this depends on how deeply the button is nested in the
		// header layout.
		View parent1 = (View) v.getParent().getParent().getParent().getParent();
		TongViewPageTopHolder holder = (TongViewPageTopHolder) parent1.getTag();
		if (holder == null)
		{
			holder = (TongViewPageTopHolder) ((View) parent1.getParent()).getTag();
		}
		// Counts are shown truncated to int, so 5.0 displays as "5".
		holder.likedCount.setText("" + (int) wl.getZanCnt());
		((ImageView) v).setImageResource(R.drawable.btn_liked);
		holder.AdapterUpdateItemContent(zanlist, mContext);
	}

	/**
	 * Same parameters as a like, sent to the delete endpoint. On success the first like by
	 * mUserInfoName is removed and the count drops by one. The header is updated directly without
	 * notifyDataSetChanged.
	 */
	protected void httpZanDel(final WhisperModul wl, final View v)
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("waifUserName", wl.getWaifUser().getUserName());
		params.put("waifId", "" + (int) wl.getId());
		params.put("content", "");
		params.put("type", "" + 2);
		mDataLoader.postData("https://mobile-api.example:8088/cdt/waifCommentDel", params, mContext, new HDataListener()
		{
			@Override
			public void onFinish(String jsonStr)
			{
				try
				{
					ZanOrReplyAddBean bean = BaseParser.getInstance().parser(jsonStr, ZanOrReplyAddBean.class);
					if (null != bean)
					{
						if (bean.getResult() == UConstants.SUCCESS)
						{

							// Breaking right after remove stops the for-each from advancing over a
							// modified list, which would throw ConcurrentModificationException.
							for (TongZansAndReplys ze : mZansLists)
							{
								if (ze.getZanUser().getUserName().equals(mUserInfoName))
								{
									mZansLists.remove(ze);
									break;
								}
							}
							wl.setIsZan(0);
							wl.setZanCnt(wl.getZanCnt() - 1);
							cancelZanUpdateUI(v, wl, mZansLists);
						}
						else
						{
							UToast.showShortToast(bean.getMsg());
						}
					}
				}
				catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String errorInfo)
			{
				Toast.makeText(mContext, "DisscusCoverFlow fail", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSocketTimeoutException(String defaultToastTips)
			{
				Toast.makeText(mContext, "SocketTimeout", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onConnectTimeoutException(String defaultToastTips)
			{
				Toast.makeText(mContext, "DisscusCoverFlow timeout ", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 取消点赞的UI需要更新的操作
	 * 
	 * @param v
	 */
	protected void cancelZanUpdateUI(View v,WhisperModul wl, ArrayList<TongZansAndReplys> zanlist)
	{
		// Mirrors addZanUpdateUI but restores the unliked button image.
		View parent1 = (View) v.getParent().getParent().getParent().getParent();
		TongViewPageTopHolder holder = (TongViewPageTopHolder) parent1.getTag();
		if (holder == null)
		{
			holder = (TongViewPageTopHolder) ((View) parent1.getParent()).getTag();
		}
		
		holder.likedCount.setText("" + (int) wl.getZanCnt());
		((ImageView) v).setImageResource(R.drawable.btn_like);
		holder.AdapterUpdateItemContent(zanlist, mContext);
	}
	
	/**
	 * Deletes wl (type 1) on the server. On success wl is removed from mWhisperModuls by equality
	 * and updateDiscussDelUi redraws the header and clears the replies.
	 */
	final void httpDiscussDel(final WhisperModul wl,final View v,final int position){
		Map<String, String> params = new HashMap<String, String>();
		params.put("waifId", "" + (int) wl.getId());
		params.put("type", "" + 1);
		mDataLoader.postData("https://mobile-api.example:8088/cdt/waifDel", params, mContext,
				new HDataListener()
				{
					@Override
					public void onFinish(String jsonStr)
					{
						BaseBean bean = BaseParser.getInstance().parser(jsonStr,
								BaseBean.class);
						try
						{
							if (UConstants.SUCCESS == bean.getResult())
							{
								mWhisperModuls.remove(wl);
								updateDiscussDelUi(v,mWhisperModuls,position);

							}
							else
							{
								UToast.showShortToast(bean.getMsg());
							}
						}
						catch (JsonSyntaxException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String errorInfo)
					{
						Toast.makeText(mContext, "DisscusCoverFlow fail", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSocketTimeoutException(String defaultToastTips)
					{
						UToast.showShortToast(" SocketTimeout");
					}

					@Override
					public void onConnectTimeoutException(String defaultToastTips)
					{
						Toast.makeText(mContext, "DisscusCoverFlow timeout ", Toast.LENGTH_LONG)
								.show();
					}
				});
	}
	/**
	 * 举报whisper
	 * 
	 * @param wl
	 */
	final void httpDiscussReportAdd(final WhisperModul wl)
	{
		// Only the item id is sent. Success shows a fixed confirmation string and changes no local
		// data.
		Map<String, String> params = new HashMap<String, String>();
		params.put("waifId", "" + (int) wl.getId());
		mDataLoader.postData("https://mobile-api.example:8088/cdt/waifReport", params, mContext,
				new HDataListener()
				{
					@Override
					public void onFinish(String jsonStr)
					{
						BaseBean bean = BaseParser.getInstance().parser(jsonStr,
								BaseBean.class);
						try
						{
							if (UConstants.SUCCESS == bean.getResult())
							{
								UToast.showShortToast(mContext.getString(R.string.waif_publish_report));

							}
							else
							{
								UToast.showShortToast(bean.getMsg());
							}
						}
						catch (JsonSyntaxException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String errorInfo)
					{
						UToast.showShortToast(" DisscusCoverFlow fail");
					}

					@Override
					public void onSocketTimeoutException(String defaultToastTips)
					{
						Toast.makeText(mContext, "SocketTimeout", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onConnectTimeoutException(String defaultToastTips)
					{
						Toast.makeText(mContext, "DisscusCoverFlow timeout ", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Finishing the activity does not return early, so the header is still refreshed with the
	 * remaining items. Replies are cleared because they belonged to the deleted item.
	 */
	protected void updateDiscussDelUi(View v, ArrayList<WhisperModul> whispers,int position )
	{
		View parent1 = (View) v.getParent().getParent().getParent().getParent();
		TongViewPageTopHolder holder = (TongViewPageTopHolder) parent1.getTag();
		if (holder == null)
		{
			holder = (TongViewPageTopHolder) ((View) parent1.getParent()).getTag();
		}
		// 没有数据时关闭页面
		if(mWhisperModuls.size()==0){
			((ViewPageActivity) mContext).finish();
		}
		holder.refreshWhisperList(mWhisperModuls);
		mReplyLists.clear();
		notifyDataSetChanged();
	}

	/**
	 * Builds the menu for the header's more button, reusing one popup across calls. Another user's
	 * item gets report, the user's own item gets delete, and cancel is always last. Cancel adds a
	 * label but no listener, so for another user's item there are two labels, report and cancel,
	 * but only the report listener.
	 */
	final void showDelAndReportPopMenu(final View view, final WhisperModul wl,final int position)
	{
		if (mPopupWindowMenu==null)
		{
			mPopupWindowMenu = new PopupWindowMenu(mContext, PopupWindowType.ListFullScreen);
		}
		ArrayList<String> menuString = new ArrayList<String>();
		ArrayList<View.OnClickListener> clickListener = new ArrayList<View.OnClickListener>();
		
		// 不是自己的，才可以举报
		if (!wl.getWaifUser().getUserName().equals(mUserInfoName))
		{
			menuString.add(mContext.getString(R.string.msg_menu_report));
			clickListener.add(mPopupWindowMenu.new PopupWindowOnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					httpDiscussReportAdd(wl);
					super.onClick(v);
				}
			});
		}

		// 必须是自己的才可以删除
		if (wl.getWaifUser().getUserName().equals(mUserInfoName))
		{
			menuString.add(mContext.getString(R.string.mme_btn_delete_title));
			clickListener.add(mPopupWindowMenu.new PopupWindowOnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					httpDiscussDel(wl,view,position);
					super.onClick(v);
				}
			});
		}


		menuString.add(mContext.getString(R.string.custom_button_cancel));
		mPopupWindowMenu.configView(null, menuString, clickListener);
		mPopupWindowMenu.showMenu(view);
	}

	/**
	 * One header plus the replies: 3 replies give 4 rows, and a null list gives 1.
	 */
	@Override
	public int getCount()
	{
		// 列表项加上头部
		return mReplyLists == null ? HEADITEMCOUNT : mReplyLists.size() + HEADITEMCOUNT;
	}

	/**
	 * Row 0 has no data; row n reads reply n - 1.
	 */
	@Override
	public Object getItem(int position)
	{
		if (position == 0)
		{
			return null;
		}
		else
		{
			LogUtil.e("getItem position=" + position);
			return mReplyLists.get(position - 1);
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * An empty item list finishes the activity and returns a bare view so the list still gets a
	 * non-null row. A recycled view is reused only if its tag's class matches the row kind: header
	 * rows need a TongViewPageTopHolder tag, and reply rows need any other tag.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (mWhisperModuls.size() == 0)
		{
			notifyDataSetChanged();
			((ViewPageActivity) mContext).finish();
			return convertView != null ? convertView : new View(mContext);
		}
		TongViewPageTopHolder mWhisperHolder = null;
		TongCoverListItemHolder mCommentHolder = null;
		// 如果是头部
		if (position == 0)
		{
			// 没有可复用的头部视图,则创建视图
			if (null == convertView || !convertView.getTag().getClass().equals(TongViewPageTopHolder.class))
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_discuss_viewpage, null);
				// The header holder gets this adapter as its selection observer, so swiping images
				// there calls selectImageChangeNotify.
				TongViewPageTopHolder mWhisperHolder1 = new TongViewPageTopHolder(convertView, mContext, mWhisperModuls,mSortTime,mIndex);
				mWhisperHolder1.setmObserver(this);
				convertView.setTag(mWhisperHolder1);
			}
			mWhisperHolder = (TongViewPageTopHolder) convertView.getTag();

		}
		else
		{
			if (null == convertView || convertView.getTag().getClass().equals(TongViewPageTopHolder.class))
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_discuss_list_item, null);
				TongCoverListItemHolder zansReplyHolder = new TongCoverListItemHolder(convertView);
				convertView.setTag(zansReplyHolder);
			}
			mCommentHolder = (TongCoverListItemHolder) convertView.getTag();
		}
		if (position == 0)
		{
			mWhisperHolder.updateItemContent(mZansLists, mContext);
		}
		else
		{
			mCommentHolder.updateItemContent((TongZansAndReplys) getItem(position), position);
		}

		// Listeners are rebound on every bind so a recycled view never keeps handlers for another
		// row.
		addEvents(position, position == 0 ? mWhisperHolder : mCommentHolder);
		return convertView;
	}

	/**
	 * 事件处理
	 * 
	 * @param position
	 *            点击的列表索引
	 * @param object
	 *            列表项的holder
	 */
	public void addEvents(int position, Object object)
	{
		// 如果是头head
		if (position == 0)
		{
			// wl is captured when the header is bound. After a selection change the header must be
			// rebound, which the clear-and-notify step does, so clicks act on the new item.
			final TongViewPageTopHolder ViewHoler = (TongViewPageTopHolder) object;
			final WhisperModul wl = mWhisperModuls.get(mSelectPosition);

			/**
			 * 头部点赞事件
			 */
			ViewHoler.likedButton.setOnClickListener(new ParamsOnClickListener(mSelectPosition)
			{

				@Override
				public void onClick(View v)
				{
					// Toggles on the item's own flag: isZan above 0 means already liked, so the
					// click unlikes, otherwise it likes.
					if (wl.getIsZan() > 0)
					{
						httpZanDel(wl, v);
					}
					else
					{
						httpZanAdd(wl, v);
					}
				}
			});

			ViewHoler.plBtn.setOnClickListener(new ParamsOnClickListener(position)
			{
				@Override
				public void onClick(View v)
				{
					((ViewPageActivity) mContext).ReplyShowInputMethod();
				}
			});
			ViewHoler.reportBtn.setOnClickListener(new ParamsOnClickListener(mSelectPosition)
			{

				@Override
				public void onClick(View v)
				{
					showDelAndReportPopMenu(v,wl,mSelectPosition);
				}
			});
		}
		else
		{
			final TongCoverListItemHolder ViewHoler = (TongCoverListItemHolder) object;
			// 下面是评论列表事件
			final TongZansAndReplys ze = (TongZansAndReplys) getItem(position);
			ParamsOnClickListener l = new ParamsOnClickListener(position)
			{
				@Override
				public void onClick(View v)
				{
					Intent settings = new Intent();
					Bundle bundle1 = new Bundle();
					// The avatar and first name open the profile screen of the reply's author,
					// passed as a serializable extra.
					bundle1.putSerializable("user_setting_info", ze.getCommentUser());
					settings.putExtras(bundle1);
					settings.setClass(((ViewPageActivity) mContext), MeSettingActivity.class);
					mContext.startActivity(settings);
				}
			};
			ViewHoler.headImgBtn.setOnClickListener(l);
			ViewHoler.userName1Btn.setOnClickListener(l);
			ViewHoler.userName2Btn.setOnClickListener(new ParamsOnClickListener(position)
			{
				@Override
				public void onClick(View v)
				{
					Intent settings = new Intent();
					Bundle bundle1 = new Bundle();
					// The second name opens the profile of the user that the reply answers.
					bundle1.putSerializable("user_setting_info", ze.getCommentToUser());
					settings.putExtras(bundle1);
					settings.setClass((((ViewPageActivity) mContext)), MeSettingActivity.class);
					mContext.startActivity(settings);
				}
			});

		}
	}


	// 选中的原子改变时
	@Override
	public void selectImageChangeNotify(int selectPosition,double updateSortTime)
	{
		// Both lists are cleared and redrawn before the observer loads data for the new selection.
		// Otherwise the header and rows would briefly show the previous item's likes and replies.
		// mObserver must have been set by then, or the last line throws.
		mZansLists.clear();
		mReplyLists.clear();
		notifyDataSetChanged();
		mSelectPosition = selectPosition;
		mSelectId = (int) mWhisperModuls.get(selectPosition).getId();
		mObserver.selectCommentIdChangeNotify(selectPosition, updateSortTime);
	}

	/**
	 * Implemented by the screen that loads likes and replies. It receives the new selected
	 * position (the parameter named id) and that item's sort time.
	 */
	public interface CommentIdSelectInterface
	{
		void selectCommentIdChangeNotify(int id,double sorttime);
	}

}
