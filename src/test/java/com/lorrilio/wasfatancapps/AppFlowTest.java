/*
 * Drives the real activities with the intents the app starts and checks screens, the database and
 * outgoing intents. Each test begins on the main screen after AppTest's setup has reset the
 * database and launched MainActivity from the splash intent. Card taps are followed by launching
 * the next target screen from the captured intent, and favourite state is read back from
 * DatabaseAccess as well as from the heart's colour.
 */
package com.lorrilio.wasfatancapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilio.wasfatancapps.Activities.CatActivity;
import com.lorrilio.wasfatancapps.Activities.MainActivity;
import com.lorrilio.wasfatancapps.Activities.PrivacyPolicyActivity;
import com.lorrilio.wasfatancapps.Activities.activity_meal_info;
import com.lorrilio.wasfatancapps.DB.DatabaseAccess;
import com.lorrilio.wasfatancapps.coreData.meal;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The app's way from the splash screen to a recipe, through the intents that it sends itself. */
public class AppFlowTest extends AppTest {

    /**
     * The heart's state is read through its color filter: RED means favourite, GREY means not.
     */
    static final PorterDuffColorFilter RED = new PorterDuffColorFilter(Color.rgb(255, 0, 0), PorterDuff.Mode.SRC_ATOP);
    static final PorterDuffColorFilter GREY = new PorterDuffColorFilter(Color.rgb(168, 168, 168), PorterDuff.Mode.SRC_ATOP);

    static List<String> names(List<meal> meals) {
        List<String> names = new ArrayList<>();
        for (meal m : meals) {
            names.add(m.getRecipe_name());
        }
        return names;
    }

    /**
     * Reads the database directly, so a heart tap is checked as stored, not only as drawn.
     */
    List<String> favourites() {
        return names(DatabaseAccess.getInstance(main).get_Fav_meal());
    }

    /**
     * Clicks the named card, takes the intent that click started, and launches the detail screen
     * with that intent after Host.parcelled.
     */
    activity_meal_info openDetail(String name) {
        Host.card(main.findViewById(R.id.fragment_MainContent), name).findViewById(R.id.category_component).performClick();
        return Host.launch(activity_meal_info.class, Host.parcelled(Host.nextStarted(main)));
    }

    @Test
    public void splashSendsAllRecipesToTheMainScreen() throws Exception {
        Intent intent = Host.startFromSplash();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        ArrayList<meal> meals = intent.getParcelableArrayListExtra("Meals_Data");
        assertEquals(List.of("كبسة الدجاج", "شوربة العدس", "سلطة التبولة", "كنافة بالجبن"), names(meals));
        // Index 2 is the third recipe in the order asserted just above.
        assertEquals("image_025", meals.get(2).getImage_preview());
    }

    @Test
    public void mainScreenShowsEachRecipeAsACard() {
        View card = Host.card(main.findViewById(R.id.fragment_MainContent), "شوربة العدس");
        assertEquals(4, Host.cards(main.findViewById(R.id.fragment_MainContent)).size());
        assertEquals("10 دقائق", Host.text(card, R.id.meal_time));
        assertTrue(((ImageView) card.findViewById(R.id.meal_img)).getDrawable() instanceof BitmapDrawable);
        assertEquals(GREY, ((ImageView) card.findViewById(R.id.isFav)).getColorFilter());
        // After Host.turned with the main intent, the content container must still hold exactly
        // one child.
        assertEquals(1, ((ViewGroup) Host.turned(MainActivity.class, main.getIntent()).findViewById(R.id.fragment_MainContent)).getChildCount());
    }

    @Test
    public void recipeWhoseImageIsMissingStillShowsAndOpens() {
        // image_preview names no drawable, so the detail header stays empty while the card and the
        // name still show.
        ArrayList<meal> meals = new ArrayList<>(List.of(new meal(5, "فلافل", "<p>أقراص حمص مقلية.</p>", "<ul><li>حمص</li></ul>",
                "<ol><li>تقلى الأقراص.</li></ol>", "15 دقيقة", "10 دقائق", "no_such_image", 0, 1)));
        CatActivity recipes = Host.launch(CatActivity.class, new Intent().putParcelableArrayListExtra("Meals_Data", meals));
        View card = Host.card(recipes.findViewById(R.id.fragment_MainContent), "فلافل");
        assertEquals("15 دقيقة", Host.text(card, R.id.meal_time));
        card.findViewById(R.id.category_component).performClick();
        activity_meal_info detail = Host.launch(activity_meal_info.class, Host.parcelled(Host.nextStarted(recipes)));
        assertEquals("فلافل", Host.text(detail.findViewById(android.R.id.content), R.id.name_txt));
        assertNull(((ImageView) detail.findViewById(R.id.header)).getDrawable());
    }

