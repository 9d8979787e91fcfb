/*
 * Click target activity built on the SDK's UmengNotifyClickActivity. It parses the message body
 * from the intent's "body" extra, then either forwards the click to every registered push channel
 * or simply closes itself. Both outcomes are posted to the main-thread handler, so they run after
 * onMessage returns. Meanwhile the activity stays full screen and is shown without a transition
 * animation.
 */
package third.push.um;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.prilanor.android.push.R;
import com.umeng.message.UmengNotifyClickActivity;
import com.umeng.message.entity.UMessage;

import base.sdk.core.third.common.push.CallbackRegistry;

import org.json.JSONException;
import org.json.JSONObject;

import app.push.umeng.FinishActivityTask;
import app.push.umeng.NotifyCallbackTask;

public class SystemChannelActivity extends UmengNotifyClickActivity {

    /**
     * Set only by a successful parse in onMessage; NotifyCallbackTask later reads its raw JSON,
     * and the check in the finally block ensures it is non-null by then.
     */
    public UMessage message;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static String activityName = SystemChannelActivity.class.getName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 设置该 Activity 的显示布局。
        setContentView(R.layout.act_third_push);
        // 隐藏导航栏，并使用粘性沉浸模式。
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        try {
            try {
                String body = intent.getStringExtra("body");
                JSONObject json = new JSONObject(body);
                message = new UMessage(json);
            } catch (JSONException | NullPointerException e) {
                e.printStackTrace();
            }
        } finally {
            // Forwarding needs the registry initialized and a non-empty extra map; any other case,
            // including a failed parse, closes the activity instead.
            if (CallbackRegistry.isInitialized() && message != null && null != message.extra && !message.extra.isEmpty()) {
                handler.post(new NotifyCallbackTask(this));
            } else {
                handler.post(new FinishActivityTask(this));
            }
        }
    }

    /**
     * 屏蔽打开App是的翻转效果。
     */
    @Override
    public void onPause() {
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
