/*
 * Read-only holder with getters only, so a list the answer did not carry stays null and callers
 * check each one. OAEntity defines equals and hashCode together, letting lists, sets and maps find
 * a stored entry again by id or name.
 */
package com.quanodex.hrms.Entity;

import android.text.TextUtils;

import java.util.List;

/**
 * One answer of the OA apply endpoints: the template groups (groupList), the templates of a group
 * or a search (templateList) and the user's jobs (jobList); androidWebview tells which web view
 * opens the templates' pages.
 */
public class OaGroupEntity {
    private List<OAEntity> groupList;
    private List<OAEntity> templateList;
    private List<OaUserJob> jobList;
    private String androidWebview;

    public List<OAEntity> getGroupList() {
        return groupList;
    }

    public List<OAEntity> getTemplateList() {
        return templateList;
    }

    public List<OaUserJob> getJobList() {
        return jobList;
    }

    public String getAndroidWebview() {
        return androidWebview;
    }

    /**
     * A group or a template. Two entries are equal when their ids are (entries without an id: when
     * their names are), so that a template stored in the recent list is found again.
     */
    public static class OAEntity {
        /**
         * The key of equals and hashCode whenever it is non-empty.
         */
        private String id;
        private String name;
        private String url;
        private String androidWebview;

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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAndroidWebview() {
            return androidWebview;
        }

        public void setAndroidWebview(String androidWebview) {
            this.androidWebview = androidWebview;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof OAEntity)) {
                return false;
            }
            OAEntity other = (OAEntity) o;
            // If either side has a non-empty id, the ids alone decide: ids "7" and "7" are equal
            // even with different names, and an entry with id "7" never equals one without an id.
            if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(other.id)) {
                return TextUtils.equals(id, other.id);
            }
            // Both ids empty, null and "" counting alike: the names decide, and two null names are
            // equal.
            return TextUtils.equals(name, other.name);
        }

        @Override
        public int hashCode() {
            // Uses the same key that equals compares, the id when non-empty or else the name, so
            // equal entries always share a hash; a null key hashes to 0.
            String key = !TextUtils.isEmpty(id) ? id : name;
            return key == null ? 0 : key.hashCode();
        }
    }

    /**
     * A job of the user; the main job is the one preselected.
     */
    public static class OaUserJob {
        private String jobId;
        private String jobName;
        private String deptId;
        private String deptName;
        /**
         * Stays false unless the answer sets it, as there is no setter.
         */
        private boolean mainJob;

        public String getJobId() {
            return jobId;
        }

        public String getJobName() {
            return jobName;
        }

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public boolean isMainJob() {
            return mainJob;
        }
    }
}
