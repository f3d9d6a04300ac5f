/*
 * Binds report rows to the right-hand part of a table: each row fills up to eleven text cells from
 * a ReportRightI item, and tapping a row can open a drill-down report. getView reuses rows through
 * a ViewHolder stored in the view tag, applies each item's visibility flags to the matching cells,
 * and attaches a new click listener that carries the row position. The click listener reads the
 * style and type fields set by the host, plus date fields inherited from ReportBaseAdapter. From
 * these it decides whether to open OnlyReportIncomeFragment and which extras to pass.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.entity.entityhelper.ReportRightI;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.report.OnlyReportIncomeFragment;

import java.util.List;

import calsadex.mvp.ac.EmptyActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Bind data to right part view of TableLayout.
 */
public class ReportRightAdapter<T extends ReportRightI> extends ReportBaseAdapter<T> {
    /**
     * Report kind, forwarded as EXTRA_KEY_TYPE on click. The code checks for "RECRUIT" and
     * "CRASH", and either value combined with style "BRENCH" makes the next screen open in
     * "CAMPUS" style.
     */
    private String type="CRASH";//RECRUIT 招生，CRASH 成交
    /**
     * Level of the report being shown. The click handler compares it with "BRENCH" and "CAMPUS"
     * and passes it to getCampusId and getCompanyName. It has no default, so setStyle must be
     * called before a click can open anything.
     */
    private String style;
    List<T> datas;

