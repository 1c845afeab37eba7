/*
 * Shows a list of favourite meals handed in by the caller, or an empty-state panel when that list
 * is empty. It also builds a side navigation drawer, a search button, an options menu, a
 * full-screen ad and a banner ad. onCreate reads the "Meals_Data" extra, puts it in a meal list
 * fragment, then sets up the drawer from database categories and starts loading both ads. The
 * drawer, the share action and the interstitial field work together: some navigation steps first
 * show the full-screen ad if one has loaded. Each database read is wrapped in its own open and
 * close pair.
 */
package com.lorrilio.wasfatancapps.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

public class FavActivity extends AppCompatActivity {

    DrawerLayout mDrawerLayout;
    /**
     * data starts as the list shown here, and drawer clicks later replace it with all categories
     * before passing it on; allMeals is only read for its size in the drawer.
     */
    ArrayList<meal> data, allMeals;
    /**
     * Stays null until the load callback stores an ad, and is reset to null when loading fails;
     * displayInterstitial relies on this null check.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_meals);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar and action bar titles are blanked so that only the custom Title text view
        // shows the heading.
        toolbar.setTitle("");
        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeAsUpIndicator(R.drawable.ic_menu);
        // The up indicator is given the menu icon but stays hidden, so the drawer is opened
        // through btn_home instead.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setTitle("");
        TextView titleTV = findViewById(R.id.Title);
        titleTV.setText("قائمتي المفضلة");

        ImageButton btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(v -> {
            Intent intent = new Intent( FavActivity.this, SearchActivity.class );
            startActivity(intent);
        });

        RelativeLayout nodata=findViewById(R.id.fav_text_panel);

        Intent intent = getIntent();
        // The caller must put a "Meals_Data" list in the intent, because the next line calls
        // isEmpty on it directly.
        data = intent.getParcelableArrayListExtra("Meals_Data");
        if (!data.isEmpty()) {
            nodata.setVisibility(View.GONE);

            // The same list is passed on to the fragment under the same key, so the fragment reads
            // its meals from its arguments.
            fragment_meal_list myFragment = new fragment_meal_list();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("Meals_Data", data);
            myFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // An activity that is made again keeps the restored fragment.
            if (savedInstanceState == null) {
                ft.add(R.id.fragment_MainContent, myFragment);
            }
            // commit runs in both cases, so after a recreation the transaction is simply empty.
            ft.commit();
        }
        else nodata.setVisibility(View.VISIBLE);

        setupNavDrawer();

        loadInterstitial();

        LoadAds();
    }

    /**
     * Wires btn_home to open the drawer and fills the drawer list with eight fixed entries. A
     * click listener keyed on list position handles each entry.
     */
    public void setupNavDrawer(){
        mDrawerLayout = findViewById(R.id.drawer_layout);

        ImageButton btn_home = findViewById(R.id.btn_home);
        // open the navigation drawer by click on the home button
        btn_home.setOnClickListener(v ->{
            // Gravity.END makes the drawer slide in from the end edge, which matches the end-side
            // drawer in the layout.
            mDrawerLayout.openDrawer(Gravity.END);
        });

        ArrayList<navItem> navItems = new ArrayList<>();
        // The same DatabaseAccess instance is captured by the click listener below and reopened
        // there for each navigation.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance( getApplication() );

        databaseAccess.open(  );

        allMeals = databaseAccess.getAllCategory();

        databaseAccess.close();

        navItems.add(new navItem("الرئيسية", R.drawable.ic_home,"0",false));
        // The badge text is the number of category rows plus three; for example, 10 rows from
        // getAllCategory gives "13".
        navItems.add(new navItem("الوصفات", R.drawable.ic_action_cat,(allMeals.size()+3)+"",true));
        navItems.add(new navItem("المفضلة", R.drawable.like_ico,"0",false));
        navItems.add(new navItem("تطبيقاتنا", R.drawable.ic_menu,getString(R.string.apps_count),true));
        navItems.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate,"0",false));
        navItems.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2,"0",false));
        navItems.add(new navItem("سياسة الخصوصية", R.drawable.ic_privacy,"0",false));
        navItems.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook,"0",false));



        ListView mDrawerList=findViewById(R.id.listView);

        DataAdapter adapter = new DataAdapter(FavActivity.this,navItems);

        mDrawerList.setAdapter(adapter);
        // Each position is the index of an entry in navItems, so reordering that list means
        // reordering these cases too.
        mDrawerList.setOnItemClickListener((parent, view, position, id) ->{
            mDrawerLayout.closeDrawers();
            switch (position){
                case 0:
                    // The full-screen ad is shown before the next screen starts; if none has
                    // loaded, only an error is logged and navigation goes ahead.
                    displayInterstitial();
                    databaseAccess.open(  );
                    data = databaseAccess.getAllCategory();
                    // The home screen gets the categories in a random order each time it is opened
                    // from here.
                    Collections.shuffle(data);
                    Intent intent = new Intent( FavActivity.this, MainActivity.class );
                    intent.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(intent);
                    // The database is closed only after the list has been read and put into the
                    // intent.
                    databaseAccess.close();
                    break;
                case 1:
                    displayInterstitial();
                    databaseAccess.open(  );
                    data = databaseAccess.getAllCategory();
                    intent = new Intent( FavActivity.this, CatActivity.class );
                    intent.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(intent);
                    databaseAccess.close();
                    break;
                // Position 2 is the favourites entry, and this screen already shows it, so nothing
                // happens.
                case 2:
                    break;
                case 3:
                    intent = new Intent( Intent.ACTION_VIEW );
                    intent.setData( Uri.parse( getString( R.string.market_url ) ) );
                    startActivity( intent );
                    break;
                case 4:
                    RatingApp();
                    break;
                case 5:
                    String app_name = getResources().getString(R.string.app_name);
                    final String packageName = getPackageName();//get package name
                    // The store link is built from this app's own package name, so the shared text
                    // always points to the installed app.
                    String strAppLink = "https://play.google.com/store/apps/details?id=" + packageName;
                    //Share product with content
                    String shareBody = "الأن يمكنكم تحميل تطبيق \t" + app_name  + "\tمن العنوان التالي : \n" + strAppLink;
                    Intent sharein = new Intent(Intent.ACTION_SEND);
                    sharein.setType("text/plain");
                    sharein.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharein, "المشاركة مع "));
                    break;
                case 6:
                    startActivity( new Intent( FavActivity.this, PrivacyPolicyActivity.class ) );
                    break;
                case 7:
                    intent = new Intent( Intent.ACTION_VIEW );
                    intent.setData( Uri.parse( getString( R.string.facebook_url ) ) );
                    startActivity( intent );
                    break;

                default:
                    break;
            }

        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // packageName is only used by the share branch below.
        final String packageName = getPackageName();//get package name
        int id = item.getItemId();

        // The toolbar's home button behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_rate) {
            RatingApp();
        } else if (id == R.id.action_more) {
            Uri uri = Uri.parse(getString(R.string.market_url));
            Intent goToMarket = new Intent (Intent.ACTION_VIEW, uri);
            startActivity(goToMarket);
        } else if (id == R.id.action_share) {
            // Unlike the drawer's share entry, sharing from the options menu first shows the
            // full-screen ad when one is ready.
            displayInterstitial();
            String app_name = getResources().getString(R.string.app_name);
            String strAppLink = "https://play.google.com/store/apps/details?id=" + packageName;
            //Share product with content
            String shareBody = "الأن يمكنكم تحميل تطبيق \t" + app_name  + "\tمن العنوان التالي : \n" + strAppLink;
            Intent sharein = new Intent(Intent.ACTION_SEND);
            sharein.setType("text/plain");
            sharein.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharein, "المشاركة مع "));
        }

        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens this app's store page through the market: scheme first. If no installed app can handle
     * that, ActivityNotFoundException makes it fall back to the https store page.
     */
    public void RatingApp(){
        final String packageName = getPackageName();//get package name
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ packageName)));
        }
    }

    /**
     * Called once from onCreate. Asks the ads library for a full-screen ad with the full_Ads unit
     * id, and the callback stores the result in the interstitial field.
     */
    public void loadInterstitial(){

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Load an interstitial ad.
        InterstitialAd.load(
                this,
                getString(R.string.full_Ads),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        Log.i("NDroidApps", "onAdLoaded");
                        // The interstitialAd reference will be null until
                        // an ad is loaded.

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("NDroidApps", loadAdError.toString());
                        interstitial = null;
                    }
                }
        );

    }

    /**
     * Shows the stored ad only if one has loaded; otherwise it just logs an error and returns.
     */
    public void displayInterstitial(){
        if (interstitial != null) {
            interstitial.show(this);
        } else {
            Log.e("NDroidApps", "Ad did not load");
        }

    }

    /**
     * Loads the banner into adView and switches the whole adsPanel on when an ad arrives and off
     * when loading fails, so no empty space is left behind.
     */
    private void LoadAds(){

        final LinearLayout adsPanel= findViewById(R.id.adsPanel);
        AdView adView = findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                adsPanel.setVisibility(View.VISIBLE);
            }


            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                adsPanel.setVisibility(View.GONE);
            }



        });

    }

}
