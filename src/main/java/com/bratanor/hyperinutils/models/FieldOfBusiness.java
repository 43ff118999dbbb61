package com.bratanor.hyperinutils.models;

/**
 * A store category of the shopping centre, such as "Fashion".
 */
public class FieldOfBusiness {

    private Long id;
    private String description;

    public Long getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
