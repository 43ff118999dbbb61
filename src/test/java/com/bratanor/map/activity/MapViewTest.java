package com.bratanor.map.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.bratanor.hyperinutils.old.PinView;
import com.bratanor.map.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.ServerTestCase;

public class MapViewTest extends ServerTestCase {
    /** Robolectric's spinner otherwise reports a selection at once and without its view. */
    @org.junit.Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @Test
    public void storeFromIntentIsShownOnItsFloorWithItsInfo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapView.class).putExtra("storeId", 3L);
        MapView map = Robolectric.buildActivity(MapView.class, intent).setup().get();
        await(() -> map.isDataLoaded() && map.currentMap != null);
        System.out.println("floor " + map.currentMapIndex + " shown " + map.mapViewArea.getDisplayedChild());
        System.out.println("name " + map.storeNameView.getText() + " fob " + map.fieldOfBusinessView.getText() + " vis " + map.storeInfoLayout.getVisibility());
        for (int f = 0; f < map.mapViews.size(); f++) {
            for (int i = 0; i < map.mapViews.get(f).getChildCount(); i++) {
                View c = map.mapViews.get(f).getChildAt(i);
                System.out.println("floor " + f + " child " + c.getClass().getSimpleName() + " vis " + c.getVisibility() + " tag " + c.getTag());
            }
        }
    }
}
