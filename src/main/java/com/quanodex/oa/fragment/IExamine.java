/*
 * Empty interface with no methods, usable only as a type marker.
 */
package com.quanodex.oa.fragment;

public interface IExamine
{
}
