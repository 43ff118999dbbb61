package com.bratanor.user.model;

/**
 * A child of the user, known by year of birth only.
 */
public class Child {
    /**
     * Boxed, so it is null when the JSON omits the year.
     */
    private Integer yearOfBirth;

    public Integer getYearOfBirth() {
        return yearOfBirth;
    }
}
