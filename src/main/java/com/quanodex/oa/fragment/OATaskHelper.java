/*
 * Stateless static helpers for OA approval screens: status names and drawables, priority and sort
 * option lists, file-type checks, exclusive-branch selection and region layout.
 * getExclusiveFlowKeyByTemplateFormValue puts each form value, escaped by scriptStringContent,
 * into every condition expression and evaluates it with isStrExpressinonEstablished through a
 * JavaScript ScriptEngine. addAllTempViews asks hasRegionConfig whether to build one container per
 * visible region, whose background and read-only flag follow isRegionEditable, or a single
 * container governed by isEditCanUse alone. On the per-region path the caller's laysMap is cleared
 * and refilled.
 */
package com.quanodex.oa.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.prileria.layouts.IBorderView;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.ExclusiveCondition;
import com.quanodex.entity.OaFlowCommonEntity;
import com.quanodex.entity.TemplateFormValueEntity;
import com.quanodex.oa.fragment.template.TextViewTemplate;
import com.quanodex.oa.fragment.template.TextqTemplate;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import calsadex.app.utils.StringUtils;

public class OATaskHelper
{

    /**
     * 待提交
     */
    public static final String itemInstance_status_waiting = "0";
    /**
     * 审批中
     */
    public static final String itemInstance_status_dealing = "1";
    /**
     * 已完成
     */
    public static final String itemInstance_status_finished = "2";
    /**
     * 回退
     */
    public static final String itemInstance_status_rollBack = "3";
    /**
     * 撤回
     */
    public static final String itemInstance_status_return = "4";
    /**
     * 待跟进
     */
    public static final String itemInstance_status_waitingSign = "5";
    /**
     * 待确认
     */
    public static final String itemInstance_status_waitingConfirm = "6";
    /**
     * 审核不通过
     */
    public static final String itemInstance_status_fail = "7";
    public static final String FlOW_UIID_NONE = "0";
    public static final String FlOW_UIID_TO_DO = "1";
    public static final String FlOW_UIID_HAS_DONE = "2";
    public static final String FlOW_UIID_DEAL_ING = "3";
    public static final String FlOW_UIID_DEAL_END = "4";
    public static final String FlOW_UIID_UN_SEND = "5";
    public static final String FlOW_UIID_UNREAD = "6";
    public static final String FlOW_UIID_READED = "7";

    /**
     * Display names returned by getStatusName, one per itemInstance_status code, with
     * STATUS_NAME_DEFAULT for any other code.
     */
    private static final String STATUS_NAME_WAITING = "待提交";
    private static final String STATUS_NAME_DEALING = "审批中";
    private static final String STATUS_NAME_FINISHED = "已完成";
    private static final String STATUS_NAME_ROLL_BACK = "回退";
    private static final String STATUS_NAME_RETURN = "撤回";
    private static final String STATUS_NAME_WAITING_SIGN = "待跟进";
    private static final String STATUS_NAME_WAITING_CONFIRM = "待确认";
    private static final String STATUS_NAME_FAIL = "审核不通过";
    private static final String STATUS_NAME_DEFAULT = "未知";


    /**
     * Returns the pass drawable only for the finished code "2"; every other code, including
     * unknown ones, gets the rejected drawable. status must not be null, because equals is called
     * on it.
     */
    public static int getDrawableId(String status) throws IllegalArgumentException
    {
        if (status.equals(itemInstance_status_finished))
        {
            return R.drawable.pass;
        }
        return R.drawable.rejected;
    }

    /**
     * Compares status with each code in turn: "3" yields the roll-back name, and anything outside
     * "0" to "7", such as "8" or "", yields STATUS_NAME_DEFAULT. A null status throws
     * NullPointerException.
     */
    public static String getStatusName(final String status)
    {
        if (status.equals(itemInstance_status_waiting))
        {
            return STATUS_NAME_WAITING;
        } else if (status.equals(itemInstance_status_dealing))
        {
            return STATUS_NAME_DEALING;
        } else if (status.equals(itemInstance_status_finished))
        {
            return STATUS_NAME_FINISHED;
        } else if (status.equals(itemInstance_status_rollBack))
        {
            return STATUS_NAME_ROLL_BACK;
        } else if (status.equals(itemInstance_status_return))
        {
            return STATUS_NAME_RETURN;
        } else if (status.equals(itemInstance_status_waitingSign))
        {
            return STATUS_NAME_WAITING_SIGN;
        } else if (status.equals(itemInstance_status_waitingConfirm))
        {
            return STATUS_NAME_WAITING_CONFIRM;
        } else if (status.equals(itemInstance_status_fail))
        {
            return STATUS_NAME_FAIL;
        } else
        {
            return STATUS_NAME_DEFAULT;
        }
    }

