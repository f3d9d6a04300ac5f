/*
 * Keeps the checked positions in a SparseBooleanArray that holds only true entries, so its size is
 * the checked count. Every change to the checks goes through onCheckChanged, which redraws the
 * list and tells the listener which position changed, or -1 for a bulk change. Starting or ending
 * the mode clears the checks and redraws without calling that listener.
 */
package cn.quanodex.xinghuo.course.common.widget.actionmode;

import android.util.SparseBooleanArray;
import android.widget.BaseAdapter;

/**
 * A list adapter with a selection mode: while in action mode, rows are checked and unchecked by
 * position; the listeners hear of the start of the mode and of every change of the checks.
 */
public abstract class ActionModeAdapter extends BaseAdapter implements ActionModeInterface {

    public interface StartActionModeListener {
        void onStartActionMode();
    }

    public interface CheckStateChangeListener {
        void onCheckChanged(int positionInActionModeCache);
    }

    /** The checked positions. */
    protected SparseBooleanArray mSelectedState = new SparseBooleanArray();
    protected StartActionModeListener mStartActionModeListener;
    protected CheckStateChangeListener mCheckStateChangeListener;
    private boolean mInActionMode = false;

    public void setStartActionModeListener(StartActionModeListener listener) {
        mStartActionModeListener = listener;
    }

    public void setOnCheckStateChangeListener(CheckStateChangeListener listener) {
        mCheckStateChangeListener = listener;
    }

    @Override
    public void startActionMode() {
        mInActionMode = true;
        mSelectedState.clear();
        notifyDataSetChanged();
    }

    @Override
    public void endActionMode() {
        mInActionMode = false;
        mSelectedState.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isInActionMode() {
        return mInActionMode;
    }

    @Override
    public void unCheckAll() {
        mSelectedState.clear();
        onCheckChanged(-1);
    }

    @Override
    public void checkAll() {
        mSelectedState.clear();
        // Checks positions 0 to getCount()-1; with 5 rows, the checked count becomes 5 and
        // isAllChecked is true.
        for (int i = 0; i < getCount(); i++) {
            mSelectedState.put(i, true);
        }
        onCheckChanged(-1);
    }

    @Override
    public boolean isAllChecked() {
        // An empty list is never all checked, even though 0 checked equals a count of 0.
        return getCount() > 0 && getCheckedCount() == getCount();
    }

    @Override
    public void setChecked(int pos) {
        mSelectedState.put(pos, true);
        onCheckChanged(pos);
    }

    @Override
    public void setUnChecked(int pos) {
        // delete rather than put(false), so the size keeps counting checked rows only.
        mSelectedState.delete(pos);
        onCheckChanged(pos);
    }

    @Override
    public int getCheckedCount() {
        return mSelectedState.size();
    }

    @Override
    public void toggleCheck(int pos) {
        if (isChecked(pos)) {
            setUnChecked(pos);
        } else {
            setChecked(pos);
        }
    }

    @Override
    public boolean isChecked(int position) {
        // Positions never set read as unchecked.
        return mSelectedState.get(position, false);
    }

    private void onCheckChanged(int position) {
        // Runs after the array is updated, so the listener sees the new checked count.
        notifyDataSetChanged();
        if (mCheckStateChangeListener != null) {
            mCheckStateChangeListener.onCheckChanged(position);
        }
    }
}
