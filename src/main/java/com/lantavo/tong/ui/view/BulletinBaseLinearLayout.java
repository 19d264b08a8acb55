package com.lantavo.tong.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.avoscloud.chat.model.MessageRecord;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.network.bean.waiflist.ChatTeamMessageBean;
import com.lantavo.tong.network.parser.BaseParser;
import com.lantavo.tong.ui.activity.BaseWebViewActivity;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;
import com.lantavo.tong.utils.UTools.ActivityNumberJump.ActivityJumpType;

/**
 * Chat list item that shows either a bulletin card (image, title, text, up to two buttons) or a
 * single tip line, chosen from the JSON content of a MessageRecord.
 */
public class BulletinBaseLinearLayout extends LinearLayout {

	protected Context mContext;

	//外层左右
	public LinearLayout imageTextLayout,textLayout,buttonLayout,rightButtonLayout;
	//按钮
	public Button leftButton,rightButton;
	//图片额外内容
	public ImageView bulletinImage;
	//公告内容，标题，顶部公告提示
	public TextView bulletinTV,bulletinTitle,bulletinTips;

	public BulletinBaseLinearLayout(Context context,AttributeSet attr){
		super(context, attr);

		initView(context);
		// Must run after initView, because findViewById only finds views inside the inflated
		// child.
		objectIndexConnect();
	}
	public BulletinBaseLinearLayout(Context context,MessageRecord messageRecord){
		super(context);

		initView(context);
		objectIndexConnect();
		// Needs the view fields bound by objectIndexConnect first, or the setters below fail on
		// null fields.
		settingDo(messageRecord);   //设置
	}

	protected void initView(Context context){
		mContext=context;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Inflated with a null root, so the XML root's layout params are dropped; the next line
		// sets full width and wrap-content height instead.
		View v = LayoutInflater.from(context).inflate(R.layout.view_bulletin_deal, null);
		v.setLayoutParams(layoutParams);
		addView(v);
	}

	/**
	 * 获取对象和对象赋予点击事件
	 */
	protected void objectIndexConnect(){
		 //外层
		 imageTextLayout=(LinearLayout)findViewById(R.id.bulletin_deal_imagetext);
		 textLayout=(LinearLayout)findViewById(R.id.bulletin_deal_isimages);
		 buttonLayout=(LinearLayout)findViewById(R.id.bulletin_deal_isbuttons);
		 rightButtonLayout=(LinearLayout)findViewById(R.id.bulletin_deal_isbtn_right);
		 //按钮
		 leftButton=(Button)findViewById(R.id.bulletin_deal_btn_left);
		 rightButton=(Button)findViewById(R.id.bulletin_deal_btn_right);
		 //图片
		 bulletinImage=(ImageView)findViewById(R.id.bulletin_deal_image);
		 //文字
		 bulletinTV=(TextView)findViewById(R.id.bulletin_deal_tv);
		 bulletinTitle=(TextView)findViewById(R.id.bulletin_deal_title);

		 bulletinTips=(TextView)findViewById(R.id.bulletin_tips);
	}

	/**
	 * 根据消息内容设置显示
	 * 
	 */
	protected void settingDo(MessageRecord messageRecord){
		String jsonCode=messageRecord.getContent();
		ChatTeamMessageBean item=BaseParser.getInstance().parser(jsonCode,ChatTeamMessageBean.class);
		BulletinModul bulletinModul=item.getBulletin();
		int messageTypeNumber=(int)item.getMessageType();
		// The bulletin card is used only for message type 2 with bulletin type 1 to 4; every other
		// combination falls through to the tip line.
		if(bulletinModul!=null&&bulletinModul.getBulletinType()>0&&bulletinModul.getBulletinType()<=4&&messageTypeNumber==2){
			updateItemDataAction(bulletinModul);
		}else{
			// Type 1 text is rendered as HTML, and the movement method makes its links clickable.
			if(messageTypeNumber==1){ //文本消息
				//隐藏
				bulletinTips.setVisibility(View.VISIBLE);
				imageTextLayout.setVisibility(View.GONE);

				bulletinTips.setText(Html.fromHtml(item.getMessage()));
				bulletinTips.setMovementMethod(LinkMovementMethod.getInstance()); 
			}else if(bulletinModul!=null&&bulletinModul.getBulletinType()>4){ //公告类型大于4版本提示
				//隐藏
				bulletinTips.setVisibility(View.VISIBLE);
				imageTextLayout.setVisibility(View.GONE);

				// Bulletin types above 4 are not rendered; a fixed upgrade prompt replaces the
				// content.
				bulletinTips.setText("请升级至最新版本查看该消息");
			}else{ //其他
				//隐藏
				bulletinTips.setVisibility(View.VISIBLE);
				imageTextLayout.setVisibility(View.GONE);

				// Any other case shows the raw message as HTML, the same way as type 1.
				bulletinTips.setText(Html.fromHtml(item.getMessage()));
				bulletinTips.setMovementMethod(LinkMovementMethod.getInstance()); 

			}
		}
	}

