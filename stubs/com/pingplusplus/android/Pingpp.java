/* Stand-in for the Ping++ payment SDK (com.pingplusplus.android): no payment is made here. Signing an
 * agreement answers false; PaymentActivity answers unpaid unless a test sets a result with setTestResult. */
package com.pingplusplus.android;

import android.app.Activity;

public class Pingpp {
    /** The result PaymentActivity reports; only a test may change it. */
    static volatile String testResult = "fail";

    public static boolean signAgreement(Activity activity, String signParams) {
        return false;
    }

    public static void createPayment(Activity activity, String charge) {
        activity.startActivityForResult(new android.content.Intent(activity, PaymentActivity.class)
                .putExtra(PaymentActivity.EXTRA_CHARGE, charge), 80);
    }

    /** For tests only: the pay_result the next payments report ("success", "cancel", "fail", "invalid"). */
    public static void setTestResult(String result) {
        testResult = result;
    }
}
