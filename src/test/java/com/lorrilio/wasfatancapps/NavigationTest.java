/*
 * Drives the drawer, the options menu, the back key and the up arrow on each screen that has them,
 * and checks where each one leads. screens() opens every screen from the inherited main screen the
 * way a user would, and describe() turns each started intent into a short string, so the tests
 * compare plain strings. Drawer rows and their leads are checked on all five screens, the options
 * menu on the first three, the back dialog on the main and recipes screens, and up on search and
 * detail.
 */
package com.lorrilio.wasfatancapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorrilio.wasfatancapps.Activities.CatActivity;
import com.lorrilio.wasfatancapps.Activities.FavActivity;
import com.lorrilio.wasfatancapps.Activities.PrivacyPolicyActivity;
import com.lorrilio.wasfatancapps.Activities.SearchActivity;
import com.lorrilio.wasfatancapps.Activities.activity_meal_info;
import com.lorrilio.wasfatancapps.coreData.meal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The drawer, the options menu, back and up on each screen that has them. */
public class NavigationTest extends AppTest {

    /**
     * The share text must end with this link, and rating opens it when only a browser can take the
     * view intent.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.lorrilio.wasfatancapps";

    /** Each screen with a drawer, opened the way the app opens it. */
    Map<String, Activity> screens() {
        // Insertion order matters: the options menu test takes the first three entries, which are
        // main, recipes and favourites.
        Map<String, Activity> screens = new LinkedHashMap<>();
        screens.put("MainActivity", main);
        // Drawer rows 1 and 2 give intents that go through a Parcel, so each meal list is read
        // back the way a real host hands it over.
        screens.put("CatActivity", Host.launch(CatActivity.class, Host.parcelled(Host.clickRow(main, 1))));
        screens.put("FavActivity", Host.launch(FavActivity.class, Host.parcelled(Host.clickRow(main, 2))));
        main.findViewById(R.id.btn_search).performClick();
        screens.put("SearchActivity", Host.launch(SearchActivity.class, Host.nextStarted(main)));
        // The category area of the first laid-out card on the main list opens the detail screen
        // for that card.
        Host.cards(main.findViewById(R.id.fragment_MainContent)).get(0).findViewById(R.id.category_component).performClick();
        screens.put("activity_meal_info", Host.launch(activity_meal_info.class, Host.parcelled(Host.nextStarted(main))));
        return screens;
    }

