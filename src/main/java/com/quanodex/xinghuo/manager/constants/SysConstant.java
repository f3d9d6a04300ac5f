package com.quanodex.xinghuo.manager.constants;

/**
 * An entry of a hierarchy of system constants, the bound of IHierarchyDataProvider's entries.
 */
public class SysConstant {
}
