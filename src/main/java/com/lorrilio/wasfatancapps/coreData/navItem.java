package com.lorrilio.wasfatancapps.coreData;

/**
 * One row of the navigation drawer: a title, an icon and a counter that only some rows show.
 */
public class navItem {

    private final String title;
    private final int imageResource;
    private final String count;
    private final boolean counterVisibility;

    public navItem(String title, int imageResource, String count, boolean counterVisibility) {
        this.title = title;
        this.imageResource = imageResource;
        this.count = count;
        this.counterVisibility = counterVisibility;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getCount() {
        return count;
    }

    public boolean getCounterVisibility() {
        return counterVisibility;
    }
}
