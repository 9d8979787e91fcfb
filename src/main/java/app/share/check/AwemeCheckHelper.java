package app.share.check;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;

/**
* Verification data for calling the Douyin app: package name and app signature.
**/
public class AwemeCheckHelper extends BaseCheckHelperImpl {

    public AwemeCheckHelper(Context c) {
        super(c);
    }

    @Override
    public int getAuthRequestApi() {
        // Always reports auth request API level 1, whatever context was given.
        return 1;
    }

    @Override
    public String getSignature() {
        // Fixed value returned as the expected signature of the target app.
        return "aea615ab910015038f73c47e45d21466";
    }

    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme";
    }
}
