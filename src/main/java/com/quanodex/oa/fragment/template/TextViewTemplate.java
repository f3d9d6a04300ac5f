/*
 * Renders a single-line form field that can also take part in live sums. getView fills the field
 * from the default value or a hint, limits keys for the "float" and "int" data types, then calls
 * handleCalculateInfo to wire the field to the XhBusProvider.OACALCULATEINFO bus. A field with a
 * control id broadcasts its text to every total it feeds. A field with a calculation id listens
 * for those broadcasts, recomputes its formula, shows the result and broadcasts it onward.
 * getTemplateItemParamValue and Validate read the EditText bound by getView, and entities of
 * another type are handed to a TextAreaViewTemplate.
 */
package com.quanodex.oa.fragment.template;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.xiao.framework.utils.XToast;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.entity.entityhelper.ITemplateFromValueState;
import com.quanodex.entity.entityhelper.TemplateItemParamValue;
import com.quanodex.oa.fragment.formula.FormulaUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.SimpleTextWatcher;
import com.quanodex.xinghuo.manager.utils.XhBusProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TextViewTemplate extends BaseTemplate implements ITemplateFromValueState {
    TextView menuItemTxt;
    EditText menuItemValue;
    /**
     * Holds a calculated field's bus subscription, so that a later getView can end it before
     * subscribing again.
     */
    private Subscription calculateSubscription;
    public final static String MY_FILE_NAME = "text";
    private void findView(View convertView) {
        menuItemTxt = (TextView) convertView.findViewById(R.id.menu_item_txt);
        menuItemValue = (EditText) convertView.findViewById(R.id.menu_item_value);
    }

    public TextViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(context, fragment, mTemplateFormValueEntity);
    }

    public TextViewTemplate(boolean onlyRead, Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity) {
        super(onlyRead,context, fragment, mTemplateFormValueEntity);
    }
    public TextViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem) {
        super(context,fragment, mTemplateFormValueEntity, isContainerItem,false);
    }

    public TextViewTemplate(Context context, Fragment fragment, TemplateFormValueEntity mTemplateFormValueEntity, boolean isContainerItem, boolean onlyRead) {
        super(context,fragment, mTemplateFormValueEntity, isContainerItem, onlyRead);
    }

    @Override
    public View getView(final TemplateFormValueEntity entity, ViewGroup parent) {
        View convertView;
        if (entity.getType().equals(MY_FILE_NAME)) {
            convertView = LayoutInflater.from(context).inflate(isContainerItem ? R.layout.template_text_iscontainer_item : R.layout.template_text, parent, false);
            findView(convertView);
            if (!StringUtils.isEmpty(entity.getDefaultValue())) {
                menuItemValue.setText(entity.getDefaultValue());
            } else {
                // The hint rules match the textarea row: the default value comes first, then the
                // placeholder, and otherwise the fixed hint, which the isPermitBlank() case
                // replaces.
                if (StringUtil.isEmpty(entity.getPlaceholder())){
                    if (isOnlyRead()){
                        menuItemValue.setHintTextColor(convertView.getResources().getColor(R.color.oa_text_hint_unenable));
                    }else {
                        menuItemValue.setHintTextColor(convertView.getResources().getColor(R.color.oa_text_hint_enable));
                    }
                    menuItemValue.setHint("请输入");
                    if (entity.isPermitBlank()){
                        menuItemValue.setHint("必填");
                    }
                }else {
                    menuItemValue.setHint(entity.getPlaceholder());
                }

            }
            menuItemTxt.setText(StringUtils.retIsNotBlank(entity.getFieldName()));
            if (isOnlyRead()){
                // Read-only fields can't be typed into, but they stay enabled.
                menuItemValue.setFocusableInTouchMode(false);
                menuItemValue.setEnabled(true);
            }

            if (StringUtils.isEquals(entity.getDataType(), "float")) {
                // Allows no sign but does allow a decimal point, so "12.5" can be typed and "-3"
                // cannot.
                DigitsKeyListener digitsKeyListener=new DigitsKeyListener(false,true);
                menuItemValue.setKeyListener(digitsKeyListener);
            }else if (StringUtils.isEquals(entity.getDataType(),"int")){
                // Integer fields accept only the ten digits. They report a phone-class input type,
                // which asks for a phone-style keypad rather than a full keyboard.
                menuItemValue.setKeyListener(new NumberKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        char[] ints = new char[10];
                        int i = 0;
                        ints[i++] = '1';
                        ints[i++] = '2';
                        ints[i++] = '3';
                        ints[i++] = '4';
                        ints[i++] = '5';
                        ints[i++] = '6';
                        ints[i++] = '7';
                        ints[i++] = '8';
                        ints[i++] = '9';
                        ints[i++] = '0';
                        return ints;
                    }
                });
            }

            // Runs on every getView call. The text watcher goes onto the freshly inflated
            // EditText, and any earlier bus subscription is replaced.
            handleCalculateInfo(entity);

        } else {
            entity.setTemplateFromValueState(new TextAreaViewTemplate(context,mFragment,mTemplateFormValueEntity,isContainerItem,onlyRead));
            convertView = entity.getView(parent);
        }
        return convertView;
    }

    /**
     * Broadcasts the entity's default value to each total this field feeds, sending "0" when the
     * value is blank, so totals can count a value that was never typed. Does nothing when the
     * control id is blank.
     */
    public void sendValue(final TemplateFormValueEntity entity) {
        if (!StringUtils.isBlank(mTemplateFormValueEntity.getControlId())) {
            for (String calculateSendToTotalId : mTemplateFormValueEntity.getSetCalculateSendToTotalIdSets()) {
                XhBusProvider.OACALCULATEINFO.send(new CalculateInfoEvent(
                        calculateSendToTotalId,
                        mTemplateFormValueEntity.getControlId(),
                        StringUtils.isBlank(entity.getDefaultValue()) ? "0" : (entity.getDefaultValue())
                ));
            }
        }
    }

    private void handleCalculateInfo(final TemplateFormValueEntity finalEntity) {
        // The previous text seen by the watcher, held in a one-element array so the anonymous
        // watcher can update it.
        final String[] lastStr = {""};
        /**
         * 总和用到的控件
         */
        if (!StringUtils.isBlank(mTemplateFormValueEntity.getControlId())) {
            // Feeding side: every text change goes to each total id in the set, with this field's
            // control id as the child id. Clearing a field that had text sends "0", so "5" then ""
            // sends "0". While lastStr is still blank, empty text is sent as is, and a blank child
            // value stops the total from recomputing.
            menuItemValue.addTextChangedListener(new SimpleTextWatcher(){
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    try {
                        String editableStr = s.toString();
                        if (!StringUtils.isBlank(lastStr[0]) && StringUtils.isBlank(editableStr)) {
                            editableStr = "0";
                        }
                        lastStr[0] = editableStr;
                        for (String calculateSendToTotalId : mTemplateFormValueEntity.getSetCalculateSendToTotalIdSets()) {
                            XhBusProvider.OACALCULATEINFO.send(new CalculateInfoEvent(
                                    calculateSendToTotalId,
                                    mTemplateFormValueEntity.getControlId(),
                                    editableStr
                            ));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 计算和用到的控件
         */
        if (!StringUtils.isBlank(finalEntity.getCalculateIdStrForEvent())) {
            // Total side: maps each child control id to its latest value. Ids from getAllControId
            // that occur in the formula string, other than this field's own id, are seeded with
            // "0", so the first report from any child can trigger a result.
            final Map<String, String> childValues = new HashMap<>();

            if (isCalculateInfo()) {
                menuItemValue.setHint("选填(总和自动计算)");
            }

            // Calculated values are set by code only, so the user can't focus the field.
            menuItemValue.setFocusableInTouchMode(false);
            if (!CollectionUtils.isEmpty(finalEntity.getAllControId())) {
                for (String controlId : finalEntity.getAllControId()) {
                    if (finalEntity.getCalculateInfoIdStr().contains(controlId)
                            && !StringUtils.isEquals(finalEntity.getControlId(), controlId)) {
                        childValues.put(controlId, "0");
                    }
                }
            }

            // Ends the subscription from an earlier getView, so one field doesn't recompute twice
            // per event.
            if (calculateSubscription != null) {
                calculateSubscription.unsubscribe();
            }
            // Events are dropped under backpressure and delivered on the main thread, where
            // menuItemValue.setText has to run.
            calculateSubscription = XhBusProvider.OACALCULATEINFO
                    .toObserverable()
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {

                            if (o instanceof CalculateInfoEvent) {
                                try {
                                    // Only events addressed to this total's calculation id are
                                    // handled; all others on the shared bus are ignored.
                                    if (StringUtils.isEquals(((CalculateInfoEvent) o).getId(), finalEntity.getCalculateIdStrForEvent())) {
                                        String formula = finalEntity.getCalculateInfoIdStr();
                                        /**
                                         * 记录子控件的值，所有子控件都有值时才重新计算
                                         */
                                        childValues.put(((CalculateInfoEvent) o).getChildId(), ((CalculateInfoEvent) o).getChildValue());
                                        // Recomputes only when every recorded child value is
                                        // non-blank. Otherwise the field keeps its last result.
                                        boolean flag = true;
                                        for (String key : childValues.keySet()) {
                                            if (StringUtils.isBlank(childValues.get(key))) {
                                                flag = false;
                                                break;
                                            }
                                        }

                                        if (flag) {
                                            /**
                                             * 重新计算结果
                                             */
                                            List<String> parms = new LinkedList<>();
                                            int count = 0;

                                            /**
                                             * 替换掉总和id、以及  =
                                             *
                                             */
                                            formula = formula.replace(((CalculateInfoEvent) o).getId() + "=", "");
                                            // Each child id is swapped for a positional
                                            // placeholder in the same order its value is added to
                                            // parms, so {n} always matches parms[n]. For example,
                                            // formula "t=a+b" with a=2 and b=3 becomes "a+b" once
                                            // "t=" is removed, then "{0}+{1}" with parms [2, 3].
                                            // The total's id goes first and longer ids before
                                            // shorter ones, so no id matches inside a longer one.
                                            List<String> keys = new LinkedList<>(childValues.keySet());
                                            Collections.sort(keys, new Comparator<String>() {
                                                @Override
                                                public int compare(String a, String b) {
                                                    return b.length() - a.length();
                                                }
                                            });
                                            for (String key : keys) {
                                                formula = formula.replace(key,
                                                        new StringBuilder()
                                                                .append("{")
                                                                .append(count)
                                                                .append("}")
                                                                .toString());
                                                parms.add(childValues.get(key));
                                                count++;
                                            }

                                            // The third argument is 5 for "float" totals and 0 for
                                            // all others. The placeholders {0}, {1}, … in formula
                                            // take the elements of parms in order.
                                            String result = FormulaUtils.computing(formula, parms.toArray(), StringUtils.isEquals(finalEntity.getDataType(), "float") ? 5 : 0);
                                            menuItemValue.setText(result);

                                            // Forwards the result to any totals this total feeds
                                            // in turn, which lets sums chain.
                                            for (String calculateSendToTotalId : mTemplateFormValueEntity.getSetCalculateSendToTotalIdSets()) {
                                                XhBusProvider.OACALCULATEINFO.send(new CalculateInfoEvent(
                                                        calculateSendToTotalId,
                                                        mTemplateFormValueEntity.getControlId(),
                                                        result
                                                ));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // Catching here keeps one bad value or formula from escaping
                                    // onNext and ending the subscription.
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public TemplateItemParamValue getTemplateItemParamValue() {
        // The parameter object is created once and reused, so each call overwrites the same
        // instance.
        if (templateItemParamValue == null) {
            templateItemParamValue = new TemplateItemParamValue();
        }
        templateItemParamValue.setFieldId(mTemplateFormValueEntity.getId());
        templateItemParamValue.setName(mTemplateFormValueEntity.getName());
        try {
            String str = menuItemValue.getText().toString();
            try {
                // This is the same trimming as the textarea field. One-character text is kept, and
                // longer text loses trailing spaces, plus leading whitespace once a trailing space
                // was found.
                if (!StringUtils.isBlank(str) && str.length()>1) {
                    while (str.endsWith(" ")) {
                        str = str.substring(0,str.length()-1).trim();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            templateItemParamValue.setValue(str);
        } catch (Exception e){
            // Reached when menuItemValue is still null because getView never ran, so the default
            // value is submitted.
            templateItemParamValue.setValue(mTemplateFormValueEntity.getDefaultValue());
        }
        return templateItemParamValue;
    }

    @Override
    public boolean Validate() {
        // Read-only fields and a permitBlank of "N" pass at once. Otherwise the trimmed text must
        // be non-blank, and a toast naming the field is shown on failure.
        if (isOnlyRead()){
            return true;
        }
        if (StringUtils.retIsNotBlank(mTemplateFormValueEntity.getPermitBlank()).equals("N")) {
            return true;
        }

        if (StringUtils.isBlank(menuItemValue.getText().toString().trim())) {
            XToast.show(context, mTemplateFormValueEntity.getFieldName() + "请输入");

            return false;
        }
        return true;
    }
}
