package com.lorrilio.wasfatancapps;

import android.content.Intent;
import android.view.View;

import com.lorrilio.wasfatancapps.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here: Splash_Screen, then MainActivity with the intent
 * that it sent, and prints what the main screen shows. Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent intent = Host.startFromSplash();
        MainActivity main = Host.launch(MainActivity.class, intent);
        System.out.println("Main screen:");
        for (View card : Host.cards(main.findViewById(R.id.fragment_MainContent))) {
            System.out.println("  " + Host.text(card, R.id.meal_name) + " — " + Host.text(card, R.id.meal_time));
        }
        System.out.println("Drawer:");
        for (String row : Host.drawerRows(main)) {
            System.out.println("  " + row);
        }
    }
}
