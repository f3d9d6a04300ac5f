/*
 * Form field contract: validates its input, yields its parameter value, and builds its view from
 * an entity inside a parent.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.view.View;
import android.view.ViewGroup;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;

/**
 * 自定义的验证接口
 *
 */
public interface ITemplateFromValueState {
    boolean Validate();

    TemplateItemParamValue getTemplateItemParamValue();

    View getView(TemplateFormValueEntity formValueEntity,ViewGroup view);
}
