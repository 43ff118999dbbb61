/*
 * Robolectric tests of the floor map screen. Each test opens the screen through open(), which
 * builds the activity under the server's lock and then waits for both the store data and a current
 * floor map. A test either picks a store with the "storeId" extra or picks none. It then checks
 * the floor spinner, the displayed child of mapViewArea, the store info panel, and the pins looked
 * up by store id in each floor's view. The pin helper relies on each pin having its store id as
 * its view id, and on the pin's parent holding the title and the selection tag.
 */
package com.bratanor.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratanor.hyperinutils.activity.DefaultBratanorActivity;
import com.bratanor.hyperinutils.activity.StoreDetailsView;
import com.bratanor.hyperinutils.models.ShoppingCenter;
import com.bratanor.hyperinutils.old.PinView;
import com.bratanor.map.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.time.Duration;

import testsupport.ServerTestCase;

public class MapViewTest extends ServerTestCase {

    /** Robolectric's spinner otherwise reports a selection at once and without its view, unlike Android. */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    private MapView open(Intent intent) {
        MapView map;
        // The server waits for its lock, so the spinner shows its first floor before the stores come, as on a device.
        synchronized (server) {
            // setup() runs the activity through create, start and resume; idling the main looper
            // for a second while the lock is still held delivers the spinner's first selection
            // before any store data exists.
            map = Robolectric.buildActivity(MapView.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The wait happens outside the lock so the server can now answer. Both conditions are
        // needed because the tests read currentMap's width straight away.
        await(() -> map.isDataLoaded() && map.currentMap != null);
        return map;
    }

    private static ImageView pin(MapView map, int floor, long storeId) {
        // The store id, cast to int, is the pin's view id, so a store without a pin gives null
        // here.
        return map.mapViews.get(floor).findViewById((int) storeId);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void storeChosenByIntentIsShownOnItsFloorAndOpensItsDetails() {
        // Store 3 lies on the floor at list position 1, so the screen moves from the first floor
        // it showed to position 1 and marks that store's pin.
        MapView map = open(new Intent(RuntimeEnvironment.getApplication(), MapView.class).putExtra("storeId", 3L));
        assertEquals(1, map.floorSelect.getSelectedItemPosition());
        assertEquals(1, map.mapViewArea.getDisplayedChild());
        assertEquals(800, map.currentMap.getWidth());
        assertEquals(View.VISIBLE, map.storeInfoLayout.getVisibility());
        assertEquals("Urheilu Areena", text(map.storeNameView));
        assertEquals("Services", text(map.fieldOfBusinessView));
        // The selection is marked by the "selected" tag under R.id.mapPin on the pin's parent, not
        // on the pin itself.
        assertEquals("selected", ((View) pin(map, 1, 3).getParent()).getTag(R.id.mapPin));

        map.floorSelect.setSelection(0);
        // Choosing floor 0 by hand hides the store panel; the wait for two maps makes sure both
        // floors are loaded before the checks.
        await(() -> map.maps.size() == 2);
        assertEquals(0, map.mapViewArea.getDisplayedChild());
        assertEquals(View.INVISIBLE, map.storeInfoLayout.getVisibility());

        // Clicking a pin on floor 0 fills the panel with store 2, replacing store 3's details.
        pin(map, 0, 2).performClick();
        assertEquals("Kirjakauppa Sivu", text(map.storeNameView));
        assertEquals("Cafés and restaurants", text(map.fieldOfBusinessView));
        map.storeInfoLayout.performClick();
        // follow() builds the details screen the panel click asked for; its name field fills only
        // after its own load, hence the wait.
        StoreDetailsView details = follow(StoreDetailsView.class);
        await(() -> text(details.findViewById(com.bratanor.hyperinutils.R.id.hyperinutils_store_name)).equals("Kirjakauppa Sivu"));
    }

    @Test
    public void aStoreOnTheFloorShownLeavesTheNextFloorChoiceToTheUser() {
        // Store 2 is on floor 0, which is shown first, so no floor switch happens; a later manual
        // choice of floor 1 must still take effect instead of being pulled back to the store's
        // floor.
        MapView map = open(new Intent(RuntimeEnvironment.getApplication(), MapView.class).putExtra("storeId", 2L));
        assertEquals("Kirjakauppa Sivu", text(map.storeNameView));
        map.floorSelect.setSelection(1);
        await(() -> map.mapViewArea.getDisplayedChild() == 1);
    }

    @Test
    public void floorsNumberedFromOneAreShownByTheirPlaceInTheList() throws Exception {
        JsonObject settings = new Gson().fromJson(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("shopping_center.json")), JsonObject.class);
        // Settings that number their floors from 1.
        JsonArray floors = settings.getAsJsonArray("floors");
        for (int i = 0; i < floors.size(); i++) {
            // The floors are numbered 1, 2, … in list order, replacing the values in the asset.
            floors.get(i).getAsJsonObject().addProperty("orderInt", i + 1);
        }
        // Assigned before open() so the screen reads these settings.
        DefaultBratanorActivity.mShoppingCenter = new Gson().fromJson(settings, ShoppingCenter.class);
        MapView map = open(new Intent(RuntimeEnvironment.getApplication(), MapView.class).putExtra("storeId", 3L));
        // Store 3 still lands at list position 1 although its floor's orderInt is now 2, so the
        // screen places floors by position, not by number.
        assertEquals(1, map.floorSelect.getSelectedItemPosition());
        assertEquals(1, map.mapViewArea.getDisplayedChild());
        assertEquals(800, map.currentMap.getWidth());
    }

    @Test
    public void pinsFollowTheStoresVisibilitySettings() {
        MapView map = open(new Intent(RuntimeEnvironment.getApplication(), MapView.class));
        // With no storeId, the floor at position 0 is shown.
        assertEquals(0, map.mapViewArea.getDisplayedChild());
        // 1 shows the store's name, 2 and 4 only the pin, 3 a pin that ignores clicks; 0 no pin at all.
        View withTitle = ((View) pin(map, 0, 1).getParent()).findViewById(R.id.storeTitleOfFieldId);
        assertEquals(View.VISIBLE, withTitle.getVisibility());
        assertEquals("Kahvila Aroma", text(withTitle));
        assertEquals(View.INVISIBLE, ((View) pin(map, 0, 2).getParent()).findViewById(R.id.storeTitleOfFieldId).getVisibility());
        assertEquals(View.VISIBLE, ((View) pin(map, 1, 4).getParent()).getVisibility());
        // Store 5 gets no view at all on its floor.
        assertNull(pin(map, 1, 5));
        pin(map, 0, 6).performClick();
        // Store 6's pin ignores the click, so the panel does not become visible; assertNotEquals
        // accepts both INVISIBLE and GONE.
        assertNotEquals(View.VISIBLE, map.storeInfoLayout.getVisibility());

        // Service locations get hidden pins on their floors; one without a floor gets none.
        assertEquals(4, map.servicePins.size());
        int onFirstFloor = 0;
        for (PinView servicePin : map.servicePins) {
            assertEquals(View.INVISIBLE, servicePin.getVisibility());
            // Only service pins attached directly to the position-1 floor view are counted; 2 of
            // the 4 are there.
            onFirstFloor += servicePin.getParent() == map.mapViews.get(1) ? 1 : 0;
        }
        assertEquals(2, onFirstFloor);
    }
}
