/*
 * Keeps a list of form value entities together with a target LinearLayout, both given at
 * construction; fetchUi walks the list in index order, reading each entity.
 */
package com.quanodex.oa.fragment;

import android.widget.LinearLayout;

import com.quanodex.entity.TemplateFormValueEntity;

import java.util.List;

public class InsertTemplateHelper
{

    private final List<TemplateFormValueEntity> listDatas;
    private LinearLayout view;

    public InsertTemplateHelper(List<TemplateFormValueEntity> listDatas, LinearLayout view)
    {

        this.listDatas = listDatas;
        this.view = view;
    }

    public void fetchUi()
    {
        for (int i = 0; i < listDatas.size(); i++)
        {
            TemplateFormValueEntity entity = listDatas.get(i);

        }
    }

}
