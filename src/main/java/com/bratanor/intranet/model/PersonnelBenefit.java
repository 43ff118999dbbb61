/*
 * One personnel benefit read from a benefit XML element, holding its text and an optional store,
 * usable as a recycler row and Serializable. The header position is not part of the XML; it comes
 * only through setHeaderItemPosition, so the row can report which header it belongs to.
 */
package com.bratanor.intranet.model;

import com.bratanor.hyperinutils.interfaces.RecyclerNormalItem;
import com.bratanor.hyperinutils.models.Store;
import com.bratanor.user.interfaces.PersonnelBenefitsHeaderIndexInterface;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name ="benefit", strict = false)
public class PersonnelBenefit implements Serializable, RecyclerNormalItem, PersonnelBenefitsHeaderIndexInterface {
    @Element(required = false)
    public String content;

    @Element(required = false)
    public Store store;

    /**
     * Has no Simple XML annotation, so parsing leaves it at 0 until setHeaderItemPosition sets it.
     */
    public int headerItemPosition;

    public String getBenefit() {
        return content;
    }

    public void setBenefit(String content) {
        this.content = content;
    }

    /**
     * Returns the same value as getHeaderItemPosition, so a benefit reports the index of its
     * header.
     */
    @Override
    public int getHeaderIndex() {
        return headerItemPosition;
    }

    public int getHeaderItemPosition() {
        return headerItemPosition;
    }

    public void setHeaderItemPosition(int headerIndex) {
        headerItemPosition = headerIndex;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Store getStore() {
        return store;
    }
}
