/*
 * Shows a reading-analysis report page: a date picker, a year field and four season checkboxes set
 * the query range, which is stored through SpHelper and read back by callServer when data is
 * reloaded. Each reload path (picker confirm, season dialog OK, pull-to-refresh) writes the
 * current selection to SpHelper before calling reloadData, so the request always uses what the
 * user last chose. A non-empty response fills two list adapters with the same rows and sums four
 * per-row counts into summary labels. An empty response shows placeholder texts instead.
 */
package com.quanodex.xinghuo.manager.frg.report;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.utils.XToast;
import com.quanodex.entity.CommListResponse;
import com.quanodex.entity.ReadingEntity;
import com.quanodex.entity.entityhelper.ReportIncomeHelper;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.DateUtil;
import com.quanodex.xinghuo.manager.utils.SpHelper;
import com.quanodex.xinghuo.manager.vu.report.ReadingFragmentVu;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import calsadex.mvp.vu.IProgressListener;

import rx.Observable;

public class ReadingFragment  extends ReportBaseFragment<ReadingFragmentVu, ReadingEntity> {


    /**
     * Built once in initTimePicker from onActivityCreated; the timeLeft click handler checks it
     * for null, so a click before that step does nothing.
     */
    private TimePickerView pvTime;

    /**
     * Starts from the season DateUtil gives for the current month; the season dialog's OK handler
     * overwrites it with the comma-joined list it stores.
     */
    private String season = DateUtil.getSeason(DateUtil.getCurrentMonth());

    public ReadingFragment() {
    }

