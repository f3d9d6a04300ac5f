/*
 * Contract for one template form field: it builds its view from a TemplateFormValueEntity, checks
 * its own input, and returns the entered value.
 */
package com.quanodex.entity.entityhelper;

import android.view.View;
import android.view.ViewGroup;

import com.quanodex.entity.TemplateFormValueEntity;

public interface ITemplateFromValueState {
    View getView(TemplateFormValueEntity t, ViewGroup parent);
    boolean Validate();

    TemplateItemParamValue getTemplateItemParamValue();
}
