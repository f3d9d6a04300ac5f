/*
 * Lists IAdapterSelectType options in one of four row styles chosen at construction, and reports
 * taps to an IItemSelectListener. onBindViewHolder fills the name, draws the selection flag from
 * each item's isSelected, and stores the position as the row's tag. The shared click listener
 * reads that tag back to find the item. For the single-choice styles a tap first clears every
 * item's selected flag, and only then does the listener receive the tapped item. getFilter narrows
 * the list by a case-insensitive match on getTextName and keeps the full list in mOriginalValues
 * until updateItems resets it.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.entity.entityhelper.IAdapterSelectType;
import com.quanodex.oa.fragment.template.TemplateValueDialogFragment;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateValueAdapter extends AnimationUpdateItemRecyclerViewAdapter<IAdapterSelectType> implements Filterable {
    /**
     * These are the view type codes passed in as viewType. No constant has the value 2, so
     * onCreateViewHolder sends 2, and any other unlisted value, to the item_template_fuxuan
     * layout.
     */
    int View_Type_Select = 0;
    int View_Type_Radios = 1;
    int View_Type_Read = 3;


    /**
     * getItemViewType returns this one type for every row, so holders built from different layouts
     * never mix in one adapter.
     */
    private int mViewType;

    /**
     * Holds the unfiltered list, captured on the first filtering pass after updateItems and null
     * until then. Once it is set, each filter searches this list rather than the narrowed datas.
     */
    private List<IAdapterSelectType> mOriginalValues; // Original Values


    public TemplateValueAdapter(Context ctx, int viewType, TemplateValueDialogFragment.IItemSelectListener itemSelectListener) {
        super(ctx);

        this.itemSelectListener = itemSelectListener;
        mViewType = viewType;
    }

    private final TemplateValueDialogFragment.IItemSelectListener itemSelectListener;

    @Override
    public int getItemViewType(int position) {
        return mViewType;
    }


    /**
     * The tag is the position stored during binding. For the Select and Radios styles every item
     * in the shown list, the tapped one included, is deselected before the listener gets the
     * tapped item. Other clickable styles leave earlier selections as they are.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (View_Type_Select == getItemViewType((int) view.getTag()) || View_Type_Radios == getItemViewType((int) view.getTag())) {
                for (IAdapterSelectType type : getDatas()) {
                    type.setSelected(false);
                }
            }
            IAdapterSelectType type = getDatas().get((int) view.getTag());
            itemSelectListener.onItemSelect(type);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Example: viewType 0 gives item_template_selected, 1 gives item_template_radios, 3 gives
        // item_template_readlist, and 2 gives item_template_fuxuan.
        int id = viewType == View_Type_Select ? R.layout.item_template_selected : (viewType == View_Type_Radios ? R.layout.item_template_radios : (viewType == View_Type_Read ? R.layout.item_template_readlist : R.layout.item_template_fuxuan));
        return new DefaultViewHolder(LayoutInflater.from(context).inflate(id, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindXhMessageIItem(position, DefaultViewHolder.class.cast(holder));
        // The Select style shows its check image only when the item is selected. It hides the
        // image with INVISIBLE so the row keeps its layout space. The other styles set the
        // ImageView's selected state instead.
        if (getItemViewType(position) == View_Type_Select) {
            DefaultViewHolder.class.cast(holder).selectFlag.setImageResource(R.drawable.template_selected);
            DefaultViewHolder.class.cast(holder).selectFlag.setVisibility(getDatas().get(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
        } else {
            DefaultViewHolder.class.cast(holder).selectFlag.setSelected(getDatas().get(position).isSelected());
        }
        // The tag is set again on every bind because a recycled holder can move to a new position.
        holder.itemView.setTag(position);


        // Read rows hide the flag and get no click listener, so taps on them never reach
        // itemSelectListener.
        if (getItemViewType(position) == View_Type_Read) {
            DefaultViewHolder.class.cast(holder).selectFlag.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setOnClickListener(onClickListener);
        }
    }


    private void bindXhMessageIItem(int position, DefaultViewHolder entity) {
        entity.setEntity(getDatas().get(position));
    }

    @Override
    public void updateItems(List<IAdapterSelectType> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        // Dropping the saved list makes the next filtering pass capture the newly loaded items.
        mOriginalValues = null;
        animateItems = animated;
        notifyDataSetChanged();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // After this line, datas is the results list. For an empty constraint that is the
                // same object as mOriginalValues; otherwise it is a new, narrowed list.
                datas = (List<IAdapterSelectType>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<IAdapterSelectType> FilteredArrList = new ArrayList<IAdapterSelectType>();
                // The full list is captured on the first filter after updateItems, which clears
                // it. updateItems fills whatever list datas points to at that moment.
                if (mOriginalValues == null) {
                    mOriginalValues = datas; // saves the original data in mOriginalValues
                }

                /********
                 *
                 *  If constraint(CharSequence that is received) is null returns the mOriginalValues(Original) values
                 *  else does the Filtering and returns FilteredArrList(Filtered)
                 *
                 ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Both sides are lowercased, so the constraint "Ab" keeps an item named "Cab"
                    // and drops one named "Ba".
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        String data = mOriginalValues.get(i).getTextName();
                        if (data.toLowerCase().contains(constraint.toString())) {
                            FilteredArrList.add(mOriginalValues.get(i));
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Holds the row views. setEntity sets only the name; onBindViewHolder handles the selection
     * flag.
     */
    static class DefaultViewHolder extends BaseViewHolder<IAdapterSelectType> {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        TextView name;
        public ImageView selectFlag;
        BorderRelativeLayout parentRelativeLayout;

        @Override
        protected void initViews(View view) {
            super.initViews(view);
            name = (TextView) view.findViewById(R.id.name);
            selectFlag = (ImageView) view.findViewById(R.id.selectFlag);
            parentRelativeLayout = (BorderRelativeLayout) view.findViewById(R.id.parentRelativeLayout);
        }

        @Override
        protected void setEntity(IAdapterSelectType dataDict) {
            name.setText(dataDict.getTextName());

        }
    }
}
