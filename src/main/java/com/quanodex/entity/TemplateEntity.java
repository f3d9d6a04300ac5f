/*
 * Holds a form template through plain getters and setters: the HTML text, the flow chart as
 * unparsed JSON text, and the list of fields. Nothing here parses sourceCells; the nested
 * TemplateSourceCellEntitys is the shape that text takes once a caller converts it, a list of
 * TemplateSourceCellEntity cells.
 */
package com.quanodex.entity;

import java.util.List;

/**
 * A form template: its fields, its HTML and its flow chart (sourceCells, as JSON text).
 */
public class TemplateEntity {

    private String htmlStr;
    private String sourceCells;
    /**
     * Top-level fields only; a container field keeps its own fields in children.
     */
    private List<TemplateFormValueEntity> formFields;

    public String getHtmlStr() {
        return htmlStr;
    }

    public void setHtmlStr(String htmlStr) {
        this.htmlStr = htmlStr;
    }

    public String getSourceCells() {
        return sourceCells;
    }

    public void setSourceCells(String sourceCells) {
        this.sourceCells = sourceCells;
    }

    public List<TemplateFormValueEntity> getFormFields() {
        return formFields;
    }

    public void setFormFields(List<TemplateFormValueEntity> formFields) {
        this.formFields = formFields;
    }

    /**
     * The parsed sourceCells JSON.
     */
    public static class TemplateSourceCellEntitys {
        private List<TemplateSourceCellEntity> cells;

        public List<TemplateSourceCellEntity> getCells() {
            return cells;
        }

        public void setCells(List<TemplateSourceCellEntity> cells) {
            this.cells = cells;
        }
    }
}