    /** Where a started intent leads, in short. */
    static String describe(Intent intent) {
        // A click that started nothing reads as nothing, which is what a screen's own drawer row
        // must give.
        if (intent == null) {
            return "nothing";
        }
        if (intent.getComponent() != null) {
            // Explicit intents keep the class name without its package part and add the size of
            // any parcelled meal list, so the main screen with the four seed meals reads
            // MainActivity 4.
            ArrayList<meal> meals = intent.getParcelableArrayListExtra("Meals_Data");
            return intent.getComponent().getShortClassName().replace(".Activities.", "") + (meals == null ? "" : " " + meals.size());
        }
        // A share chooser wraps the send intent, and only whether its text ends with the store
        // link is reported, giving share true.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            String text = ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            return "share " + text.endsWith(STORE_PAGE);
        }
        // Anything else is an implicit intent, reported by its action and data, as for the rate,
        // more apps and contact rows.
        return intent.getAction() + " " + intent.getData();
    }

    @Test
    public void drawerRowsAndWhereTheyLeadOnEachScreen() {
        // The home button opens the drawer, and settle lets the slide finish before the open
        // check.
        main.findViewById(R.id.btn_home).performClick();
        Host.settle(main.findViewById(R.id.drawer_layout));
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        // a favourite, so that the favourites row carries a list of one
        Host.card(main.findViewById(R.id.fragment_MainContent), "شوربة العدس").findViewById(R.id.isFav).performClick();

        // Expected lead of each drawer row by position; MainActivity 4 and CatActivity 4 carry the
        // four seed meals, and FavActivity 1 carries the one favourite marked above.
        List<String> leads = List.of("MainActivity 4", "CatActivity 4", "FavActivity 1",
                "android.intent.action.VIEW " + main.getString(R.string.market_url),
                "android.intent.action.VIEW market://details?id=com.lorrilio.wasfatancapps", "share true",
                "PrivacyPolicyActivity", "android.intent.action.VIEW " + main.getString(R.string.facebook_url));
        for (Map.Entry<String, Activity> screen : screens().entrySet()) {
            // The same titles and badges must show on every screen, whatever meals the screen was
            // given: the favourites screen holds one meal, yet the recipes badge still reads 7.
            assertEquals(screen.getKey(), List.of("الرئيسية", "الوصفات 7", "المفضلة", "تطبيقاتنا 10", "تقييم التطبيق",
                    "مشاركة التطبيق", "سياسة الخصوصية", "اتصل بنا"), Host.drawerRows(screen.getValue()));
            for (int position = 0; position < leads.size(); position++) {
                String lead = leads.get(position);
                // a screen's own row leads nowhere, and home has no row on the main screen
                if (lead.startsWith(screen.getKey() + " ")) {
                    // On CatActivity, row 1 expects CatActivity 4, which starts with the key and a
                    // space, so it becomes nothing; on the main screen the same happens to row 0.
                    lead = "nothing";
                }
                // nextStarted takes the intent off the queue, so each row is checked only against
                // what its own click started.
                assertEquals(screen.getKey() + " row " + position, lead, describe(Host.clickRow(screen.getValue(), position)));
            }
        }
    }

    @Test
    public void rateFallsBackToTheStorePageWithoutAStoreApp() {
        // With activity checks on, starting an intent that nothing resolves fails, so the market
        // link cannot open and the app has to fall back to the store page, which only the browser
        // entry below resolves.
        shadowOf(main.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        for (Activity screen : screens().values()) {
            // Row 4 is the rate row on every screen.
            assertEquals(screen.getLocalClassName(), "android.intent.action.VIEW " + STORE_PAGE, describe(Host.clickRow(screen, 4)));
        }
    }

    @Test
    public void optionsMenuRatesShowsMoreAppsAndShares() {
        // Only the main, recipes and favourites screens are expected to carry the three-item
        // toolbar menu.
        for (Activity screen : new ArrayList<>(screens().values()).subList(0, 3)) {
            assertEquals(3, ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().size());
            shadowOf(screen).clickMenuItem(R.id.action_rate);
            assertEquals("android.intent.action.VIEW market://details?id=com.lorrilio.wasfatancapps", describe(Host.nextStarted(screen)));
            shadowOf(screen).clickMenuItem(R.id.action_more);
            assertEquals("android.intent.action.VIEW " + main.getString(R.string.market_url), describe(Host.nextStarted(screen)));
            shadowOf(screen).clickMenuItem(R.id.action_share);
            assertEquals("share true", describe(Host.nextStarted(screen)));
        }
    }

    static AlertDialog pressBack(Activity activity) {
        // Only the key-down event is sent, since that is what the screens' onKeyDown handles.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when the press opened no dialog, including when the latest dialog seen is an
        // earlier one already dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeavingAndOtherKeysPassOn() {
        Map<String, Activity> screens = screens();
        for (Activity screen : List.of(screens.get("MainActivity"), screens.get("CatActivity"))) {
            // A key other than back is not consumed.
            assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
            screen.findViewById(R.id.btn_home).performClick();
            Host.settle(drawer);
            // While the drawer is open, back closes it and shows no dialog.
            assertNull(pressBack(screen));
            Host.settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.END));

            AlertDialog dialog = pressBack(screen);
            // The negative button dismisses the dialog and keeps the screen running.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
            assertFalse(screen.isFinishing());

            // The neutral button opens the store app's market link.
            pressBack(screen).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            assertEquals("android.intent.action.VIEW market://details?id=com.lorrilio.wasfatancapps", describe(Host.nextStarted(screen)));

            // The positive button starts the home screen and finishes the activity.
            pressBack(screen).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent home = Host.nextStarted(screen);
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void upArrowGoesBackOnSearchAndDetail() {
        Map<String, Activity> screens = screens();
        for (Activity screen : List.of(screens.get("SearchActivity"), screens.get("activity_meal_info"))) {
            // android.R.id.home is the toolbar's up arrow, and it must finish the screen.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.getLocalClassName(), screen.isFinishing());
        }
    }
}