    /**
     * Priority options led by a "none" entry whose value is the empty string, then values "0" to
     * "3"; a new list is built on each call, so callers may change it freely.
     */
    public static List<LableValueEntity> getPriorityList()
    {
        List<LableValueEntity> list = new ArrayList<>();
        list.add(new LableValueEntity("无", ""));
        list.add(new LableValueEntity("一般", "0"));
        list.add(new LableValueEntity("紧急", "1"));
        list.add(new LableValueEntity("重要", "2"));
        list.add(new LableValueEntity("紧急重要", "3"));
        return list;
    }

    /**
     * Same options as getPriorityList without the empty-valued entry, so every choice carries a
     * value from "0" to "3".
     */
    public static List<LableValueEntity> getDefaultPriorityList()
    {
        List<LableValueEntity> list = new ArrayList<>();
        list.add(new LableValueEntity("一般", "0"));
        list.add(new LableValueEntity("紧急", "1"));
        list.add(new LableValueEntity("重要", "2"));
        list.add(new LableValueEntity("紧急重要", "3"));
        return list;
    }

    /**
     * Sort options: "0" and "1" order by start time, newest or earliest first; "2" and "3" order
     * by priority, high to low or low to high.
     */
    public static List<LableValueEntity> getTimeList()
    {
        List<LableValueEntity> list = new ArrayList<>();
        list.add(new LableValueEntity("发起时间:最新优先", "0"));
        list.add(new LableValueEntity("发起时间:最早优先", "1"));
        list.add(new LableValueEntity("优先级:由高到低", "2"));
        list.add(new LableValueEntity("优先级:由低到高", "3"));

        return list;
    }

    /**
     * Maps "0", "1" and "2" to their names; any value matching none of them, such as "3" or "",
     * yields the highest name 紧急重要, so the initial value is always overwritten.
     */
    public static String getPriorityNameByValue(String value)
    {
        String name = "一般";
        if (StringUtils.isEquals(value, "0"))
        {
            name = "一般";
        } else if (StringUtils.isEquals(value, "1"))
        {
            name = "紧急";
        } else if (StringUtils.isEquals(value, "2"))
        {
            name = "重要";
        } else
        {
            name = "紧急重要";
        }

        return name;
    }