    /** Taps the heart twice: red and a favourite, then grey and none. */
    void assertHeartFlips(ImageView heart, String name) {
        // Requires that no recipe is a favourite at the start, which holds because each test
        // starts from a reset database.
        heart.performClick();
        assertEquals(RED, heart.getColorFilter());
        assertEquals(List.of(name), favourites());
        heart.performClick();
        assertEquals(GREY, heart.getColorFilter());
        assertEquals(List.of(), favourites());
    }

    @Test
    public void heartOnACardFlipsTheFavourite() {
        assertHeartFlips(Host.card(main.findViewById(R.id.fragment_MainContent), "كنافة بالجبن").findViewById(R.id.isFav), "كنافة بالجبن");
    }

    @Test
    public void tappingACardOpensItsRecipe() {
        Host.card(main.findViewById(R.id.fragment_MainContent), "كبسة الدجاج").findViewById(R.id.category_component).performClick();
        Intent intent = Host.nextStarted(main);
        assertEquals(activity_meal_info.class.getName(), intent.getComponent().getClassName());
        assertEquals("كبسة الدجاج", ((meal) intent.getParcelableExtra("meal_info")).getRecipe_name());
    }

    @Test
    public void detailScreenShowsTheRecipe() {
        activity_meal_info detail = openDetail("شوربة العدس");
        assertEquals("شوربة العدس", Host.text(detail.findViewById(android.R.id.content), R.id.name_txt));
        assertEquals("30 دقيقة", Host.text(detail.findViewById(android.R.id.content), R.id.cock_time));
        assertEquals("10 دقائق", Host.text(detail.findViewById(android.R.id.content), R.id.pre_time));
        String ingredients = Host.text(detail.findViewById(android.R.id.content), R.id.ingredients_txt);
        assertTrue(ingredients.contains("كوب عدس أحمر"));
        assertFalse(ingredients.contains("<li>"));
        assertTrue(Host.text(detail.findViewById(android.R.id.content), R.id.directions_txt).contains("يسلق العدس"));
        assertTrue(((ImageView) detail.findViewById(R.id.header)).getDrawable() instanceof BitmapDrawable);
        assertEquals(GREY, ((ImageView) detail.findViewById(R.id.isFav)).getColorFilter());
    }

    @Test
    public void fontButtonsStepTheDirectionsByTwoSpAndStopAtTwo() {
        activity_meal_info detail = openDetail("سلطة التبولة");
        TextView directions = detail.findViewById(R.id.directions_txt);
        // One step up gives 22sp, so the directions start at 20sp.
        detail.findViewById(R.id.incFont).performClick();
        assertEquals(sp(detail, 22), directions.getTextSize(), 0.01);
        // From 22sp, 10 taps reach 2sp (22 − 10 × 2); the last 2 of the 12 taps must leave it at
        // 2.
        for (int i = 0; i < 12; i++) {
            detail.findViewById(R.id.decFont).performClick();
        }
        assertEquals(sp(detail, 2), directions.getTextSize(), 0.01);
    }

    static float sp(android.content.Context context, float size) {
        // getTextSize is in pixels, so expected sizes are converted with the activity's display
        // metrics.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    @Test
    public void heartOnTheDetailScreenFlipsTheFavourite() {
        assertHeartFlips(openDetail("كبسة الدجاج").findViewById(R.id.isFav), "كبسة الدجاج");
    }

    @Test
    public void shareButtonSendsTheRecipeAndTheStoreLink() {
        activity_meal_info detail = openDetail("كنافة بالجبن");
        detail.findViewById(R.id.share_meal).performClick();
        Intent chooser = Host.nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its text is the recipe name, a
        // newline and, at the end, the store link for the app package.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("كنافة بالجبن\n"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=com.lorrilio.wasfatancapps"));

        // Launched with an empty intent, the detail screen has no recipe, and a share tap must
        // start nothing.
        activity_meal_info none = Host.launch(activity_meal_info.class, new Intent());
        none.findViewById(R.id.share_meal).performClick();
        assertNull(Host.nextStarted(none));
    }

    @Test
    public void privacyPageLoadsThePolicyWithJavaScript() {
        PrivacyPolicyActivity privacy = Host.launch(PrivacyPolicyActivity.class, new Intent());
        WebView web = privacy.findViewById(R.id.webViewPrivacyPolicy);
        // The Robolectric shadow records the last URL the WebView was asked to load.
        assertEquals(privacy.getString(R.string.privacy_url), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void bannerPanelHidesWhenNoAdLoads() {
        // No ad loads under the test runner, so the banner panel must be hidden.
        assertEquals(View.GONE, main.findViewById(R.id.adsPanel).getVisibility());
    }
}
