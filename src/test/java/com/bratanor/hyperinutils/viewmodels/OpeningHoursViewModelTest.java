/*
 * Checks that OpeningHoursViewModel fills each highlighted store's exceptional hours from the
 * server and only then reports loaded. It uses three stores: one with hours, one without and one
 * the server does not know.
 */
package com.bratanor.hyperinutils.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratanor.hyperinutils.models.HighlightedStoreEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.ServerTestCase;

public class OpeningHoursViewModelTest extends ServerTestCase {
    @Test
    public void loadsEachHighlightedStoresExceptionalHoursThenPostsLoaded() {
        OpeningHoursViewModel viewModel = new OpeningHoursViewModel(RuntimeEnvironment.getApplication());
        HighlightedStoreEntity withHours = new HighlightedStoreEntity(1);
        HighlightedStoreEntity without = new HighlightedStoreEntity(3);
        // A store the server does not know fails its request, which resumes with no hours.
        HighlightedStoreEntity unknown = new HighlightedStoreEntity(99);
        viewModel.loadOpeningHours(Arrays.asList(withHours, without, unknown));
        // Loading runs asynchronously, so right after the call the flag is still false.
        assertFalse(viewModel.isDataLoaded().getValue());
        await(() -> viewModel.isDataLoaded().getValue());
        assertEquals("10:00", withHours.getStoreExceptionalOpeningHourEntities().get(0).getOpens());
        assertTrue(without.getStoreExceptionalOpeningHourEntities().isEmpty());
        // The failed store ends with an empty list rather than null, and its failure did not hold
        // back the loaded flag.
        assertTrue(unknown.getStoreExceptionalOpeningHourEntities().isEmpty());
    }
}
