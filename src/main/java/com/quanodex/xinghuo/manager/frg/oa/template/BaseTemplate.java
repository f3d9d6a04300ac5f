/*
 * Holds the state shared by the form-field templates: the field's entity, the hosting Context and
 * Fragment, and two flags saying whether the field sits inside a container and whether it is
 * read-only. The four constructors all lead into the five-argument one, so any flag not passed is
 * false. Subclasses add the view, validation and value logic on top of these fields.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.quanodex.entity.TemplateFormValueEntity;

import java.util.Collections;
import java.util.List;

/**
 * 各个模板公用的抽取
 */

public class BaseTemplate {

    protected TemplateFormValueEntity mTemplateFormValueEntity;
    /**
     * Result object for the field's value; subclasses create or reassign it when asked for a
     * value.
     */
    protected  TemplateItemParamValue templateItemParamValue;
    protected Context context;
    protected Fragment mFragment;
    protected boolean isContainerItem;
    protected boolean onlyRead;

    public BaseTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainer, boolean onlyRead) {
        this.context = context;
        this.mFragment = mFragment;
        this.mTemplateFormValueEntity = formValueEntity;
        this.isContainerItem = isContainer;
        this.onlyRead = onlyRead;
    }
    public BaseTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainer) {
        this(context, mFragment, formValueEntity, isContainer, false);
    }
    public BaseTemplate( Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
       this(context, mFragment, formValueEntity, false);
    }

    /**
     * Read-only variant: the flag is taken first and the container flag is fixed to false.
     */
    public BaseTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        this(context, mFragment, formValueEntity, false, onlyRead);
    }

    public boolean isOnlyRead() {
        return onlyRead;
    }

    public void setOnlyRead(boolean onlyRead) {
        this.onlyRead = onlyRead;
    }

    /**
     * Default for templates that produce no list of values; the returned list is immutable, so
     * callers must not add to it.
     */
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {
        return Collections.emptyList();
    }
}
