/*
 * Binds meal records to recipe cards that all use one layout. Tapping the heart toggles a meal's
 * favourite flag in memory and in the database, and tapping a card shows a loaded full-screen ad
 * before opening activity_meal_info with that meal. The ad is requested once, from the
 * constructor, and stored by the load callback, so taps made before it loads or after a failed
 * load skip the ad and only log.
 */
package com.lorrilio.wasfatancapps.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilio.wasfatancapps.Activities.activity_meal_info;
import com.lorrilio.wasfatancapps.DB.DatabaseAccess;
import com.lorrilio.wasfatancapps.R;
import com.lorrilio.wasfatancapps.coreData.meal;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public class MainRecyclerAdapter extends RecyclerView.Adapter<MainRecyclerAdapter.CustomViewHolder> {

    private InterstitialAd interstitial;
    /**
     * Kept by reference as passed in; favourite toggles mutate its meal objects directly.
     */
    private final List<meal> categoryItemList;
    private final Context mContext;
    public MainRecyclerAdapter(Context context, List<meal> categoryItemList) {
        this.categoryItemList = categoryItemList;
        this.mContext = context;
        loadInterstitial();
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout is inflated whatever the viewType; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_full_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // Final so that both click lambdas capture this position's meal.
        final meal item = categoryItemList.get(position);
        Log.e("hhhh", "hhhh");

        holder.meal_name.setText(item.getRecipe_name());
        // resolve the preview image by its drawable name
        String mDrawableName = "@drawable/" + item.getImage_preview();
        // getIdentifier returns 0 when no drawable has that name, and resource 0 leaves the card
        // without an image.
        int resID = mContext.getResources().getIdentifier(mDrawableName , null, mContext.getPackageName());
        holder.meal_img.setImageResource(resID );

        holder.meal_time.setText(item.getPrepare_time());

        // A flag of 1 gives a red heart (255, 0, 0); any other value gives a white one (255, 255,
        // 255).
        if (item.is_Fav() == 1){
            holder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
        }else {
            holder.isFav.setColorFilter(Color.argb(255, 255, 255, 255));
        }

        // The meal's flag decides the new state: from 0 the flag becomes 1 and the heart red,
        // otherwise it becomes 0 and white, and the same value is written to the database row for
        // getId.
        holder.isFav.setOnClickListener(v -> {
            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mContext);
            Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.button_scale);
            holder.isFav.startAnimation(myAnim);
            if (item.is_Fav() == 0){
                holder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                item.setIs_Fav(1);
                databaseAccess.Update_Fav_meal(item.getId(), 1);
            }else {
                item.setIs_Fav(0);
                holder.isFav.setColorFilter(Color.argb(255, 255, 255, 255));
                databaseAccess.Update_Fav_meal(item.getId(), 0);
            }

        });

        // The ad, if present, is shown first and the activity is then started regardless; putExtra
        // needs the meal to be Serializable or Parcelable.
        holder.category_component.setOnClickListener(v -> {

            displayInterstitial();
            Intent intent = new Intent(mContext, activity_meal_info.class);
            intent.putExtra("meal_info", item);
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields 0 rows.
        return (null != categoryItemList ? categoryItemList.size() : 0);
    }

    /**
     * Static, so it holds no adapter reference; the views are looked up once per inflated card.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        protected CardView category_component ;
        protected ImageView meal_img,isFav  ;
        protected TextView meal_name,meal_time;

        public CustomViewHolder(View view) {
            super(view);
            category_component = view.findViewById(R.id.category_component);
            meal_img = view.findViewById(R.id.meal_img);
            isFav = view.findViewById(R.id.isFav);
            meal_name = view.findViewById(R.id.meal_name);
            meal_time = view.findViewById(R.id.meal_time);

        }
    }

    public void loadInterstitial() {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Asynchronous: the field is set only when one of these callbacks runs.
            InterstitialAd.load(mContext, mContext.getString(R.string.full_Ads), adRequest, new InterstitialAdLoadCallback() {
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

    public void displayInterstitial() {
        if (interstitial != null) {
            // The context given to the constructor must be an Activity, or this cast throws
            // ClassCastException.
            interstitial.show((Activity)mContext);
        } else {
            Log.e("NDroidApps", "Ad did not load");
        }
    }
}
