/* Stand-in for the Ping++ payment SDK's payment screen: it takes the charge and at once returns the result,
 * which is "fail" (unpaid) unless a test has set another with Pingpp.setTestResult. */
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        String result = Pingpp.testResult;
        data.putExtra("pay_result", result);
        if (!"success".equals(result)) data.putExtra("error_msg", "未完成支付");
        setResult(RESULT_OK, data);
        finish();
    }
}
