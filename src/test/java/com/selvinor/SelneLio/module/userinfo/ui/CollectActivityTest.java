package com.selvinor.SelneLio.module.userinfo.ui;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.model.Muser;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import testkit.AppTestKit;
import widget.click.DebouncedClickListener;

/** Issue 7 job 5: "collections" on the Mine tab opens the user's collected templates (v3/template/collect/users/{id}). */
@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestKit.startServer();
    }

    @After
    public void tearDown() {
        AppTestKit.closeAll();
        server.stop();
    }

    @Test
    public void mineOpensCollections() {
        Muser me = AppTestKit.signIn(server, "13800000001");
        Map<String, Object> topic = server.store().table("topics").get(0);
        List<Object> by = new ArrayList<>();
        by.add(me.id);
        topic.put("favoritedBy", by);
        MainFrameActivity main = AppTestKit.startApp();
        AppTestKit.click(main, R.id.navMine);
        AppTestKit.idleFor(1000);
        DebouncedClickListener.enabled = true;
        AppTestKit.click(main, R.id.btnCollection);
        CollectActivity collect = AppTestKit.follow(main, CollectActivity.class);
        assertTrue("collected template listed", AppTestKit.idleUntil(() -> {
            for (RecyclerView rv : AppTestKit.views(collect.getWindow().getDecorView(), RecyclerView.class)) {
                if (rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0) return true;
            }
            return false;
        }));
    }
}
