/*
 * Reads and updates the meals table through one SQLiteOpenHelper held by a process-wide singleton.
 * Every read goes through query, which turns rows into meal objects by column position; the only
 * write sets is_fav.
 */
package com.lorrilio.wasfatancapps.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrilio.wasfatancapps.coreData.meal;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's recipe database, one shared instance. The schema and the seed recipes are the asset
 * recipes.sql, run when the database is first created. Each query opens the database if it is
 * closed, so callers that skip open() still work.
 */
public class DatabaseAccess {

    private static final String DATABASE_NAME = "recipes.db";
    private static final String SEED_ASSET = "recipes.sql";
    private static final String MEAL_COLUMNS =
            "id, recipe_name, summary, ingredients, directions, prepare_time, cook_time, image_preview, is_fav";

    private static DatabaseAccess instance;
    private final SQLiteOpenHelper openHelper;

    private DatabaseAccess(Context context) {
        // Version 1 with an empty onUpgrade: recipes.sql runs only when the database file does not
        // exist yet.
        openHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                try (InputStream in = context.getAssets().open(SEED_ASSET)) {
                    // Statements must end with ';' followed by a line feed; empty pieces, such as
                    // the text after the last one, are skipped.
                    for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";\n")) {
                        if (!statement.trim().isEmpty()) {
                            db.execSQL(statement);
                        }
                    }
                } catch (IOException e) {
                    // A missing asset fails database creation instead of leaving an empty schema.
                    throw new IllegalStateException("cannot read " + SEED_ASSET, e);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        openHelper.getWritableDatabase();
    }

    public void close() {
        openHelper.close();
    }

    /** All recipes, in id order. */
    public ArrayList<meal> getAllCategory() {
        return query("SELECT " + MEAL_COLUMNS + " FROM meals ORDER BY id", null);
    }

    public ArrayList<meal> get_Fav_meal() {
        return query("SELECT " + MEAL_COLUMNS + " FROM meals WHERE is_fav = 1 ORDER BY id", null);
    }

    /** The recipes whose name contains the text. */
    public ArrayList<meal> get_Searched_meal(String text) {
        // The text goes in as a bound argument inside %…%; an empty text becomes %% and returns
        // every recipe.
        return query("SELECT " + MEAL_COLUMNS + " FROM meals WHERE recipe_name LIKE ? ORDER BY id",
                new String[]{"%" + text + "%"});
    }

    public void Update_Fav_meal(int id, int isFav) {
        // Changes only the row; meal objects already built keep their old is_Fav until setIs_Fav
        // is called.
        openHelper.getWritableDatabase().execSQL("UPDATE meals SET is_fav = ? WHERE id = ?", new Object[]{isFav, id});
    }

    private ArrayList<meal> query(String sql, String[] args) {
        ArrayList<meal> meals = new ArrayList<>();
        try (Cursor cursor = openHelper.getWritableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                // Cursor indexes 0–8 follow the order of MEAL_COLUMNS, and each row is built with
                // type 1.
                meals.add(new meal(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getInt(8), 1));
            }
        }
        return meals;
    }
}
