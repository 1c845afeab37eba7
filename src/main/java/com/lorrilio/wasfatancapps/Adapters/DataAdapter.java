package com.lorrilio.wasfatancapps.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrilio.wasfatancapps.R;
import com.lorrilio.wasfatancapps.coreData.navItem;

import java.util.ArrayList;

/**
 * Backs the navigation drawer list; each row shows an icon, a title and a counter that only some
 * items display.
 */
public class DataAdapter extends BaseAdapter {

    private final ArrayList<navItem> navDrawerItems;
    private final Context context;
    private final LayoutInflater mInflater;

//    DataAdapter constructor

    public DataAdapter(Context context, ArrayList<navItem> navDrawerItems){
        this.navDrawerItems = navDrawerItems;
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

//   this method is to get the count of data in DataAdapter

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

//   this method is to get the item from DataAdapter at specific position or index

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

//   this method is to get the item id from DataAdapter at specific position or index

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    /*
    *Getting View at specific position.
    */

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A recycled row still holds the previous item's image, text and counter state, so every
        // field below is set again.
        if (convertView == null){

            /*
            *If a new view is launched then it inflates/initializes/creates new one
            **/

            convertView = mInflater.inflate(R.layout.nav_list_item, null);
        }

        // NAVIGATION IMAGE AND TEXT VIEWS
        ImageView ivNavImage = convertView.findViewById(R.id.navImage);
        TextView tvTitle = convertView.findViewById(R.id.navTitle);
        TextView tvNotCount = convertView.findViewById(R.id.navCount);

        // SETTTING NAV IMAGE, TEXT AND COUNTER
        ivNavImage.setImageResource(navDrawerItems.get(position).getImageResource());
        tvTitle.setText(navDrawerItems.get(position).getTitle());

        /*
         *  IF COUNTERVISIBILITY OF THE ITEM IS TRUE THE COUNTER IS SHOWN, OTHERWISE IT IS HIDDEN
         */

        if (navDrawerItems.get(position).getCounterVisibility()) {
            tvNotCount.setVisibility(View.VISIBLE);
            tvNotCount.setText(navDrawerItems.get(position).getCount());
        } else {
            // Needed on recycled rows, or a row meant to hide its counter would still show the
            // previous item's count.
            tvNotCount.setVisibility(View.GONE);
        }

        return convertView;
    }
}
