/*
 * Builds rows for a team message list in which each item is shown either as HTML text or as a
 * bulletin card with an optional title, body, image and up to two buttons. getView picks the
 * layout from the message type and the bulletin's type, binds text and visibility, and attaches
 * click handlers. A handler opens a web page when a URL is set, or otherwise jumps to a screen
 * chosen by a numeric tag. Handlers cast the adapter's context to LaiDianTeam, so the adapter must
 * be built with that activity. Jumps to RechargeVipActivity are throttled using per-instance
 * first-press flags and static last-jump times.
 */
package com.lantavo.tong.ui.adapter;

import android.content.Intent;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.network.bean.waiflist.LaiDianMessageModul;
import com.lantavo.tong.ui.activity.BaseWebViewActivity;
import com.lantavo.tong.ui.activity.LaiDianTeam;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

import java.util.ArrayList;
import java.util.List;

public class TeamListAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private List<LaiDianMessageModul> mList;
	Context context;

	// 首次点击按钮的时间
	public static long lastLeftPressButtonTime = 0;
	/**
	 * Being static, these last-jump times are shared by every TeamListAdapter instance, while the
	 * first-press flags below belong to one instance; a new adapter's first press therefore jumps
	 * even if another instance jumped a moment ago.
	 */
	public static long lastRightPressButtonTime = 0;
	public static long lastImageClickButton = 0;
	// 判断是否是第一次触发事件
	public boolean isFirstLeftPressButton = true;
	public boolean isFirstRightPressButton = true;
	public boolean isFirstImageClickButton = true;

	public TeamListAdapter(Context ctx) {
		this(ctx, null);
	}

	/**
	 * A given list is kept by reference, so refreshData empties and refills the caller's list.
	 */
	public TeamListAdapter(Context ctx, List<LaiDianMessageModul> list) {
		context = ctx;
		layoutInflater = LayoutInflater.from(ctx);
		if (list == null) {
			mList = new ArrayList<LaiDianMessageModul>();
		} else {
			mList = list;
		}
	}

	/**
	 * Appends to the stored list and redraws; the argument must not be null.
	 */
	public void addData(final List<LaiDianMessageModul> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mList != null && mList.size() > 0) {
			return mList.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mList != null && mList.size() > 0) {
			return mList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHodler hodler = null;
		// Each holder field is looked up only when a row is first inflated, and recycled rows take
		// the holder from the tag. A recycled row keeps whatever the previous item set, so each
		// branch below sets the visibility of the parts it relies on.
		if (view == null) {
			view = layoutInflater.inflate(R.layout.lay_laidianteam_item, null);
			hodler = new ViewHodler();
			hodler.addTime = (TextView) view
					.findViewById(R.id.lay_laidian_team_list_time);
			hodler.messageTextlayout = (LinearLayout) view
					.findViewById(R.id.lay_laidian_team_list_message_layout);
			hodler.message = (TextView) view
					.findViewById(R.id.lay_laidian_team_list_message);// 消息内容部分
			hodler.imageTextLayout = (LinearLayout) view
					.findViewById(R.id.lay_laidian_team_list_image_layout);
			hodler.textLayout = (LinearLayout) view
					.findViewById(R.id.lay_laidian_team_list_main_layout);// 图片下面的文字部分
			hodler.buttonLayout = (LinearLayout) view
					.findViewById(R.id.lay_laidian_team_list_button_layout);// 按钮部分
			hodler.rightButtonLayout = (LinearLayout) view
					.findViewById(R.id.lay_laidian_team_list_right_button_layout);
			hodler.leftButton = (Button) view
					.findViewById(R.id.lay_laidian_team_list_left_button);
			hodler.rightButton = (Button) view
					.findViewById(R.id.lay_laidian_team_list_right_button);
			hodler.bulletinImage = (ImageView) view
					.findViewById(R.id.lay_laidian_team_list_image);
			hodler.bulletinTV = (TextView) view
					.findViewById(R.id.lay_laidian_team_list_tv);
			hodler.bulletinTitle = (TextView) view
					.findViewById(R.id.lay_laidian_team_list_tv_title);

			view.setTag(hodler);
		} else {
			hodler = (ViewHodler) view.getTag();
		}
		final LaiDianMessageModul laiDianMessageModul = mList.get(position);
		final BulletinModul bulletin = laiDianMessageModul.getBulletin();

		int index = (int) laiDianMessageModul.getMessageType();

		// 更新时间放置在首位
		hodler.addTime.setText(laiDianMessageModul.getUpdateTime());
		// The bulletin card is used only when all three hold: a bulletin exists, its type is 1 to
		// 4, and the message type is 2. For example, type 2 with bulletinType 5 falls to the
		// unsupported-content branch, and type 2 with no bulletin falls to the last branch and
		// shows the message as HTML.
		if ((bulletin != null)
				&& (bulletin.getBulletinType() > 0 && bulletin
						.getBulletinType() <= 4) && index == 2) {
			int bulletinType = (int) bulletin.getBulletinType();
			hodler.messageTextlayout.setVisibility(View.GONE);
			hodler.imageTextLayout.setVisibility(View.VISIBLE);
			hodler.bulletinImage.setVisibility(View.VISIBLE);
			// Title and body are compared with equals on the getters' results, so they need to be
			// non-null here. The text block is hidden only when both are empty; otherwise each
			// text view is shown or hidden on its own.
			if (bulletin.getContent().equals("")
					&& bulletin.getTitle().equals("")) {
				hodler.textLayout.setVisibility(View.GONE);
			} else {
				hodler.textLayout.setVisibility(View.VISIBLE);
				if (!bulletin.getContent().equals("")) {
					hodler.bulletinTV.setText(bulletin.getContent());
					hodler.bulletinTV.setVisibility(View.VISIBLE);
				} else {
					hodler.bulletinTV.setVisibility(View.GONE);
				}
				if (!bulletin.getTitle().equals("")) {
					hodler.bulletinTitle.setText(bulletin.getTitle());
					hodler.bulletinTitle.setVisibility(View.VISIBLE);
				} else {
					hodler.bulletinTitle.setVisibility(View.GONE);
				}
			}
			// 按钮部分
			if (bulletin.getButton1Text().equals("")
					&& bulletin.getButton2Text().equals("")) {
				// Reached only when both button texts are empty; if either is set, the row shows
				// and each button is decided separately below.
				hodler.buttonLayout.setVisibility(View.GONE);
			} else {
				hodler.buttonLayout.setVisibility(View.VISIBLE);
				// 左边按钮
				if (bulletin.getButton1Text() != null
						&& !bulletin.getButton1Text().equals("")) {
					hodler.leftButton.setVisibility(View.VISIBLE);
					hodler.leftButton.setText(bulletin.getButton1Text());
					// A non-empty URL wins over the tag. The button opens BaseWebViewActivity with
					// the URL and a fixed title string under the two extra keys, and the tag is
					// not read.
					if (bulletin.getClickButton1Url() != null
							&& !bulletin.getClickButton1Url().equals("")) {
						hodler.leftButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.putExtra("web_view_url_string",
										bulletin.getClickButton1Url());
								intent.putExtra(
										"web_view_tile_name",
										context.getString(R.string.life_pay_pay_point_title_name));
								intent.setClass(((LaiDianTeam) context),
										BaseWebViewActivity.class);
								((LaiDianTeam) context).startActivity(intent);

							}
						});
					} else {
						// The old listener is removed first because the button may be recycled
						// from a row that had one. It is replaced only when the tag is non-zero,
						// so a zero tag leaves the button with no click action.
						hodler.leftButton.setOnClickListener(null);
						if (bulletin.getClickButton1Tag() != 0) {
							hodler.leftButton
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											UTools.ActivityNumberJump.ActivityJumpType type = UTools.ActivityNumberJump.ActivityJumpType
													.valueOf((int) bulletin
															.getClickButton1Tag());
											// Only RechargeVipActivity is throttled. Every press
											// that jumps records the time; a press within 800 ms
											// of the last jump shows a toast. For example, a press
											// at t=0 jumps, at t=500 shows a toast, at t=900 jumps.
											if (type == UTools.ActivityNumberJump.ActivityJumpType.RechargeVipActivity) {
												// The first press on this adapter jumps without a
												// time check; only later presses compare against the
												// static time, which another instance may also have
												// set.
												if (isFirstLeftPressButton) {
													UTools.ActivityNumberJump
															.jumpToDetail(
																	type,
																	((LaiDianTeam) context));
													isFirstLeftPressButton = false;
													lastLeftPressButtonTime = System
															.currentTimeMillis();
												} else {
													if ((System
															.currentTimeMillis() - lastLeftPressButtonTime) < 800) {
														UToast.showShortToast(context
																.getString(R.string.toast_first_button_pay));
													} else {
														UTools.ActivityNumberJump
																.jumpToDetail(
																		type,
																		((LaiDianTeam) context));
														lastLeftPressButtonTime = System
																.currentTimeMillis();
													}
													isFirstLeftPressButton = false;
												}
											} else {
												UTools.ActivityNumberJump
														.jumpToDetail(type,
																((LaiDianTeam) context));
											}

										}
									});
						}
					}
				} else {
					hodler.leftButton.setVisibility(View.GONE);
				}
				// 右边按钮
				if (bulletin.getButton2Text() != null
						&& !bulletin.getButton2Text().equals("")) {
					// Visibility is toggled on the wrapping layout rather than on the right button
					// itself, so hiding it removes the whole right slot.
					hodler.rightButtonLayout.setVisibility(View.VISIBLE);
					hodler.rightButton.setText(bulletin.getButton2Text());
					if (bulletin.getClickButton2Url() != null
							&& !bulletin.getClickButton2Url().equals("")) {
						hodler.rightButton
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent();
										intent.putExtra("web_view_url_string",
												bulletin.getClickButton2Url());
										intent.putExtra(
												"web_view_tile_name",
												context.getString(R.string.life_pay_pay_point_title_name));
										intent.setClass(
												((LaiDianTeam) context),
												BaseWebViewActivity.class);
										((LaiDianTeam) context
												)
												.startActivity(intent);

									}
								});
					} else {
						hodler.rightButton.setOnClickListener(null);
						if (bulletin.getClickButton2Tag() != 0) {
							hodler.rightButton
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											UTools.ActivityNumberJump.ActivityJumpType type = UTools.ActivityNumberJump.ActivityJumpType
													.valueOf((int) bulletin
															.getClickButton2Tag());
											// Same throttle as the left button but with a 1000 ms
											// window and its own flag and time. A jump at t=0 is
											// followed by a toast at t=700, and a press at t=1100
											// jumps and sets the time to 1100.
											if (type == UTools.ActivityNumberJump.ActivityJumpType.RechargeVipActivity) {
												if (isFirstRightPressButton) {
													UTools.ActivityNumberJump
															.jumpToDetail(
																	type,
																	((LaiDianTeam) context));
													isFirstRightPressButton = false;
													lastRightPressButtonTime = System
															.currentTimeMillis();
												} else {
													if ((System
															.currentTimeMillis() - lastRightPressButtonTime) < 1000) {
														UToast.showShortToast(context
																.getString(R.string.toast_first_button_pay));
													} else {
														UTools.ActivityNumberJump
																.jumpToDetail(
																		type,
																		((LaiDianTeam) context));
														lastRightPressButtonTime = System
																.currentTimeMillis();
													}
													isFirstRightPressButton = false;
												}
											} else {
												UTools.ActivityNumberJump
														.jumpToDetail(type,
																((LaiDianTeam) context));
											}

										}
									});
						}
					}
				} else {
					hodler.rightButtonLayout.setVisibility(View.GONE);
				}

			}
			// 图片部分
			if (!bulletin.getImageUrl().equals("")) {
				ImageLoaderManager.getInstance().displayImageForHeadIcon(
						bulletin.getImageUrl(), hodler.bulletinImage,
						TongApplication.mW_DP_Screen);
				hodler.bulletinImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The image click follows the same order as the buttons: a URL first, then
						// a non-zero tag. RechargeVipActivity is throttled with a 1000 ms window
						// measured from the last jump.
						if (bulletin.getClickImageUrl() != null
								&& !bulletin.getClickImageUrl().equals("")) {
							Intent intent = new Intent();
							intent.putExtra("web_view_url_string",
									bulletin.getClickImageUrl());
							intent.putExtra(
									"web_view_tile_name",
									context.getString(R.string.life_pay_pay_point_title_name));
							intent.setClass(((LaiDianTeam) context),
									BaseWebViewActivity.class);
							((LaiDianTeam) context).startActivity(intent);

						} else {
							if (bulletin.getClickImageTag() != 0) {
								UTools.ActivityNumberJump.ActivityJumpType type = UTools.ActivityNumberJump.ActivityJumpType
										.valueOf((int) bulletin
												.getClickImageTag());
								if (type == UTools.ActivityNumberJump.ActivityJumpType.RechargeVipActivity) {
									if (isFirstImageClickButton) {
										UTools.ActivityNumberJump.jumpToDetail(
												type, ((LaiDianTeam) context));
										isFirstImageClickButton = false;
										lastImageClickButton = System
												.currentTimeMillis();
									} else {
										// A press inside the window only shows the toast and
										// leaves lastImageClickButton unchanged, so repeated fast
										// taps do not extend the wait.
										if ((System.currentTimeMillis() - lastImageClickButton) < 1000) {
											UToast.showShortToast(context
													.getString(R.string.toast_first_button_pay));
										} else {
											UTools.ActivityNumberJump
													.jumpToDetail(
															type,
															((LaiDianTeam) context));
											lastImageClickButton = System
													.currentTimeMillis();
										}
										isFirstImageClickButton = false;
									}
								} else {
									UTools.ActivityNumberJump.jumpToDetail(
											type, ((LaiDianTeam) context));
								}

							}
						}
					}
				});
			} else {
				// With no image URL, the image is hidden and its listener cleared, so a recycled
				// row cannot open the previous item's target.
				hodler.bulletinImage.setVisibility(View.GONE);
				hodler.bulletinImage.setOnClickListener(null);
			}

		} else if (index == 1) {// 文字消息
			hodler.messageTextlayout.setVisibility(View.VISIBLE);
			hodler.imageTextLayout.setVisibility(View.GONE);
			// The message is parsed as HTML, and LinkMovementMethod is set so that links inside it
			// respond to taps.
			hodler.message.setText(Html.fromHtml(laiDianMessageModul
					.getMessage()));
			hodler.message.setMovementMethod(LinkMovementMethod.getInstance());
		} else if (bulletin != null && bulletin.getBulletinType() > 4) {// 该版本不支持的消息
			hodler.messageTextlayout.setVisibility(View.VISIBLE);
			hodler.imageTextLayout.setVisibility(View.GONE);
			// Shown for bulletins of type above 4 whose message type is not 1; type 1 always shows
			// the message text, whatever the bulletin holds.
			hodler.message.setText(context
					.getString(R.string.laidian_content_dont_support));
		} else {// 文字消息
			hodler.messageTextlayout.setVisibility(View.VISIBLE);
			hodler.imageTextLayout.setVisibility(View.GONE);
			// Catches every remaining case, such as message type 2 with no bulletin or with a
			// bulletin type of 0 or less, and shows the message as HTML in the same way as type 1.
			hodler.message.setText(Html.fromHtml(laiDianMessageModul
					.getMessage()));
			hodler.message.setMovementMethod(LinkMovementMethod.getInstance());
		}

		return view;
	}

	static class ViewHodler {
		public TextView addTime;
		// 消息的内容
		public LinearLayout messageTextlayout;
		public TextView message;
		// 布局
		public LinearLayout imageTextLayout;// 顶层布局
		public ImageView bulletinImage;// 消息的图片
		public LinearLayout textLayout;// 标题和内容
		public TextView bulletinTitle;// 标题内容
		public TextView bulletinTV;// 内容
		public LinearLayout buttonLayout;// 按钮布局
		public LinearLayout rightButtonLayout;// 右边按钮布局
		public Button leftButton;
		public Button rightButton;
	}

	/**
	 * Empties the stored list, refills it from the argument and redraws. Passing the very list
	 * object the adapter holds clears it before the copy, leaving no rows.
	 */
	public void refreshData(List<LaiDianMessageModul> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	
	
}
