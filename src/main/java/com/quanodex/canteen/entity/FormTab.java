/*
 * Serializable value for one order-list tab: a fixed title and list id set at construction, and a
 * selection flag that the holder toggles.
 */
package com.quanodex.canteen.entity;

import java.io.Serializable;

/**
 * One tab of the order list: its title and the list it stands for (1 all orders, 2 appeals);
 * chick marks the selected tab. Passed to FormFoodListFragment as the "info" argument.
 */
public class FormTab implements Serializable {
    private String name;
    private int id;
    /**
     * False until setChick; the only field that can change after construction.
     */
    private boolean chick;

    public FormTab(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public boolean isChick() {
        return chick;
    }

    public void setChick(boolean chick) {
        this.chick = chick;
    }
}
