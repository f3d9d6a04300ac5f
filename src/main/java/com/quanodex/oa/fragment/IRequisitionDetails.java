/*
 * Gives a requisition's flow steps as IRequisitionFlow entries and its image URLs as strings.
 */
package com.quanodex.oa.fragment;

import com.quanodex.xinghuo.manager.vu.oa.IRequisitionFlow;

import java.util.List;

public interface IRequisitionDetails
{
    public List<IRequisitionFlow> getRequisitionFlow();

    public List<String> getImgUrlList();
}
