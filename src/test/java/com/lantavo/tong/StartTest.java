/*
 * Checks the start path: the launcher activity is the splash screen and the application instance
 * is LaidianApp. The next screen is MainActivity, and by then the splash is finishing.
 */
package com.lantavo.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lantavo.baselib.BaseApplication;
import com.lantavo.tong.ui.MainActivity;
import com.lantavo.tong.ui.main.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Destroys the screens that the test started (Flow.closeAll). */
    @After
    public void closeAll() {
        // Destroys the screens started here, so they do not carry over into the next test.
        Flow.closeAll();
    }

    @Test
    public void launcherShowsSplashThenHome() {
        Activity splash = Flow.launch();
        assertTrue(splash instanceof WelcomeActivity);
        assertTrue(BaseApplication.getInstance() instanceof LaidianApp);
        Activity home = Flow.next();
        assertEquals(MainActivity.class, home.getClass());
        assertTrue(splash.isFinishing());
    }
}
