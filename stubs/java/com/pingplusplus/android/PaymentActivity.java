// Stand-in for the Ping++ payment SDK's PaymentActivity (the older screens reach it under the
// alias .wxapi.WXPayEntryActivity): it takes the charge and at once finishes with RESULT_OK and
// the extra "pay_result". There is no payment channel here, so the answer is "cancel" (unpaid);
// a charge that is not JSON gets "fail". A test that follows a paid path hands the calling activity
// the paid answer itself.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        try {
            new JSONObject(getIntent().getStringExtra(EXTRA_CHARGE));
            result = "cancel";
        } catch (Exception e) {
            result = "fail";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
