/*
 * Checks DatabaseAccess against a fresh copy of the seeded recipes in each test: the order of the
 * full list, the empty favourites, substring search, and favourite flags written while the
 * database is closed.
 */
package com.lorrilio.wasfatancapps;

import static org.junit.Assert.assertEquals;

import com.lorrilio.wasfatancapps.DB.DatabaseAccess;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The recipe database as the screens query it: open, query, close. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAccessTest {

    DatabaseAccess db;

    @Before
    public void openDatabase() throws Exception {
        // Runs before getInstance so that the singleton is rebuilt for this test's application
        // instead of one left closed by an earlier test.
        Host.resetDatabase();
        db = DatabaseAccess.getInstance(RuntimeEnvironment.getApplication());
        db.open();
    }

    @Test
    public void seedRecipesComeInIdOrderAndNoneIsAFavourite() {
        assertEquals(List.of("كبسة الدجاج", "شوربة العدس", "سلطة التبولة", "كنافة بالجبن"), AppFlowTest.names(db.getAllCategory()));
        assertEquals(List.of(), db.get_Fav_meal());
        assertEquals(1, db.getAllCategory().get(0).getType());
    }

    @Test
    public void searchMatchesAnyPartOfTheName() {
        assertEquals(List.of("كبسة الدجاج"), AppFlowTest.names(db.get_Searched_meal("الدجاج")));
        // A lone quote must give an empty list rather than break the query.
        assertEquals(List.of(), AppFlowTest.names(db.get_Searched_meal("'")));
    }

    @Test
    public void favouriteFlagIsStoredWithoutOpen() {
        db.close();
        db.Update_Fav_meal(3, 1);
        db.Update_Fav_meal(1, 1);
        // Setting id 1 back to 0 leaves id 3 as the only favourite, and index 2 of the id-ordered
        // list is that same recipe.
        db.Update_Fav_meal(1, 0);
        db.close();
        assertEquals(List.of("سلطة التبولة"), AppFlowTest.names(db.get_Fav_meal()));
        assertEquals(1, db.getAllCategory().get(2).is_Fav());
    }
}
