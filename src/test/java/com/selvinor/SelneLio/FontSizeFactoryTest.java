package com.selvinor.SelneLio;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import testkit.AppTestKit;

/** The font factory every screen installs hands on the views of the factory it wraps (AppCompat's). */
@RunWith(RobolectricTestRunner.class)
public class FontSizeFactoryTest {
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
    public void mainScreenKeepsAppCompatViews() {
        MainFrameActivity main = AppTestKit.startApp();
        // a <TextView> of the main frame's own layout, inflated through the factory
        assertTrue(main.findViewById(R.id.tvNavCreation) instanceof AppCompatTextView);
    }
}
