/*
 * Plain holder of one chart cell with getters and setters and no logic. Cells point at each other
 * by id: each OutsBean's to names another cell's id, so following the chart means looking cells up
 * by id in the parsed TemplateEntity.TemplateSourceCellEntitys list. NodeDataBean reuses
 * NextTaskEntity.IdNameBean for the persons and jobs of a node.
 */
package com.quanodex.entity;

import java.util.List;

/**
 * One cell of a flow chart: a node (start, process, gate, combine, end) and its outgoing edges.
 */
public class TemplateSourceCellEntity {

    /**
     * The key that OutsBean.to values refer to, so it must be unique within one chart.
     */
    private String id;
    private String style;
    private String value;
    private boolean finish;
    private NodeDataBean nodeData;
    /**
     * Null until set; a cell whose list is null or empty has no edge to follow.
     */
    private List<OutsBean> outs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public NodeDataBean getNodeData() {
        return nodeData;
    }

    public void setNodeData(NodeDataBean nodeData) {
        this.nodeData = nodeData;
    }

    public List<OutsBean> getOuts() {
        return outs;
    }

    public void setOuts(List<OutsBean> outs) {
        this.outs = outs;
    }

    /**
     * An edge of the chart: its own id and the id of the cell it leads to.
     */
    public static class OutsBean {
        private String id;
        /**
         * Only the target's id, not the cell, so reaching it takes a lookup by id.
         */
        private String to;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }
    }

    /**
     * Who handles a node: named persons or jobs.
     */
    public static class NodeDataBean {
        /**
         * Either list stays null until set, so readers check both.
         */
        private List<NextTaskEntity.IdNameBean> persons;
        private List<NextTaskEntity.IdNameBean> jobs;

        public List<NextTaskEntity.IdNameBean> getPersons() {
            return persons;
        }

        public void setPersons(List<NextTaskEntity.IdNameBean> persons) {
            this.persons = persons;
        }

        public List<NextTaskEntity.IdNameBean> getJobs() {
            return jobs;
        }

        public void setJobs(List<NextTaskEntity.IdNameBean> jobs) {
            this.jobs = jobs;
        }
    }
}
