/*
 * Checks how the personnel benefits list groups stores under their initials and builds a side
 * index of those initials, and what both lists show when there are no benefits. The rows helper
 * turns each adapter item into a short string, so a whole list can be compared with one
 * assertEquals. It is public and static.
 */
package com.bratanor.intranet.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratanor.commonuser.R;
import com.bratanor.hyperinutils.adapter.RecyclerListAdapter;
import com.bratanor.hyperinutils.models.RecyclerEmptyItem;
import com.bratanor.hyperinutils.models.Store;
import com.bratanor.intranet.model.PersonnelBenefit;
import com.bratanor.intranet.model.PersonnelBenefitHeaderItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import testsupport.ServerTestCase;

public class PersonnelBenefitsFragmentTest extends ServerTestCase {

    /**
     * Creates the store from a JSON object holding only its name; the name is inserted unescaped,
     * so it must not contain a quote or backslash.
     */
    private static PersonnelBenefit benefit(String storeName) {
        PersonnelBenefit benefit = new PersonnelBenefit();
        benefit.setStore(new Gson().fromJson("{\"name\":\"" + storeName + "\"}", Store.class));
        return benefit;
    }

    /** Each row as text: a header's letter (with "*" when selected), a benefit's store and its header's row, "-" otherwise. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // The list's adapter must be a RecyclerListAdapter, or the cast throws ClassCastException.
        RecyclerListAdapter<?> adapter = (RecyclerListAdapter<?>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof PersonnelBenefitHeaderItem) {
                PersonnelBenefitHeaderItem header = (PersonnelBenefitHeaderItem) item;
                rows.add(header.storeNameFirstCharacter + (header.isSelected() ? "*" : ""));
            } else if (item instanceof PersonnelBenefit) {
                // getHeaderIndex is the adapter position of the benefit's header row: Alko@3 in
                // the test points at the A header at position 3.
                rows.add(((PersonnelBenefit) item).store.getName() + "@" + ((PersonnelBenefit) item).getHeaderIndex());
            } else {
                // Items that are neither headers nor benefits print as "-" unless they are the
                // empty placeholder; in the test these "-" rows sit between letter groups.
                rows.add(item instanceof RecyclerEmptyItem ? "empty" : "-");
            }
        }
        return rows;
    }

    @Test
    public void benefitsGroupUnderStoreInitialsInTheCentresCollation() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PersonnelBenefitsFragment fragment = new PersonnelBenefitsFragment();
        // commitNow attaches the fragment synchronously, so getView already returns its layout on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView benefits = fragment.getView().findViewById(R.id.benefits_recycler_view);
        RecyclerView index = fragment.getView().findViewById(R.id.index_recycler_view);

        // Finnish order puts Ä after Z; lower-case initials join their letter; others go under "#".
        fragment.populateList(host, List.of(benefit("Ärrä"), benefit("apteekki"), benefit("Zoo"), benefit("7-Eleven"),
                benefit("Alko")));
        // Traced: 7-Eleven goes under "#", first and selected; Alko and apteekki share A at
        // position 3; Zoo's header sits at 7; Ärrä comes last under Ä at 10; every group but the
        // last is followed by a "-" row.
        assertEquals(List.of("#*", "7-Eleven@0", "-", "A", "Alko@3", "apteekki@3", "-", "Z", "Zoo@7", "-", "Ä", "Ärrä@10"),
                rows(benefits));
        // The index holds only the headers, keeping the first one selected.
        assertEquals(List.of("#*", "A", "Z", "Ä"), rows(index));

        // An empty list leaves one empty placeholder in the benefits and clears the index
        // entirely.
        fragment.populateList(host, List.of());
        assertEquals(List.of("empty"), rows(benefits));
        assertTrue(rows(index).isEmpty());
    }
}
