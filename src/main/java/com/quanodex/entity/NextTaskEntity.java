/*
 * Describes one next node of a flow, the users allowed to handle it, and the choice made for it.
 * The node and each CandidateUsersBean both implement IAdapterSelectType, so one selection list
 * can show either kind by its name and keep a selected flag on each. The select fields hold the
 * chosen user's id, name, organization name and station name as plain strings. Nothing here checks
 * that they match an entry of candidateUsers, so keeping them consistent is up to the caller.
 */
package com.quanodex.entity;

import com.quanodex.entity.entityhelper.IAdapterSelectType;

import java.util.List;

/**
 * A next node of a flow with the users who may handle it, and the user chosen for it.
 */
public class NextTaskEntity implements IAdapterSelectType {

    private String taskKey;
    private String name;
    /**
     * Can be read and replaced as a whole. The setter stores the given list object itself.
     */
    private List<CandidateUsersBean> candidateUsers;
    /**
     * A selection flag of its own, separate from selectUserId, so a node can be marked selected
     * before any user has been chosen.
     */
    private boolean selected;
    /**
     * The chosen user's id, set apart from candidateUsers. A fresh node leaves it null until the
     * setter is called.
     */
    private String selectUserId;
    private String selectUserName;
    /**
     * Flat strings, unlike the nested IdNameBean objects a candidate carries.
     */
    private String selectOrgName;
    private String selectStationName;

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CandidateUsersBean> getCandidateUsers() {
        return candidateUsers;
    }

    public void setCandidateUsers(List<CandidateUsersBean> candidateUsers) {
        this.candidateUsers = candidateUsers;
    }

    public String getSelectUserId() {
        return selectUserId;
    }

    public void setSelectUserId(String selectUserId) {
        this.selectUserId = selectUserId;
    }

    public String getSelectUserName() {
        return selectUserName;
    }

    public void setSelectUserName(String selectUserName) {
        this.selectUserName = selectUserName;
    }

    public String getSelectOrgName() {
        return selectOrgName;
    }

    public void setSelectOrgName(String selectOrgName) {
        this.selectOrgName = selectOrgName;
    }

    public String getSelectStationName() {
        return selectStationName;
    }

    public void setSelectStationName(String selectStationName) {
        this.selectStationName = selectStationName;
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
        // The node's name is its display text in the selection list.
        return name;
    }

    /**
     * A user who may handle the node, with the organization and station he holds.
     */
    public static class CandidateUsersBean implements IAdapterSelectType {
        /**
         * organization and userStation are nested id and name objects, not flat strings like the
         * node's select fields.
         */
        private String userId;
        private String name;
        private IdNameBean organization;
        private IdNameBean userStation;
        /**
         * This candidate's own selection flag, independent of the node's flag.
         */
        private boolean selected;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public IdNameBean getOrganization() {
            return organization;
        }

        public void setOrganization(IdNameBean organization) {
            this.organization = organization;
        }

        public IdNameBean getUserStation() {
            return userStation;
        }

        public void setUserStation(IdNameBean userStation) {
            this.userStation = userStation;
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
            // The candidate's name is its display text in the selection list.
            return name;
        }
    }

    /**
     * An organization or a station: its id and name.
     */
    public static class IdNameBean {
        /**
         * The same shape serves both an organization and a station, so each candidate holds two of
         * these.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
