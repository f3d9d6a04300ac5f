/*
 * Builds a collapsible group for a "container" form entry: a header with a title and an
 * expand/collapse toggle, and a body that stacks one row per child entry. getView renders every
 * child through a TextViewTemplate and stores that template on the child entity.
 * getTemplateItemListParamValue and Validate later walk the children through those stored
 * templates. Values are gathered into one flat list, and validation stops at the first child that
 * fails. The header's toggle text, arrow and title colour follow the body's visibility through a
 * layout listener.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.prileria.layouts.IBorderView;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.BorderExpandableLayout;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * 组合类型的Form
 */
public class ContainerTemplate extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Type key that getView insists on; any other entity type makes getView throw.
     */
    public static final String MY_FILE_NAME = "container";
    private TextView hearTxt;
    ExpandableLayout expandableLayout;
    private TextView toggleButton;
    private LinearLayout layout;

    private void findView(View itemView) {
        expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandableLayout);
    }

    public ContainerTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(context, fragment, templateFormValueEntity);
    }

    public ContainerTemplate(boolean isOnlyRead, Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity) {
        super(isOnlyRead, context, fragment, templateFormValueEntity);
    }

    public ContainerTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem) {
        super(context, fragment, templateFormValueEntity, isContainerItem);
    }

    public ContainerTemplate(Context context, Fragment fragment, TemplateFormValueEntity templateFormValueEntity, boolean isContainerItem, boolean isOnlyRead) {
        super(context, fragment, templateFormValueEntity, isContainerItem, isOnlyRead);
    }

    @Override
    public View getView(final TemplateFormValueEntity item, ViewGroup parent) {
        // Rejects entities of any other type, so callers must pick this template only for entries
        // whose type is exactly "container".
        if (!item.getType().equals(MY_FILE_NAME)) {
            throw new IllegalArgumentException("entity.getType() is unkown");
        }

        if (item.isOnlyRead()) {
            if (!CollectionUtils.isEmpty(item.getChildren())) {

                if (item.getChildren().size() == 0) {
                    return LayoutInflater.from(context).inflate(R.layout.template_blank_wrap_height, parent, false);
                }
            }
        }
        // The inflated BorderExpandableLayout supplies two frames: the header frame holds the
        // title and toggle views, and the content frame holds the LinearLayout that child rows are
        // appended to.
        final BorderExpandableLayout view = (BorderExpandableLayout) LayoutInflater.from(context).inflate(R.layout.template_container, parent, false);
        final FrameLayout headerLayout = view.getHeaderLayout();
        hearTxt = (TextView) headerLayout.findViewById(R.id.text);
        toggleButton = (TextView) headerLayout.findViewById(R.id.toggleButton);
        final FrameLayout  contentView =  view.getContentLayout();
        layout = (LinearLayout) contentView.findViewById(R.id.container_content_Layout);
        if (!CollectionUtils.isEmpty(item.getChildren())) {
            for (TemplateFormValueEntity entity : item.getChildren()) {
                // Every child is rendered as a TextViewTemplate, whatever its own type, marked as
                // a container item and given this container's read-only mode; the template is
                // stored on the child so value collection and validation can reach it later.
                BaseTemplate baseTemplate = new TextViewTemplate(context, mFragment, entity, true, isOnlyRead());
                entity.setTemplateFromValueState((ITemplateFromValueState) baseTemplate);
                // The count is read before this child is added, so it tells whether this is the
                // first row: the first row gets border value 0 and each later row gets 4, e.g.
                // three children get 0, 4, 4.
                int childCount = layout.getChildCount();
                final View itemView = entity.getView(parent);
                // Clears each row's own background inside the group.
                itemView.setBackgroundResource(R.drawable.transparent);
                if (childCount > 0)
                {
                    if (itemView instanceof IBorderView) {
                        ((IBorderView)itemView).setBorders(4);
                    }
                }
                else
                {
                    if (itemView instanceof IBorderView) {
                        ((IBorderView)itemView).setBorders(0);
                    }
                }
                layout.addView(itemView);
            }
        }
        // A blank field name falls back to the fixed title "详情".
        if (StringUtils.isNotBlank(item.getFieldName())) {
            hearTxt.setText(item.getFieldName());
        } else {
            hearTxt.setText("详情");
        }
        findView(view);

        // The toggle label's colour reflects read-only mode, using the "unenable" hint colour when
        // read-only and the "enable" hint colour otherwise.
        if (isOnlyRead()) {
            toggleButton.setTextColor(view.getResources().getColor(R.color.oa_text_hint_unenable));
        } else {
            toggleButton.setTextColor(view.getResources().getColor(R.color.oa_text_hint_enable));
        }

        // Runs on every layout pass, so after the body is expanded or collapsed the next layout
        // syncs the header. A visible body shows "收缩" with arrow4 and a golden title; a hidden one
        // shows "展开" with arrow2 and a gray title.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if(contentView.getVisibility()==View.VISIBLE ) {
                    toggleButton.setText("收缩");
                    Drawable drawable = view.getResources().getDrawable(R.drawable.arrow4);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    toggleButton.setCompoundDrawables(null, null, drawable, null);

                    hearTxt.setTextColor(context.getResources().getColor(R.color.golden));
                }else{
                    Drawable drawable = view.getResources().getDrawable(R.drawable.arrow2);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    toggleButton.setCompoundDrawables(null, null, drawable, null);
                    toggleButton.setText("展开");
                    hearTxt.setTextColor(context.getResources().getColor(R.color.circle_gray));
                }
            }
        });

        return view;

    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // A container holds no single value of its own; its children's values come only from
        // getTemplateItemListParamValue.
        return null;
    }

    @Override
    public List<TemplateItemParamValue> getTemplateItemListParamValue() {
        // With no children the base class result is used unchanged.
        if (CollectionUtils.isEmpty(mTemplateFormValueEntity.getChildren())) {
            return super.getTemplateItemListParamValue();
        } else {
            List<TemplateItemParamValue> templateItemParamValueList = new ArrayList<>();
            for (TemplateFormValueEntity item : mTemplateFormValueEntity.getChildren()) {
                // Blank children contribute no entry at all.
                if (item.getTemplateFromValueState() instanceof BlankTemplate) {
                    continue;
                }
                // Composite children return lists that are merged into one flat list, so nested
                // groups leave no nesting. For example, a text child plus a nested container with
                // two entries yields three entries.
                if (item.getTemplateFromValueState() instanceof ContainerTemplate) {
                    templateItemParamValueList.addAll(((ContainerTemplate) item.getTemplateFromValueState()).getTemplateItemListParamValue());
                } else if (item.getTemplateFromValueState() instanceof TextqTemplate) {
                    templateItemParamValueList.addAll(((TextqTemplate) item.getTemplateFromValueState()).getTemplateItemListParamValue());
                } else if (item.getTemplateFromValueState() instanceof CheckboxsTemplate) {
                    templateItemParamValueList.addAll(((CheckboxsTemplate) item.getTemplateFromValueState()).getTemplateItemListParamValue());
                } else {
                    // Every other child adds exactly one value, read through the template that
                    // getView stored on it.
                    templateItemParamValueList.add(item.getTemplateFromValueState().getTemplateItemParamValue());
                }
            }
            return templateItemParamValueList;
        }
    }

    @Override
    public boolean Validate() {
        // A container with no children always passes.
        if (CollectionUtils.isEmpty(mTemplateFormValueEntity.getChildren())) {
            return true;
        } else {
            for (TemplateFormValueEntity item : mTemplateFormValueEntity.getChildren()) {
                // Children without a stored template are skipped. The loop returns on the first
                // failing child, so children after it are not checked.
                if (null != item.getTemplateFromValueState()) {
                    if (!item.getTemplateFromValueState().Validate()) {
                        return false;
                    }
                }
            }
            return true;
        }
    }
}
