/*
 * A header row in a benefits list, labelled by a store name's first character, that keeps its own
 * list index and a selected flag. getHeaderIndex returns that index, the same value as getIndex,
 * so headers and benefits can be matched by header index.
 */
package com.bratanor.intranet.model;

import com.bratanor.hyperinutils.interfaces.StaticRecyclerHeaderItem;
import com.bratanor.user.interfaces.PersonnelBenefitsHeaderIndexInterface;

public class PersonnelBenefitHeaderItem implements StaticRecyclerHeaderItem, PersonnelBenefitsHeaderIndexInterface {
    public final String storeNameFirstCharacter;
    public int index;
    /**
     * Starts false, and only setSelected changes it.
     */
    public boolean selected =false;

    public PersonnelBenefitHeaderItem(String nameFirstCharacter) {
        this.storeNameFirstCharacter = nameFirstCharacter;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStoreNameFirstCharacter() {
        return storeNameFirstCharacter;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    public boolean isSelected(){
        return selected;
    }

    public int getIndex(){return this.index;}

    @Override
    public int getHeaderIndex() {
        return index;
    }
}
