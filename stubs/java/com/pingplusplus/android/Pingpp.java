// Stand-in for the Ping++ payment SDK's Pingpp: createPayment opens PaymentActivity with the
// charge, and its answer comes back to the calling activity's onActivityResult under
// REQUEST_CODE_PAYMENT. No payment is made here: see PaymentActivity.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 241;

    public static void createPayment(Activity activity, String charge) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }
}
