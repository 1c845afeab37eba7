/*
 * Home screen that takes a meal list from its launching intent, shuffles it and hands it to a
 * fragment_meal_list. A drawer on the END side, a toolbar menu and a back-key dialog send the user
 * to other screens or outside apps. onCreate reads the list before setupNavDrawer because the
 * drawer's recipe badge uses its size. The drawer's click handler opens DatabaseAccess around each
 * query and passes the result to the next activity under the same Meals_Data key. One interstitial
 * ad is requested at start and kept in a field that displayInterstitial reads before some
 * navigations, while a banner ad controls whether its panel is visible.
 */
package com.lorrilio.wasfatancapps.Activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds the shuffled meals from the intent; the drawer's favourites and categories items later
     * replace it with their query results.
     */
    ArrayList<meal> data;
    /**
     * Set by setupNavDrawer and read by the drawer button, the item handler and onKeyDown, so
     * onKeyDown relies on onCreate having already run.
     */
    DrawerLayout mDrawerLayout;
    /**
     * Null until the load callback succeeds and set back to null on failure; displayInterstitial
     * checks it before showing.
     */
    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initialize the google ads
        MobileAds.initialize(this);
        //apply toolbar with nav icon and more button
        //setup Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must come before getSupportActionBar so that the returned bar is the
        // one backed by this toolbar.
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        // The menu icon is set as the up indicator but kept hidden; the drawer opens from btn_home
        // instead.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");

        // -----------handle the search button----------------
        ImageButton btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, SearchActivity.class);
            startActivity(intent);
        });
        //getting the data from the intent to be shown in the fragment
        data = getIntent().getParcelableArrayListExtra("Meals_Data");
        // The launching intent must carry a Meals_Data list, because both shuffle and the
        // data.size() call in setupNavDrawer dereference it.
        Collections.shuffle(data);
        //make the fragment an instance to use it to add it to container in the main layout
        fragment_meal_list simpleFragment = new fragment_meal_list();
        //send the shuffled data to the fragment by the bundle
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("Meals_Data", data);
        simpleFragment.setArguments(bundle);
        //calling the drawer to slide
        setupNavDrawer();
        //set the container for the fragment; an activity that is made again keeps the restored one
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_MainContent, simpleFragment);
        }
        //make it committed and ended
        transaction.commit();
        // load the interstitial ads
        loadInterstitial();
        //load the Banner ads
        LoadAds();


    }
    public void setupNavDrawer() {
        mDrawerLayout = findViewById(R.id.drawer_layout);
        //Open the Drawer When press on the nav Button
        ImageButton btn_home = findViewById(R.id.btn_home);
        btn_home.setOnClickListener(view -> mDrawerLayout.openDrawer(Gravity.END));

        ArrayList<navItem> dataList = new ArrayList<>();
        //add values to the data list
        dataList.add(new navItem("الرئيسية", R.drawable.ic_home, "0", false));
        // The int sum is worked out before the string concatenation, so 20 meals gives the badge
        // text "23".
        dataList.add(new navItem("الوصفات", R.drawable.ic_action_cat, data.size() + 3 + "", true));
        dataList.add(new navItem("المفضلة", R.drawable.like_ico, "0", false));
        //id 3
        dataList.add(new navItem("تطبيقاتنا", R.drawable.ic_menu, getString(R.string.apps_count), true));
        //id 4
        dataList.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0", false));
        //id5
        dataList.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0", false));
        //id 6
        dataList.add(new navItem("سياسة الخصوصية", R.drawable.ic_privacy, "0", false));
        //id 7
        dataList.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0", false));

        // A single instance is obtained here; each drawer item that queries opens and closes it
        // around its own query.
        DatabaseAccess myDb = DatabaseAccess.getInstance(getApplication());
        //get the ListView from the layout
        ListView listView = findViewById(R.id.listView);
        //get the data adapter for and send the data to it
        DataAdapter dataAdapter = new DataAdapter(MainActivity.this, dataList);
        //send the data adapter to the list view
        listView.setAdapter(dataAdapter);
        // The position follows the order in which dataList was filled above; position 0 has no
        // case, so tapping it only closes the drawer.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mDrawerLayout.closeDrawers();
            switch (position) {
                case 2://the Fav list
                    displayInterstitial();
                    // The favourites query runs between open and close, after the interstitial has
                    // been requested to show.
                    myDb.open();
                    data = myDb.get_Fav_meal();
                    //send the data to the activity fav_activity
                    Intent intent2 = new Intent(MainActivity.this, FavActivity.class);
                    intent2.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(intent2);
                    //close the db to save the memory to use
                    myDb.close();
                    break;
                case 7://contact us
                    Intent facebook = new Intent(Intent.ACTION_VIEW);
                    // The target address comes from the facebook_url string resource and opens in
                    // whatever app handles ACTION_VIEW for it.
                    facebook.setData(Uri.parse(getString(R.string.facebook_url)));
                    startActivity(facebook);
                    break;
                case 4://the Rate app
                    RatingApp();
                    break;
                case 5://share app
                    String myPackageName = getPackageName();
                    // The first %s takes the app name and the second takes the package name, so a
                    // package p makes the link end in details?id=p.
                    String shareBody = String.format("الأن يمكنكم تحميل تطبيق \t%s\tمن العنوان التالي : \nhttps://play.google.com/store/apps/details?id=%s", getResources().getString(R.string.app_name), myPackageName);
                    Intent sharing = new Intent(Intent.ACTION_SEND);
                    sharing.setType("text/plain");
                    sharing.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // The chooser lets the user pick the target app; the title passed here is
                    // shown on it.
                    startActivity(Intent.createChooser(sharing, "المشاركة مع "));
                    break;
                case 1://the All Category list
                    displayInterstitial();
                    myDb.open();
                    // The categories query follows the same pattern as favourites: open, query,
                    // start the activity with the result, close.
                    data = myDb.getAllCategory();
                    //send the data to the categories activity
                    Intent intent1 = new Intent(MainActivity.this, CatActivity.class);
                    intent1.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(intent1);
                    //close the db to save the memory to use
                    myDb.close();
                    break;
                case 3:// the more apps
                    Intent more = new Intent(Intent.ACTION_VIEW);
                    // The market_url string resource supplies the developer's store listing opened
                    // by ACTION_VIEW.
                    more.setData(Uri.parse(getString(R.string.market_url)));
                    startActivity(more);
                    break;
                case 6://the pp
                    Intent i=new Intent(MainActivity.this,PrivacyPolicyActivity.class);
                    startActivity(i);
                    break;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated main_menu items appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        String myPackageName = getPackageName();
        int id = item.getItemId();
        // The home item goes to onBackPressed; every branch then still falls through to the super
        // call.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_rate) {
            RatingApp();
        } else if (id == R.id.action_more) {
            Uri uri = Uri.parse(getString(R.string.market_url));
            Intent intentapps = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intentapps);
        } else if (id == R.id.action_share) {
            // Here the interstitial is requested just before the share chooser opens, the same
            // sequence as drawer position 5 but with an ad in front.
            displayInterstitial();
            String shareBody = String.format("الأن يمكنكم تحميل تطبيق \t%s\tمن العنوان التالي : \nhttps://play.google.com/store/apps/details?id=%s", getResources().getString(R.string.app_name), myPackageName);
            Intent sharing = new Intent(Intent.ACTION_SEND);
            sharing.setType("text/plain");
            sharing.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharing, "المشاركة مع "));
        }

        // The result from super is returned for every item, whether or not a branch above handled
        // it.
        return super.onOptionsItemSelected(item);
    }

    public void RatingApp() {
        String myPackageName = getPackageName();
        // The market: scheme is tried first; when no installed app handles it,
        // ActivityNotFoundException switches to the https store page.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held key opens the dialog or closes
        // the drawer, while the repeats are still consumed by the return below.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // With the drawer open, back closes it and no exit dialog appears.
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawers();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setMessage("هل تريد إغلاق التطبيق ؟");
                // Cancelable, so the back key dismisses the dialog without picking any button.
                builder.setCancelable(true);
                builder.setPositiveButton(
                        "نعم",
                        (dialog, id) -> {
                            // Yes brings up the home screen as a new task and then finishes this
                            // activity.
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.addCategory( Intent.CATEGORY_HOME );
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(homeIntent);
                            finish();
                        });
                // The neutral button sends the user to the store page through RatingApp.
                builder.setNeutralButton(
                        "تقييم التطبيق",
                        (dialog, id) -> RatingApp());

                builder.setNegativeButton(
                        "لا",
                        (dialog, id) -> {
                            dialog.cancel();
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.setTitle(getResources().getString(R.string.app_name));
                alertDialog.setIcon(R.drawable.logo);
                alertDialog.show();

            }
        }

        // Back is reported as handled; every other key goes on to the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    //--------------ads functions------------------

    public void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the full_Ads string resource, and the result arrives later
        // through the callback below.
        InterstitialAd.load(
                this,
                getString(R.string.full_Ads),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        Log.i("MealLog", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("MealLog", loadAdError.toString());
                        interstitial = null;
                    }
                });
    }



    public void displayInterstitial() {
        // Shows only the ad stored by loadInterstitial's callback; with no loaded ad it logs an
        // error and the caller's navigation goes on anyway.
        if (interstitial != null) {
            interstitial.show(MainActivity.this);
        } else {
            Log.e("MealLog", "Ad did not load");
        }
    }
    private void LoadAds() {

        // Final so that the anonymous listener below can change its visibility.
        final LinearLayout adsPanel = findViewById(R.id.adsPanel);

        //load the banner ad
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);
        // The panel's visibility follows the latest banner result: shown on load, removed from
        // layout on failure.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                //show the ads panel when the banner loads
                adsPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                adsPanel.setVisibility(View.GONE);
            }
        });

    }
}
