/*
 * A base activity that colours the status bar when it is created. It also gives each subclass five
 * request tags built from its class name. In onDestroy, every one of those tags is cancelled
 * through OKHttpUtil.
 */
package com.lantavo.baselib.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.lantavo.baselib.R;
import com.lantavo.baselib.util.OKHttpUtil;
import com.lantavo.baselib.util.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    //一个页面最多5个请求
    protected String[] requestTags= new String[5];

    //填充状态栏
    protected void setupStatusBar(){
        StatusBarUtil.initStatusBar(this);
        // initStatusBar runs first, then the bar takes the colour of the topbar_background
        // resource.
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this,R.color.topbar_background),0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        // Fills the tags as the class name plus an index 0 to 4, for example
        // "com.x.MainActivity0". Because tags depend only on the class name, all instances of one
        // activity class get the same five strings.
        for(int i=0;i<requestTags.length;i++){
            requestTags[i] = getClass().getName()+i;
        }
    }

    @Override
    protected void onDestroy(){
        // Only requests that were sent with one of these five tags are cancelled here.
        super.onDestroy();
        //关闭所有请求
        for(String tag:requestTags)
            OKHttpUtil.getInstance().cancelByTag(tag);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
    }
}
