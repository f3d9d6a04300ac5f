/*
 * Lays out one DotView per flow step in a horizontal row. The steps come either straight from the
 * caller or, for an OA task, from the flow's editor source as parsed by TemplateSourceCellHelp,
 * with each step marked finished or not. The dots are kept in step order, so setCurrentStep can
 * reach each one by index after construction.
 */
package com.quanodex.xinghuo.manager.widget.breadcrumbsview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

import com.quanodex.entity.OaTaskEntity;
import com.quanodex.entity.TemplateSourceCellEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.oa.TemplateSourceCellHelp;
import com.quanodex.xinghuo.manager.vu.oa.RequisitionDetailsVu;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a flow in a row, one dot per node. Steps before the current one show as visited.
 */
@SuppressLint("ViewConstructor")
public class BreadcrumbsView extends LinearLayout {

    /**
     * Same order as the steps and as the child views; setCurrentStep relies on index i being step
     * i.
     */
    private final List<DotView> dots = new ArrayList<>();

    public BreadcrumbsView(Context context, List<TemplateSourceCellEntity> steps) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // steps must not be null; an empty list gives an empty row. Every dot gets transparent
        // colours and the same numbers, so how a step looks is left to DotView and the step entity
        // it is given.
        for (TemplateSourceCellEntity step : steps) {
            DotView dot = new DotView(context, true, R.color.transparent, R.color.transparent,
                    R.color.transparent, R.color.transparent, 100, 1, step);
            dots.add(dot);
            addView(dot);
        }
    }

    /**
     * The nodes of the instance's flow chart; a node is finished when the instance's finished
     * tasks hold its id.
     */
    public BreadcrumbsView(Context context, OaTaskEntity.DatasBean datasBean) {
        this(context, stepsOf(datasBean));
    }

    /**
     * Any missing piece gives an empty list, so the view is built with no dots instead of failing.
     * That covers no flow, no editor source, or a null list from the helper.
     */
    private static List<TemplateSourceCellEntity> stepsOf(OaTaskEntity.DatasBean datasBean) {
        if (datasBean.getFlow() == null || datasBean.getFlow().getModelEditorSourceExtra() == null) {
            return new ArrayList<>();
        }
        List<TemplateSourceCellEntity> steps = new TemplateSourceCellHelp(datasBean.getFlow().getModelEditorSourceExtra()).getSourceCellEntityList();
        if (steps == null) {
            return new ArrayList<>();
        }
        // With no finished-task data, the finish flags stay as the helper set them.
        if (datasBean.getFinishedTask() != null) {
            for (TemplateSourceCellEntity step : steps) {
                step.setFinish(RequisitionDetailsVu.isContains(datasBean, step.getId()));
            }
        }
        return steps;
    }

    /**
     * Steps before step (counted from 0) are shown visited, the others as still to come.
     */
    public void setCurrentStep(int step) {
        // With four dots and step 2, dots 0 and 1 become visited and dots 2 and 3 become next. A
        // step of 0 or less makes all dots next, and a step of size or more makes all of them
        // visited.
        for (int i = 0; i < dots.size(); i++) {
            if (i < step) {
                dots.get(i).animateFromNextStepToVisitedStep(null);
            } else {
                dots.get(i).animateFromVisitedStepToNextStep(null);
            }
        }
    }
}
