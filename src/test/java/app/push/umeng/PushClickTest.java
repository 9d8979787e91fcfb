/*
 * Checks the push-notification click path under Robolectric. The app is started, and the click
 * handler it gave PushAgent is read from the agent's field. A UMessage whose extra carries goUrl
 * is passed to the handler's launchApp. The main activity must then lead to AboutAppActivity.
 */
package app.push.umeng;

import static org.junit.Assert.assertNotNull;

import com.prilanor.android.module.setting.ui.AboutAppActivity;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import testkit.AppTestKit;

/** Push entry: a click on a push notification whose extra carries goUrl opens the link's screen. */
@RunWith(RobolectricTestRunner.class)
public class PushClickTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        // Screens opened by the app are closed before the server stops.
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void notificationClickOpensItsLink() throws Exception {
        MainFrameActivity main = AppTestKit.startApp();
        // the handler the app's push set-up (UMPush) gave the push SDK; the stand-in SDK delivers no clicks itself
        UmengNotificationClickHandler handler = ReflectionHelpers.getField(
                PushAgent.getInstance(RuntimeEnvironment.getApplication()), "clickHandler");
        // The field is read by name, so the handler set at start-up is checked before it is used.
        // If it is missing, the test fails here and not with a null dereference.
        assertNotNull("push click handler registered at start", handler);

        // The message needs msg_id and a body with title and text. The screen that opens depends
        // on the goUrl in extra, which here is the setting/about link.
        UMessage message = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"body\":{\"title\":\"新版本\",\"text\":\"看看关于\"},"
                + "\"extra\":{\"goUrl\":\"selnelio://selnelio.cc/setting/about\"}}"));
        handler.launchApp(RuntimeEnvironment.getApplication(), message);
        // Lets the work queued by launchApp run before follow looks for the opened screen.
        AppTestKit.idleFor(300);
        assertNotNull(AppTestKit.follow(main, AboutAppActivity.class));
    }
}
