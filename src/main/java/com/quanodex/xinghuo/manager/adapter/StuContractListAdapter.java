/*
 * Shows a student's contracts in a RecyclerView, one card per StuContract, with an entrance
 * animation and a tap that opens the contract page in an in-app web view. updateItems refills the
 * inherited datas list and sets whether later binds use the slide-in effect. onBindViewHolder
 * animates the row first, then ContractViewHolder.setEntity fills it and stores the contract in
 * the view tag. The shared ripple listener reads that tag back, adds the user's token to the
 * contract URL and starts HrmsH5Fragment.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.doubletech.HrmsH5Fragment;
import com.quanodex.entity.ContractProductVos;
import com.quanodex.entity.StuContract;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.stumanager.StuContractDetailVu;

import java.util.List;

import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.ac.EmptyActivity;

/**
 * 学生合同列表的adapter
 */

public class StuContractListAdapter extends UpdateItemRecyclerViewAdapter<StuContract> {

    /**
     * Only positions below ANIMATED_ITEMS_COUNT - 1, that is 0 to 10, get the full-screen slide;
     * position 11 and later use the XML animation.
     */
    private static final int ANIMATED_ITEMS_COUNT = 12;
    private Context context;
    // ---------------------------动效属性------------------------------------------
    private int lastAnimatedPosition = -1;
    /**
     * Set by updateItems. While false, every bind uses the XML animation path.
     */
    private boolean animateItems = false;

