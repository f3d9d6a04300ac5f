/*
 * Supplies named options for one of three filter menus (category, type or sort order) and
 * highlights the chosen row. Three separate lists are held, and mDataType decides which one
 * setData writes and which one getCount, getItem and the rows read. setDataType must therefore be
 * called before setData for data to land in the right list. Switching the type does not redraw,
 * while setActivePosition does through notifyDataSetChanged.
 */
package cn.quanodex.xinghuo.course.control.discover.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.domain.entity.category.Category;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    /**
     * Type codes for mDataType. Only 1, 2 and 3 select a list that is shown.
     */
    public static final int TYPE_UNKNOWN = -1;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_TYPE = 2;
    public static final int TYPE_SORT = 3;

    private List<Category> mCategoryData;
    private List<Category> mTypeData;
    private List<Category> mSortData;

    /**
     * Starts on the category list, so a setData call without a prior setDataType fills categories.
     */
    private int mDataType = TYPE_CATEGORY;

    /**
     * -1 matches no row, so nothing is highlighted until a position is chosen.
     */
    private int mActivePosition=-1;

    public void setDataType(int dataType){
        this.mDataType = dataType;
    }

    public int getDataType(){
        return mDataType;
    }

    public void setActivePosition(int activePosition){
        this.mActivePosition=activePosition;
        notifyDataSetChanged();
    }

    public void setData(List<Category> data) {
        if (mDataType == TYPE_CATEGORY) { // 课程分类
            mCategoryData = data;
        } else if (mDataType == TYPE_TYPE) { // 课程类型
            mTypeData = data;
        } else { // 排序方式
            // Any type other than 1 or 2 lands here, including TYPE_UNKNOWN. With type -1, setData
            // stores into the sort list, yet getCount returns 0 until the type becomes TYPE_SORT.
            mSortData = data;
        }
    }

    @Override
    public int getCount() {
        // Nested choice by type: a null list counts as empty, and an unrecognised type shows no
        // rows.
        return mDataType == TYPE_CATEGORY ? (mCategoryData == null ? 0 : mCategoryData.size()) : ((mDataType == TYPE_TYPE)
                ? (mTypeData == null ? 0 : mTypeData.size()) : (mDataType == TYPE_SORT && mSortData != null ? mSortData.size() : 0));
    }

    @Override
    public Object getItem(int position) {
        // Stays null for an unrecognised type, and the holder skips null items.
        Category entity = null;
        if (mDataType == TYPE_CATEGORY) { // 课程分类
            entity =mCategoryData.get(position);
        } else if (mDataType == TYPE_TYPE) { // 课程类型
            entity =mTypeData.get(position);
        } else if(mDataType == TYPE_SORT){ // 排序方式
            entity = mSortData.get(position);
        }
        return entity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up the text view only for a new row. Recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.xinghuo_adapter_category_base, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.setViewContent(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.setPosition(position);
        viewHolder.setData();
        return convertView;
    }

    private final class ViewHolder {
        private TextView mTextView;
        private int mPosition;

        public void setPosition(int position) {
            this.mPosition = position;
        }

        public void setViewContent(View view) {
            mTextView = ((TextView) view.findViewById(R.id.category_textView));
        }

        public void setData() {
            // Guards against an index beyond the active list's size.
            if (mPosition < getCount()) {
                Category entity = (Category) getItem(mPosition);
                if(entity!=null) {
                    mTextView.setText(entity.getName());
                    // Both color and background are set in each branch because a recycled row may
                    // still carry the other state. The active row gets the selected title color on
                    // the light background, and every other row gets the plain colors.
                    if(mActivePosition==mPosition){
                        mTextView.setTextColor(mTextView.getResources().getColor(R.color.xinghuo_discover_select_title));
                        mTextView.setBackgroundResource(R.color.xinghuo_default_background_light);
                    }else{
                        mTextView.setTextColor(mTextView.getResources().getColor(R.color.xinghuo_discover_not_select_title));
                        mTextView.setBackgroundResource(R.color.xinghuo_default_background);
                    }
                }
            }
        }
    }
}
