// Stand-in for ExpandableRecyclerView's parent item (com.bignerdranch.expandablerecyclerview), whose
// served build (2.1.1) is made on the old support RecyclerView: a row that holds child rows.
package com.bignerdranch.expandablerecyclerview.Model;

import java.util.List;

public interface ParentListItem {

    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
