/*
 * Sends a POST holding a uuid and the current time to a given URL, and only logs the result. The
 * response is parsed as a BaseBean and checked against the success code from LDHttpConfig. Nothing
 * is returned to the caller.
 */
package com.lantavo.baselib.util;

import com.google.gson.Gson;
import com.lantavo.baselib.config.LDHttpConfig;
import com.lantavo.baselib.model.BaseBean;

import java.util.Map;
import java.util.TreeMap;

public class AdvertHttpUtil{

    /**
     * Uses the fixed uuid "laidian-android".
     */
    public static void sendDefaultRequest(String url){
        sendSignedRequest("laidian-android",url);
    }

    public static void sendSignedRequest(String uuid,String url){
        // A TreeMap keeps the keys sorted, so "timestamp" comes before "uuid".
        Map<String, Object> map = new TreeMap<String, Object>();
        long timestamp = System.currentTimeMillis();
        map.put("uuid",uuid);
        map.put("timestamp",timestamp);
        String signStr=timestamp+"+"+uuid;
        LogUtil.logError("signStr="+signStr);
        // The call returns at once, and the result arrives later in onSuccess or onError.
        OKHttpUtil.getInstance().post(url,map,new OKHttpUtil.HttpCallback() {
            @Override
            public void onSuccess(String data) {
                try{
                    LogUtil.logDebug("data="+data);

                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(data, BaseBean.class);
                    // Compares the parsed result code against LDHttpConfig.successCode, and logs
                    // msg at info level on a match or at error level otherwise.
                    if(LDHttpConfig.successCode==baseBean.getResult().intValue()){
                        LogUtil.logInfo(baseBean.getMsg());
                    }else{
                        LogUtil.logError(baseBean.getMsg());
                    }
                }catch (Exception e){
                    // A JSON parse failure, or any other exception thrown while reading the bean,
                    // ends here and shows the parse-error toast.
                    LogUtil.logError(e.getMessage());
                    ToastUtil.showParseError();
                }
            }
            @Override
            public void onError(String msg) {
                LogUtil.logError("msg="+msg);
            }
        });
    }
}
