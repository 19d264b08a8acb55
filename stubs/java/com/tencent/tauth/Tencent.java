// Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth): QQ and Qzone sharing. Sharing
// goes through the QQ app, a host program; as its plain stand-in, QQ takes each share and it
// completes: the listener gets onComplete on the main thread, with the shared fields as the
// answer. No result from QQ comes back to onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Request codes under which QQ answers a share to QQ and to Qzone. */
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        final Bundle answer = new Bundle(params);
        handler.post(() -> listener.onComplete(answer));
    }

    public void releaseResource() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Hands a QQ answer from onActivityResult to the listener; true if the request code was a
     * share's. A cancelled share is reported as such; a finished one goes to handleResultData.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) return false;
        if (resultCode == Activity.RESULT_CANCELED) listener.onCancel();
        return true;
    }

    /** A finished share: its extras are the answer; without data the share counts as cancelled. */
    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null || data.getExtras() == null) {
            listener.onCancel();
        } else {
            listener.onComplete(data.getExtras());
        }
    }
}
