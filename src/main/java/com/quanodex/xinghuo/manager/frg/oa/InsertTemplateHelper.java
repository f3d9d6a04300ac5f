/*
 * Holds a fixed list of template form-value entities next to a target LinearLayout, and fetchUi
 * walks that list in order, reading each entity by index.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.widget.LinearLayout;

import com.quanodex.entity.TemplateFormValueEntity;

import java.util.List;

public class InsertTemplateHelper {
  private final   List<TemplateFormValueEntity> listDatas;
  private LinearLayout view;
  public InsertTemplateHelper(List<TemplateFormValueEntity> listDatas, LinearLayout view) {
    this.listDatas = listDatas;
    this.view = view;
  }

  public void fetchUi(){
    for (int i=0;i< listDatas.size();i++){
      TemplateFormValueEntity entity=listDatas.get(i);

    }
  }
}
