/*
 * Binds a list of meal records to recipe cards in a RecyclerView, picking the card layout from
 * each meal's own type. Each card gets two actions: tapping the heart flips the meal's favourite
 * flag both in the in-memory object and in the database through DatabaseAccess, and tapping the
 * card shows a full-screen ad if one has loaded, then opens activity_meal_info with the meal
 * attached. The ad is requested once, from the constructor. Its load callback stores the ad in a
 * field that displayInterstitial reads later, so that field stays null until loading completes or
 * after it fails.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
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

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Written only by the asynchronous load callbacks and read on each card tap; it stays null
     * before the first load finishes and after a failed load.
     */
    private InterstitialAd interstitial;
    /**
     * Held by reference as passed in, so favourite toggles change these meal objects in place.
     */
    private final List<meal> items;
    private final Context mContext;
    private int lastPosition = -1;

    public MainAdapter(Context context, List<meal> meals) {
        this.items = meals;
        this.mContext = context;
        loadInterstitial();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the meal itself, so getType decides which layout
        // onCreateViewHolder inflates; only type 1 has a case there.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case 1:
                // Inflated with attachToRoot false so RecyclerView attaches the card itself while
                // the parent's layout params still apply.
                View mealView = LayoutInflater.from(parent.getContext()).inflate(R.layout.meal_full_item, parent, false);
                return new ContentViewHolder(mealView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder mainHolder, int position) {

        try {
            // Any exception while binding is caught below and only printed, so one bad meal leaves
            // its row partly bound instead of stopping the list.
            switch (getItemViewType(position)) {
                case 1:

                    ContentViewHolder holder = (ContentViewHolder) mainHolder;
                    meal Item = items.get(position);
                    Log.e("hhhh", "hhhh");

                    holder.meal_name.setText(Item.getRecipe_name());
                    // resolve the preview image by its drawable name
                    String mDrawableName = "drawable/" + Item.getImage_preview();
                    Log.e("uri image : ", mDrawableName);
                    // getIdentifier returns 0 when no drawable has that name, and resource 0
                    // leaves the card without an image.
                    int resID = mContext.getResources().getIdentifier(mDrawableName, null, mContext.getPackageName());
                    holder.meal_img.setImageResource(resID);

                    holder.meal_time.setText(Item.getPrepare_time());
                    // A flag of 1 tints the heart opaque red (255, 0, 0); any other value,
                    // including 0, tints it grey (168, 168, 168).
                    if (Item.is_Fav() == 1) {
                        holder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                    } else {
                        holder.isFav.setColorFilter(Color.argb(255, 168, 168, 168));
                    }

                    // The branch tests the meal's current flag, not the heart's colour, so the
                    // icon, the object and the database row change together. From 0 the flag
                    // becomes 1 and the heart turns red; from any other value it becomes 0 and
                    // grey.
                    holder.isFav.setOnClickListener(v -> {
                        DatabaseAccess databaseAccess = DatabaseAccess.getInstance(mContext);
                        Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.button_scale);
                        holder.isFav.startAnimation(myAnim);
                        if (Item.is_Fav() == 0) {
                            holder.isFav.setColorFilter(Color.argb(255, 255, 0, 0));
                            Item.setIs_Fav(1);
                            databaseAccess.Update_Fav_meal(Item.getId(), 1);
                        } else {
                            Item.setIs_Fav(0);
                            holder.isFav.setColorFilter(Color.argb(255, 168, 168, 168));
                            databaseAccess.Update_Fav_meal(Item.getId(), 0);
                        }

                    });

                    holder.category_component.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A loaded ad is shown before the detail activity starts; while the
                            // field is null only an error is logged and navigation still goes
                            // ahead.
                            displayInterstitial();

                            Intent intent = new Intent(mContext, activity_meal_info.class);
                            // putExtra accepts the meal only as a Serializable or Parcelable
                            // value.
                            intent.putExtra("meal_info", Item);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
            }

            // Runs on every bind, so a card fades from transparent to opaque over 800 ms each time
            // it is recycled into view.
            setFadeAnimation(mainHolder.itemView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void setAnimation(View animationView, int itemsPosition) {
        if (itemsPosition > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left);
            animationView.startAnimation(animation);
            lastPosition = itemsPosition;
        }
    }
    public void setScaleAnimation(View view) {
        ScaleAnimation anim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(800);
        view.startAnimation(anim);
    }
    /**
     * Looks up the five card views once per inflated card, so later binds reuse them.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        public CardView category_component ;
        public ImageView meal_img,isFav  ;
        public TextView meal_name,meal_time;

        public ContentViewHolder(View itemView) {
            super(itemView);
            category_component = itemView.findViewById(R.id.category_component);
            meal_img = itemView.findViewById(R.id.meal_img);
            isFav =  itemView.findViewById(R.id.isFav);
            meal_name = itemView.findViewById(R.id.meal_name);
            meal_time = itemView.findViewById(R.id.meal_time);

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives 0 rows.
        return items != null ? items.size() : 0;
    }

    public void loadInterstitial() {
            AdRequest adRequest = new AdRequest.Builder().build();

            // Returns at once; one of the two callbacks below sets the field later, using the ad
            // unit id from the full_Ads string resource.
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

    /**
     * The cast requires the context given to the constructor to be an Activity; any other Context
     * type throws ClassCastException here.
     */
    public void displayInterstitial() {
        if (interstitial != null) {
            interstitial.show((Activity)mContext);
        } else {
            Log.e("NDroidApps", "Ad did not load");
        }
    }

}
