/*
 * Runs a search screen: each edit of the search field stores the text in SearchText and, when it
 * is non-empty, starts a LongOperation task. That task queries the database off the main thread,
 * then swaps a fragment_meal_list holding the results into result_panel. A navigation drawer built
 * in setupNavDrawer offers eight entries, whose list positions map to the switch in its click
 * handler; they open other screens with fresh database lists, store pages, a share chooser or
 * links. Banner and interstitial ads load at creation, and the interstitial field is filled later
 * by its load callback. Any pause finishes the activity.
 */
package com.lorrilio.wasfatancapps.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Search screen. Each non-empty edit of the search field starts a background query, and every
 * finished query puts its result fragment in result_panel in place of the earlier one.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * Latest text of the search field. It is written on each edit and read by
     * LongOperation.doInBackground when the task runs, so a task queries whatever text is current
     * then, not the text that started it.
     */
    String SearchText = "";
    /**
     * Drawer data: it first holds the categories used for a badge count, then is overwritten by
     * whichever list a drawer entry passes to the next screen.
     */
    ArrayList<meal> data = new ArrayList<meal>();
    TextView search_result;
    /**
     * Null until the callback in loadInterstitial delivers an ad, and set back to null when
     * loading fails; displayInterstitial checks it before showing.
     */
    private InterstitialAd interstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageButton open_drawer_btn = toolbar.findViewById(R.id.btn_home);
        // The drawer button in the toolbar is hidden, and a back arrow is shown instead as the
        // home-as-up indicator set below.
        open_drawer_btn.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        toolbar.setTitle("");
        ab.setTitle("");
        ab.setHomeAsUpIndicator(R.drawable.ic_action_back);
        ab.setDisplayHomeAsUpEnabled(true);

        setupNavDrawer();


        TextInputLayout searchTextLayout=findViewById(R.id.SearchTextLayout);
        View divid=findViewById(R.id.divid);
        // Shows the search field layout and hides the divider, both search buttons and the title,
        // so only the field remains.
        searchTextLayout.setVisibility(View.VISIBLE);
        divid.setVisibility(View.GONE);
        EditText searchTxt =findViewById(R.id.SearchTxt);

        ImageButton SearchBtn=findViewById(R.id.btn_search);
        SearchBtn.setVisibility(View.GONE);


        // Focuses the field and forces the soft keyboard open so typing can start at once.
        searchTxt.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

        Button search_btn=findViewById(R.id.search_btn);

        search_btn.setVisibility(View.GONE);
        TextView title=findViewById(R.id.Title);
        title.setVisibility(View.GONE);

        searchTxt.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) { }
            // Fires on every character change. Typing a five-letter word starts five queries, one
            // per non-empty state; clearing the field starts none and only shows a message.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count){
                SearchText =s.toString();
                if(!SearchText.isEmpty()){
                    // AsyncTask.execute runs tasks one after another on the default serial
                    // executor, so results arrive in the order of the edits, and the last to
                    // finish stays in result_panel.
                    new LongOperation().execute();
                }else{
                    search_result.setText("انت لم تكتب ما تود البحث عنه , يرجى كتابة كلمة واحدة على الاقل من أجل البحث");
                }
            }
        });

        // Looked up after the listener is added; the listener only uses it on later edits.
        search_result =findViewById(R.id.search_result);
        LoadAds();

        // Starts the interstitial load early so an ad may be ready by the time a drawer entry is
        // chosen.
        loadInterstitial();
        LoadAds();
    }

    public void setupNavDrawer() {

        final DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);

        ImageButton open_drawer_btn = findViewById(R.id.btn_home);
        open_drawer_btn.setOnClickListener(view -> mDrawerLayout.openDrawer(Gravity.END));

        // Categories are read here only to size the badge of the second entry. The same
        // DatabaseAccess instance is opened and closed again inside each click that needs data.
        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplication());
        databaseAccess.open();
        data = databaseAccess.getAllCategory();
        databaseAccess.close();
        //Fill the navigation drawer items
        ArrayList<navItem> Items = new ArrayList<>();
        // Entry order must match the case numbers in the click switch below: the first item added
        // is position 0, and the last is position 7.
        Items.add(new navItem("الرئيسية", R.drawable.ic_home, "0", false));
        // The badge is the category count plus three, as a string: with 10 categories it reads
        // "13".
        Items.add(new navItem("الوصفات", R.drawable.ic_action_cat, "" + (data.size() + 3), true));
        Items.add(new navItem("المفضلة", R.drawable.like_ico, "0", false));
        Items.add(new navItem("تطبيقاتنا", R.drawable.ic_menu, getString(R.string.apps_count), true));
        Items.add(new navItem("تقييم التطبيق", R.drawable.ic_action_rate, "0", false));
        Items.add(new navItem("مشاركة التطبيق", R.drawable.ic_action_share2, "0", false));
        Items.add(new navItem("سياسة الخصوصية", R.drawable.ic_privacy, "0", false));
        Items.add(new navItem("اتصل بنا", R.drawable.ic_action_fbook, "0", false));

        ListView listView = findViewById(R.id.listView);
        DataAdapter adapter = new DataAdapter(this, Items);
        listView.setAdapter(adapter);
        final String packageName = getPackageName();

        listView.setOnItemClickListener((parent, view, position, id) -> {

            // Closes the drawer first for every position, including those that leave the app.
            mDrawerLayout.closeDrawers();

            switch (position) {

                case 0:
                    // Shows an interstitial if one has loaded, then reloads the categories and
                    // shuffles them, so the home screen gets a new random order on each visit.
                    displayInterstitial();
                    databaseAccess.open();
                    data = databaseAccess.getAllCategory();
                    Collections.shuffle(data);
                    Intent home = new Intent(SearchActivity.this, MainActivity.class);
                    home.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(home);
                    databaseAccess.close();
                    break;
                case 1:
                    displayInterstitial();
                    databaseAccess.open();
                    data = databaseAccess.getAllCategory();
                    Intent category = new Intent(SearchActivity.this, CatActivity.class);
                    category.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(category);
                    databaseAccess.close();
                    break;
                case 2:
                    displayInterstitial();
                    databaseAccess.open();
                    // Favourites are read at click time, so the list reflects the current database
                    // state.
                    data = databaseAccess.get_Fav_meal();
                    Intent fave = new Intent(SearchActivity.this, FavActivity.class);
                    fave.putParcelableArrayListExtra("Meals_Data", data);
                    startActivity(fave);
                    databaseAccess.close();
                    break;
                case 3:
                    Intent more = new Intent(Intent.ACTION_VIEW);
                    more.setData(Uri.parse(getString(R.string.market_url)));
                    startActivity(more);
                    break;
                case 4:
                    RatingApp();
                    break;
                case 5:
                    // The share text ends with the public store URL built from this app's own
                    // package name.
                    String shareBody = "الأن يمكنكم تحميل تطبيق \t"
                            + getResources().getString(R.string.app_name)
                            + "\tمن العنوان التالي : \nhttps://play.google.com/store/apps/details?id="
                            + packageName;
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(share, "المشاركة مع "));
                    break;
                case 6:
                    Intent privacy = new Intent(SearchActivity.this, PrivacyPolicyActivity.class);
                    startActivity(privacy);
                    break;
                case 7:
                    Intent fb = new Intent(Intent.ACTION_VIEW);
                    fb.setData(Uri.parse(getString(R.string.facebook_url)));
                    startActivity(fb);
                    break;
                default:
                    break;

            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause means the interstitial, another screen, the share chooser or a
        // store page all close the search screen. Returning then lands on whatever screen lies
        // below it.
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow set in onCreate arrives as android.R.id.home and acts like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Background search task. Each instance keeps its own result list in the data field below;
     * that field hides the activity field of the same name, so search results never overwrite
     * drawer data.
     */
    private class LongOperation extends AsyncTask<Void, Void, Void> {

        ArrayList<meal> data = new ArrayList<meal>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, which is why the label is updated
            // here rather than during the query.
            search_result.setText("يتم الأن البحث");
        }

        @Override
        protected Void doInBackground(Void... params) {

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplication());
            databaseAccess.open();
            // Runs off the main thread. SearchText is read at this moment, not when execute was
            // called.
            data = databaseAccess.get_Searched_meal(SearchText);
            databaseAccess.close();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs back on the main thread. Each finished task begins its own transaction,
            // replacing whatever result_panel held.
            FragmentTransaction fragmentTransaction =
                    getSupportFragmentManager()
                            .beginTransaction();

            // Both branches put a fragment with the list in place of the earlier one. Only the empty
            // branch replaces the "searching" text set in onPreExecute.
            if(data.isEmpty()){
                data = new ArrayList<>();
                search_result.setText("لا يوجد نتائج , يمكنك البحث عن كلمات أخرى");
                fragment_meal_list listFragment = new fragment_meal_list();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Meals_Data",  data);
                listFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.result_panel, listFragment);
                fragmentTransaction.commit();
            }else{
                fragment_meal_list listFragment = new fragment_meal_list();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Meals_Data",  data);
                listFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.result_panel, listFragment);
                fragmentTransaction.commit();
            }


        }
    }
    public void RatingApp() {
        String packageName = getPackageName();
        // Tries the store app through the market scheme first. When no app handles it,
        // startActivity throws ActivityNotFoundException, and the web page for the same package
        // opens instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
    public void loadInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous: the call returns at once, and the callback fills the
        // interstitial field later, using the ad unit id from R.string.full_Ads.
        InterstitialAd.load(this, getString(R.string.full_Ads), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitial = interstitialAd;
                        Log.i("NDroidApps", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("NDroidApps", loadAdError.toString());
                        interstitial = null;
                    }
                });
    }
    /**
     * Without a loaded ad this only logs an error; drawer callers go on to start their screen
     * either way.
     */
    public void displayInterstitial()
    {
        if (interstitial != null)
        {
            interstitial.show(this);
        } else {
            Log.e("NDroidApps","Ad did not load");
        }
    }
    /**
     * The panel holding the banner is shown only when an ad loads and is hidden when loading
     * fails.
     */
    private void LoadAds(){
        final LinearLayout adsPanel=findViewById(R.id.adsPanel);
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adsPanel.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError i) {
                adsPanel.setVisibility(View.GONE);
            }
        });
    }
}