    /**
     * Forwards the report style, campus id and pager index to the base fragment; style later picks
     * the header text and is passed to the view and the server call.
     */
    public ReadingFragment(String style, String blCampusId,int index) {
        super(style, blCampusId,index);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        vu.rank.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        vu.companyName.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        // Any style other than "GROUNP" or "BRENCH" falls through to the personal-name column
        // header.
        vu.companyName.setText(style.equals("GROUNP") ? "分公司名称" : style.equals("BRENCH") ? "校区名称" : "个人姓名");
        initTimePicker();
        vu.timeLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (pvTime != null) {
                    pvTime.show();
                }
            }
        });

        // The year label and the season row open the same dialog, seeded with the year currently
        // shown.
        vu.rightYearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShowSeasonDialog showSeasonDialog = new ShowSeasonDialog(getContext(),vu.rightYearTv.getText().toString());
                showSeasonDialog.show();
                VdsAgent.showDialog((Dialog) showSeasonDialog);

            }
        });


        vu.seasonLlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShowSeasonDialog showSeasonDialog = new ShowSeasonDialog(getContext(),vu.rightYearTv.getText().toString());
                showSeasonDialog.show();
                VdsAgent.showDialog((Dialog) showSeasonDialog);
            }
        });


        // Saves the values on screen, not the last stored ones, so a refresh resends exactly what
        // the header shows; the spinner is turned off again in onChildNext or onChildEmptyData.
        vu.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                vu.mSwipeRefreshLayout.setRefreshing(true);
                SpHelper.getIns().setLeftTime(getContext(),vu.timeLeft.getText().toString());
                SpHelper.getIns().setRightYear(getContext(),vu.rightYearTv.getText().toString());
                SpHelper.getIns().setSeason(getContext(),getTopSeason());
                getLoadData().reloadData();
            }
        });

    }

    /**
     * Joins checked seasons in fixed order spring, summer, autumn, winter with commas; with summer
     * and winter checked the result is "SUMMER,WINTER", and with none checked it is an empty
     * string.
     */
    private String getTopSeason(){
        StringBuilder stringBuilder = new StringBuilder();
        List<String> stringList =new ArrayList<>();
        if(vu.springRdb.isChecked()) {
            stringList.add("SPRING");
        }
        if(vu.summerRdb.isChecked()) {
            stringList.add("SUMMER");
        }
        if(vu.automRdb.isChecked()) {
            stringList.add("AUTUMN");
        }
        if(vu.winterRdb.isChecked()) {
            stringList.add("WINTER");
        }
        for (String temp:stringList){
            if(stringBuilder.length()>0){
                stringBuilder.append(",");
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }



    @Override
    public void onVpIndex(int index) {
        // Like the sibling pages: a range change cleared this page, which reloads once it is shown.
        if (index == vpindex && isNeedUpdate()) {
            getLoadData().reloadData();
        }
    }

    /**
     * All range parameters come from SpHelper rather than the views, which is why every reload
     * path stores them first.
     */
    @Override
    public Observable<CommListResponse<ReadingEntity>> callServer() {
        return ManagerApi.getIns().getReadingAnalyze(SpHelper.getIns().getLeftTime(getContext()), SpHelper.getIns().getRightYear(getContext()),
                SpHelper.getIns().getSeason(getContext()), style, blCampusId);
    }

    @Override
    public IProgressListener getProgressListener() {
        return vu.getProgressListener();
    }

    @Override
    public void onChildNext(CommListResponse<ReadingEntity> commListResponse) {

        // Both adapters are cleared before being refilled so a reload replaces rows instead of
        // appending them; both receive the same row list.
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.setType("READING");
        vu.reportRightAdapter.setType("READING");
        vu.reportLeftAdapter.addAll(commListResponse.getRows());
        vu.reportRightAdapter.addAll(commListResponse.getRows());
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();


        int towTeacherNewCount = 0;
        int towTeacherReCount = 0;

        int twoMiniclassNewCount = 0;
        int twoMiniclassReCount = 0;

        int twoTeacherCount = 0;
        int miniClassCount=0;


        // Sums across all rows; with an empty row list every total stays 0. Two-teacher and
        // face-to-face counts are summed separately, new and renewal kept apart.
        for (ReadingEntity dataTemp : commListResponse.getRows()) {

            towTeacherNewCount += dataTemp.getTwoTeacherNewCount();
            towTeacherReCount += dataTemp.getTwoTeacherReCount();

            twoMiniclassNewCount += dataTemp.getMiniClassNewCount();
            twoMiniclassReCount += dataTemp.getMiniClassReCount();


        }

        // For example, rows totalling 3 new and 2 renewal two-teacher plus 4 new and 1 renewal
        // face-to-face give 5 and 5, so the details line reads 5.00 and 5.00 and the grand total
        // is 10.00.
        twoTeacherCount = towTeacherNewCount+towTeacherReCount;
        miniClassCount = twoMiniclassNewCount+twoMiniclassReCount;

        // The counts are integers; ".00" is appended as text only, with no rounding involved.
        vu.newSignSSTv.setText(towTeacherNewCount + ".00");
        vu.continuousSSTv.setText(towTeacherReCount + ".00");
        vu.newSignFaceTv.setText(twoMiniclassNewCount + ".00");
        vu.continuousFaceTv.setText(twoMiniclassReCount + ".00");
        vu.detailsLine.setText("双师" + twoTeacherCount + ".00/面授" + miniClassCount + ".00");
        String text = (twoTeacherCount +miniClassCount)+ ".00" + "科次";
        SpannableString spannableString = new SpannableString(text);
        // The span starts two characters from the end, at the two-character unit suffix after the
        // number.
        ReportIncomeHelper.setSpan(spannableString, spannableString.length() - 2, 3);
        vu.nums.setText(spannableString);
        vu.mSwipeRefreshLayout.setRefreshing(false);


    }

    /**
     * Resets the spinner and details line, then delegates the rest of the reset to clearData.
     */
    @Override
    public void onChildEmptyData() {
        vu.mSwipeRefreshLayout.setRefreshing(false);
        vu.detailsLine.setText("双师--" + "/" + "面授--");
        clearData();
    }


    @Override
    protected void onVuCreate() {
        super.onVuCreate();
        // Passes the style to the view once it exists, before onActivityCreated touches its
        // widgets.
        vu.setStyle(style);
    }

    @Override
    void clearData() {
        vu.reportLeftAdapter.clear();
        vu.reportRightAdapter.clear();
        vu.reportLeftAdapter.notifyDataSetChanged();
        vu.reportRightAdapter.notifyDataSetChanged();

        vu.nums.setText("暂无");
        vu.newSignSSTv.setText("暂无");
        vu.continuousSSTv.setText("暂无");
        vu.newSignFaceTv.setText("暂无");
        vu.continuousFaceTv.setText("暂无");

        vu.cashflowlable.setText("长期班科次");
    }


    @Override
    protected Class<ReadingFragmentVu> getVuClass() {
        return ReadingFragmentVu.class;
    }


    private void initTimePicker() {
//        不限制时间范围
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        // Confirming a date writes both the left date and a year taken from its first four
        // characters, so the year field always follows the picked date while the season selection
        // is left unchanged.
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String rightYear = getTime(date).substring(0, 4);
                vu.rightYearTv.setText(rightYear);
                vu.timeLeft.setText(getTime(date));
                // Stores before reloading because callServer reads these values back from
                // SpHelper.
                SpHelper.getIns().setLeftTime(getContext(),getTime(date));
                SpHelper.getIns().setRightYear(getContext(), rightYear);
                getLoadData().reloadData();

            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {

                    }
                })
                .setCancelText("取消")
                .setSubmitText("确认")
                .setSubCalSize(17)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .isCyclic(true)//是否循环滚动
                .setSubmitColor(Color.parseColor("#DAB97A"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#FF666666"))//取消按钮文字颜色
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setBgColor(0xFFFFFFFF)//滚轮背景颜色
                .setSubmitColor(Color.parseColor("#DAB97A"))//确定按钮文字颜色

                .setDate(calendar)

                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .setType(new boolean[]{true, true, true, false, false, false})//年月日时分秒 的显示与否
                .isDialog(true)//是否显示为对话框样式
                .build();
        // The dialog exists because isDialog(true) was set; the container is stretched to full
        // width and pinned to the bottom so the picker looks like a bottom sheet.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }


    }

    /**
     * Formats as yyyy-MM-dd with the default locale; onTimeSelect relies on this layout when it
     * takes substring(0, 4) as the year.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    /**
     * Edits its own copies of the year and season checkboxes; only the OK handler copies them back
     * to the fragment's view, so Cancel or closing the dialog discards changes.
     */
    private class ShowSeasonDialog extends Dialog {

        private final TextView okTv;
        private final TextView cancelTv;
        private final ImageView less;
        private final TextView dateTv;
        private final ImageView moreTv;
        private final CheckBox spring;
        private final CheckBox summer;
        private final CheckBox autumn;
        private final CheckBox winter;

        /**
         * The year passed in is the year label's text, and the less and more buttons parse it as
         * an integer, so it must be numeric text.
         */
        public ShowSeasonDialog(Context context,String year) {
            super(context, R.style.ActionSheetDialogStyle);
            View decorView = LayoutInflater.from(context).inflate(R.layout.seasion_dialog_layout, null);
            cancelTv = (TextView) decorView.findViewById(R.id.cancel_tv);

            okTv = (TextView) decorView.findViewById(R.id.ok_tv);

            less = (ImageView) decorView.findViewById(R.id.date_less_iv);
            dateTv = (TextView) decorView.findViewById(R.id.date_tv);
            moreTv = (ImageView) decorView.findViewById(R.id.date_more_iv);


            spring = (CheckBox)decorView.findViewById(R.id.spring_tv);

             summer = (CheckBox)decorView.findViewById(R.id.summer_tv);

             autumn = (CheckBox)decorView.findViewById(R.id.autumn_tv);

             winter = (CheckBox)decorView.findViewById(R.id.winter_tv);

            // Seeds the dialog's checkboxes from the fragment's current selection so reopening it
            // shows what is in effect.
            spring.setChecked(vu.springRdb.isChecked());
            summer.setChecked(vu.summerRdb.isChecked());
            autumn.setChecked(vu.automRdb.isChecked());
            winter.setChecked(vu.winterRdb.isChecked());

            okTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // With no season checked, a toast is shown and the dialog stays open, nothing
                    // of its edits applied.
                    if (!spring.isChecked() && !summer.isChecked() && !autumn.isChecked() && !winter.isChecked()) {
                        XToast.show(getContext(),"请选择季节");
                        return;
                    }
                    // Updates the visible view first so a later pull-to-refresh, which rereads the
                    // view, sends the same values stored here.
                    vu.rightYearTv.setText(dateTv.getText().toString());
                    vu.springRdb.setChecked(spring.isChecked());
                    vu.summerRdb.setChecked(summer.isChecked());
                    vu.automRdb.setChecked(autumn.isChecked());
                    vu.winterRdb.setChecked(winter.isChecked());

                    SpHelper.getIns().setRightYear(getContext(),dateTv.getText().toString());
                    // Immediately overwritten below by the joined list of checked seasons, which
                    // at this point holds at least one entry.
                    season = "SPRING";
                    StringBuilder stringBuilder = new StringBuilder();
                    List<String> stringList =new ArrayList<>();
                    if(spring.isChecked()) {
                        stringList.add("SPRING");
                    }
                     if(summer.isChecked()) {
                        stringList.add("SUMMER");
                    }
                     if(autumn.isChecked()) {
                        stringList.add("AUTUMN");
                    }
                     if(winter.isChecked()) {
                        stringList.add("WINTER");
                    }
                     // Uses the same fixed order and comma joining as getTopSeason, so the stored
                     // value matches what a refresh would store.
                     for (String temp:stringList){
                         if(stringBuilder.length()>0){
                             stringBuilder.append(",");
                         }
                         stringBuilder.append(temp);
                     }
                     season = stringBuilder.toString();
                    SpHelper.getIns().setSeason(getContext(),season);
                    // The reload is started before dismiss, after all values have been stored.
                    getLoadData().reloadData();
                    dismiss();
                }
            });

            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dismiss();
                }
            });
            less.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Steps the shown year down by one; the new value is only applied if OK is
                    // pressed.
                    dateTv.setText(String.valueOf(Integer.parseInt(dateTv.getText().toString())-1));
                }
            });
            moreTv.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Steps the shown year up by one, with the same deferred effect as the less
                    // button.
                    dateTv.setText(String.valueOf(Integer.parseInt(dateTv.getText().toString())+1));
                }
            });
            // Set after the listeners are attached but before the content view is installed; the
            // arrows work from this starting value.
            dateTv.setText(year);
            setContentView(decorView);
            Window dialogWindow = getWindow();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                // Fixes the dialog at 30% of the screen height, e.g. 2000 pixels tall gives 600,
                // full width, anchored to the bottom.
                lp.height = (int) (dm.heightPixels * 0.3);
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }


    }
}
