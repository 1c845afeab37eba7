/*
 * Shows a list of meals passed in through the launching intent's "Meals_Data" extra, hosting it in
 * a fragment inside a screen with a toolbar, a search button, an end-side navigation drawer, a
 * banner ad and an interstitial ad. onCreate reads the extra into the data field before
 * setupNavDrawer runs, because the drawer's second entry uses data.size() for its counter. Drawer
 * entries and toolbar menu items start other screens, open store or share intents, and some call
 * displayInterstitial, which shows an ad only after loadInterstitial's callback has stored one.
 * The back key either closes the drawer or asks whether to leave the app.
 */
package com.lorrilio.wasfatancapps.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.lorrilio.wasfatancapps.Adapters.DataAdapter;
import com.lorrilio.wasfatancapps.DB.DatabaseAccess;
import com.lorrilio.wasfatancapps.R;
import com.lorrilio.wasfatancapps.coreData.meal;
import com.lorrilio.wasfatancapps.coreData.navItem;
import com.lorrilio.wasfatancapps.fragments.fragment_meal_list;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;

public class CatActivity extends AppCompatActivity {
    /**
     * Assigned in setupNavDrawer and read by onKeyDown, so it is set before any back press can
     * reach that check.
     */
    DrawerLayout mDrawerLayout;
    /**
     * Null until the load callback succeeds, and set back to null when loading fails;
     * displayInterstitial checks it before showing.
     */
    private InterstitialAd interstitial;
    /**
     * Holds the intent's list at first; drawer clicks on positions 0 and 2 replace it with
     * database results before forwarding it to the next screen.
     */
    ArrayList<meal> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_act);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        // The up button stays hidden, so the drawer is opened through btn_home rather than the
        // toolbar's home indicator.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");

        ImageButton btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(v -> startActivity(new Intent(CatActivity.this, SearchActivity.class)));

        // When the extra is absent this returns null, and data.size() in setupNavDrawer would then
        // throw.
        data = getIntent().getParcelableArrayListExtra("Meals_Data");
        fragment_meal_list fragment_meal_list = new fragment_meal_list();
        Bundle args = new Bundle();
        // The fragment gets the list under the same key the activity received it with.
        args.putParcelableArrayList("Meals_Data", data);
        fragment_meal_list.setArguments(args);

        // Must run after data is assigned, since the item list below reads its size.
        setupNavDrawer();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // An activity that is made again keeps the restored fragment.
        if (savedInstanceState == null) {
            ft.add(R.id.fragment_MainContent, fragment_meal_list);
        }
        ft.commit();
        // Loading is asynchronous, so it starts here to give the ad time to be ready before a
        // drawer or menu click asks for it.
        loadInterstitial();
        LoadAds();
    }

    public void setupNavDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        final ImageButton btnNavMenu = findViewById(R.id.btn_home);
        // Opening at GravityCompat.END matches the side that onKeyDown checks with isDrawerOpen.
        btnNavMenu.setOnClickListener(v -> mDrawerLayout.openDrawer(GravityCompat.END));
        ArrayList<navItem> items = new ArrayList<>();
        items.add(new navItem("الرئيسية", R.drawable.ic_home, "0", false));
        // The counter text is the list size plus 3, so 12 meals give "15"; only this entry and the
        // apps entry pass true, and the others pass "0" and false.
        items.add(new navItem("الوصفات", R.drawable.ic_action_cat, data.size() + 3 + "", true));
        items.add(new navItem("المفضلة", R.drawable.like_ico, "0", false));
        items.add(new navItem("تطبيقاتنا", R.drawable.ic_menu, getString(R.string.apps_count), true));
        items.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0", false));
        items.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0", false));
        items.add(new navItem("سياسة الخصوصية", R.drawable.ic_privacy, "0", false));
        items.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0", false));

        // One shared DatabaseAccess instance is used; each click that queries opens it just before
        // the query and closes it afterwards.
        DatabaseAccess datasource = DatabaseAccess.getInstance(getApplication());
        ListView lv = findViewById(R.id.listView);
        DataAdapter adapter = new DataAdapter(CatActivity.this, items);
        lv.setAdapter(adapter);
        // The position is the index in items above, so reordering that list means renumbering
        // these cases; position 1 has no case and only closes the drawer.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            mDrawerLayout.closeDrawers();
            switch (position) {
                case 0:
                    displayInterstitial();
                    datasource.open();
                    data = datasource.getAllCategory();
                    // Shuffling makes the main screen receive the categories in a random order
                    // each time.
                    Collections.shuffle(data);
                    Intent it = new Intent(CatActivity.this, MainActivity.class);
                    it.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(it);
                    // Closing after startActivity is fine because the list is already copied into
                    // the intent extras, and the new screen starts only later.
                    datasource.close();
                    break;
                case 2:
                    displayInterstitial();
                    datasource.open();
                    data = datasource.get_Fav_meal();
                    Intent intent = new Intent(CatActivity.this, FavActivity.class);
                    intent.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(intent);
                    datasource.close();
                    break;
                case 3:
                    Intent intMarket = new Intent(android.content.Intent.ACTION_VIEW);
                    intMarket.setData(Uri.parse(getString(R.string.market_url)));
                    startActivity(intMarket);
                    break;
                case 4:
                    RatingApp();
                    break;
                case 5:
                    String packageName = getPackageName();
                    // The package name is appended to the store listing URL so the shared text
                    // points at this app.
                    String shareBody = "الأن يمكنكم تحميل تطبيق \t" + getResources().getString(R.string.app_name) + "\t" + "من العنوان التالي : \n" + "https://play.google.com/store/apps/details?id=" + packageName;

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(shareIntent, "المشاركة مع "));
                    break;
                case 6:
                    Intent pv = new Intent(CatActivity.this, PrivacyPolicyActivity.class);
                    startActivity(pv);
                    break;
                case 7:
                    Intent facebook = new Intent(Intent.ACTION_VIEW);
                    facebook.setData(Uri.parse(getString(R.string.facebook_url)));
                    startActivity(facebook);
                    break;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // to get menu
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String packageName = getPackageName();

        int itemId = item.getItemId();
        // android.R.id.home is the toolbar's home/up item, handled like a back press.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_rate) {
            RatingApp();
        } else if (itemId == R.id.action_more) {
            Uri mMoreApps = Uri.parse(getString(R.string.market_url));
            startActivity(new Intent(Intent.ACTION_VIEW, mMoreApps));
        } else if (itemId == R.id.action_share) {
            displayInterstitial();
            String shareBody = "الأن يمكنكم تحميل تطبيق \t" + getResources().getString(R.string.app_name) + "\t" + "من العنوان التالي : \n" + "https://play.google.com/store/apps/details?id=" + packageName;

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(shareIntent, "المشاركة مع "));
        }
        // Every item, handled or not, is also passed to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    public void RatingApp() {
        String packageName = getPackageName();
        try {
            // The market scheme needs a store app; when none can handle it,
            // ActivityNotFoundException sends the same listing to a web URL instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 stops a held back key from opening several dialogs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
                mDrawerLayout.closeDrawers();
            } else {
                AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
                alertbox.setMessage("هل تريد إغلاق التطبيق ؟");
                alertbox.setCancelable(true);

                alertbox.setPositiveButton("نعم", (dialogInterface, i) -> {
                    // Launching the home screen with FLAG_ACTIVITY_NEW_TASK and then finishing
                    // this activity sends the user out of the app.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                });
                alertbox.setNeutralButton("تقييم التطبيق", (dialogInterface, i) -> RatingApp());
                // Cancelling only dismisses the dialog and leaves the user on this screen.
                alertbox.setNegativeButton("لا", (dialogInterface, i) -> dialogInterface.cancel());

                AlertDialog alert = alertbox.create();
                alert.setTitle(getResources().getString(R.string.app_name));
                alert.setIcon(R.drawable.logo);
                alert.show();
            }
        }
        // Back is reported as handled; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    public void loadInterstitial() {
        // Request an interstitial ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the full_Ads string resource, and the result arrives later
        // through the callback below.
        InterstitialAd.load(this,
                getString(R.string.full_Ads),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        Log.i("NDroidApps", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("NDroidApps", loadAdError.toString());
                        interstitial = null;
                    }
                });
    }

    public void displayInterstitial() {
        // If Ads are loaded, show Interstitial else log an error.
        if (interstitial != null) {
            // show needs an activity, which is this screen.
            interstitial.show(this);
        } else {
            Log.e("NDroidApps", "Ad did not load");
        }
    }

    private void LoadAds() {
        // The panel is shown only after the banner loads and is hidden when loading fails, so a
        // failed banner leaves no empty space.
        final LinearLayout adsPanel = findViewById(R.id.adsPanel);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                adsPanel.setVisibility(View.GONE);
            }
        });
    }
}
