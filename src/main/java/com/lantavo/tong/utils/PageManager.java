/*
 * Starts activities from an Activity, optionally with flags, a map payload or a request code. Any
 * target listed in staticPages, which holds only MainActivity, makes the calling activity finish
 * right after the start, so that page replaces the caller instead of stacking on it. It also holds
 * the application context that MemoryDataManager and SharedPreferencesUtil read, so
 * setApplicationContext must run before either of them is first used.
 */
package com.lantavo.tong.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lantavo.tong.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageManager {
    public static final String kPageJumpIntentDataKey = "Datas";
    private static volatile PageManager instance;
    private Context applicationContext;
    /**
     * Each target listed here ends the caller's activity after navigation; adding a class gives it
     * the same behaviour.
     */
    private List<Class<?>> staticPages = new ArrayList<Class<?>>() {
        {
            add(MainActivity.class);
        }
    };
    

    public static PageManager getInstance() {
        if (instance == null) {
            synchronized (PageManager.class) {
                if (instance == null) {
                    instance = new PageManager();
                }
            }
        }
        return instance;
    }


    public Context getApplicationContext() {
        return applicationContext;
    }

    
    public void jumpToPage(Activity from, Class<?> to) {
        Intent i = new Intent(from, to);
        from.startActivity(i);

        if (staticPages.contains(to)) {
            from.finish();
        }
    }
    
    public void jumpToPage(Activity from, Class<?> to, int intentFlag) {
        Intent i = new Intent(from, to);
        // setFlags replaces every flag already on the intent rather than adding to them.
        i.setFlags(intentFlag);
        from.startActivity(i);
        if (staticPages.contains(to)) {
            from.finish();
        }
    }
    

    public void jumpToPage(Activity from, Class<?> to, String key, Map<String, Object> data) {
        Intent i = new Intent(from, to);
        // The map is nested twice: a receiver reads the list at index 0 of the extra, then the map
        // at index 0 of that list.
        List<Map<String, Object>> array = new ArrayList<>();
        array.add(data);
        ArrayList preparedData = new ArrayList<>();
        preparedData.add(array);
        i.putParcelableArrayListExtra(key, preparedData);
        from.startActivity(i);
        if (staticPages.contains(to)) {
            from.finish();
        }
    }

    /**
     * 将数据以kPageJumpIntentDataKey为Key打包到intent中
     */
    public void jumpToPage(Activity from, Class<?> to, Map<String, Object> data) {
        jumpToPage(from, to, kPageJumpIntentDataKey, data);
    }

    /**
     * 实现先跳出栈顶元素直到目标页
     */
    public void jumpToPageAndPop(Activity from, Class<?> to) {
        Intent intent = new Intent(from, to);
        // With both flags, an existing instance of the target in the task has every activity above
        // it removed and receives the intent through onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
        if (staticPages.contains(to)) {
            from.finish();
        }
    }

    public void jumpToPageForResult(Activity from, Class<?> cls, int requestCode) {
        Intent i = new Intent(from, cls);
        from.startActivityForResult(i, requestCode);
        if (staticPages.contains(cls)) {
            from.finish();
        }
    }

    public void jumpToPageForResult(Activity from, Class<?> to, String key, Map<String, Object> data, int requestCOde) {
        Intent i = new Intent(from, to);
        List<Map<String, Object>> array = new ArrayList<>();
        array.add(data);
        ArrayList preparedData = new ArrayList<>();
        preparedData.add(array);
        // Same two-level wrapping as jumpToPage, stored under the given key.
        i.putParcelableArrayListExtra(key, preparedData);
        from.startActivityForResult(i, requestCOde);
        if (staticPages.contains(to)) {
            from.finish();
        }
    }
    

    public void jumpToPageForResult(Activity from, Class<?> cls, Map<String, Object> data, int requestCOde) {
        jumpToPageForResult(from, cls, kPageJumpIntentDataKey, data, requestCOde);
    }

    /**
     * The context must be an Activity because the start call casts it; CLEAR_TOP removes any
     * activities above an existing MainActivity.
     */
    public void jumpToRoot(Context context) {
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) context).startActivity(i);
    }

    public void setApplicationContext(Context context) {
        this.applicationContext = context;
    }
}
