/*
 * Renders one drop-down style form field as a labelled row whose value is chosen in a
 * TemplateValueDialogFragment and returned as a form value. getView inflates and fills the row,
 * then on tap builds the dialog once; the dialog's callback replaces selectedDataDict and writes
 * its name into the value view. getTemplateItemParamValue and Validate read that same selection
 * and text, so they depend on what getView and the dialog set. Entities whose type isn't "select"
 * are passed on to a TexttTemplate.
 */
package com.quanodex.xinghuo.manager.frg.oa.template;

import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.quanodex.xinghuo.course.util.StringUtil;

import calsadex.app.utils.StringUtils;
import com.prileria.android.utils.ToastUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;

import java.util.List;

/**
 * 下拉框
 */

public class SelectTemplate  extends BaseTemplate implements ITemplateFromValueState {
    /**
     * Type accepted by getView; every other type goes to the TexttTemplate branch.
     */
    public static final String MY_FILE_NAME="select";

    @BindView(R.id.menu_item_txt)
    TextView menuItemTxt;
    @BindView(R.id.menu_item_value)
    TextView menuItemValue;

    /**
     * Built lazily on the first tap and kept, so later taps reopen the same dialog with the entity
     * and callback from that first tap.
     */
    private TemplateValueDialogFragment dialogFragment;
    /**
     * Never null before a pick thanks to this empty instance; getView can seed its value from the
     * default and the dialog callback swaps in the chosen item.
     */
    TemplateFormValueEntity.DataDict selectedDataDict=new TemplateFormValueEntity.DataDict();


    public SelectTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(context, mFragment, mTemplateFormValueEntity);
    }

    public SelectTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem) {
        super(context, mFragment, mTemplateFormValueEntity, isContainerItem);
    }

    public SelectTemplate(Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context, mFragment, mTemplateFormValueEntity, isContainerItem, onlyRead);
    }

    public SelectTemplate(boolean onlyRead, Context context, Fragment mFragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(onlyRead, context, mFragment, mTemplateFormValueEntity);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup parentView) {
        View view;
        if (entity.getType().equals(MY_FILE_NAME)) {
            // Layout depends on the container-item flag; the bind that follows must run before any
            // use of the two text views.
            view = LayoutInflater.from(context).inflate(isContainerItem?R.layout.template_multiplicity_iscontainer_item:R.layout.template_multiplicity,parentView,false);
            ButterKnife.bind(this,view);

            //可以获得默认值
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                // Seeding the selection value here lets getTemplateItemParamValue report the
                // default even if the user never opens the dialog.
                menuItemValue.setText(entity.getDefaultValue());
                selectedDataDict.setValue(entity.getDefaultValue());
            } else if (StringUtil.isEmpty(entity.getPlaceholder())) {
                // Prompt shown when there is no default and no placeholder, switched to the
                // required-marked text when isPermitBlank is true.
                menuItemValue.setHint("请选择");
                if (entity.isPermitBlank()){
                    menuItemValue.setHint("请选择(必填)");
                }
            } else {
                menuItemValue.setHint(entity.getPlaceholder());
            }
            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));
            // In read-only mode no tap handler is set, so the shown value can't change.
            if (!isOnlyRead()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogFragment==null) {
                            dialogFragment= TemplateValueDialogFragment.newInstance(entity, new TemplateValueDialogFragment.ISelectNotityListener() {
                                @Override
                                public void onParamChanged(List<TemplateFormValueEntity.DataDict> selectedList) {
                                    // Every item is checked and the last selected one is kept,
                                    // e.g. selected flags false, true, true pick the third; no
                                    // selected item leaves the previous choice in place.
                                    for(TemplateFormValueEntity.DataDict item:selectedList){
                                        if (item.isSelected()){
                                            selectedDataDict=item;
                                        }
                                    }
                                    try {
                                        menuItemValue.setText(selectedDataDict.getName());
                                        dialogFragment.dismiss();
                                    }catch (NullPointerException e){}
                                }
                            });
                        }
                        // Uses the host fragment's child fragment manager, so the dialog belongs
                        // to that fragment.
                        dialogFragment.show(mFragment.getChildFragmentManager(),"ALL_CAMPUS");
                    }
                });
            }
        } else {
            // For another type a TexttTemplate becomes the entity's state, and the entity builds
            // the returned view through it.
            entity.setTemplateFromValueState(new TexttTemplate(context,mFragment,entity,isContainerItem,onlyRead));
            view=entity.getView(parentView);
        }
        return view;
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // The same param object is reused across calls and overwritten each time.
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        templateItemParamValue.setSourceOption("");
        // A blank selection value means the entity's default is sent instead; with a default "A"
        // and no pick, "A" is returned.
        if (StringUtils.isBlank(selectedDataDict.getValue())){
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());
        }else {
            templateItemParamValue.setValue(selectedDataDict.getValue());
        }
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // Unless the permit-blank flag is exactly "N", the field must be filled.
        if (!StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")){
            // Checks the displayed text rather than the selection value, so a hint alone counts as
            // empty and shows the toast.
            if (selectedDataDict==null|| StringUtils.isBlank(menuItemValue.getText().toString())){
                ToastUtils.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");   //判断是否为空字符串
                return false;
            }
        }
        return true;
    }
}
