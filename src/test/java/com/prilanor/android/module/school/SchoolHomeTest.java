package com.prilanor.android.module.school;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.prilanor.android.app.core.ActivityBase;
import testkit.AppTestKit;
import com.prilanor.android.componentization.Componentization;
import com.prilanor.android.module.api.SchoolModuleApi;
import com.selvinor.SelneLio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Issue 15 job 4: a classroom's home page, opened through the registry's SchoolModuleApi. */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
        AppTestKit.signIn(server, "13900000013");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void classroomHomeShowsTheServersClassroom() throws Exception {
        ActivityBase home = AppTestKit.startApp();
        Componentization.get(SchoolModuleApi.class).forwardSchool(home, "7c0000000000000000000001");
        AppTestKit.idleFor(300);
        SchoolActivity page = AppTestKit.follow(home, SchoolActivity.class);

        assertTrue(AppTestKit.idleUntil(() -> {
            TextView title = page.findViewById(R.id.tvTitle);
            TextView name = page.findViewById(R.id.tvName);
            return title != null && "小满的剪辑课堂".contentEquals(title.getText())
                    && name != null && name.getText().toString().startsWith("小满 · 1人已加入");
        }));
    }
}
