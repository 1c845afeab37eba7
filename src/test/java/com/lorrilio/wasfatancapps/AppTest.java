package com.lorrilio.wasfatancapps;

import com.lorrilio.wasfatancapps.Activities.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts the app afresh and stands on its main screen, opened by the splash screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    MainActivity main;

    @Before
    public void startApp() throws Exception {
        Host.resetDatabase();
        main = Host.launch(MainActivity.class, Host.startFromSplash());
    }
}