    /**
     * Substitutes the form values for the control ids in each condition expression
     * and returns the key of the condition that holds, if exactly one does.
     */
    public static String getExclusiveFlowKeyByTemplateFormValue(List<TemplateFormValueEntity> entitieList, List<ExclusiveCondition> exclusiveCondition)
    {
        // Collects the first key of every condition whose substituted expression evaluates to
        // true; only a single collected key is returned.
        List<String> exclusiveKeys = new ArrayList<>();
        if (exclusiveCondition != null && exclusiveCondition.size() > 0)
        {
            for (ExclusiveCondition item : exclusiveCondition)
            {
                // An empty expression on any condition stops the whole search with "", even if
                // earlier conditions had already matched.
                String extra = StringUtil.getNotNullString(item.getConditionsExtra());
                if (StringUtil.isEmpty(extra))
                {
                    return "";
                }
                // With no form entities, no condition is evaluated at all and the method returns
                // "".
                if (entitieList != null && entitieList.size() > 0)
                {
                    for (TemplateFormValueEntity entity : entitieList)
                    {
                        // A textq control supplies two values, referenced in the expression as
                        // controlId_0 and controlId_1; its state is cast to TextqTemplate and its
                        // list is read at indexes 0 and 1, so that list needs at least two
                        // entries.
                        if ("textq".equals(entity.getType()))
                        {
                            TextqTemplate baseType = (TextqTemplate) entity.getTemplateFromValueState();
                            if (baseType != null && baseType.getTemplateItemListParamValue() != null)
                            {
                                // The control id is used as a regular expression pattern, while
                                // the value goes through scriptStringContent so that it is
                                // inserted literally.
                                extra = extra.replaceAll(entity.getControlId() + "_0", scriptStringContent(baseType.getTemplateItemListParamValue().get(0)
                                        .getValue()));
                                extra = extra.replaceAll(entity.getControlId() + "_1", scriptStringContent(baseType.getTemplateItemListParamValue().get(1)
                                        .getValue()));
                            } else if (!StringUtil.isEmpty(entity.getDefaultValue()))
                            {
                                // Without a list state, the default is split on commas: "3,7"
                                // gives controlId_0 the value 3 and controlId_1 the value 7, while
                                // "3" gives 3 and an empty controlId_1.
                                String[] values = entity.getDefaultValue().split(",");
                                if (values != null && values.length > 1)
                                {
                                    extra = extra.replaceAll(entity.getControlId() + "_0", scriptStringContent(values[0]));
                                    extra = extra.replaceAll(entity.getControlId() + "_1", scriptStringContent(values[1]));
                                } else if (values != null && values.length == 1)
                                {
                                    extra = extra.replaceAll(entity.getControlId() + "_0", scriptStringContent(values[0]));
                                    extra = extra.replaceAll(entity.getControlId() + "_1", "");
                                } else
                                {
                                    // Reached when the default consists only of commas, such as
                                    // ",", which split turns into an empty array.
                                    extra = extra.replaceAll(entity.getControlId() + "_0", "");
                                    extra = extra.replaceAll(entity.getControlId() + "_1", "");
                                }
                            }

                        } else
                        {
                            // For other controls, the state's single value takes precedence over
                            // the default value; with neither, the id stays in the expression as a
                            // bare name, which JavaScript treats as an undefined variable, so
                            // evaluation fails and yields false.
                            if (entity.getTemplateFromValueState() != null && entity.getTemplateFromValueState().getTemplateItemParamValue() != null)
                            {
                                if (!StringUtil.isEmpty(entity.getControlId()))
                                {
                                    // The _0 and _1 suffixes are only handled for textq. Here the
                                    // bare control id is replaced where it is not part of a longer word.
                                    extra = extra.replaceAll("(?<!\\w)" + entity.getControlId() + "(?!\\w)", scriptStringContent(entity.getTemplateFromValueState().getTemplateItemParamValue().getValue()));
                                }
                            } else if (!StringUtil.isEmpty(entity.getDefaultValue()) && !StringUtil.isEmpty(entity.getControlId()))
                            {
                                // Example: id amount with default 500 turns 'amount' > '100' into
                                // '500' > '100'.
                                extra = extra.replaceAll("(?<!\\w)" + entity.getControlId() + "(?!\\w)", scriptStringContent(entity.getDefaultValue()));
                            }
                        }
                    }
                    // Evaluated once per condition, after every entity has made its substitutions.
                    if (isStrExpressinonEstablished(extra))
                    {
                        // A true condition without a first key is not counted.
                        if (item.getFirstKey() != null)
                            exclusiveKeys.add(item.getFirstKey());
                    }
                }
            }
        }
        // Zero or several true conditions both give "", so an ambiguous result is treated like no
        // match.
        if (exclusiveKeys.size() == 1)
            return exclusiveKeys.get(0);
        return "";
    }

    /**
     * Escapes a value for use inside a quoted JavaScript string (backslash, both quote kinds, CR,
     * LF and the two Unicode line and paragraph separators, which JavaScript treats as line
     * terminators), so the value cannot end the surrounding literal. quoteReplacement then makes
     * replaceAll copy the text literally: O'Brien becomes O\'Brien in the expression. value must
     * not be null.
     */
    private static String scriptStringContent(String value)
    {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);
            switch (c)
            {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return Matcher.quoteReplacement(sb.toString());
    }

