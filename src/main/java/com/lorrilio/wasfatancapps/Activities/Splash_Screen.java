package com.lorrilio.wasfatancapps.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilio.wasfatancapps.DB.DatabaseAccess;
import com.lorrilio.wasfatancapps.R;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * Loads the categories off the main thread, then opens MainActivity with them.
 */
public class Splash_Screen extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        longOperation();

    }
    private void longOperation(){

        // Runs on the io scheduler. On success it emits the full category list.
        Single.create((SingleOnSubscribe<ArrayList>) emitter -> {

            DatabaseAccess databaseAccess = null;
            databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            try {
                databaseAccess.open();
                emitter.onSuccess(databaseAccess.getAllCategory());
            }catch (Exception e){
                e.printStackTrace();
                emitter.onError(e);
            }finally {
                // Closes the database even when open or the query throws.
                databaseAccess.close();
            }

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(Executors.newSingleThreadExecutor())).subscribe(data2 -> {
            // Runs on a newly created single-thread executor, not the main thread. An error is
            // only logged, and the splash screen stays open.
            Intent in = new Intent(Splash_Screen.this, MainActivity.class);
            in.putParcelableArrayListExtra("Meals_Data", data2);
            startActivity(in);
        },throwable -> Log.e("Error", throwable.getMessage()));
    }

}
