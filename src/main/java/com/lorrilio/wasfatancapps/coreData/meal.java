/*
 * Holds one recipe's fields, all final except the favourite flag. The Parcel constructor and
 * writeToParcel carry all ten fields in one fixed order, and CREATOR lets Android rebuild a meal
 * from an intent or bundle.
 */
package com.lorrilio.wasfatancapps.coreData;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recipe. It travels between screens in intents, so it is Parcelable. is_Fav is 1 for a
 * favourite and 0 otherwise; type picks the list layout, and recipes from the database are type 1.
 */
public class meal implements Parcelable {

    private final int id;
    private final String recipe_name;
    private final String summary;
    private final String ingredients;
    private final String directions;
    private final String prepare_time;
    private final String cook_time;
    private final String image_preview;
    /**
     * The only mutable field; setIs_Fav changes this object alone, and Update_Fav_meal in
     * DatabaseAccess stores the flag.
     */
    private int is_Fav;
    private final int type;

    public meal(int id, String recipe_name, String summary, String ingredients, String directions,
                String prepare_time, String cook_time, String image_preview, int is_Fav, int type) {
        this.id = id;
        this.recipe_name = recipe_name;
        this.summary = summary;
        this.ingredients = ingredients;
        this.directions = directions;
        this.prepare_time = prepare_time;
        this.cook_time = cook_time;
        this.image_preview = image_preview;
        this.is_Fav = is_Fav;
        this.type = type;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, seven strings, is_Fav, type. Reordering
     * either side alone shifts values into the wrong fields.
     */
    protected meal(Parcel in) {
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt());
    }

    /**
     * Parcelable needs this public static CREATOR; newArray only allocates, with every slot null.
     */
    public static final Creator<meal> CREATOR = new Creator<meal>() {
        @Override
        public meal createFromParcel(Parcel in) {
            return new meal(in);
        }

        @Override
        public meal[] newArray(int size) {
            return new meal[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(recipe_name);
        dest.writeString(summary);
        dest.writeString(ingredients);
        dest.writeString(directions);
        dest.writeString(prepare_time);
        dest.writeString(cook_time);
        dest.writeString(image_preview);
        dest.writeInt(is_Fav);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getRecipe_name() {
        return recipe_name;
    }

    public String getSummary() {
        return summary;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getDirections() {
        return directions;
    }

    public String getPrepare_time() {
        return prepare_time;
    }

    public String getCook_time() {
        return cook_time;
    }

    public String getImage_preview() {
        return image_preview;
    }

    public int is_Fav() {
        return is_Fav;
    }

    public void setIs_Fav(int is_Fav) {
        this.is_Fav = is_Fav;
    }

    public int getType() {
        return type;
    }
}
