package com.lorrilio.wasfatancapps.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrilio.wasfatancapps.DB.DatabaseAccess;
import com.lorrilio.wasfatancapps.R;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * Loads the categories off the main thread, then opens MainActivity with them.
 */
public class Splash_Screen extends AppCompatActivity {

    private Disposable loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash__screen);

        longOperation();

    }

    @Override
    protected void onDestroy() {
        // A splash screen that is made again loads anew, so only one main screen opens.
        loading.dispose();
        super.onDestroy();
    }
    private void longOperation(){

        // Runs on the io scheduler. On success it emits the full category list.
        loading = Single.create((SingleOnSubscribe<ArrayList>) emitter -> {

            DatabaseAccess databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            try {
                databaseAccess.open();
                emitter.onSuccess(databaseAccess.getAllCategory());
            }catch (Exception e){
                e.printStackTrace();
                emitter.tryOnError(e);
            }finally {
                // Closes the database even when open or the query throws.
                databaseAccess.close();
            }

        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.single()).subscribe(meals -> {
            // Runs on RxJava's shared single thread, not the main thread. An error is only
            // logged, and the splash screen stays open.
            Intent in = new Intent(Splash_Screen.this, MainActivity.class);
            in.putParcelableArrayListExtra("Meals_Data", meals);
            startActivity(in);
        },throwable -> Log.e("Error", String.valueOf(throwable.getMessage())));
    }

}
