/*
 * An IJsonParamValueCallBack whose onFetchData does nothing with the JSON value it receives.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import com.quanodex.oa.fragment.IJsonParamValueCallBack;
import com.quanodex.entity.OaTaskEntity;

public  class SampleJsonParamValueCallBack implements IJsonParamValueCallBack{

    private OaTaskEntity.DatasBean datasBean;

    @Override
    public void onFetchData(String jsonValue) {

    }
}
