/*
 * Shows a full-screen translucent bulletin popup built from a BulletinModul that the caller passes
 * serialized in the fragment arguments. onCreate reads the model, onCreateView binds the views and
 * calls initData, and initData chooses which of title, text, two buttons and image appear and
 * attaches their click actions. Each clickable target starts a download when its URL contains
 * "apk", opens BaseWebViewActivity for any other URL, or jumps to a screen by numeric tag when the
 * URL is empty. The isClickBgHide value 1 lets background taps, the back key and the non-web
 * actions close the dialog; setCancelable(false) leaves closing to these handlers.
 */
package com.lantavo.tong.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.tong.R;
import com.lantavo.tong.TongApplication;
import com.lantavo.tong.network.bean.waiflist.BulletinModul;
import com.lantavo.tong.ui.activity.BaseWebViewActivity;
import com.lantavo.tong.ui.activity.MainActivity;
import com.lantavo.tong.ui.event.WaitLoadingEvent;
import com.lantavo.tong.utils.ImageLoaderManager;
import com.lantavo.tong.utils.PageManager;
import com.lantavo.tong.utils.UConstants;
import com.lantavo.tong.utils.UTools;

/**
 * 显示弹窗或通告布局类
 *
 */
public class BulletinPromptDialog extends DialogFragment implements View.OnClickListener {

    /**
     * View references are null until onCreateView binds them, so initData must not run earlier.
     */
    private LinearLayout textLayout, buttonLayout;
    private Button leftButton, rightButton;
    private ImageView bulletinImage;
    private TextView bulletinTV, bulletinTitle;
    private View mBulletinBglayout,mBulletinImageTextlayout;
    /**
     * Set in onCreate from the arguments and read by initData and by every click and key handler.
     */
    BulletinModul mBulletinModul;