    public StuContractListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Stops any animation still running on a row as it leaves the screen, so a recycled view does
     * not come back mid-animation.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * Plays item_bottom_in only for a position higher than any animated so far.
     * lastAnimatedPosition starts at -1, so row 0 qualifies; because it only moves upward, rows
     * bound again after scrolling back do not animate.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), R.anim.item_bottom_in);
            viewToAnimate.startAnimation(animation);
            lastAnimatedPosition = position;
        }
    }

    private void runEnterAnimation(View view, final int position) {
        // Example: with animated true, position 4 slides up from one screen height below over 700
        // ms with strong deceleration, while position 11 takes the setAnimation path.
        if (!animateItems || position >= ANIMATED_ITEMS_COUNT - 1) {
            setAnimation(view, position);
            return;
        }

        // Shares lastAnimatedPosition with setAnimation, so either path animates a given position
        // at most once.
        if (position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            view.setTranslationY(JoyeEnvironment.Instance.getScreenHeight());
            view.animate()
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(3.f))
                    .setDuration(700)
                    .start();
        }
    }

    /**
     * Runs after the ripple finishes on a card. The tag holds the StuContract set in setEntity; a
     * contract with an empty info URL does nothing.
     */
    private BorderRippleViewRelativeLayout.OnRippleCompleteListener clickListener = new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
        @Override
        public void onComplete(BorderRippleViewRelativeLayout rippleView) {
            // 跳转到  H5

            String contratUrl = StuContract.class.cast(rippleView.getTag()).getContractInfoUrl();
            if (TextUtils.isEmpty(contratUrl)) return;

            Intent intent = EmptyActivity.newIntent(context, HrmsH5Fragment.class);
            intent.putExtra(HrmsH5Fragment.ISHR, true);

            // The token joins an existing query or starts a new one: "contract/7" becomes
            // "contract/7?appToken=<token>", while "contract?id=7" becomes
            // "contract?id=7&appToken=<token>".
            String targetUrl = contratUrl.contains("?") ? contratUrl + "&appToken=" + UserService.getIns().getToken()
                    : contratUrl + "?appToken=" + UserService.getIns().getToken();

            intent.putExtra("key_webview_loadurl", targetUrl);
            intent.putExtra("isFullContentScreen", true);
            context.startActivity(intent);
        }
    };

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so RecyclerView attaches the view itself
        // and the layout params fit the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_contract_vu_item, parent,
                false);
        return new ContractViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The animation is chosen by adapter position and starts before the data is bound.
        runEnterAnimation(holder.itemView, position);
        ContractViewHolder contractViewHolder = ContractViewHolder.class.cast(holder);
        contractViewHolder.setEntity(position);
    }

    @Override
    public void updateItems(List<StuContract> goods, boolean animated) {
        datas.clear();
        datas.addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }

    public class ContractViewHolder extends RecyclerView.ViewHolder {

        public TextView contract_date;
        public TextView contract_num;
        public TextView contract_school;
        public TextView contract_customer;
        public TextView pay_status;
        public TextView tv_contract_money_int;
        public TextView tv_contract_status;
        public TextView tv_contract_money_float;
        public ImageView contract_iv_onttoone;
        public ImageView contract_iv_miniclass;
        public ImageView contract_iv_elite;
        public ImageView contract_iv_other;
        public ImageView contract_iv_otm;
        public View view;


        /**
         * The layout root must be a BorderRippleViewRelativeLayout, since it is cast to attach the
         * shared clickListener. One listener serves every holder and tells rows apart by their
         * tag.
         */
        public ContractViewHolder(View view) {
            super(view);
            this.view = view;
            ((BorderRippleViewRelativeLayout) view).setOnRippleCompleteListener(clickListener);
            initViews(view);
        }

        protected void initViews(final View itemView) {
            contract_date = (TextView) itemView.findViewById(R.id.contract_date);
            contract_num = (TextView) itemView.findViewById(R.id.contract_num);
            contract_school = (TextView) itemView.findViewById(R.id.contract_school);
            contract_customer = (TextView) itemView.findViewById(R.id.contract_customer);
            pay_status = (TextView) itemView.findViewById(R.id.pay_status);
            tv_contract_money_int = (TextView) itemView.findViewById(R.id.tv_contract_money_int);
            tv_contract_status = (TextView) itemView.findViewById(R.id.tv_contract_status);
            tv_contract_money_float = (TextView) itemView.findViewById(R.id.tv_contract_money_float);
            contract_iv_onttoone = (ImageView) itemView.findViewById(R.id.contract_iv_onttoone);
            contract_iv_miniclass = (ImageView) itemView.findViewById(R.id.contract_iv_miniclass);
            contract_iv_elite = (ImageView) itemView.findViewById(R.id.contract_iv_elite);
            contract_iv_other = (ImageView) itemView.findViewById(R.id.contract_iv_other);
            contract_iv_otm = (ImageView) itemView.findViewById(R.id.contract_iv_otm);

        }

        /**
         * The card is tagged with its contract first because the click listener reads it from
         * there.
         */
        public void setEntity(int position) {
            view.setTag(datas.get(position));
            // Keeps only the part of the sign time before the first space, so "<day> <time>" shows
            // just the day.
            contract_date.setText(datas.get(position).getSignTime().split(" ")[0]);
            contract_num.setText(datas.get(position).getContractId());
            contract_school.setText(datas.get(position).getBlCampusName());
            contract_customer.setText(datas.get(position).getSignByWho());
            pay_status.setText(datas.get(position).getPaidStatusName());
            // Splits the amount's string form at the decimal point into integer and fraction
            // views. Example: 1234.5 gives "1234" and "5", padded to "50"; 1234.56 shows "56"; a
            // form with no point shows "00".
            String s2[] = String.valueOf(datas.get(position).getTotalAmount()).split("\\.");
            tv_contract_money_int.setText(s2[0]);
            if (s2.length == 1) {
                tv_contract_money_float.setText("00");
            } else if (s2.length > 1) {
                if (s2[1].length() > 1) {
                    tv_contract_money_float.setText(s2[1]);
                } else {
                    tv_contract_money_float.setText(s2[1] + "0");
                }
            }

            tv_contract_status.setText(datas.get(position).getContractTypeName());
            // All five product icons are hidden first because the holder may be recycled from
            // another contract. Each product then shows the icon for its type, and repeated types
            // show the same icon again.
            contract_iv_onttoone.setVisibility(View.GONE);
            contract_iv_miniclass.setVisibility(View.GONE);
            contract_iv_elite.setVisibility(View.GONE);
            contract_iv_other.setVisibility(View.GONE);
            contract_iv_otm.setVisibility(View.GONE);
            List<ContractProductVos> contractProductVos = datas.get(position).getContractProductVos();
            for (ContractProductVos contractProductVos1 : contractProductVos) {
                if (contractProductVos1.getProductType().equals(StuContractDetailVu.CourseType.ONE_ON_ONE_COURSE.value))
                    contract_iv_onttoone.setVisibility(View.VISIBLE);
                else if (contractProductVos1.getProductType().equals(StuContractDetailVu.CourseType.SMALL_CLASS.value))
                    contract_iv_miniclass.setVisibility(View.VISIBLE);
                else if (contractProductVos1.getProductType().equals(StuContractDetailVu.CourseType.ECS_CLASS.value))
                    contract_iv_elite.setVisibility(View.VISIBLE);
                else if (contractProductVos1.getProductType().equals(StuContractDetailVu.CourseType.OTHERS.value))
                    contract_iv_other.setVisibility(View.VISIBLE);
                else if (contractProductVos1.getProductType().equals(StuContractDetailVu.CourseType.ONE_ON_MANY.value)) {
                    contract_iv_otm.setVisibility(View.VISIBLE);
                }
            }
            // A contract whose paid status name equals this literal gets the red colour; every
            // other status gets grey.
            if (datas.get(position).getPaidStatusName().equals("代付款")) {
                pay_status.setTextColor(context.getResources().getColor(R.color.AnezRed));
            } else {
                pay_status.setTextColor(context.getResources().getColor(R.color.huise_text_color));
            }
        }
    }

}
