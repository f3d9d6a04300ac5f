/*
 * Adds a name to StudentOption and makes getTextName return it, so any list or picker that shows
 * options through getTextName shows this place's name.
 */
package com.quanodex.entity.customer;

import com.quanodex.entity.StudentOption;

/**
 * Record of the eduboss API as the screens read it (fields named as in the JSON): a region, city
 * or school, its id in "value" (of StudentOption) and its name.
 */
public class LocationEntity extends StudentOption {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** A place is listed and picked by its name. */
    @Override
    public String getTextName() {
        return name;
    }
}
