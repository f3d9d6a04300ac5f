/*
 * Template entry contract giving a name, an icon, a remark and an added flag.
 */
package com.quanodex.oa.fragment;

public interface ITemplate
{

   public String getName();

   public String getIcon();

   public boolean isAdded();

   public String getRemark();
}
