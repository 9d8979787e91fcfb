/*
 * Umeng push channel for the app's shared push framework. preInit gives UMConfigure the app key
 * and the manifest "channel" metadata. init runs once per process name: it configures UMConfigure
 * and the PushAgent, wires MessageHandler, ClickHandler and RegisterCallback to the supplied
 * PushCallback, registers with the SDK and then registers the vendor channels. Tag and alias
 * requests are queued on ThreadPools as tasks, and their results reach shared callback singletons.
 */
package third.push.um;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.third.common.Config;
import com.prilanor.android.third.common.PlatformConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import app.player.task.ThreadPools;
import base.sdk.core.third.common.ThirdSettings;
import base.sdk.core.third.common.push.PushCallback;
import base.sdk.core.third.common.push.PushChannel;
import app.util.AppUtils;
import base.sdk.core.util.ManifestUtils;

import java.util.HashSet;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

import app.push.umeng.AddAliasTask;
import app.push.umeng.AddTagsTask;
import app.push.umeng.ClickHandler;
import app.push.umeng.MessageHandler;
import app.push.umeng.RegisterCallback;
import app.push.umeng.TagListCallback;

@DoNotStrip
public class UMPush extends PushChannel {

    private final static String TAG = "UMPush";

    /**
     * Process names for which this instance has already run init; checked before any SDK call.
     */
    private final HashSet<String> processSet = new HashSet<>();

    private PushAgent getPushInstance(@NonNull Context context) {
        return PushAgent.getInstance(context);
    }

    @Override
    public void addTags(@NonNull Context context, String... tags) {
        PushAgent push = this.getPushInstance(context.getApplicationContext());
        // Passes the application context, so the queued task holds no shorter-lived context.
        ThreadPools.execute(new AddTagsTask(push, tags));
    }

    @Override
    public String getDeviceToken(@NonNull Context context) {
        return this.getPushInstance(context).getRegistrationId();
    }

    @Override
    public void init(@NonNull final Application application, Config config, @NonNull PushCallback mCallback) {
        PlatformConfig platformConfig = (PlatformConfig) config;
        // The vendor channel ids and keys registered at the end of init come from this Umeng
        // section of the platform config.
        PlatformConfig.PushThirdConfig c = platformConfig.getUMPushThirdConfig();
        String processName = AppUtils.getProcessName(application);
        // 每个进程只初始化一次
        if (processSet.contains(processName)) {
            Log.e(TAG,"UMPush is Initialized, process: " + processName);
            return;
        } else {
            processSet.add(processName);
        }
        try {
            // NotifyCallbackTask reads this field from each registered channel, so it is set
            // before any SDK step that could throw.
            this.mCallback = mCallback;
            UMConfigure.setLogEnabled(ThirdSettings.debug);
            // Takes the app key and secret from the platform config and the distribution channel
            // from the manifest meta-data "channel", with the phone device type.
            UMConfigure.init(application, platformConfig.getAppKey(), ManifestUtils.getMetaData(application, "channel"), UMConfigure.DEVICE_TYPE_PHONE, platformConfig.getAppSecret());
            PushAgent pushAgent = PushAgent.getInstance(application);
            pushAgent.setPushCheck(ThirdSettings.debug);
            pushAgent.setPushIntentServiceClass(null);//如果Push中目前未使用自定义PushIntentService，则将参数设置为null，否则需要传入自定义的PushIntentService的class
            pushAgent.setDisplayNotificationNumber(2);
            pushAgent.setNotificationPlaySound(1);
            // 消息处理与通知点击的回调
            pushAgent.setMessageHandler(new MessageHandler(application, mCallback));
            pushAgent.setNotificationClickHandler(new ClickHandler(application, mCallback));
            // app注册到友盟服务器
            pushAgent.register(new RegisterCallback(application, mCallback));
            // 注册小米通道
            MiPushRegistar.register(application, c.XiAppId, c.XiAppKey);
            // 注册华为通道
            HuaWeiRegister.register(application);
            // 注册魅族通道
            MeizuRegister.register(application, c.MZAppId, c.MZAppKey);
            // 注册oppo通道
            OppoRegister.register(application, c.OPPOAppKey, c.OPPOAppSecret);
            // 注册vivo通道
            VivoRegister.register(application);
        } catch (Exception e) {
            // Any setup failure is only logged, so init never throws to its caller, and the steps
            // after the failing one are skipped.
            Log.e(TAG, e.getLocalizedMessage(), e);
        } finally {
            // Logs, whether or not setup succeeded, if the current process name equals the package
            // name, which marks the main process.
            Log.e(TAG, "initted: " + application.getPackageName().equals(AppUtils.getProcessName(application)));
        }
    }

    public void listTags(@NonNull Context context) {
        // Tag listing runs on the pool with results sent to TagListCallback; a missing tag manager
        // ends the task quietly.
        ThreadPools.execute(() -> {
            PushAgent push = this.getPushInstance(context);
            TagManager manager = push.getTagManager();
            if (null == manager) return;
            try {
                manager.getTags(TagListCallback.instance);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        });
    }

    @Override
    public void onAppStart(@NonNull Context context) {
        this.getPushInstance(context).onAppStart();
    }

    @Override
    public void preInit(@NonNull Context context, Config config) {
        PlatformConfig platformConfig = (PlatformConfig) config;
        // Unlike init, only the app key and channel are passed here; the secret and all push setup
        // wait for init.
        UMConfigure.preInit(context, platformConfig.getAppKey(), ManifestUtils.getMetaData(context, "channel"));
    }

    @Override
    public void registerAlias(@NonNull Context context, Map<String, String> map) {
        PushAgent push = this.getPushInstance(context.getApplicationContext());
        // The map goes to AddAliasTask as is, so each entry becomes one alias with its key as the
        // type, and this call returns before any alias is added.
        ThreadPools.execute(new AddAliasTask(map, push));
    }
}
