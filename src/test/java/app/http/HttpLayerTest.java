/*
 * Drives the app's HTTP layer against a local StubServer under Robolectric. It covers the SMS
 * login flow and a wrong code through UserClient's engine, a TopicApi call run as a coroutine, and
 * a Plank-made service with a Java default method. Each test starts a request, then pumps with
 * AppTestKit.idleUntil until a callback or thread puts its result into an AtomicReference. It then
 * casts that result and asserts on it.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import androidx.annotation.NonNull;
import org.robolectric.RuntimeEnvironment;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcommon.plank.PlankKt;
import com.prilanor.android.httpcommon.plank.annotation.ApiService;
import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.httpcore.ClientError;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import app.http.banner.ServiceLocator;
import app.http.banner.UserClient;
import app.net.api.TopicApi;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import stubserver.StubServer;
import testkit.AppTestKit;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer(); // the app's own host setting (ConfigService.setHost) points at it
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsLoginThroughUserClientReachesServerAndParsesUser() throws Exception {
        UserClient client = new UserClient(RuntimeEnvironment.getApplication(), null);
        String phone = "13912345678";
        // This stays null until onSuccess runs, and the wait below polls for that.
        AtomicReference<Object> sent = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("mobilePhoneNumber", phone);
        client.engine.get(client.generateAPIUrl("user/send_login_sms"), params, new HttpClientBase.VoidCallback() {
            @Override
            public void onSuccess() {
                sent.set(Boolean.TRUE);
            }
        });
        // The send must finish before its code can be read, because the test cannot receive a real
        // SMS. It takes the code from the server's store instead.
        AppTestKit.idleUntil(() -> sent.get() != null);
        String code = server.store().lastSmsCode(phone, "login");
        assertNotNull(code);

        AtomicReference<Object> result = new AtomicReference<>();
        // The same map is reused, so the login request carries both the phone number and the code.
        params.put("smsCode", code);
        client.engine.get(client.generateAPIUrl("user/login_with_sms"), params, new HttpClientBase.PojoCallback<Muser>() {
            @Override
            public void onSuccess(@NonNull Muser user) {
                result.set(user);
            }

            // A failure is stored in the same reference, so the wait also ends on error. The cast
            // to Muser below then fails with ClassCastException instead of hanging.
            @Override
            public boolean onError(ClientError error) {
                result.set(error);
                return true;
            }
        });
        AppTestKit.idleUntil(() -> result.get() != null);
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
        // This test sends no SMS first, so the fixed code is checked against nothing that was
        // issued for the number.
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
        AppTestKit.idleUntil(() -> result.get() != null);
        ClientError error = (ClientError) result.get();
        // Both the server flag and the exact code 1002 are asserted, so a network failure would
        // not pass.
        assertTrue(error.isServer());
        assertEquals(1002, error.getCode());
    }

    @Test
    public void templateFeedThroughTopicApi() throws Exception {
        TopicApi api = ServiceLocator.getService(TopicApi.class, null);
        AtomicReference<Object> result = new AtomicReference<>();
        // runBlocking blocks the thread it runs on. Running it on a separate thread leaves the
        // test thread free to keep pumping in idleUntil while the call is in flight.
        Thread caller = new Thread(() -> {
            try {
                // Java calls the suspend function by passing the continuation explicitly. The
                // assertions below expect 2 items back and a next sid of "2".
                result.set(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> api.getDailyTplList("", 2, continuation)));
            } catch (Throwable e) {
                // Any Throwable is stored too, so the wait ends and the cast below fails visibly.
                result.set(e);
            }
        });
        caller.start();
        AppTestKit.idleUntil(() -> result.get() != null);
        @SuppressWarnings("unchecked")
        SidListResult<MTopic> page = (SidListResult<MTopic>) result.get();
        assertEquals(2, page.getData().size());
        assertEquals("2", page.getSid());
        assertFalse(page.getData().get(0).name.isEmpty());
    }

    /**
     * The service declares only a default method, so the test needs no request or server.
     */
    @ApiService
    interface GreetingService {
        default String greet(String name) {
            return "hello " + name;
        }
    }

    @Test
    public void javaDefaultMethodOfAServiceRunsItsBody() {
        // The Plank instance gets a placeholder base URL and empty lists. The assertion requires
        // the created proxy to run the interface's own default body and not turn greet into an API
        // call.
        GreetingService service = PlankKt.Plank("http://localhost/", Collections.emptyList(), Collections.emptyList())
                .create(GreetingService.class, new UserClient(RuntimeEnvironment.getApplication(), null));
        assertEquals("hello plank", service.greet("plank"));
    }
}
