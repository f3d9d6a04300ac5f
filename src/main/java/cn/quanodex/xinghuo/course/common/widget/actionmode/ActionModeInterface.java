/*
 * Contract for a list's multi-select mode: start and end the mode, and check, uncheck, toggle or
 * query items by position, one at a time or all at once.
 */
package cn.quanodex.xinghuo.course.common.widget.actionmode;

public interface ActionModeInterface {
    void startActionMode();

    void endActionMode();

    void unCheckAll();

    void checkAll();

    boolean isAllChecked();

    void setChecked(int pos);

    void setUnChecked(int pos);

    int getCheckedCount();

    boolean isInActionMode();

    void toggleCheck(int pos);

    boolean isChecked(int position);
}
