package com.hc.drughealthy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hc.drughealthy.utils.PreferenceUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Runs the backend stand-in for a test class; each test starts from the catalogue's state. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /** Lets the main looper run until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the login as UserLoginActivity does for the catalogue's user 13800138000. */
    protected static void loggedIn() {
        PreferenceUtil.putString("cn.www.weiwei.User.USER_ID", "7201");
        PreferenceUtil.putString("cn.www.weiwei.User.USER_NAME", "张三");
        PreferenceUtil.putString("cn.www.weiwei.User.USER_PHONE_NUM", "13800138000");
        PreferenceUtil.putString("cn.www.weiwei.User.USER_PASSWORD", "123456");
    }
}
