/*
 * Holds the state shared by the form field templates: the context, the host fragment, the field
 * entity, and the container and read-only flags. Every constructor chains into the five-argument
 * one. That constructor also copies the read-only flag onto the entity, while setOnlyRead later
 * changes only this object's flag. Subclasses reuse getDataDicByValues to map stored values to
 * dictionary entries.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BaseTemplate {

    protected Context context;
    protected boolean isContainerItem;
    protected boolean onlyRead;
    protected Fragment mFragment;
    protected TemplateFormValueEntity mTemplateFormValueEntity;//新版模版数据

    /**
     * Subclasses lazily create this object and reuse it, so each call that fills it overwrites the
     * fields of the previous result.
     */
    protected TemplateItemParamValue templateItemParamValue;
    public BaseTemplate(Context context,Fragment cFragment,TemplateFormValueEntity templateFormValueEntity){
        this(context,cFragment,templateFormValueEntity,false);
    }
    /**
     * 是否是只读模式
     */
    public BaseTemplate(boolean isOnlyRead,Context context,Fragment cFragment,TemplateFormValueEntity templateFormValueEntity){
        this(context,cFragment,templateFormValueEntity,false,isOnlyRead);
    }

    public BaseTemplate(Context context,Fragment cFragment,TemplateFormValueEntity templateFormValueEntity,boolean isContainerItem){
        this(context,cFragment,templateFormValueEntity,isContainerItem,false);
    }

    public BaseTemplate(Context context,Fragment cFragment,TemplateFormValueEntity templateFormValueEntity,boolean isContainerItem,boolean onlyRead){
        this.context = context;
        this.mFragment = cFragment;
        this.mTemplateFormValueEntity = templateFormValueEntity;
        this.isContainerItem = isContainerItem;
        this.onlyRead = onlyRead;
        // The entity must be non-null here, because this line dereferences it.
        templateFormValueEntity.setOnlyRead(onlyRead);
    }
    public boolean isOnlyRead() {
        return onlyRead;
    }

    /**
     * 是否是运算域
     */
    public boolean isCalculateInfo(){
       // A control id that is empty or only whitespace counts as blank, so such a field is not
       // treated as a calculated one.
       return StringUtils.isNotBlank(mTemplateFormValueEntity.getControlId());
    }

    public void setOnlyRead(boolean onlyRead) {
        this.onlyRead = onlyRead;
    }

    //获取多值key value
    public List<TemplateItemParamValue> getTemplateItemListParamValue(){
        // Returns an immutable empty list, so callers cannot add to it. Multi-value subclasses
        // override this method.
        return Collections.emptyList();
    }


    /**
     * Returns the first dictionary entry whose value equals values and marks it selected. When
     * nothing matches, it returns a new entry that carries only the value and is not added to the
     * entity's dictionary list.
     */
    public TemplateFormValueEntity.DataDict getDataDicByValues(TemplateFormValueEntity templateFormValueEntity,String values){

        if(templateFormValueEntity.getDataDicts() != null){
            for(TemplateFormValueEntity.DataDict dataDict : mTemplateFormValueEntity.getDataDicts()){
                if(values.equals(dataDict.getValue())){
                    dataDict.setSelected(true);
                    return dataDict;
                }
            }
        }

        TemplateFormValueEntity.DataDict dataDict = new TemplateFormValueEntity.DataDict();
        dataDict.setValue(values);
        return dataDict;
    }
}