    /**
     * Keeps the same list reference that is handed to the base adapter; getDatas returns it until
     * setDatas replaces this field.
     */
    public ReportRightAdapter(Context context, int resource, List<T> bizBeans) {
        super(context, resource, bizBeans);
        this.datas = bizBeans;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setType(String type) {
        this.type = type;
    }

	@Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        // A null convertView means there is no row to recycle. The code then inflates
        // item_report_right and caches its eleven TextViews in a ViewHolder kept as the tag, so
        // later binds skip the lookups.
        if (contentView == null) {
            vh = new ViewHolder();
            view = View.inflate(getContext(), R.layout.item_report_right, null);
            vh.tv_item1 = (TextView) view.findViewById(R.id.tv_item1);
            vh.tv_item2 = (TextView) view.findViewById(R.id.tv_item2);
            vh.tv_item3 = (TextView) view.findViewById(R.id.tv_item3);
            vh.tv_item4 = (TextView) view.findViewById(R.id.tv_item4);
            vh.tv_item5 = (TextView) view.findViewById(R.id.tv_item5);
            vh.tv_item6 = (TextView) view.findViewById(R.id.tv_item6);
            vh.tv_item7 = (TextView) view.findViewById(R.id.tv_item7);
            vh.tv_item8 = (TextView) view.findViewById(R.id.tv_item8);
            vh.tv_item9 = (TextView) view.findViewById(R.id.tv_item9);
            vh.tv_item10 = (TextView) view.findViewById(R.id.tv_item10);
            vh.tv_item11 = (TextView) view.findViewById(R.id.tv_item11);
            view.setTag(vh);
        } else {
            view = contentView;
            vh = (ViewHolder) view.getTag();
        }
        // A new listener is made on every bind so that it holds this call's position. Without it,
        // a recycled row would act on the item it showed before.
        view.setOnClickListener(new MyViewClick(position));
        SpannableString sp=new SpannableString(((ReportRightI) getItem(position)).getItem1());
        if (((ReportRightI) getItem(position)).getItem1Visibility() == View.VISIBLE){
        	ReportIncomeHelper.setSpan(sp, (""+((ReportRightI) getItem(position)).getItem1()).length(), 1.0f);
        	vh.tv_item1.setText(sp);
        }
        if (((ReportRightI) getItem(position)).getItem2Visibility() == View.VISIBLE){
        	SpannableString sp2=new SpannableString(((ReportRightI) getItem(position)).getItem2());
        	ReportIncomeHelper.setSpan(sp2, (""+((ReportRightI) getItem(position)).getItem2()).length(), 1.0f);
        	vh.tv_item2.setText(sp2);
        }
        if (((ReportRightI) getItem(position)).getItem3Visibility() == View.VISIBLE){
        	SpannableString sp3=new SpannableString(((ReportRightI) getItem(position)).getItem3());
        	ReportIncomeHelper.setSpan(sp3, (""+((ReportRightI) getItem(position)).getItem3()).length(), 1.0f);
        	vh.tv_item3.setText(sp3);
        }
        if (((ReportRightI) getItem(position)).getItem4Visibility() == View.VISIBLE){
        	SpannableString sp4=new SpannableString(((ReportRightI) getItem(position)).getItem4());
        	ReportIncomeHelper.setSpan(sp4, (""+((ReportRightI) getItem(position)).getItem4()).length(), 1.0f);
        	vh.tv_item4.setText(sp4);
        }
        if (((ReportRightI) getItem(position)).getItem5Visibility() == View.VISIBLE){
        	SpannableString sp5=new SpannableString(((ReportRightI) getItem(position)).getItem5());
        	ReportIncomeHelper.setSpan(sp5, (""+((ReportRightI) getItem(position)).getItem5()).length(), 1.0f);
        	vh.tv_item5.setText(sp5);
        }
        if (((ReportRightI) getItem(position)).getItem6Visibility() == View.VISIBLE){
        	SpannableString sp6=new SpannableString(((ReportRightI) getItem(position)).getItem6());
        	ReportIncomeHelper.setSpan(sp6, (""+((ReportRightI) getItem(position)).getItem6()).length(), 1.0f);
        	vh.tv_item6.setText(sp6);
        }	
        if (((ReportRightI) getItem(position)).getItem7Visibility() == View.VISIBLE){
        	SpannableString sp7=new SpannableString(((ReportRightI) getItem(position)).getItem7());
        	ReportIncomeHelper.setSpan(sp7, (""+((ReportRightI) getItem(position)).getItem7()).length(), 1.0f);
        	vh.tv_item7.setText(sp7);
        }
        if (((ReportRightI) getItem(position)).getItem8Visibility() == View.VISIBLE){
        	SpannableString sp8=new SpannableString(((ReportRightI) getItem(position)).getItem8());
        	ReportIncomeHelper.setSpan(sp8, (""+((ReportRightI) getItem(position)).getItem8()).length(), 1.0f);
        	vh.tv_item8.setText(sp8);
        }
        if (((ReportRightI) getItem(position)).getItem9Visibility() == View.VISIBLE){
        	SpannableString sp9=new SpannableString(((ReportRightI) getItem(position)).getItem9());
        	ReportIncomeHelper.setSpan(sp9, (""+((ReportRightI) getItem(position)).getItem9()).length(), 1.0f);
        	vh.tv_item9.setText(sp9);
        }
        if (((ReportRightI) getItem(position)).getItem10Visibility() == View.VISIBLE){
        	SpannableString sp10=new SpannableString(((ReportRightI) getItem(position)).getItem10());
        	ReportIncomeHelper.setSpan(sp10, (""+((ReportRightI) getItem(position)).getItem10()).length(), 1.0f);
        	vh.tv_item10.setText(sp10);
        }
        if (((ReportRightI) getItem(position)).getItem11Visibility() == View.VISIBLE){
        	SpannableString sp11=new SpannableString(((ReportRightI) getItem(position)).getItem11());
        	ReportIncomeHelper.setSpan(sp11, (""+((ReportRightI) getItem(position)).getItem11()).length(), 1.0f);
        	vh.tv_item11.setText(sp11);
        }
        // Visibility is applied only after all texts are set. Each change is also reported to
        // VdsAgent with the same value.
        vh.tv_item1.setVisibility(((ReportRightI) getItem(position)).getItem1Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item1, ((ReportRightI) getItem(position)).getItem1Visibility());
        vh.tv_item2.setVisibility(((ReportRightI) getItem(position)).getItem2Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item2, ((ReportRightI) getItem(position)).getItem2Visibility());
        vh.tv_item3.setVisibility(((ReportRightI) getItem(position)).getItem3Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item3, ((ReportRightI) getItem(position)).getItem3Visibility());
        vh.tv_item4.setVisibility(((ReportRightI) getItem(position)).getItem4Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item4, ((ReportRightI) getItem(position)).getItem4Visibility());
        vh.tv_item5.setVisibility(((ReportRightI) getItem(position)).getItem5Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item5, ((ReportRightI) getItem(position)).getItem5Visibility());
        vh.tv_item6.setVisibility(((ReportRightI) getItem(position)).getItem6Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item6, ((ReportRightI) getItem(position)).getItem6Visibility());
        vh.tv_item7.setVisibility(((ReportRightI) getItem(position)).getItem7Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item7, ((ReportRightI) getItem(position)).getItem7Visibility());
        vh.tv_item8.setVisibility(((ReportRightI) getItem(position)).getItem8Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item8, ((ReportRightI) getItem(position)).getItem8Visibility());
        vh.tv_item9.setVisibility(((ReportRightI) getItem(position)).getItem9Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item9, ((ReportRightI) getItem(position)).getItem9Visibility());
        vh.tv_item10.setVisibility(((ReportRightI) getItem(position)).getItem10Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item10, ((ReportRightI) getItem(position)).getItem10Visibility());
        vh.tv_item11.setVisibility(((ReportRightI) getItem(position)).getItem11Visibility());
        VdsAgent.onSetViewVisibility(vh.tv_item11, ((ReportRightI) getItem(position)).getItem11Visibility());
        return view;
    }

