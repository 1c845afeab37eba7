/*
 * Checks the recipes, favourites and search screens, each opened with the intent the main screen
 * sends. A list is read as the meal names on its laid-out cards, and a recreated screen is checked
 * by counting the children of its content frame. A search types text, waits for a background query
 * to add a new result list to the panel, and then taps the screen to see which recipe opens.
 */
package com.lorrilio.wasfatancapps;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorrilio.wasfatancapps.Activities.CatActivity;
import com.lorrilio.wasfatancapps.Activities.FavActivity;
import com.lorrilio.wasfatancapps.Activities.SearchActivity;
import com.lorrilio.wasfatancapps.coreData.meal;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The recipes, favourites and search screens, opened from the main screen. */
public class ScreensTest extends AppTest {

    /**
     * After a search that finds results, the status line still reads this.
     */
    static final String SEARCHING = "يتم الأن البحث";

    /**
     * Names come in layout order; cards too far down to be laid out in the 20000-pixel-tall list
     * are left out.
     */
    static List<String> names(View root) {
        List<String> names = new ArrayList<>();
        for (View card : Host.cards(root)) {
            names.add(Host.text(card, R.id.meal_name));
        }
        return names;
    }

    @Test
    public void recipesScreenListsTheRecipesItWasGiven() {
        Intent intent = Host.parcelled(Host.clickRow(main, 1));
        CatActivity recipes = Host.launch(CatActivity.class, intent);
        assertEquals(List.of("كبسة الدجاج", "شوربة العدس", "سلطة التبولة", "كنافة بالجبن"),
                names(recipes.findViewById(R.id.fragment_MainContent)));
        // A recreated recipes screen must still hold exactly one child in its content frame.
        assertEquals(1, ((ViewGroup) Host.turned(CatActivity.class, intent).findViewById(R.id.fragment_MainContent)).getChildCount());
    }

    @Test
    public void favouritesScreenListsTheFavouritesOrSaysThereAreNone() {
        // With no favourites yet, the empty-state panel shows and the frame stays empty.
        FavActivity none = Host.launch(FavActivity.class, Host.parcelled(Host.clickRow(main, 2)));
        assertEquals(View.VISIBLE, none.findViewById(R.id.fav_text_panel).getVisibility());
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.fragment_MainContent)).getChildCount());

        // Marking a card on the main list makes it a favourite; drawer row 2 is clicked again so
        // its intent carries the new list.
        Host.card(main.findViewById(R.id.fragment_MainContent), "سلطة التبولة").findViewById(R.id.isFav).performClick();
        Intent intent = Host.parcelled(Host.clickRow(main, 2));
        FavActivity some = Host.launch(FavActivity.class, intent);
        assertEquals(View.GONE, some.findViewById(R.id.fav_text_panel).getVisibility());
        assertEquals(List.of("سلطة التبولة"), names(some.findViewById(R.id.fragment_MainContent)));
        FavActivity turned = Host.turned(FavActivity.class, intent);
        assertEquals(View.GONE, turned.findViewById(R.id.fav_text_panel).getVisibility());
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.fragment_MainContent)).getChildCount());
    }

    /** Types the text and waits for the background query to put its result list in the panel. */
    static ViewGroup search(SearchActivity search, String text) throws InterruptedException {
        ViewGroup results = search.findViewById(R.id.result_panel);
        // The panel's current last child marks the previous result, so a new last child means the
        // query has answered.
        View before = results.getChildAt(results.getChildCount() - 1);
        ((EditText) search.findViewById(R.id.SearchTxt)).setText(text);
        // Waits up to 250 rounds of 20 ms, about five seconds, running main-thread work each
        // round.
        for (int i = 0; i < 250 && results.getChildAt(results.getChildCount() - 1) == before; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // If nothing new arrived in time, the old last child is returned.
        return (ViewGroup) results.getChildAt(results.getChildCount() - 1);
    }

    /** Taps where the first result card is shown and returns the recipe that opened, if any. */
    static String tapFirstCard(SearchActivity search) {
        // Lets 100 ms of main-thread time pass so the newest list is laid out before the tap.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View panel = search.findViewById(R.id.result_panel);
        int[] at = new int[2];
        panel.getLocationInWindow(at);
        float x = at[0] + panel.getWidth() / 2f;
        // The tap lands mid-width, 50 dp below the panel's top, where the first card sits; at a
        // density of 2 that is 100 pixels down.
        float y = at[1] + 50 * search.getResources().getDisplayMetrics().density;
        View window = search.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a plain click on whatever view is
        // there.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = Host.nextStarted(search);
        // The recipe name comes from the meal_info extra, and null means the tap reached no card.
        return opened == null ? null : ((meal) opened.getParcelableExtra("meal_info")).getRecipe_name();
    }

    @Test
    public void searchFindsRecipesByPartOfTheirName() throws Exception {
        main.findViewById(R.id.btn_search).performClick();
        SearchActivity search = Host.launch(SearchActivity.class, Host.nextStarted(main));

        // A one-letter query can match several names, and the tap must open the first of them.
        search(search, "ب");
        assertEquals("كبسة الدجاج", tapFirstCard(search));
        ViewGroup newest = search(search, "سلطة");
        assertEquals("سلطة التبولة", tapFirstCard(search));
        // Earlier lists stay in the panel, so the tap above must reach the newest one, and its
        // opaque background covers the lists beneath.
        assertEquals(List.of("سلطة التبولة"), names(newest));
        assertEquals(PixelFormat.OPAQUE, newest.getBackground().getOpacity());
        assertEquals(SEARCHING, Host.text(search.getWindow().getDecorView(), R.id.search_result));

        // A query with no match gives an empty list, and a tap then opens nothing.
        assertEquals(List.of(), names(search(search, "بيتزا")));
        assertEquals(null, tapFirstCard(search));
        assertEquals("لا يوجد نتائج , يمكنك البحث عن كلمات أخرى", Host.text(search.getWindow().getDecorView(), R.id.search_result));

        ((EditText) search.findViewById(R.id.SearchTxt)).setText("");
        assertEquals("انت لم تكتب ما تود البحث عنه , يرجى كتابة كلمة واحدة على الاقل من أجل البحث",
                Host.text(search.getWindow().getDecorView(), R.id.search_result));
        // Clearing the text shows the prompt to type a word and removes the result lists, leaving
        // one child in the panel.
        assertEquals(1, ((ViewGroup) search.findViewById(R.id.result_panel)).getChildCount());
    }
}
