/*
 * Item contract supplying a name, an icon string and a time string.
 */
package com.quanodex.oa.fragment;

public interface ISendMe
{

   public String getName();

   public String getIcon();

   public String getTime();
}
