package com.lorrilio.wasfatancapps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilio.wasfatancapps.Activities.Splash_Screen;
import com.lorrilio.wasfatancapps.DB.DatabaseAccess;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The host's part, as Android would play it: launching the app and its screens, passing intents,
 * letting the main thread run and laying out lists. Used by the tests and by StartApp.
 */
public final class Host {

    private Host() {
    }

    /** Launches Splash_Screen and returns the intent it sent, after a trip through a Parcel. */
    public static Intent startFromSplash() throws InterruptedException {
        Splash_Screen splash = Robolectric.buildActivity(Splash_Screen.class).setup().get();
        for (int i = 0; i < 250; i++) {
            Intent next = nextStarted(splash);
            if (next != null) {
                return parcelled(next);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("Splash_Screen opened nothing");
    }

    public static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Launches the screen and makes it again, as a rotation does. */
    public static <T extends Activity> T turned(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static Intent nextStarted(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a row of the screen's drawer and returns what it started. */
    public static Intent clickRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted(activity);
    }

    /** The cards of the first meal list under the view, laid out. */
    public static List<View> cards(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            cards.add(list.getChildAt(i));
        }
        return cards;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View card(View root, String name) {
        for (View card : cards(root)) {
            if (text(card, R.id.meal_name).equals(name)) {
                return card;
            }
        }
        throw new AssertionError("no card " + name);
    }

    /** The drawer's rows as shown: title, then the badge when it is visible. */
    public static List<String> drawerRows(Activity activity) {
        ListView list = activity.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, (ViewGroup) list);
            TextView count = row.findViewById(R.id.navCount);
            rows.add(text(row, R.id.navTitle) + (count.getVisibility() == View.VISIBLE ? " " + count.getText() : ""));
        }
        return rows;
    }

    /** Lets the drawer's slide finish, which only advances at draw time. */
    public static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    /** Gives each test a database of its own: the shared instance would outlive the test's app. */
    public static void resetDatabase() throws ReflectiveOperationException {
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DatabaseAccess) instance.get(null)).close();
        }
        instance.set(null, null);
    }
}
