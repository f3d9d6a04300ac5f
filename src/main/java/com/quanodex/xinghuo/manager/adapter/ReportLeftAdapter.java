/*
 * Fills the left column of a report list with a rank and a company name for each row. Both values
 * come from ReportLeftI items through the style string, which selects how the item answers.
 * Tapping a row opens OnlyReportIncomeFragment inside EmptyActivity for that company. The intent
 * carries the drill-down level, campus id, title and report type, plus the dates when a quick date
 * range was chosen. style must be set before rows are tapped, because the click handler calls
 * equals on it directly.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanodex.entity.entityhelper.ReportLeftI;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.frg.report.OnlyReportIncomeFragment;

import java.util.List;

import calsadex.mvp.ac.EmptyActivity;

import org.apache.commons.lang3.StringUtils;

public class ReportLeftAdapter<T extends ReportLeftI> extends ReportBaseAdapter<T> {

    //用来判断ReportLeftI的实现类
    private String style;
    /**
     * Report type forwarded to the opened screen. CRASH is used until setType is called.
     */
    private String type = "CRASH";
    List<T> datas;
    private String leftTime;
    private String rightTime;
    private String season;
    public ReportLeftAdapter(Context context, int resource, List<T> data) {
        super(context, resource);
        datas = data;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public void setRight(String rightTime) {
        this.rightTime = rightTime;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Views are inflated and styled only once per recycled row. After that, the holder stored
        // in the tag is reused.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_report_left, null);
            holder = new ViewHolder();
            holder.rank = (TextView) convertView.findViewById(R.id.rank);
            holder.companyName = (TextView) convertView.findViewById(R.id.companyName);

            // Context.getColor exists only from API 23, so older devices read the same colour
            // through Resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.rank.setTextColor(getContext().getColor(R.color.lightgrey));
                holder.companyName.setTextColor(getContext().getColor(R.color.lightgrey));
            }else {
                holder.rank.setTextColor(getContext().getResources().getColor(R.color.lightgrey));
                holder.companyName.setTextColor(getContext().getResources().getColor(R.color.lightgrey));
            }

            holder.companyName.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);
            holder.rank.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        try {
            // A new listener is attached on every bind because a recycled row can show a different
            // position.
            convertView.setOnClickListener(new MyViewClick(position));
            holder.rank.setText(getItem(position).getRank(style));
            holder.companyName.setText(getItem(position).getCompanyName(style));
            
        }catch (Exception e){
            // Any exception while reading the item, such as a failing getter, leaves both cells
            // showing error instead of breaking the list.
            holder.rank.setText("error");
            holder.companyName.setText("error");
            
        }
        
        return convertView;
    }

    class ViewHolder {
        TextView rank;
        TextView companyName;
    }
    

    /**
     * 点击事件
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

            // BRENCH rows open only when the item allows a second-level report, and CAMPUS rows
            // never open.
            if (style.equals("BRENCH")){
                if (!getItem(position).isSkipSecondReport()) {
                    return;
                }
            }else if (style.equals("CAMPUS")){
                //校区无法点击
                return;
            }


            Intent it = EmptyActivity.newIntent(getContext(), OnlyReportIncomeFragment.class);
            // The opened screen defaults to the BRENCH level. It switches to CAMPUS when the name
            // contains 校区, or when a BRENCH row is tapped in a RECRUIT or CRASH report. For
            // example, style BRENCH with the default type CRASH always yields CAMPUS.
            it.putExtra("EXTRA_KEY_REPORTSTYLE", "BRENCH");
            //判断是校区层级
            if (getItem(position).getCompanyName(style).contains("校区") ||
                    (type.equals("RECRUIT") && style.equals("BRENCH")) ||
                    (type.equals("CRASH") && style.equals("BRENCH"))){  //招聘报表校区点击
                it.putExtra("EXTRA_KEY_REPORTSTYLE", "CAMPUS");
            }

            // Dates are forwarded only when both are non-blank and selectDateTipsStyle is
            // non-zero, so the opened screen receives the same quick-range selection.
            if (StringUtils.isNotBlank(startDate)
                    && StringUtils.isNotBlank(endDate) && selectDateTipsStyle != 0) {
                //快捷按钮选择
                it.putExtra("EXTRA_KEY_START_DATE", startDate);
                it.putExtra("EXTRA_KEY_ENDDATE", endDate);
                it.putExtra("EXTRA_KEY_SELECTDATETIPSFRAGMENT_STYLETHEME",
                        selectDateTipsStyle);
            }

            it.putExtra("EXTRA_KEY_blCampusId",getItem(position).getCampusId(style));


            // The company name, as resolved for the current style, becomes the title of the opened
            // screen.
            it.putExtra("EXTRA_KEY_TITLE_NAME", getItem(position).getCompanyName(style));
            
            it.putExtra("EXTRA_KEY_TYPE",type);
            getContext().startActivity(it);

        }
    }
}
