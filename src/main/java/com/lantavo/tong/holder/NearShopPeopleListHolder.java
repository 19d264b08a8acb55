/*
 * Binds one row of the nearby list, whose inflated view holds both a shop layout and a user
 * layout. The constructor looks up the views of both once, and updateItemContent picks one by the
 * model's type, fills it and hides the other. Type 1 fills the shop's logo, name, address, two
 * progress wheels and counts and, when the shop has pictures, a map-detail link. Type 2 fills the
 * user's avatar, name, sex icon and straight-line distance from the location kept in preferences,
 * plus profile and chat click handlers. The click handlers cast the context to
 * NearShopPeopleActivity, so the holder must be built with that activity.
 */
package com.lantavo.tong.holder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.avos.avoscloud.AVUser;
import com.avoscloud.chat.ui.chat.ChatRoomActivity;
import com.lantavo.tong.R;
import com.lantavo.tong.model.NearShopInfoModel;
import com.lantavo.tong.model.ShopInfo;
import com.lantavo.tong.model.UserInfo;
import com.lantavo.tong.ui.activity.AmapDetailViewActivity;
import com.lantavo.tong.ui.activity.MeSettingActivity;
import com.lantavo.tong.ui.activity.NearShopPeopleActivity;
import com.lantavo.tong.ui.view.ProgressWheel;
import com.lantavo.tong.ui.view.RoundedImageView;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.UToast;
import com.lantavo.tong.utils.UTools;

/**
 * <p>功能：周边用户、商家搜索列表Holder类 <p/>
 * <p>其他：无 <p/>
 */
public class NearShopPeopleListHolder {
    // 父容器
    public Context mContext;
    // 商家条目
    public View mShopItem;
    // 条目组件
    public RoundedImageView mShopAvatar;
    public TextView mShopName;
    public TextView mShopAddress;
    public TextView mCanBorrowCount;
    public TextView mCanReturnCount;
    public RelativeLayout mMapdetailLayout;
    public ProgressWheel mBorroePw;
    public ProgressWheel mReturnPw;
    public TextView mCanBorrow;
    public TextView mCanReturn;

    // 周边用户条目
    public View mPeopleItem;
    // 条目组件
    public RoundedImageView mPeopleAvatar;
    public TextView mPeopleName;
    public ImageView mPeopleSex;
    public TextView mPeopleAddress;
    public TextView mPeopleCanborrow;
    public ImageView mCanBorrowView;

    public NearShopPeopleListHolder() {}

    /**
     * 功能：构造函数，得到view组件
     * @param ctx 父容器
     * @param view 条目View对象
     */
    public NearShopPeopleListHolder(Context ctx, View view) {
        mContext = ctx;

        // Both sub-layouts are looked up from the same row view, so the row layout must contain
        // every id below; a missing id leaves that field null, and binding it later throws
        // NullPointerException.
        mShopItem = view.findViewById(R.id.shop_item);
        mShopAvatar = (RoundedImageView)view.findViewById(R.id.shop_item_avatar);
        mShopName = (TextView)view.findViewById(R.id.shop_item_name);
        mShopAddress = (TextView)view.findViewById(R.id.shop_item_address);
        mCanBorrowCount = (TextView)view.findViewById(R.id.shop_item_canborrow_count);
        mCanReturnCount = (TextView)view.findViewById(R.id.shop_item_canreturn_count);
        mMapdetailLayout = (RelativeLayout)view.findViewById(R.id.map_detailview_layout);
        mBorroePw = (ProgressWheel)view.findViewById(R.id.shop_item_canborrow_pw);
        mReturnPw = (ProgressWheel)view.findViewById(R.id.shop_item_canreturn_pw);
        mCanBorrow = (TextView)view.findViewById(R.id.shop_item_canborrow_text);
        mCanReturn = (TextView)view.findViewById(R.id.shop_item_canreturn_text);

        mPeopleItem = view.findViewById(R.id.people_item);
        mPeopleAvatar = (RoundedImageView)view.findViewById(R.id.people_avatar_imgview);
        mPeopleName = (TextView)view.findViewById(R.id.people_name_tv);
        mPeopleSex = (ImageView)view.findViewById(R.id.people_sex_iv);
        mPeopleAddress = (TextView)view.findViewById(R.id.people_address_tv);
        mPeopleCanborrow = (TextView)view.findViewById(R.id.people_canborrow_tv);
        mCanBorrowView = (ImageView)view.findViewById(R.id.people_canborrow_iv);
    }