    /**
     * Evaluates the expression with the engine registered as "js". Only a Boolean result counts,
     * so numbers or strings give false. Any exception, including a null engine when none is
     * registered or a script error, is printed and gives false. A new engine manager is created on
     * every call.
     */
    public static boolean isStrExpressinonEstablished(String expression)
    {
        try
        {
            // unquote numeric literals so they compare as numbers
            String newValue = expression.replaceAll("'(\\d+|\\d+\\.\\d+)'", "$1");
            ScriptEngineManager manager = new ScriptEngineManager();
            ScriptEngine engine = manager.getEngineByName("js");
            // For '15' > '9' the engine now sees 15 > 9 and returns true, whereas the quoted
            // strings would compare as text and give false.
            Object result = engine.eval(newValue);
            if (result instanceof Boolean)
            {
                return (boolean) result;
            }
            return false;
        } catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断区域是否可编辑
     *
     * @param regionId 区域id
     * @return 是否可编辑
     */
    public static boolean isRegionEditable(String regionId, OaFlowCommonEntity comData)
    {
        // Without common data, no region is editable.
        if (comData == null)
        {
            return false;
        }
        // Missing configuration at any level yields "", which splits into a single empty id, so
        // only an empty regionId could match.
        String editableRegions = (comData.getAdditionInfo() != null
                && comData.getAdditionInfo().getRegionConfiguration() != null
                && comData.getAdditionInfo().getRegionConfiguration().getEditableRegionIds() != null)
                ? comData.getAdditionInfo().getRegionConfiguration().getEditableRegionIds() : "";

        // Tests the comma-separated editable ids for an exact match; regionId must not be null.
        if (Arrays.asList(editableRegions.split(",")).contains(regionId))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Builds a vertical, full-width container with 8dp margins and 2dp padding; its background is
     * white only when the region is editable and isEditCanUse is set, and gray otherwise.
     */
    public static LinearLayout getEditableLinearLayByRegionId(String key, Fragment fragment, OaFlowCommonEntity common, boolean isEditCanUse)
    {
        boolean editable = isRegionEditable(key, common);
        LinearLayout ll = new LinearLayout(fragment.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommomUtil.dip2px(fragment.getContext(), 8), CommomUtil
                .dip2px(fragment.getContext(), 8), CommomUtil.dip2px(fragment.getContext(), 8), CommomUtil.dip2px(fragment
                .getContext(), 8));
        ll.setLayoutParams(layoutParams);
        ll.setPadding(CommomUtil.dip2px(fragment.getContext(), 2), CommomUtil.dip2px(fragment.getContext(), 2),
                CommomUtil.dip2px(fragment.getContext(), 2), CommomUtil.dip2px(fragment.getContext(), 2));
        ll.setBackgroundResource(editable & isEditCanUse ? R.drawable.oa_white_region_bg : R.drawable.oa_gray_region_bg);
        return ll;
    }

    /**
     * Same container as getEditableLinearLayByRegionId, but the background depends on isEditCanUse
     * alone, for layouts without region configuration.
     */
    public static LinearLayout getEditableLinearLay(Fragment fragment, boolean isEditCanUse)
    {
        LinearLayout ll = new LinearLayout(fragment.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(CommomUtil.dip2px(fragment.getContext(), 8), CommomUtil
                .dip2px(fragment.getContext(), 8), CommomUtil.dip2px(fragment.getContext(), 8), CommomUtil.dip2px(fragment
                .getContext(), 8));
        ll.setLayoutParams(layoutParams);
        ll.setPadding(CommomUtil.dip2px(fragment.getContext(), 2), CommomUtil.dip2px(fragment.getContext(), 2),
                CommomUtil.dip2px(fragment.getContext(), 2), CommomUtil.dip2px(fragment.getContext(), 2));
        ll.setBackgroundResource(isEditCanUse ? R.drawable.oa_white_region_bg : R.drawable.oa_gray_region_bg);
        return ll;
    }

    /**
     * With region configuration, fills laysMap with one container per visible region id, appends
     * each entity's view to its region's container, then adds the containers to view in
     * configuration order. Without it, every entity goes into one container.
     */
    public static void addAllTempViews(List<TemplateFormValueEntity> entitieList, final Fragment fragment, OaFlowCommonEntity comData,
            HashMap<String, LinearLayout> laysMap, ViewGroup view, boolean isEditCanUse)
    {
        if (hasRegionConfig(comData))
        {
            if (comData == null)
            {
                return;
            }
            laysMap.clear();
            // Missing visible ids give "", whose split yields one empty key, so a single container
            // keyed "" is still created.
            String string = (comData.getAdditionInfo() != null && comData.getAdditionInfo().getRegionConfiguration() != null
                    && comData.getAdditionInfo().getRegionConfiguration().getVisibleRegionIds() != null)
                    ? comData.getAdditionInfo().getRegionConfiguration().getVisibleRegionIds() : "";
            for (String key : string.split(","))
            {
                laysMap.put(key, getEditableLinearLayByRegionId(key, fragment, comData, isEditCanUse));
            }
            for (TemplateFormValueEntity entityEntry : entitieList)
            {
                // Entities whose region is not listed as visible are skipped and get no state or
                // view.
                if (entityEntry == null || laysMap.get(entityEntry.getBelongRegionId()) == null) continue;
                // Read-only unless the entity's region is editable and isEditCanUse is set; the
                // container background follows the same rule, so the two agree.
                boolean onlyRead = isRegionEditable(entityEntry.getBelongRegionId(), comData) & isEditCanUse ? false : true;
                entityEntry.setOnlyRead(onlyRead);
                // Replaces any state object previously held by the entity with a fresh
                // TextViewTemplate carrying the read-only flag.
                entityEntry.setTemplateFromValueState(new TextViewTemplate(fragment.getContext(), fragment, entityEntry, false, onlyRead));

                // Child count taken before this entity's view is added: the first view in a region
                // gets border value 0, and later ones get 4.
                int size = laysMap.get(entityEntry.getBelongRegionId()).getChildCount();
                View entityView = entityEntry.getView(laysMap.get(entityEntry.getBelongRegionId()));
                // Transparent so the container's white or gray background shows through.
                entityView.setBackgroundResource(android.R.color.transparent);
                if (size > 0)
                {
                    if (entityView instanceof IBorderView)
                    {
                        ((IBorderView) entityView).setBorders(4);
                    }
                } else
                {
                    if (entityView instanceof IBorderView)
                    {
                        ((IBorderView) entityView).setBorders(0);
                    }
                }
                laysMap.get(entityEntry.getBelongRegionId()).addView(entityView);

            }
            for (String s : string.split(","))
            {
                view.addView(laysMap.get(s));
            }
        } else
        {
            LinearLayout ll = getEditableLinearLay(fragment, isEditCanUse);
            // This is the size of the whole list, fixed before the loop, so every view added here
            // gets border value 8.
            int size = entitieList.size();
            for (TemplateFormValueEntity entityEntry : entitieList)
            {
                // No region rules apply here: each entity is read-only exactly when isEditCanUse
                // is false.
                entityEntry.setTemplateFromValueState(new TextViewTemplate(fragment.getContext(), fragment, entityEntry, false, isEditCanUse ? false : true));
                View entityView = entityEntry.getView(ll);
                entityView.setBackgroundResource(android.R.color.transparent);
                if (size > 0)
                {
                    if (entityView instanceof IBorderView)
                    {
                        ((IBorderView) entityView).setBorders(8);
                    }
                } else
                {
                    if (entityView instanceof IBorderView)
                    {
                        ((IBorderView) entityView).setBorders(0);
                    }
                }
                ll.addView(entityView);
            }
            // The single container is added even when entitieList is empty.
            view.addView(ll);

        }
    }

    /**
     * True whenever a region configuration object exists, even if its visible or editable id
     * strings are null; addAllTempViews uses this to choose the per-region layout.
     */
    public static boolean hasRegionConfig(OaFlowCommonEntity oaFlowCommonEntity)
    {
        return oaFlowCommonEntity != null
                && oaFlowCommonEntity.getAdditionInfo() != null
                && oaFlowCommonEntity.getAdditionInfo().getRegionConfiguration() != null;
    }

    /**
     * Takes the text after the last dot, upper-cased, and matches it against the image extensions:
     * photo.Jpeg gives JPEG and true. A name with no dot is tested whole, so a file named just gif
     * counts as a picture.
     */
    public static boolean isFileNamePic(String imgName)
    {
        if (StringUtil.isEmpty(imgName))
        {
            return false;
        }
        String fileType = imgName.substring(imgName.lastIndexOf(".") + 1).toUpperCase();
        if (fileType != null && fileType.matches("^(JPG|PNG|BMP|JPEG|GIF)$"))
        {//jpg|png|bmp|jpeg|gif
            return true;
        }
        return false;
    }

    /**
     * Same suffix test as isFileNamePic for document types: report.PDF gives true and report.txt
     * false, and a dotless name such as doc also matches.
     */
    public static boolean isFileNameOffice(String fileName)
    {
        if (StringUtil.isEmpty(fileName))
        {
            return false;
        }
        String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase();
        if (fileType != null && fileType.matches("^(DOC|DOCX|XLS|XLSX|PPTX|PPT|PDF)$"))
        {
            return true;
        }
        return false;
    }
}
