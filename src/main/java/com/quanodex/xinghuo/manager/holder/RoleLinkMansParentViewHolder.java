/*
 * View holder for a group header row of the expandable recycler list. The constructor finds the
 * arrow, label and count views and styles the row's border. bind fills the label and count, and
 * setExpanded swaps the arrow drawable to match the expansion state.
 */
package com.quanodex.xinghuo.manager.holder;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.prileria.layouts.BorderRelativeLayout;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;

public class RoleLinkMansParentViewHolder extends ParentViewHolder {


    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    private static final float INITIAL_POSITION = 0.0f;
    private static final float ROTATED_POSITION = 180f;
    private static final float PIVOT_VALUE = 0.5f;
    private static final long DEFAULT_ROTATE_DURATION_MS = 200;

    ImageView arrowIcon;
    TextView nodeValue;
    TextView nums;

    protected void initViews(final View itemView) {
        arrowIcon = (ImageView) itemView.findViewById(R.id.arrow_icon);
        nodeValue = (TextView) itemView.findViewById(R.id.node_value);
        nums = (TextView) itemView.findViewById(R.id.nums);
    }

    /**
     * The bottom border's left inset is taken from the arrow's on-screen x position at
     * construction time, and the root view must be a BorderRelativeLayout or the casts throw.
     */
    public RoleLinkMansParentViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
        int [] xy = new int[2];
        arrowIcon.getLocationOnScreen(xy);
        BorderRelativeLayout.class.cast(itemView).setBorderBottomPaddingLeft(xy[0]);

        BorderRelativeLayout.class.cast(itemView).setBorderColor(itemView.getResources().getColor(R.color.dark_gray));
        BorderRelativeLayout.class.cast(itemView).setBorders(8);
        BorderRelativeLayout.class.cast(itemView).setBorderWidth(CommomUtil.dip2px(itemView.getContext(), 1));

    }

    /**
     * The count is converted by string concatenation, so 12 shows as "12".
     */
    public void bind(int parentNumber, String parentText) {
        nodeValue.setText(parentText);
        nums.setText(parentNumber + "");
    }

    @Override
    public void setExpanded(boolean expanded) {
        // The library's expansion state is updated first; below Honeycomb the arrow drawable is
        // left unchanged.
        super.setExpanded(expanded);

        if (!HONEYCOMB_AND_ABOVE) {
            return;
        }

        if (expanded) {
            arrowIcon.setImageResource(R.drawable.goutongxiala_zi);
        } else {
            arrowIcon.setImageResource(R.drawable.goutongxiala_hui);
        }
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        super.onExpansionToggled(expanded);

        if (!HONEYCOMB_AND_ABOVE) {
            return;
        }

    }
}
