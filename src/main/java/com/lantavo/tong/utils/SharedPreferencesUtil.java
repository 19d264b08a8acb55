/*
 * Wraps one private preferences file behind a singleton and shares one static editor across all
 * writes, each committed synchronously. Serializable objects are stored as Base64 text of their
 * Java-serialized bytes. getInstance opens the file lazily from PageManager's application context,
 * so until that context is set every other method works on null preferences and editor references.
 */
package com.lantavo.tong.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lantavo.tong.network.bean.waiflist.ReturnCdbMessageBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class SharedPreferencesUtil {
    public static final String KeySystemArgsGetBean = "keySystemArgsGetBean";
    /**
     * MemoryDataManager reads the push settings bean under this key, using the same literal
     * string.
     */
    public static final String keyBdPushSettingBean = "keyBdPushSettingBean";
    private static final String TONG_SETTING_INFO = "com.lantavo.tong.savedata";
    private static Context mContext;
    private static SharedPreferences.Editor saveEditor;
    private static SharedPreferences saveInfo;
    private static SharedPreferencesUtil spUtil = new SharedPreferencesUtil();

    private SharedPreferencesUtil() {
    }

    public static SharedPreferencesUtil getInstance() {
        // The context is re-read on every call, but the file is opened only once; later context
        // changes do not reopen it.
        mContext = PageManager.getInstance().getApplicationContext();
        if (saveInfo == null && mContext != null) {
            saveInfo = mContext.getSharedPreferences(TONG_SETTING_INFO, Context.MODE_PRIVATE);
            saveEditor = saveInfo.edit();
        }
        return spUtil;
    }

    public void clearData() {
        saveEditor.clear();
        saveEditor.commit();
    }

    public boolean clearItem(String key) {
        saveEditor.remove(key);
        return saveEditor.commit();
    }

    public HashMap<String, String> getAll() {
        return (HashMap) saveInfo.getAll();
    }

    public Long getLong(String key) {
        // A missing key yields 0.
        return Long.valueOf(saveInfo.getLong(key, 0));
    }

    public Object getSerializable(String key) {
        Object obj = null;
        if (saveInfo.contains(key)) {
            // Decoding reverses setSerializable: Base64 text becomes bytes, then Java
            // deserialization restores the object. A missing key gives null, and a read failure is
            // printed and also gives null.
            byte[] buffer = Base64.decode(saveInfo.getString(key, null).getBytes(), 0);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            try {
                obj = new ObjectInputStream(bais).readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    public String getString(String key) {
        // A missing key yields an empty string.
        return saveInfo.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return saveInfo.getString(key, defValue);
    }

    public boolean isContainKey(String key) {
        return saveInfo.contains(key);
    }

    public void saveUserBean(ReturnCdbMessageBean retBean) {
        setSerializable(keyBdPushSettingBean, retBean);
    }

    public boolean setLong(String key, long value) {
        if (saveInfo.contains(key)) {
            saveEditor.remove(key);
        }
        saveEditor.putLong(key, value);
        // commit writes synchronously and returns whether the write succeeded.
        return saveEditor.commit();
    }

    public void setSerializable(String key, Object data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Any serialization failure, such as an object that is not Serializable, is printed
            // and nothing is written.
            new ObjectOutputStream(baos).writeObject(data);
            String itemStr = new String(Base64.encode(baos.toByteArray(), 0));
            saveEditor.putString(key, itemStr);
            saveEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean setString(String key, String value) {
        if (saveInfo.contains(key)) {
            saveEditor.remove(key);
        }
        saveEditor.putString(key, value);
        return saveEditor.commit();
    }
}
