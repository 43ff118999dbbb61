package com.bratanor.user.interfaces;

/**
 * A row of the personnel benefits list that knows the position of its letter header.
 */
public interface PersonnelBenefitsHeaderIndexInterface {
    int getHeaderIndex();
}
