/*
 * Renders a collapsible group whose children are form fields: the header shows the title and an
 * expand/collapse toggle, and the content area stacks one view per child. Building the view gives
 * each child a text-view template marked as a container item, and each child's template afterwards
 * decides how that child contributes. Collecting values walks the children and flattens their
 * parameters into one list, recursing into nested containers, and validation stops at the first
 * child that fails. In read-only mode, a group whose children all lack default values collapses to
 * an empty blank view.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.expandablelayout.library.ExpandableLayout;
import calsadex.app.utils.CollectionUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.xinghuo.manager.widget.BorderExpandableLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 容器,里面有子元素
 */

public class ContainerTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Type key required by getView.
     */
    public static final String MY_FILE_NAME="container";

    public ContainerTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        super(onlyRead, context, mFragment, formValueEntity);
    }

    public ContainerTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity) {
        this(false, context, mFragment, formValueEntity);
    }

    public ContainerTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainerItem) {
        super(context, mFragment, formValueEntity, isContainerItem);
    }

    public ContainerTemplate(Context context, Fragment mFragment, TemplateFormValueEntity formValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context, mFragment, formValueEntity, isContainerItem, onlyRead);
    }

    /**
     * 可展开的容器，子元素放在内容区，头部显示标题和展开/收缩按钮
     *
     * @param formValueEntity
     * @param parent
     * @return
     */
    @Override
    public View getView(final TemplateFormValueEntity formValueEntity, ViewGroup parent) {
        // Only the container type is accepted; any other type throws here instead of being
        // delegated.
        if(!formValueEntity.getType().equals(MY_FILE_NAME)){
            throw new IllegalArgumentException("entity.getType() is unkown");
        }
        /*只读且所有子元素都没有值时，只显示空白*/
        if(formValueEntity.isOnlyRead()){
            if(!CollectionUtils.isEmpty(formValueEntity.getChildren())){
                int i=0;
                for(TemplateFormValueEntity valueEntity:formValueEntity.getChildren()) {
                    if (!StringUtils.isBlank(valueEntity.getDefaultValue())) {
                        ++i;
                    }
                }
                if(i==0){
                    return  LayoutInflater.from(context).inflate(R.layout.template_blank_wrap_height, parent, false);
                }
            }
        }
        // The layout's root must be a BorderExpandableLayout, or the cast fails.
        final BorderExpandableLayout view = (BorderExpandableLayout) LayoutInflater.from(context).inflate(R.layout.template_container, parent, false);
        final FrameLayout hearView=view.getHeaderLayout();
        hearTxt=(TextView)hearView.findViewById(R.id.text);
        toggleButton=(TextView)hearView.findViewById(R.id.toggleButton);
        final FrameLayout contentView = view.getContentLayout();
        layout=(LinearLayout)contentView.findViewById(R.id.container_content_Layout);
        // Each child gets a text-view template with the container flag set and this template's
        // read-only flag, then builds its view against parent, and the views are added to the
        // content layout in order.
        if(!CollectionUtils.isEmpty(formValueEntity.getChildren())){
            for(TemplateFormValueEntity formValueEntityChild:formValueEntity.getChildren()){
                formValueEntityChild.setTemplateFromValueState(new TextViewTemplate(context, mFragment, formValueEntityChild, true, isOnlyRead()));
                layout.addView(formValueEntityChild.getView(parent));
            }
        }
        // A blank field name falls back to a default title.
        if(StringUtils.isNotBlank(formValueEntity.getFieldName())) {
            hearTxt.setText(formValueEntity.getFieldName());
        }else{
            hearTxt.setText("详情");
        }
        // Binding runs after the manual lookups and fills only expandableLayout.
        ButterKnife.bind(this, view);
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // On every layout pass, the toggle text, arrow icon and title color follow whether
                // the content is visible, so the header keeps in step with expand and collapse
                // without a click handler here.
                if (contentView.getVisibility()== View.VISIBLE) {
                    toggleButton.setText("收缩");
                    Drawable drawable= view.getResources().getDrawable(R.drawable.arrow4);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    toggleButton.setCompoundDrawables(null, null, drawable, null);
                    hearTxt.setTextColor(context.getResources().getColor(R.color.golden));

                } else {
                    Drawable drawable= view.getResources().getDrawable(R.drawable.arrow2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    toggleButton.setCompoundDrawables(null, null, drawable, null);
                    toggleButton.setText("展开");
                    hearTxt.setTextColor(context.getResources().getColor(R.color.circle_gray));
                }
            }
        });

        return view;
    }
    @BindView(R.id.expandableLayout)
    ExpandableLayout expandableLayout;
    /**
     * Header and content views found in getView; each call overwrites them with the newest view's.
     */
    private LinearLayout layout;
    private TextView hearTxt;
    private TextView toggleButton;


    /**
     * A container has no value of its own; its values come from the list method.
     */
    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        return null;
    }

    @Override
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {
        List<TemplateItemParamValue> data;
        if(!CollectionUtils.isEmpty(mTemplateFormValueEntity.getChildren())){
            data=new ArrayList<>();
            for(TemplateFormValueEntity formValueEntity:mTemplateFormValueEntity.getChildren()){
                // Blank children add nothing. Containers, TextqTemplate and multi-select children
                // add all their list items, and any other child adds its single value.
                if(formValueEntity.getTemplateFromValueState() instanceof BlankTemplate){

                }else if(formValueEntity.getTemplateFromValueState() instanceof ContainerTemplate){
                    data.addAll(((ContainerTemplate)formValueEntity.getTemplateFromValueState()).getTemplateItemListParamValue());
                }else if(formValueEntity.getTemplateFromValueState() instanceof TextqTemplate){
                    data.addAll(((TextqTemplate)formValueEntity.getTemplateFromValueState()).getTemplateItemListParamValue());
                }else if(formValueEntity.getTemplateFromValueState() instanceof CheckboxsTemplate){
                    data.addAll(((CheckboxsTemplate)formValueEntity.getTemplateFromValueState()).getTemplateItemListParamValue());
                }else{
                    data.add(formValueEntity.getTemplateFromValueState().getTemplateItemParamValue());
                }
            }
        }else{
           // With no children, the base class's empty immutable list is returned, so callers must
           // not modify the result.
           return  super.getTemplateItemListParamValue();
        }
        return  data;
    }

    @Override
    public boolean Validate() {
        if(!CollectionUtils.isEmpty(mTemplateFormValueEntity.getChildren())){
            for(TemplateFormValueEntity formValueEntity:mTemplateFormValueEntity.getChildren()){
                // Children without a template are skipped, and the first child whose Validate
                // returns false ends the loop, so later children are not checked.
                if(formValueEntity.getTemplateFromValueState()!=null){
                    if(!formValueEntity.getTemplateFromValueState().Validate()){
                        return false;
                    }
                }
            }
        }
        return true;
    }
}
