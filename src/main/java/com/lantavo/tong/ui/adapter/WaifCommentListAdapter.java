/*
 * Feeds a list view with rows built from a list of WhisperModul items, optionally preceded by one
 * top row that shows a UserInfo header. getView picks a row layout and holder class from the
 * position and settingComeFrom, reuses a recycled row only when its tag holds the matching holder
 * type, fills it, and then attaches click listeners. A zan click goes to httpZanAdd or httpZanDel,
 * which post to the server. On a success result they flip the item's isZan flag, move its count by
 * one and repaint that row through addZanUpdateUI or cancelZanUpdateUI. The list field is shared
 * by getCount, getItem and the refresh methods, and addData, refresh and refreshData each end with
 * notifyDataSetChanged so the view rebinds.
 */
package com.lantavo.tong.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.lantavo.tong.R;
import com.lantavo.tong.holder.MeWaitGetListTopHolder;
import com.lantavo.tong.holder.SettingWaifCommentListHolder;
import com.lantavo.tong.holder.WaifCommentListHolder;
import com.lantavo.tong.http.HHttpDataLoader;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.network.bean.waiflist.WhisperModul;
import com.lantavo.tong.network.bean.waiflist.ZanOrReplyAddBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.ImageBrowserActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.MyFansListActivity;
import com.lantavo.tong.ui.activity.MyFollowListActivity;
import com.lantavo.user.ui.UserCenterActivity;
import com.lantavo.tong.ui.activity.ViewPageActivity;
import com.lantavo.tong.ui.activity.WaifCommentListActivity;
import com.lantavo.tong.ui.interfaces.ParamsOnClickListener;
import com.lantavo.tong.utils.LogUtil;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaifCommentListAdapter extends BaseAdapter {

	/**
	 * Starts empty and is replaced by reference in the list-taking constructors and in refresh, so
	 * later in-place edits by addData or refreshData also change the caller's list.
	 */
	private ArrayList<WhisperModul> mWhisperModulsList = new ArrayList<WhisperModul>();
	UserInfo mWaifUserInfo;
	/**
	 * When true, every item row sits one position lower than its list index, so position 1 reads
	 * list index 0.
	 */
	private boolean mHasTopItem = true;
	/**
	 * Chooses where a click on the header background of the top row leads.
	 */
	private boolean mIsMeHomePage = false;
	/**
	 * One loader per adapter, shared by the zan add and zan delete requests.
	 */
	private HHttpDataLoader mDataLoader = new HHttpDataLoader();
	/**
	 * Only 1 has its own row layout; any other value, including the 0 left by the first
	 * constructor, uses the comeFrom 2 row layout, and only 1 and 2 get row listeners.
	 */
	private int settingComeFrom;
	Context mContext;

	/**
	 * Leaves the list empty and mWaifUserInfo null, so data must come later through addData,
	 * refreshData or refresh, and a top row is filled with a null user.
	 */
	public WaifCommentListAdapter(Context context, boolean hasTopItem) {
		mHasTopItem = hasTopItem;
		mContext = context;
	}

	/**
	 * No user info is given here, so a top row receives a null mWaifUserInfo.
	 */
	public WaifCommentListAdapter(ArrayList<WhisperModul> waifModulsList,
			boolean hasTopItem, Context context,int comeFrom) {
		mWhisperModulsList = waifModulsList;
		mHasTopItem = hasTopItem;
		mContext = context;
		settingComeFrom = comeFrom;
	}

	public WaifCommentListAdapter(ArrayList<WhisperModul> waifModulsList,
			boolean hasTopItem, boolean IsMeHomePage,
			UserInfo waifUserInfo,Context context,int comeFrom) {
		mWhisperModulsList = waifModulsList;
		mHasTopItem = hasTopItem;
		mContext = context;
		settingComeFrom = comeFrom;
		mIsMeHomePage = IsMeHomePage;
		mWaifUserInfo = waifUserInfo;
	}

	/**
	 * Appends to the current list object rather than replacing it.
	 */
	public void addData(List<WhisperModul> data) {
		mWhisperModulsList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * The listener captures the item at bind time, but it reads isZan at click time. A value above
	 * 0 sends a delete, and anything else sends an add.
	 */
	public void addEvents(final int position, WaifCommentListHolder holder) {
		final WhisperModul itemData = getItemData(position);
		LogUtil.e(" addEvents position" + position + "itemData.getIsZan()="
				+ itemData.getIsZan());
		holder.mWaifZans.setOnClickListener(new ParamsOnClickListener(position) {

			@Override
			public void onClick(View v) {
				if (itemData.getIsZan() > 0) {
					LogUtil.e("waifComment addEvents 1 zan");
					httpZanDel(itemData, v);
				} else {
					httpZanAdd(itemData, v);
					LogUtil.e("waifComment addEvents 2 zan");
				}
			}
		});
	}

	/**
	 * Same zan toggle as addEvents, for the holder that getView uses when settingComeFrom is 1.
	 */
	public void addSettingWaifEvents(final int position,
			SettingWaifCommentListHolder holder) {
		final WhisperModul itemData = getItemData(position);
		LogUtil.e(" addEvents position" + position + "itemData.getIsZan()="
				+ itemData.getIsZan());
		holder.mWaifZans.setOnClickListener(new ParamsOnClickListener(position) {

			@Override
			public void onClick(View v) {
				if (itemData.getIsZan() > 0) {
					LogUtil.e("waifComment addEvents 1 zan");
					httpZanDel(itemData, v);
				} else {
					httpZanAdd(itemData, v);
					LogUtil.e("waifComment addEvents 2 zan");
				}
			}
		});
	}

	/**
	 * Used for comeFrom 2 rows. Clicking the head image or the name opens MeSettingActivity with
	 * the row's waif user under "user_setting_info". The cast requires mContext to be a
	 * WaifCommentListActivity.
	 */
	public void addWaifCommentListHold(final int position,
			WaifCommentListHolder holder) {
		final WhisperModul itemData = getItemData(position);
		holder.mHeadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_setting_info",
						itemData.getWaifUser());
				intent.putExtras(bundle);
				intent.setClass((WaifCommentListActivity) mContext,
						MeSettingActivity.class);
				mContext.startActivity(intent);
			}
		});
		holder.mHeadName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_setting_info",
						itemData.getWaifUser());
				intent.putExtras(bundle);
				intent.setClass((WaifCommentListActivity) mContext,
						MeSettingActivity.class);
				mContext.startActivity(intent);
			}
		});
		holder.mWaifZans.setOnClickListener(new ParamsOnClickListener(position) {

			@Override
			public void onClick(View v) {
				if (itemData.getIsZan() > 0) {
					LogUtil.e("waifComment addEvents 1 zan");
					httpZanDel(itemData, v);
				} else {
					httpZanAdd(itemData, v);
					LogUtil.e("waifComment addEvents 2 zan");
				}
			}
		});
	}

	/**
	 * Climbs four parents from the clicked icon to reach the view whose tag holds the row holder,
	 * so the row layout must keep the icon at that depth. For example, a zanCnt of 4.0 becomes 5
	 * after a successful add, and the text shows "5".
	 */
	protected void addZanUpdateUI(View v, WhisperModul itemData) {
		View parentView = (View) v.getParent().getParent().getParent()
				.getParent();
		// For any settingComeFrom other than 1 or 2, the item data has already changed but nothing
		// on screen is repainted.
		if (settingComeFrom == 2) {
			WaifCommentListHolder holder;
			// The holder may sit one level higher in the view tree
			if ((holder = (WaifCommentListHolder) parentView.getTag()) == null) {
				holder = (WaifCommentListHolder) ((View) parentView.getParent())
						.getTag();
			}
			holder.mZansCnt.setText("" + (int) itemData.getZanCnt());
			ImageView imageView = (ImageView) v;
			imageView.setImageResource(R.drawable.mm_btn_messagepage_like_press);
		} else if (settingComeFrom == 1) {
			SettingWaifCommentListHolder holder;
			if ((holder = (SettingWaifCommentListHolder) parentView.getTag()) == null) {
				holder = (SettingWaifCommentListHolder) ((View) parentView
						.getParent()).getTag();
			}
			holder.mZansCnt.setText("" + (int) itemData.getZanCnt());
			ImageView imageView = (ImageView) v;
			imageView.setImageResource(R.drawable.aawtl_btn_like_p);
		}
	}

	/**
	 * getView calls this only for the top row when settingComeFrom is 1. The fans and follow
	 * handlers cast mContext to MeSettingActivity, so the list must be hosted there.
	 */
	public void addheadItemEvents(final int position,
			MeWaitGetListTopHolder holder) {
		// On the user's own home page, the header opens UserCenterActivity. Otherwise it opens the
		// image browser on the shown user's head image.
		if (mIsMeHomePage) {
			holder.mMeSettingHeadBg
					.setOnClickListener(new ParamsOnClickListener(position) {

						@Override
						public void onClick(View v) {
							PageManager.getInstance().jumpToPage(
									(Activity) mContext,
									UserCenterActivity.class);
						}
					});
		} else {
			holder.mMeSettingHeadBg
					.setOnClickListener(new ParamsOnClickListener(position) {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(
									(MeSettingActivity) mContext,
									ImageBrowserActivity.class);
							intent.putExtra(
									"image_view_Browse_url",
									mWaifUserInfo.getHeadImage());
							mContext.startActivity(intent);
						}
					});
		}
		holder.mFsLO.setOnClickListener(new ParamsOnClickListener(position) {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_setting_info",
						mWaifUserInfo);
				intent.putExtras(bundle);
				intent.setClass(((MeSettingActivity) mContext),
						MyFansListActivity.class);
				((MeSettingActivity) mContext).startActivity(intent);
			}
		});
		holder.mGzLO.setOnClickListener(new ParamsOnClickListener(position) {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("user_setting_info",
						mWaifUserInfo);
				intent.putExtras(bundle);
				intent.setClass(((MeSettingActivity) mContext),
						MyFollowListActivity.class);
				((MeSettingActivity) mContext).startActivity(intent);
			}
		});
	}

	/**
	 * Uses the same four-level climb as addZanUpdateUI but reads the tag only at that level, with
	 * no fallback to the parent above it.
	 */
	protected void cancelZanUpdateUI(View v, WhisperModul itemData) {
		View parentView = (View) v.getParent().getParent().getParent()
				.getParent();
		if (settingComeFrom == 2) {
			WaifCommentListHolder holder = (WaifCommentListHolder) parentView
					.getTag();
			holder.mZansCnt.setText("" + (int) itemData.getZanCnt());
			ImageView imageView = (ImageView) v;
			imageView
					.setImageResource(R.drawable.mm_btn_messagepage_like_default);
		} else if (settingComeFrom == 1) {
			SettingWaifCommentListHolder holder = (SettingWaifCommentListHolder) parentView
					.getTag();
			holder.mZansCnt.setText("" + (int) itemData.getZanCnt());
			ImageView imageView = (ImageView) v;
			imageView.setImageResource(R.drawable.aawtl_btn_like_n);
		}
	}

	@Override
	public int getCount() {
		// For example, three items plus a top row give 4, and a null list with a top row gives 1.
		return (mWhisperModulsList != null ? mWhisperModulsList.size() : 0)
				+ (mHasTopItem ? 1 : 0); // One extra row for the top item
	}

	@Override
	public Object getItem(int position) {
		ArrayList<WhisperModul> datas = mWhisperModulsList;
		// With a top row, position 3 reads index 2, and without one it reads index 3. getView
		// never calls this for the top row's position 0.
		int index = position - (mHasTopItem ? 1 : 0);
		return datas.get(index);
	}

	public WhisperModul getItemData(int position) {
		return (WhisperModul) getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted before a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WaifCommentListHolder holder = null;
		SettingWaifCommentListHolder settingWaifHolder = null;
		MeWaitGetListTopHolder topHolder = null;
		if (mHasTopItem && position == 0) {
			// BaseAdapter reports a single view type by default, so ListView may hand back any
			// recycled row here. The tag's class decides whether the row can serve as the top row
			// or must be inflated anew.
			if (convertView == null
					|| convertView.getTag().getClass()
							.equals(WaifCommentListHolder.class)
					|| convertView.getTag().getClass()
							.equals(SettingWaifCommentListHolder.class)) {
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(
						R.layout.item_me_homepage_waif_top, null);
				topHolder = new MeWaitGetListTopHolder(convertView, mContext);
				convertView.setTag(topHolder);
			}
			topHolder = (MeWaitGetListTopHolder) convertView.getTag();
		} else {
			// settingComeFrom is fixed after construction, so only top-row views need to be
			// rejected on reuse. The other item holder type never appears in this adapter.
			if (settingComeFrom != 1) {
				if (convertView == null
						|| convertView.getTag().getClass()
								.equals(MeWaitGetListTopHolder.class)) {
					LayoutInflater inflater = LayoutInflater.from(mContext);
					convertView = inflater.inflate(
							R.layout.item_pull_list_view, null);
					holder = new WaifCommentListHolder(convertView, mContext); // New
																				// holder
					convertView.setTag(holder);
				}
				holder = (WaifCommentListHolder) convertView.getTag();
			} else if (settingComeFrom == 1) {
				if (convertView == null
						|| convertView.getTag().getClass()
								.equals(MeWaitGetListTopHolder.class)) {
					LayoutInflater inflater = LayoutInflater.from(mContext);
					convertView = inflater.inflate(
							R.layout.item_setting_waif_pull_list_view, null);
					settingWaifHolder = new SettingWaifCommentListHolder(
							convertView, mContext); // New holder
					convertView.setTag(settingWaifHolder);
				}
				settingWaifHolder = (SettingWaifCommentListHolder) convertView
						.getTag();
			}
		}
		if (mHasTopItem && position == 0) { // First item
			// The count passed here includes the top row itself.
			topHolder.updateItemContent(mWaifUserInfo, getCount());
		} else {
			if (settingComeFrom != 1) {
				holder.updateItemContent(
						(WhisperModul) getItem(position), position);
			} else if (settingComeFrom == 1) {
				settingWaifHolder.updateItemContent((WhisperModul) getItem(position),
						position);
			}
		}
		// Add click events
		if (mHasTopItem && position == 0) { // First item
		} else {
			// Listeners are attached again on every bind because recycled rows still carry
			// listeners that point at whatever item they showed before.
			if (settingComeFrom == 2) {
				addWaifCommentListHold(position, holder);
			} else if (settingComeFrom == 1) {
				addSettingWaifEvents(position, settingWaifHolder);
			}
		}
		// The top row gets listeners only for comeFrom 1, which is also the only mode where those
		// handlers' MeSettingActivity casts apply.
		if (mHasTopItem && position == 0) {
			if (settingComeFrom == 1) {
				addheadItemEvents(position, topHolder);
			}
		}
		return convertView;
	}

	/**
	 * Sends the item's user name, its id truncated to int, empty content and type "2". On success,
	 * isZan becomes 1, the count goes up by one and the row is repainted. A non-success result
	 * shows the server message. A null parse result or malformed JSON leaves everything unchanged.
	 * Timeouts and failures show a fixed toast and leave the item untouched.
	 */
	protected void httpZanAdd(final WhisperModul itemData, final View v) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("waifUserName", itemData.getWaifUser()
				.getUserName());
		// The cast drops any fraction of the id before it is sent as text.
		params.put("waifId", "" + (int) itemData.getId());
		params.put("content", "");
		params.put("type", "2");
		mDataLoader.postData("https://api.example:8088/cdt/waifCommentAdd", params, mContext,
				new HHttpDataLoader.HDataListener() {

					@Override
					public void onSocketTimeoutException(String url) {
						Toast.makeText(mContext, "SocketTimeout",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFinish(String responseString) {
						ZanOrReplyAddBean zanOrReplystorBean;
						try {
							zanOrReplystorBean = BaseParser.getInstance()
									.parser(responseString,
											ZanOrReplyAddBean.class);
							if (zanOrReplystorBean != null) {
								if (zanOrReplystorBean.getResult() == UConstants.SUCCESS) {
									itemData.setIsZan(1);
									itemData.setZanCnt(itemData.getZanCnt()+1);
									addZanUpdateUI(v, itemData);
								} else {
									UToast.showShortToast(zanOrReplystorBean.getMsg());
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String url) {
						Toast.makeText(mContext, "DisscusCoverFlow fail", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onConnectTimeoutException(String url) {
						Toast.makeText(mContext, "DisscusCoverFlow timeout ", Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Mirrors httpZanAdd against the delete endpoint. On success it sets isZan to 0, lowers the
	 * count by one and repaints with the default icon. It reads the reply into the same
	 * ZanOrReplyAddBean type.
	 */
	protected void httpZanDel(final WhisperModul itemData, final View v) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("waifUserName", itemData.getWaifUser()
				.getUserName());
		params.put("waifId", "" + (int) itemData.getId());
		params.put("content", "");
		params.put("type", "2");
		mDataLoader.postData("https://api.example:8088/cdt/waifCommentDel", params, mContext,
				new HHttpDataLoader.HDataListener() {

					@Override
					public void onSocketTimeoutException(String url) {
						Toast.makeText(mContext, "SocketTimeout",
								Toast.LENGTH_LONG).show();

					}

					@Override
					public void onFinish(String responseString) {
						ZanOrReplyAddBean zanOrReplystorBean;
						try {
							zanOrReplystorBean = BaseParser.getInstance()
									.parser(responseString,
											ZanOrReplyAddBean.class);
							if (zanOrReplystorBean != null) {
								if (zanOrReplystorBean.getResult() == UConstants.SUCCESS) {
									itemData.setIsZan(0);
									itemData.setZanCnt(itemData.getZanCnt()-1);
									cancelZanUpdateUI(v, itemData);
								} else {
									UToast.showShortToast(zanOrReplystorBean.getMsg());
								}
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFail(String url) {
						Toast.makeText(mContext, "DisscusCoverFlow fail",
								Toast.LENGTH_LONG).show();
					}

					@Override
					public void onConnectTimeoutException(String url) {
						Toast.makeText(mContext, "DisscusCoverFlow timeout ",
								Toast.LENGTH_LONG).show();
					}
				});
	}

	/**
	 * Opens ViewPageActivity for the item at this position. Position 0 is skipped only when
	 * settingComeFrom is 1. The ids are truncated to int, and the names, the whole item and a
	 * ComeFrom marker are passed through PageManager.
	 */
	public void jumpToPLPanel(int position, int height) {
		if (!(settingComeFrom == 1 && position == 0)) {
			int GetWaifUserId = (int) getItemData(position).getWaifUser()
					.getId();
			String GetWaifUserName = getItemData(position).getWaifUser()
					.getUserName();
			String GetWaifNickName = getItemData(position).getWaifUser()
					.getNickName();
			int WaifModulId = (int) getItemData(position).getId();

			Map<String, Object> params = new ArrayMap<String, Object>();
			params.put("Id", WaifModulId);
			params.put("GetWaifUserName", GetWaifUserName);
			params.put("GetWaifNickName", GetWaifNickName);
			params.put("GetWaifUserId", GetWaifUserId);
			// The log runs before WaifModulData and ComeFrom are added, so it shows only the first
			// four entries.
			LogUtil.e("jumpToPLPanel params=" + params);
			params.put("WaifModulData",
					getItemData(position));
			params.put("ComeFrom",
					"WaifCommentListActivity");
			PageManager.getInstance().jumpToPage((Activity) mContext,
					ViewPageActivity.class, params);
		}
	}

	/**
	 * Adopts the given list object itself, so the caller and the adapter share it from then on.
	 */
	public void refresh(ArrayList<WhisperModul> waifModulList) {
		mWhisperModulsList = waifModulList;
		notifyDataSetChanged();
	}

	/**
	 * Clears and refills the current list in place, so a list handed in through a constructor or
	 * refresh is emptied and refilled as well.
	 */
	public void refreshData(List<WhisperModul> data) {
		mWhisperModulsList.clear();
		mWhisperModulsList.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Only rebinds the rows, which suits cases where items were changed in place without replacing
	 * the list.
	 */
	public void refreshLastlist() {
		notifyDataSetChanged();
	}

}
