/*
 * Renders one OA task row: the title and launch time go into text views, and the style badge is
 * shown, hidden and colored from the task's status code and the list's RequisitionType.
 * ButterKnife binds the views in the constructor, which also fixes the holder's list type. Each
 * status branch sets the badge's visibility explicitly, so a recycled holder does not keep the
 * previous row's visibility.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.BaseViewHolder;
import com.quanodex.entity.OaTaskEntity;
import com.quanodex.oa.fragment.OATaskHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

public class RequisitionViewHolder extends BaseViewHolder<OaTaskEntity.DatasBean> {



    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.style)
    TextView style;


    private RequisitionType mRequisitionType;

    public RequisitionViewHolder(View itemView,RequisitionType requisitionType) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mRequisitionType = requisitionType;
    }

    public static  int[] icons = {
            R.drawable.icon_send_me_1,
            R.drawable.icon_send_me_2,
            R.drawable.icon_send_me_3,
            R.drawable.icon_send_me_4,
            R.drawable.icon_send_me_5
    };


    @Override
    public void setEntity(OaTaskEntity.DatasBean iRequisitionItem) {
        try {
            name.setText(iRequisitionItem.getTitle());
            time.setText(iRequisitionItem.getLaunchTime());
                // For status 1, only items not viewable in the app get a badge, a red PC专用 label
                // with a pc icon; app-viewable items hide it.
                if(iRequisitionItem.getStatus().equals("1")){
                    if(!iRequisitionItem.isShowApp()){ //pc专用
                        style.setVisibility(View.VISIBLE);
                        style.setTextColor(style.getResources().getColor(R.color.AnezRed));
                        style.setBackgroundResource(R.drawable.oa_pc_style_bg);
                        Drawable drawable= style.getResources().getDrawable(R.drawable.pc);
                        // setCompoundDrawables draws a drawable with the bounds it already has, so
                        // the bounds are set to its minimum size first or the icon would have no
                        // area.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        style.setText("PC专用");
                        style.setCompoundDrawables(drawable, null, null, null);
                        style.setCompoundDrawablePadding(CommonUtil.dip2px(style.getContext(),3));
                    } else{ //进行中 隐藏
                        style.setVisibility(View.GONE);
                    }
                }else if(iRequisitionItem.getStatus().equals("2") || iRequisitionItem.getStatus().equals("3") || iRequisitionItem.getStatus().equals("4") || iRequisitionItem.getStatus().equals("7")){
                    if(iRequisitionItem.getStatus().equals("2")){
                        style.setBackgroundResource(R.drawable.requisition_style_pass_bg);
                        style.setTextColor(Color.parseColor("#88DA6C"));
                    }else{
                        style.setBackgroundResource(R.drawable.requisition_style_return_bg);
                        style.setTextColor(Color.parseColor("#f15353"));
                    }
                    style.setText(OATaskHelper.getStatusName(iRequisitionItem.getStatus()));
                    // These badges are hidden in the Ing list and shown in End and Drafts. For
                    // example, status 3 in an End list gives a visible red badge, while the same
                    // row in an Ing list shows none.
                    if(mRequisitionType.equals(RequisitionType.Ing))
                        style.setVisibility(View.GONE);
                    else
                        style.setVisibility(View.VISIBLE);
                }else{
                    // Any other status string gets a visible grey badge on the waiting background.
                    style.setVisibility(View.VISIBLE);
                    style.setBackgroundResource(R.drawable.requisition_style_waiting_bg);
                    style.setTextColor(Color.parseColor("#BBBBBB"));
                    style.setText(OATaskHelper.getStatusName(iRequisitionItem.getStatus()));
                }

        } catch (Exception e) {

        }
    }

}
