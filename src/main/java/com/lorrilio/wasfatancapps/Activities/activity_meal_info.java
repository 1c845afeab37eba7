/*
 * Shows one recipe passed in the launching intent under "meal_info", filling text views, a header
 * image looked up by drawable name and a favourite icon whose toggle writes the new state to the
 * database. Two buttons grow or shrink the directions text, and a floating button shares the
 * recipe as plain text. A navigation drawer is built from a category count read from the database,
 * and each row position starts a different screen or external intent. An interstitial ad is
 * requested in onCreate and shown before sharing and before the first three drawer destinations,
 * while a banner panel is shown or hidden by the result of its own load.
 */
package com.lorrilio.wasfatancapps.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorrilio.wasfatancapps.Adapters.DataAdapter;
import com.lorrilio.wasfatancapps.DB.DatabaseAccess;
import com.lorrilio.wasfatancapps.R;
import com.lorrilio.wasfatancapps.coreData.meal;
import com.lorrilio.wasfatancapps.coreData.navItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;

public class activity_meal_info extends AppCompatActivity {


    ArrayList<meal> smsItemList;
    /**
     * Directions text size in sp, starting at 20 and moved by sizeStep on each button press; it is
     * applied only to directions_txt.
     */
    float currentFontSize = 20;
    final float sizeStep = 2;
    DrawerLayout mDrawerLayout;
    TextView cat_name, total_imgs;
    ProgressBar progress_bar;
    int Selected_sms_Index;
    /**
     * Holds the latest list read from the database; it is replaced in setupNavDrawer and again in
     * drawer clicks, and its size feeds the recipes badge.
     */
    ArrayList<meal> data = new ArrayList<>();
    /**
     * Stays null until the load callback delivers an ad, so displayInterstitial must check it
     * before showing.
     */
    private InterstitialAd interstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup returns null.
        setContentView(R.layout.activity_meal_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar's search button is hidden on this screen.
        ImageButton search_btn = toolbar.findViewById(R.id.btn_search);
        search_btn.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // Both toolbar and action bar titles are cleared and the Title view is hidden, so the
        // recipe name appears only in name_txt.
        toolbar.setTitle("");
        actionBar.setTitle("");
        // The up arrow is reported as android.R.id.home and handled in onOptionsItemSelected.
        actionBar.setHomeAsUpIndicator(R.drawable.ic_action_back);
        actionBar.setDisplayHomeAsUpEnabled(true);


        TextView Title = findViewById(R.id.Title);
        Title.setVisibility(View.GONE);
        // May be null when the extra is missing; sharing, the view filling and the favourite toggle
        // below only run when it is present.
        meal MealInfo = getIntent().getParcelableExtra("meal_info");

        TextView name_txt = findViewById(R.id.name_txt);
        TextView cock_time = findViewById(R.id.cock_time);
        TextView pre_time = findViewById(R.id.pre_time);
        TextView summery_txt = findViewById(R.id.summery_txt);
        TextView ingredients_txt = findViewById(R.id.ingredients_txt);
        TextView directions_txt = findViewById(R.id.directions_txt);
        ImageView header = findViewById(R.id.header);
        ImageView isFav = findViewById(R.id.isFav);

        ImageView incFont = findViewById(R.id.incFont);
        ImageView decFont = findViewById(R.id.decFont);

        // Growth has no upper bound: each press adds 2, so 20 becomes 22, then 24.
        incFont.setOnClickListener(v -> {
            incFont.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_scale));
            currentFontSize += sizeStep;
            directions_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentFontSize);

        });
        decFont.setOnClickListener(v -> {
            decFont.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_scale));
            // Shrinking stops at 2sp: from 20 the size steps down to 4 and then 2, and at 2 the
            // check 2 > 2 fails, so the size stays 2.
            if (currentFontSize > sizeStep) {
                currentFontSize -= sizeStep;
            }
            directions_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, currentFontSize);
        });

        FloatingActionButton share_meal = findViewById(R.id.share_meal);

        // Does nothing without a meal; otherwise it shows the interstitial if one has loaded, then
        // sends the name, summary, ingredients and directions joined by newlines, followed by a
        // store link built from the package name.
        share_meal.setOnClickListener(v -> {
            if (MealInfo == null) return;
            displayInterstitial();
            String MealInfo_txt = MealInfo.getRecipe_name() + "\n" + MealInfo.getSummary() + "\n" + MealInfo.getIngredients() + "\n" + MealInfo.getDirections();

            String PackageName = getPackageName();

            share(getResources().getString(R.string.app_name), MealInfo_txt + "\n\n\n" + "يمكنكم تحميل تطبيق " + getResources().getString(R.string.app_name) + "\t" + "من خلال العنوان التالي : " + "\n" +
                    "https://play.google.com/store/apps/details?id=" + PackageName);
        });


        if (MealInfo != null) {
            name_txt.setText(MealInfo.getRecipe_name());
            cock_time.setText(MealInfo.getCook_time());
            pre_time.setText(MealInfo.getPrepare_time());
            // Summary, ingredients and directions are stored as markup and rendered through
            // Html.fromHtml, while name and times are set as plain text.
            summery_txt.setText(Html.fromHtml(MealInfo.getSummary()));
            ingredients_txt.setText(Html.fromHtml(MealInfo.getIngredients()));
            directions_txt.setText(Html.fromHtml(MealInfo.getDirections()));

            // getIdentifier returns 0 when no drawable has this name, and resource 0 leaves the
            // header without an image.
            String mDrawableName = "drawable/" + MealInfo.getImage_preview();
            int resID = getResources().getIdentifier(mDrawableName, null, getPackageName());
            header.setImageResource(resID);

            // A flag of 1 tints the icon red; any other value gives grey.
            if (MealInfo.is_Fav() == 1) {
                isFav.setColorFilter(Color.argb(255, 255, 0, 0));
            } else {
                isFav.setColorFilter(Color.argb(255, 168, 168, 168));
            }

            // Each tap flips the in-memory flag, the icon tint and the database row for this meal
            // id together, so all three stay in step.
            isFav.setOnClickListener(v -> {
                DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                isFav.startAnimation(AnimationUtils.loadAnimation(this, R.anim.button_scale));
                if (MealInfo.is_Fav() == 0) {
                    isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                    MealInfo.setIs_Fav(1);

                    databaseAccess.Update_Fav_meal(MealInfo.getId(), 1);
                } else {
                    MealInfo.setIs_Fav(0);
                    isFav.setColorFilter(Color.argb(255, 168, 168, 168));
                    databaseAccess.Update_Fav_meal(MealInfo.getId(), 0);

                }
            });
        }


        // The drawer is set up only after the recipe views are filled.
        setupNavDrawer();

        // The interstitial load is asynchronous, so a share tapped before it finishes finds
        // interstitial null and only logs.
        loadInterstitial();
        LoadAds();

    }

    /**
     * Builds the drawer rows in a fixed order that the click switch depends on, with btn_home
     * opening the drawer from the end side.
     */
    public void setupNavDrawer() {

        mDrawerLayout = findViewById(R.id.drawer_layout);
        ImageButton btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(v -> {
            mDrawerLayout.openDrawer(Gravity.END);
        });
        // Categories are read once here to compute the recipes badge and are then replaced on
        // later clicks.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplication());
        databaseAccess.open();
        data = databaseAccess.getAllCategory();
        databaseAccess.close();

        ArrayList<navItem> navItems = new ArrayList<>();
        navItems.add(new navItem("الرئيسية", R.drawable.ic_home, "0", false));
        // The badge is the category count plus 3, so 10 categories show "13".
        navItems.add(new navItem("الوصفات", R.drawable.ic_action_cat, data.size() + 3 + "", true));
        navItems.add(new navItem("المفضلة", R.drawable.like_ico, "0", false));
        navItems.add(new navItem("تطبيقاتنا", R.drawable.ic_menu, getString(R.string.apps_count), true));
        navItems.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0", false));
        navItems.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0", false));
        navItems.add(new navItem("سياسة الخصوصية", R.drawable.ic_privacy, "0", false));
        navItems.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0", false));


        ListView listView = findViewById(R.id.listView);
        DataAdapter dataAdapter = new DataAdapter(this, navItems);
        listView.setAdapter(dataAdapter);

        // The position is the row's index in navItems, so reordering that list means renumbering
        // the cases.
        listView.setOnItemClickListener((parent, itemView, position, id) -> {

            // The drawer closes before any navigation so it is not left open on return.
            mDrawerLayout.closeDrawers();
            switch (position) {

                // Home reloads the categories, shuffles them so the next screen gets a new order,
                // and passes them under "Meals_Data".
                case 0:
                    displayInterstitial();
                    // The database is reopened here because setupNavDrawer closed it after the
                    // first read, and it is closed again after startActivity.
                    databaseAccess.open();

                    data = databaseAccess.getAllCategory();
                    Collections.shuffle(data);
                    Intent home = new Intent(activity_meal_info.this, MainActivity.class);
                    home.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(home);
                    databaseAccess.close();


                    break;
                // The categories list opens in its stored order, sent under the same "Meals_Data"
                // key.
                case 1:
                    displayInterstitial();
                    databaseAccess.open();
                    data = databaseAccess.getAllCategory();

                    Intent category = new Intent(activity_meal_info.this, CatActivity.class);
                    category.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(category);
                    databaseAccess.close();

                    break;
                case 2:
                    displayInterstitial();
                    databaseAccess.open();
                    // Favourites come from get_Fav_meal instead of the category list but travel
                    // under the same extra key.
                    data = databaseAccess.get_Fav_meal();

                    Intent fave = new Intent(activity_meal_info.this, FavActivity.class);
                    fave.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(fave);
                    databaseAccess.close();

                    break;
                case 3:
                    // The other-apps address comes from a string resource and opens with
                    // ACTION_VIEW.
                    Intent getMoreApps = new Intent(Intent.ACTION_VIEW);
                    getMoreApps.setData(Uri.parse(getString(R.string.market_url)));
                    startActivity(getMoreApps);
                    break;
                case 4:

                    RatingApp();

                    break;
                case 5:
                    // Unlike the floating share button, this shares only the store link text, not
                    // a recipe.
                    String PackageName = getPackageName();
                    String ShareTxt = "الأن يمكنكم تحميل تطبيق " + "\t" + getResources().getString(R.string.app_name) + "\t" + "من العنوان التالي : " + "\n" +
                            "https://play.google.com/store/apps/details?id=" + PackageName;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareTxt);
                    startActivity(Intent.createChooser(sharingIntent, "المشاركة مع "));

                    break;
                case 6:
                    // Privacy policy opens as an in-app screen with no extras.
                    Intent privacy = new Intent(activity_meal_info.this, PrivacyPolicyActivity.class);
                    startActivity(privacy);

                    break;
                case 7:
                    // The contact row opens the facebook_url string resource with ACTION_VIEW.
                    Intent facebook = new Intent(Intent.ACTION_VIEW);
                    facebook.setData(Uri.parse(getString(R.string.facebook_url)));
                    startActivity(facebook);

                    break;


            }

        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow is handled here, mapped to back navigation; other items go to the
        // superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tries the market: scheme first; if no installed app handles it, startActivity throws
     * ActivityNotFoundException and the https store page opens instead.
     */
    public void RatingApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Title goes in as the subject and Text as the body, and the user picks the target app from a
     * chooser.
     */
    public void share(String Title, String Text) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Text);
        startActivity(Intent.createChooser(sharingIntent, "مشاركة مع :"));
    }

    /**
     * Requests one interstitial using the ad unit id in the full_Ads string; the callbacks set or
     * clear the interstitial field.
     */
    public void loadInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.full_Ads), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The interstitial reference stays null until
                        // an ad is loaded.
                        interstitial = interstitialAd;
                        Log.i("NDroidApps", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("NDroidApps", loadAdError.toString());
                        // Resetting to null on failure makes displayInterstitial skip showing.
                        interstitial = null;
                    }
                }

        );
    }

    /**
     * Shows the loaded ad over this activity, or only logs when none is available, so callers can
     * navigate either way.
     */
    public void displayInterstitial() {
        if (interstitial != null) {
            interstitial.show(this);
        } else {
            Log.e("NDroidApps", "Ad did not load");
        }
    }


    /**
     * The banner panel becomes visible only after an ad loads and is hidden on failure, so no
     * empty space is left when no ad arrives.
     */
    private void LoadAds() {
        LinearLayout adsPanel = findViewById(R.id.adsPanel);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                adsPanel.setVisibility(View.GONE);
                // Code to be executed when an ad request fails.
            }

        });
    }
}
