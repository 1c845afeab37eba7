package com.lorrilio.wasfatancapps.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrilio.wasfatancapps.Adapters.MainAdapter;
import com.lorrilio.wasfatancapps.R;
import com.lorrilio.wasfatancapps.coreData.meal;

import java.util.ArrayList;

/**
 * Shows the "Meals_Data" list from its arguments as meal cards.
 */
public class fragment_meal_list extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category_list, container, false);
        ArrayList<meal> data = requireArguments().getParcelableArrayList("Meals_Data");
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // MainAdapter casts its context to an Activity to show interstitials.
        recyclerView.setAdapter(new MainAdapter(requireActivity(), data));
        return view;
    }
}