    /**
     * Fills the bound views from mBulletinModul; the text block is hidden only when title and
     * content are both empty, otherwise each of the two shows only when non-empty, e.g. title
     * "Notice" with content "" shows the title and hides the text.
     */
    private void initData() {

        // The image view stays visible even when the image URL is empty; in that case nothing is
        // loaded into it and it gets no click listener.
        bulletinImage.setVisibility(View.VISIBLE);
        if (mBulletinModul.getTitle().equals("") && mBulletinModul.getContent().equals("")) {
            textLayout.setVisibility(View.GONE);
        } else {
            textLayout.setVisibility(View.VISIBLE);
            if (!mBulletinModul.getContent().equals("")) {
                bulletinTV.setText(mBulletinModul.getContent());
                bulletinTV.setVisibility(View.VISIBLE);
            } else {
                bulletinTV.setVisibility(View.GONE);
            }
            if (!mBulletinModul.getTitle().equals("")) {
                bulletinTitle.setText(mBulletinModul.getTitle());
                bulletinTitle.setVisibility(View.VISIBLE);
            } else {
                bulletinTitle.setVisibility(View.GONE);
            }
        }
        // The whole button row is hidden only when both button texts are empty.
        if (mBulletinModul.getButton1Text().equals("") && mBulletinModul.getButton2Text().equals("")) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            // A URL takes precedence over a tag; a button with text but an empty URL and a tag of
            // 0 is shown with no listener attached.
            if (mBulletinModul.getButton1Text() != null && !mBulletinModul.getButton1Text().equals("")) {
                leftButton.setText(mBulletinModul.getButton1Text());
                leftButton.setVisibility(View.VISIBLE);
                if (mBulletinModul.getClickButton1Url() != null && !mBulletinModul.getClickButton1Url().equals("")) {
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any URL containing "apk", e.g. one ending in "app.apk", goes to the
                            // download service with the update title and posts WaitLoadingEvent on
                            // the application bus; every other URL opens the web page titled with
                            // the button text.
                            if(mBulletinModul.getClickButton1Url().contains("apk")){
                                UTools.updateHeple.openDownLoadService(PageManager.getInstance().getApplicationContext(), mBulletinModul.getClickButton1Url(), "版本更新");
                                TongApplication.getBus().post(new WaitLoadingEvent());
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("web_view_url_string", mBulletinModul.getClickButton1Url());
                                intent.putExtra("web_view_tile_name", mBulletinModul.getButton1Text());
                                intent.setClass((MainActivity)getActivity(), BaseWebViewActivity.class);
                                getActivity().startActivity(intent);
                                // The web path closes the dialog whatever isClickBgHide holds.
                                dismiss();
                            }
                            // On the download path the dialog stays open unless isClickBgHide is
                            // 1.
                            if(mBulletinModul.getIsClickBgHide()==1){
                                dismiss();
                            }
                        }
                    });
                } else if (mBulletinModul.getClickButton1Tag() != 0) {
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is narrowed to int and mapped through
                            // ActivityJumpType.valueOf; the cast requires the host activity to be
                            // a MainActivity.
                            UTools.ActivityNumberJump.jumpToDetail(UTools.ActivityNumberJump.ActivityJumpType.valueOf((int) mBulletinModul.getClickButton1Tag()), (MainActivity) getActivity());
                            if(mBulletinModul.getIsClickBgHide()==1){
                                dismiss();
                            }
                        }
                    });
                }
            } else {
                leftButton.setVisibility(View.GONE);
            }

            // Mirrors the left button, except that the download service receives the activity
            // rather than the application context.
            if (mBulletinModul.getButton2Text() != null && !mBulletinModul.getButton2Text().equals("")) {
                rightButton.setText(mBulletinModul.getButton2Text());
                rightButton.setVisibility(View.VISIBLE);
                if (mBulletinModul.getClickButton2Url() != null && !mBulletinModul.getClickButton2Url().equals("")) {
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mBulletinModul.getClickButton2Url().contains("apk")){
                                UTools.updateHeple.openDownLoadService(getActivity(), mBulletinModul.getClickButton2Url(), "版本更新");
                                TongApplication.getBus().post(new WaitLoadingEvent());
                            }else{
                                Intent intent = new Intent();
                                intent.putExtra("web_view_url_string", mBulletinModul.getClickButton2Url());
                                intent.putExtra("web_view_tile_name", mBulletinModul.getButton2Text());
                                intent.setClass((MainActivity)getActivity(), BaseWebViewActivity.class);
                                getActivity().startActivity(intent);
                                dismiss();
                            }
                            if(mBulletinModul.getIsClickBgHide()==1){
                                dismiss();
                            }
                        }
                    });
                } else if (mBulletinModul.getClickButton2Tag() != 0) {
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UTools.ActivityNumberJump.jumpToDetail(UTools.ActivityNumberJump.ActivityJumpType.valueOf((int) mBulletinModul.getClickButton2Tag()), (MainActivity) getActivity());
                            if(mBulletinModul.getIsClickBgHide()==1){
                                dismiss();
                            }
                        }
                    });
                }
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
        // The image is loaded with the screen width value from TongApplication, and the image
        // becomes clickable only when its URL is non-empty.
        if (!mBulletinModul.getImageUrl().equals("")) {
            ImageLoaderManager.getInstance().displayImageForHeadIcon(
                    mBulletinModul.getImageUrl(), bulletinImage,TongApplication.mW_DP_Screen);
            bulletinImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mBulletinModul.getClickImageUrl() != null && !mBulletinModul.getClickImageUrl().equals("")) {
                        if(mBulletinModul.getClickImageUrl().contains("apk")){
                            UTools.updateHeple.openDownLoadService(getActivity(), mBulletinModul.getClickImageUrl(), "版本更新");
                            TongApplication.getBus().post(new WaitLoadingEvent());
                        }else{
                            // The page title falls back from title to button 1 text, then button 2
                            // text, then the app name; e.g. an empty title with button 1 "Go"
                            // gives "Go".
                            String web_view_name="";
                            if(mBulletinModul.getTitle()!=null && !mBulletinModul.getTitle().equals("")){
                                web_view_name=mBulletinModul.getTitle();
                            }else if(mBulletinModul.getButton1Text()!=null && !mBulletinModul.getButton1Text().equals("")){
                                web_view_name=mBulletinModul.getButton1Text();
                            }else if(mBulletinModul.getButton2Text()!=null && !mBulletinModul.getButton2Text().equals("")){
                                web_view_name=mBulletinModul.getButton2Text();
                            }else{
                                web_view_name=getString(R.string.app_name);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("web_view_url_string", mBulletinModul.getClickImageUrl());
                            intent.putExtra("web_view_tile_name", web_view_name);
                            intent.setClass((MainActivity) getActivity(),
                                    BaseWebViewActivity.class);
                            getActivity().startActivity(intent);
                            dismiss();
                        }
                        if(mBulletinModul.getIsClickBgHide()==1){
                            dismiss();
                        }
                    }else if(mBulletinModul.getClickImageTag() != 0){
                        UTools.ActivityNumberJump.jumpToDetail(UTools.ActivityNumberJump.ActivityJumpType.valueOf((int) mBulletinModul.getClickImageTag()), (MainActivity) getActivity());
                        if(mBulletinModul.getIsClickBgHide()==1){
                            dismiss();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the background and on the image-text container share this handler and close the
        // dialog only when isClickBgHide is 1.
        if(v==mBulletinBglayout || v==mBulletinImageTextlayout){
            if(mBulletinModul.getIsClickBgHide()==1){
                this.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent no-title theme lets the inflated layout's own background cover the
        // screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
        // The caller must set arguments holding the model under UConstants.BulletinData before the
        // dialog is created.
        mBulletinModul = (BulletinModul) getArguments().getSerializable(UConstants.BulletinData);
        // With cancel disabled, back and outside touches do not close the dialog on their own; the
        // key listener below decides for back.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bulletin, null);
        mBulletinImageTextlayout = view.findViewById(R.id.bulletin_image_text_ll);
        mBulletinImageTextlayout.setOnClickListener(this);
        mBulletinBglayout = view.findViewById(R.id.bulletin_background);
        mBulletinBglayout.setOnClickListener(this);
        textLayout = (LinearLayout) view.findViewById(R.id.bulletin_textll);
        buttonLayout = (LinearLayout) view.findViewById(R.id.bulletin_buttonll);
        leftButton = (Button) view.findViewById(R.id.bulletin_button_left);
        rightButton = (Button) view.findViewById(R.id.bulletin_button_right);
        bulletinImage = (ImageView) view.findViewById(R.id.bulletin_image);
        bulletinTV = (TextView) view.findViewById(R.id.bulletin_text);
        bulletinTitle = (TextView) view.findViewById(R.id.bulletin_view_title);
        // Called only after every findViewById because initData touches all the bound views.
        initData();

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:  // 返回键
                        if(mBulletinModul.getIsClickBgHide()==1){
                            dismiss();
                        }
                        // Back is consumed even when the flag is not 1, so in that case the key
                        // does nothing; other keys return false and pass through.
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