	/**
	 * 更新公告视图
	 * 
	 */
	public void updateItemDataAction(final BulletinModul bulletinModul){
		//隐藏
		bulletinTips.setVisibility(View.GONE);
		// Card mode: the tip line is hidden and the card is shown, including the image view even
		// when the image URL is empty.
		imageTextLayout.setVisibility(View.VISIBLE);
		bulletinImage.setVisibility(View.VISIBLE);

		/*******************************PART 1:文字********************************/
		if(bulletinModul.getContent().equals("")&&bulletinModul.getTitle().equals("")){  //都为空的话，中间文字内容弹窗都消失
			// Hide the whole text block only when both content and title are empty; otherwise each
			// one is hidden on its own.
			textLayout.setVisibility(View.GONE);
		}else{
			textLayout.setVisibility(View.VISIBLE);
			if(!bulletinModul.getContent().equals("")){ //第一个为空，消失
				bulletinTV.setText(bulletinModul.getContent());
				bulletinTV.setVisibility(View.VISIBLE);
			}else{
				bulletinTV.setVisibility(View.GONE);
			}
			if(!bulletinModul.getTitle().equals("")){   //第二个为空，消失
				bulletinTitle.setText(bulletinModul.getTitle());
				bulletinTitle.setVisibility(View.VISIBLE);
			}else{
				bulletinTitle.setVisibility(View.GONE);
			}
		}

		/*******************************PART 2:按钮********************************/
		if(bulletinModul.getButton1Text().equals("")&&bulletinModul.getButton2Text().equals("")){
			// Hide the button row only when both button texts are empty.
			buttonLayout.setVisibility(View.GONE);
		}else{
			buttonLayout.setVisibility(View.VISIBLE);
			// An empty left text hides only the button, while an empty right text hides its whole
			// layout.
			if(bulletinModul.getButton1Text()==null||bulletinModul.getButton1Text().equals("")){
				leftButton.setVisibility(View.GONE);
			}else{
				leftButton.setText(bulletinModul.getButton1Text());

				//url
				if(null!=bulletinModul.getClickButton1Url()&&!bulletinModul.getClickButton1Url().equals("")){
					// A non-empty URL takes precedence over the jump tag; it opens
					// BaseWebViewActivity with the title "公告".
					leftButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view){
							Intent webViewIntent=new Intent();
							webViewIntent.putExtra("web_view_url_string",bulletinModul.getClickButton1Url());
							webViewIntent.putExtra("web_view_tile_name","公告");
							// The context must be a ChatRoomActivity; the cast happens only when
							// the button is clicked.
							webViewIntent.setClass((ChatRoomActivity)mContext,BaseWebViewActivity.class);
							((ChatRoomActivity)mContext).startActivity(webViewIntent);
						}
					});
				}else{ //跳转IVP充值页面以及其他页面
					//其他
					if(bulletinModul.getClickButton1Tag()!=0){
						// A tag of 0 attaches no listener, so the button does nothing when
						// clicked.
						leftButton.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View view){
								ActivityJumpType jumpType=ActivityJumpType.valueOf((int)bulletinModul.getClickButton1Tag());
								if(jumpType==ActivityJumpType.RechargeVipActivity){
									// Every press that jumps records its time. For example, with the
									// 800 ms window: a press at 0 ms jumps, at 500 ms shows the
									// toast, and at 900 ms jumps.
									if(isFirstLeftPressButton==true){
										UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
										isFirstLeftPressButton=false;
										lastLeftPressButtonTime=System.currentTimeMillis();
									}else{
										// The left button waits 800 ms, while the right button and
										// the image wait 1000 ms.
										if((System.currentTimeMillis()-lastLeftPressButtonTime)<800){
											UToast.showShortToast("正在跳转中，请稍后...");
										}else{
											UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
											lastLeftPressButtonTime=System.currentTimeMillis();
										}
										isFirstLeftPressButton=false;
									}
								}else{
									UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
								}
							}
						});
					}
				}
			}

			if(bulletinModul.getButton2Text()==null||bulletinModul.getButton2Text().equals("")){
				rightButtonLayout.setVisibility(View.GONE);
			}else{
				rightButton.setText(bulletinModul.getButton2Text());

				//url
				if(null!=bulletinModul.getClickButton2Url()&&!bulletinModul.getClickButton2Url().equals("")){
					rightButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view){
							Intent webViewIntent=new Intent();
							webViewIntent.putExtra("web_view_url_string",bulletinModul.getClickButton2Url());
							webViewIntent.putExtra("web_view_tile_name","公告");
							webViewIntent.setClass((ChatRoomActivity)mContext,BaseWebViewActivity.class);
							((ChatRoomActivity)mContext).startActivity(webViewIntent);
						}
					});
				}else{ //跳转IVP充值页面以及其他页面
					//其他
					if(bulletinModul.getClickButton2Tag()!=0){
						rightButton.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View view){
								ActivityJumpType jumpType=ActivityJumpType.valueOf((int)bulletinModul.getClickButton2Tag());
								// Only the recharge page is throttled; every other jump type opens
								// on each press.
								if(jumpType==ActivityJumpType.RechargeVipActivity){
									if(isFirstRightPressButton==true){
										UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
										isFirstRightPressButton=false;
										lastRightPressButtonTime=System.currentTimeMillis();
									}else{
										if((System.currentTimeMillis()-lastRightPressButtonTime)<1000){
											UToast.showShortToast("正在跳转中，请稍后...");
										}else{
											UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
											lastRightPressButtonTime=System.currentTimeMillis();
										}
										isFirstRightPressButton=false;
									}
								}else{
									UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
								}
							}
						});
					}
				}



			}
		}

		/*******************************PART 3:图片********************************/
		if(!bulletinModul.getImageUrl().equals("")){
			// The image is loaded with the screen width value from TongApplication.
			ImageLoaderManager.getInstance().displayImageForHeadIcon(bulletinModul.getImageUrl(),bulletinImage,TongApplication.mW_DP_Screen);

			// The image listener is set only when an image URL exists; a URL on the image click
			// takes precedence over its tag.
			bulletinImage.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view){

					//url
					if(null!=bulletinModul.getClickImageUrl()&&!bulletinModul.getClickImageUrl().equals("")){

						Intent webViewIntent=new Intent();
						webViewIntent.putExtra("web_view_url_string",bulletinModul.getClickImageUrl());
						webViewIntent.putExtra("web_view_tile_name","公告");
						webViewIntent.setClass((ChatRoomActivity)mContext,BaseWebViewActivity.class);
						((ChatRoomActivity)mContext).startActivity(webViewIntent);

					}else{ //跳转IVP充值页面以及其他页面
						//其他
						if(bulletinModul.getClickImageTag()!=0){
							// A tag of 0 makes the image click do nothing.
							ActivityJumpType jumpType=ActivityJumpType.valueOf((int)bulletinModul.getClickImageTag());
							if(jumpType==ActivityJumpType.RechargeVipActivity){
								if(isFirstImageClickButton==true){
									UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
									isFirstImageClickButton=false;
									lastImageClickButton=System.currentTimeMillis();
								}else{
									if((System.currentTimeMillis()-lastImageClickButton)<1000){
										UToast.showShortToast("正在跳转中，请稍后...");
									}else{
										UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
										lastImageClickButton=System.currentTimeMillis();
									}
									isFirstImageClickButton=false;
								}
							}else{
								UTools.ActivityNumberJump.jumpToDetail(jumpType,(ChatRoomActivity)mContext);
							}
						}	
					}
				}
			});
		}
	}

	/**
	 * The first-press flags belong to each instance, but the timestamps are static and shared by
	 * every instance.
	 */
	public boolean isFirstLeftPressButton=true;
	public static long lastLeftPressButtonTime=0;
	public boolean isFirstRightPressButton=true;
	public static long lastRightPressButtonTime=0;
	public boolean isFirstImageClickButton=true;
	public static long lastImageClickButton=0;
}
