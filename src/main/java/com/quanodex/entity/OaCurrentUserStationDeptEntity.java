/*
 * Pairs an organization and a station, each an id/name bean, with a selected flag, so a choice
 * list can show the pair and mark it through IAdapterSelectType.
 */
package com.quanodex.entity;

import com.quanodex.entity.entityhelper.IAdapterSelectType;

/**
 * One organization/station pair the current user holds; the user picks the one he applies as.
 */
public class OaCurrentUserStationDeptEntity implements IAdapterSelectType {

    private NextTaskEntity.IdNameBean organization;
    private NextTaskEntity.IdNameBean station;
    private boolean selected;

    public NextTaskEntity.IdNameBean getOrganization() {
        return organization;
    }

    public void setOrganization(NextTaskEntity.IdNameBean organization) {
        this.organization = organization;
    }

    public NextTaskEntity.IdNameBean getStation() {
        return station;
    }

    public void setStation(NextTaskEntity.IdNameBean station) {
        this.station = station;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean isSelect) {
        this.selected = isSelect;
    }

    @Override
    public String getTextName() {
        // The label is the organization name, a comma, then the station name, with "" for a
        // missing side; e.g. organization "A" and no station give "A,". A null name inside a
        // present bean prints as "null".
        return (organization == null ? "" : organization.getName()) + "," + (station == null ? "" : station.getName());
    }
}