    /**
     * 功能：更新条目数据
     * @param info 更新数据
     * @param position 条目位置
     */
    public void updateItemContent(NearShopInfoModel info, final int position) {
        // 判断加载的是商家信息还是周边用户信息
        final int type = (int)info.getType();
        // Only types 1 and 2 are handled; any other type changes nothing, so a recycled row keeps
        // the content and visibility it showed before.
        if (type == 1) {
            final ShopInfo shopModel = info.getShopModel();

            String iconUrl = shopModel.getLogo();
            // An empty logo URL shows the loader's default head image and cancels a load still
            // running for this reused avatar.
            ImageLoaderManager.getInstance().displayImageForHeadIcon(iconUrl, mShopAvatar, 45);
            mShopName.setText(shopModel.getName());
            mShopAddress.setText(shopModel.getAddress());

            // The map-detail link shows only when the picture list is non-null and non-empty;
            // otherwise the layout is hidden, so the listener left on it from an earlier bind of a
            // recycled row cannot be tapped.
            if (shopModel.getShopPics() != null && shopModel.getShopPics().size() > 0) {
                mMapdetailLayout.setVisibility(View.VISIBLE);

                // 跳转到商家详情
                mMapdetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new listener is set on every bind, so it captures this row's shopModel
                        // rather than the one a recycled view showed earlier.
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map_shop_view", shopModel);
                        intent.putExtras(bundle);
                        intent.setClass(((NearShopPeopleActivity)mContext), AmapDetailViewActivity.class);
                        ((NearShopPeopleActivity)mContext).startActivity(intent);
                    }
                });
            }
            else {
                mMapdetailLayout.setVisibility(View.GONE);
            }

            // Each count is truncated to int and mapped onto a 360-degree wheel, with 30 as a full
            // turn, using integer arithmetic: 15 gives 180, 7 gives 84 (2520 / 30), and 30 gives
            // 360.
            mBorroePw.setProgress((int)shopModel.getCanBorrowCnt() * 360 / 30);
            mReturnPw.setProgress((int)shopModel.getCanReturnCnt() * 360 / 30);
            // Counts are truncated to int before display, so 12.0 shows as 12 rather than 12.0.
            mCanBorrowCount.setText(""+(int)shopModel.getCanBorrowCnt());
            mCanReturnCount.setText(""+(int)shopModel.getCanReturnCnt());

            // 显示商家布局，隐藏用户布局
            mShopItem.setVisibility(View.VISIBLE);
            mPeopleItem.setVisibility(View.GONE);

        }
        else if (type == 2) {
            final UserInfo userModel = info.getUserModel();

            // The viewer's position comes from strings in the base_prefs preferences, and the
            // literals are used when a key is missing; a stored string that is not a number makes
            // parseDouble throw NumberFormatException.
            SharedPreferences preferences = UTools.Storage.getSharedPreferences(mContext, "base_prefs");
            double userlat = Double.parseDouble(preferences.getString("location_latitude", "22.537976"));
            double userlng = Double.parseDouble(preferences.getString("location_longitude", "113.943617"));
            double mapDouLat = userModel.getLat();
            double mapDouLng = userModel.getLng();
            LatLng userLatLng = new LatLng(userlat, userlng);
            LatLng mapLating = new LatLng(mapDouLat, mapDouLng);
            // AMapUtils.calculateLineDistance gives the straight-line distance in metres between
            // the two points; that figure goes to the formatter and is shown where a shop row
            // would show an address.
            String distance = UTools.distanceHelp.transformMeterToKiloMeter(AMapUtils.calculateLineDistance(userLatLng, mapLating));
            mPeopleAddress.setText(distance);

            String imgUrl = userModel.getHeadImage();
            ImageLoaderManager.getInstance().displayImageForHeadIcon(imgUrl, mPeopleAvatar, 45);
            mPeopleName.setText(userModel.getNickName());
            // A sex of 1 picks the male icon; any other value, including 0, picks the female one.
            if (userModel.getSex() == 1)
                mPeopleSex.setImageResource(R.drawable.male);
            else
                mPeopleSex.setImageResource(R.drawable.female);

            // The avatar and the name share one listener, which opens the profile screen with this
            // row's UserInfo attached as a Serializable extra.
            View.OnClickListener avatarOnClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("user_setting_info", userModel);
                    intent.putExtras(bundle);
                    intent.setClass(((NearShopPeopleActivity)mContext), MeSettingActivity.class);
                    mContext.startActivity(intent);
                }
            };
            mPeopleAvatar.setOnClickListener(avatarOnClickListener);
            mPeopleName.setOnClickListener(avatarOnClickListener);

            // 发起聊天
            mCanBorrowView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Nothing happens when no one is signed in or when the other user has no chat
                    // id. Tapping one's own row shows a warning toast instead of opening a chat
                    // with oneself.
                    AVUser user = AVUser.getCurrentUser();
                    if (user != null) {
                        String otherUserId = userModel.getLeancloudClientId();
                        String userId = AVUser.getCurrentUser().getObjectId();
                        if (otherUserId != null && !otherUserId.equals(userId)) {
                            // The chat screen gets a greeting string from resources as preset
                            // content, along with the other user's name, nickname and chat id.
                            Intent intent = new Intent(((NearShopPeopleActivity)mContext), ChatRoomActivity.class);
                            intent.putExtra("conv_user_send_content", mContext.getResources().getString(R.string.conv_hi));
                            intent.putExtra("conv_user_name", userModel.getUserName());
                            intent.putExtra("conv_nick_name", userModel.getNickName());
                            intent.putExtra("conv_other_user_id", otherUserId);
                            ((NearShopPeopleActivity)mContext).startActivity(intent);
                        }
                        else if (otherUserId != null && otherUserId.equals(userId))
                            UToast.showShortToast(mContext.getString(R.string.talk_self_warning));
                    }
                }
            });

            // 显示用户布局，隐藏商家布局
            mShopItem.setVisibility(View.GONE);
            mPeopleItem.setVisibility(View.VISIBLE);
        }
    }

}