    /**
     * Click handler tied to one row position. It uses style, type and the row's item to decide
     * whether a drill-down report opens and with which extras.
     */
    private class MyViewClick implements View.OnClickListener {
        private int position;


        public void setPosition(int position) {
            this.position = position;
        }

        public MyViewClick(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            // The click is reported to VdsAgent before the checks below, so it is recorded even
            // when no screen opens.
            VdsAgent.onClick(this, v);
            // 排除  分公司 的  详情 逻辑
            try {
                // Campus rows never open a detail. Branch rows open one only when the item's
                // isSkipSecondReport is true.
                if (ReportRightAdapter.this.style.equals("BRENCH") && !((ReportRightI) getItem(position)).isSkipSecondReport()) {
                    return;
                }
                if( ReportRightAdapter.this.style.equals("CAMPUS") ) {
                    return ;
                }

                Intent intent;


                // The target starts in "BRENCH" style and is switched to "CAMPUS" below. Example:
                // with style "BRENCH", type "CRASH" and isSkipSecondReport true, the checks above
                // pass and the type condition holds, so the screen opens as "CAMPUS". With any
                // other style, the switch happens only when the company name contains 校区.
                intent = EmptyActivity.newIntent(ReportRightAdapter.this.getContext(), OnlyReportIncomeFragment.class);
                intent.putExtra("EXTRA_KEY_REPORTSTYLE", "BRENCH");

                if (((ReportRightI) ReportRightAdapter.this.getItem(position)).getCompanyName(ReportRightAdapter.this.style).contains("校区") || (type.equals("RECRUIT") && style.equals("BRENCH")) ||(type.equals("CRASH") && style.equals("BRENCH"))) {
                    intent.putExtra("EXTRA_KEY_REPORTSTYLE", "CAMPUS");
                }

                // The date range and date-tip style are base adapter fields and are forwarded only
                // as a complete set: both dates non-blank and a non-zero style. Otherwise the next
                // screen gets no date extras.
                if (StringUtils.isNotBlank(startDate) && StringUtils.isNotBlank(endDate) && selectDateTipsStyle != 0) {
                    intent.putExtra("EXTRA_KEY_START_DATE", startDate);
                    intent.putExtra("EXTRA_KEY_ENDDATE", endDate);
                    intent.putExtra("EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME", selectDateTipsStyle);

                }

                // Campus id and title are read from the item, with the current style passed as the
                // argument.
                intent.putExtra("EXTRA_KEY_blCampusId", ((ReportRightI) ReportRightAdapter.this.getItem(position)).getCampusId(ReportRightAdapter.this.style));
                intent.putExtra("EXTRA_KEY_TITLE_NAME", ((ReportRightI) ReportRightAdapter.this.getItem(position)).getCompanyName(ReportRightAdapter.this.style));

                intent.putExtra("EXTRA_KEY_TYPE", type);
                // Any exception from the lookups or the launch is caught and dropped, so the click
                // then has no effect.
                ReportRightAdapter.this.getContext().startActivity(intent);
            }catch (Exception e){

            }
        }
    }

    /**
     * Caches one row's eleven cell views; cell n matches getItemN and getItemNVisibility.
     */
    class ViewHolder {
        TextView tv_item1, tv_item2, tv_item3, tv_item4, tv_item5, tv_item6, tv_item7, tv_item8, tv_item9, tv_item10, tv_item11;
    }


}
