package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.config.AccountService;
import com.prilanor.android.module.config.ConfigService;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.http.banner.ServiceLocator;
import app.http.banner.UserClient;
import app.net.api.TopicApi;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        ConfigService.INSTANCE.setHost(server.baseUrl()); // the app's own host setting (mode 3, custom host)
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper until done is set (callbacks are posted to it) or 10 s pass. */
    private static void await(AtomicReference<?> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void smsLoginThroughUserClientReachesServerAndParsesUser() throws Exception {
        UserClient client = new UserClient(RuntimeEnvironment.getApplication(), null);
        String phone = "13912345678";
        AtomicReference<Object> sent = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhoneNumber", phone);
        client.engine.get(client.generateAPIUrl("user/send_login_sms"), params, new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        await(sent);
        String code = server.store().lastSmsCode(phone, "login");
        assertNotNull(code);

        AtomicReference<Object> result = new AtomicReference<>();
        params.put("smsCode", code);
        client.engine.get(client.generateAPIUrl("user/login_with_sms"), params, new HttpClientBase.PojoCallback<Muser>() {
            @Override
            public void onSuccess(@NonNull Muser user) {
                result.set(user);
            }

            @Override
            public boolean onError(ClientError error) {
                result.set(error);
                return true;
            }
        });
        await(result);
        Muser user = (Muser) result.get();
        assertEquals(phone, user.mobilePhoneNumber);
        assertFalse(user.sessionToken.isEmpty());
    }

    @Test
    public void wrongSmsCodeIsAServerError() throws Exception {
        UserClient client = new UserClient(RuntimeEnvironment.getApplication(), null);
        AtomicReference<Object> result = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhoneNumber", "13912345678");
        params.put("smsCode", "000000");
        client.engine.get(client.generateAPIUrl("user/login_with_sms"), params, new HttpClientBase.PojoCallback<Muser>() {
            @Override
            public void onSuccess(@NonNull Muser user) {
                result.set(user);
            }

            @Override
            public boolean onError(ClientError error) {
                result.set(error);
                return true;
            }
        });
        await(result);
        ClientError error = (ClientError) result.get();
        assertTrue(error.isServer());
        assertEquals(1002, error.getCode());
    }

    @Test
    public void templateFeedThroughTopicApi() throws Exception {
        TopicApi api = ServiceLocator.getService(TopicApi.class, null);
        AtomicReference<Object> result = new AtomicReference<>();
        Thread caller = new Thread(() -> {
            try {
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> api.getDailyTplList("", 2, continuation)));
            } catch (Throwable e) {
                result.set(e);
            }
        });
        caller.start();
        await(result);
        @SuppressWarnings("unchecked")
        SidListResult<MTopic> page = (SidListResult<MTopic>) result.get();
        assertEquals(2, page.getData().size());
        assertEquals("2", page.getSid());
        assertFalse(page.getData().get(0).name.isEmpty());
    }

    @Test
    public void sessionRefusedByServerSignsTheUserOut() throws Exception {
        UserClient client = new UserClient(RuntimeEnvironment.getApplication(), null);
        String phone = "13912345679";
        AtomicReference<Object> sent = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhoneNumber", phone);
        client.engine.get(client.generateAPIUrl("user/send_login_sms"), params, new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        await(sent);
        // signed in the way the SMS login screen does it (AccountSyncCallback stores the user)
        AtomicReference<Object> signedIn = new AtomicReference<>();
        params.put("smsCode", server.store().lastSmsCode(phone, "login"));
        client.engine.get(client.generateAPIUrl("user/login_with_sms"), params, client.new AccountSyncCallback(
                new HttpClientBase.PojoCallback<Muser>() {
                    @Override
                    public void onSuccess(@NonNull Muser user) {
                        signedIn.set(user);
                    }
                }, null));
        await(signedIn);
        assertTrue(AccountService.INSTANCE.isLogin());

        // the server drops the session (signed in elsewhere): the next refresh of the user, with a screen open,
        // signs the app out and asks to sign in again
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        try {
            server.store().endSession(((Muser) signedIn.get()).sessionToken);
            AtomicReference<Object> refreshed = new AtomicReference<>();
            AccountService.INSTANCE.getUser(RuntimeEnvironment.getApplication(), refreshed::set);
            await(refreshed);
            assertFalse(AccountService.INSTANCE.isLogin());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            screen.pause().stop().destroy();
        }
    }
}
