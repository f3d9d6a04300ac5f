/*
 * Fills the rank screen for course-consumption hours. initView sets placeholder texts and attaches
 * a RankListAdapter over the data list. setEntity writes the current user's own rank summary into
 * the header views that the base class binds. RankListAdapter binds each row through a
 * RankListAdapterVu and pushes its offline/online flag into the row before the entity, because the
 * row's setEntity reads it. Each row shows the rank with an ordinal suffix, the avatar loaded
 * through GlideLoader, the name, the amount, the organization name split over two lines, and
 * optionally the offline and online amounts.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.XHStringUitl;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.utils.StringUtils;
import calsadex.app.utils.os.JoyeEnvironment;
import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.vu.BaseVuStatus;

public class AbstractRankListFragmentVu extends BaseRankListFragmentVu {

    public List<RankEntity> data = new ArrayList<RankEntity>();
    public RankListAdapter adapter;

    @Override
    public void setEntity(RankEntity ranking) {
        // Only an entity whose isMe is "1" changes the header; any other entity leaves it as it
        // was. getIsMe, getRandId and getOrgId must not be null here, or equals, indexOf and
        // length throw.
        if (ranking.getIsMe().equals("1")) {
            name.setText(ranking.getUserName());
            achievement.setText(ranking.getNatureAmount());

            // The ranking string resource is formatted with the rank id, and indexOf finds that id
            // inside the result so only its characters are colored. For example, rank "12" gets a
            // span over its two digits wherever the resource places them.
            String data = rankingTv.getResources().getString(R.string.ranking, ranking.getRandId());
            SpannableString spanString = new SpannableString(data);
            int index = data.indexOf(ranking.getRandId());
            // upDown is parsed as an integer. A positive value picks AnezRed and the shangsheng
            // arrow below; zero or a negative value picks agenda_green and xiajiang.
            // Integer.valueOf throws NumberFormatException on text that is not a whole number.
            int color = Integer.valueOf(StringUtils.retIsNotBlank(ranking.getUpDown())) > 0 ? R.color.AnezRed : R.color.agenda_green;
            spanString.setSpan(new ForegroundColorSpan(rankingTv.getResources().getColor(color)), index, index + ranking.getRandId().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rankingTv.setText(spanString);
            // The achievement label ends up as this HTML text, with the amount in #f15353 after
            // 课消：.
            achievement.setText(XHStringUitl.getHtmlStr("课消：<font color='#f15353'>%s</font>", ranking.getNatureAmount()));
            gap.setText(ranking.getNatureBalance());
            // The gap is hidden when the organization id is "1" and shown otherwise, and VdsAgent
            // is given the same visibility.
            int gapVisibility = ranking.getOrgId().equals("1") ? View.GONE : View.VISIBLE;
            gap.setVisibility(gapVisibility);
            VdsAgent.onSetViewVisibility(gap, gapVisibility);
            Drawable nav_up = rankingTv.getResources().getDrawable(Integer.valueOf(StringUtils.retIsNotBlank(ranking.getUpDown())) > 0 ? R.drawable.shangsheng : R.drawable.xiajiang);
            // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its own
            // minimum width and height before being placed to the right of the rank text.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            rankingTv.setCompoundDrawables(null, null, nav_up, null);
        }
    }

    @Override
    public void onNext(List<RankEntity> rankEntities) {
        super.onNext(rankEntities);

    }

    @Override
    protected void initView() {


        super.initView();

        // These placeholders stay until a ranking arrives. The adapter wraps the shared data list,
        // so the rows show whatever is later put into data once the adapter is notified.
        unit.setText("课消(小时)");
        achievement.setText("课消：---小时");
        gap.setText("--小时");
        adapter = new RankListAdapter(data, unit.getContext());
        contentListView.setAdapter(adapter);


    }

    /**
     * isShowOnOff defaults to true, so the offline and online lines show unless the three-argument
     * constructor or setShowOff2OnlineAccout turns them off.
     */
    public static class RankListAdapter extends BasePresenterStatusAdapter<RankEntity, RankListAdapterVu> {

        private boolean isShowOnOff = true;

        public RankListAdapter(List<RankEntity> data, Context ctx) {
            super(data, ctx);
        }

        public RankListAdapter(List<RankEntity> data, Context ctx, boolean isShow) {

            super(data, ctx);
            this.isShowOnOff = isShow;
        }


        public void setShowOff2OnlineAccout(boolean isShowON) {

            isShowOnOff = isShowON;

        }

        @Override
        protected Class<RankListAdapterVu> getVuClass() {
            return RankListAdapterVu.class;
        }

        @Override
        protected void onBindListItemVu(int position) {
            // The flag must be pushed before setEntity, which reads it to show or hide the offline
            // and online lines.
            vu.setShowOff2OnlineAccout(isShowOnOff);

            vu.setEntity(data.get(position));

        }
    }

    /**
     * Row view for one ranking entry. init inflates item_rank and runs initViews, which must
     * happen before setEntity writes into the bound views.
     */
    public static class RankListAdapterVu extends BaseVuStatus<RankEntity> {

        private boolean isShowOnOff = true;

        public void setShowOff2OnlineAccout(boolean isShowON) {
            isShowOnOff = isShowON;
        }

        TextView ranking;
        RoundedImageView pic;
        TextView name;
        TextView org;
        TextView achievement;
        ImageView onlyFirstIv;
        TextView details_line_off;
        TextView details_line_on;

        protected void initViews(View view) {
            ranking = (TextView) view.findViewById(R.id.ranking);
            pic = (RoundedImageView) view.findViewById(R.id.pic);
            name = (TextView) view.findViewById(R.id.name);
            org = (TextView) view.findViewById(R.id.org);
            achievement = (TextView) view.findViewById(R.id.achievement);
            onlyFirstIv = (ImageView) view.findViewById(R.id.onlyFirstIv);
            details_line_off = (TextView) view.findViewById(R.id.details_line_off);
            details_line_on = (TextView) view.findViewById(R.id.details_line_on);
        }

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, RankEntity rankEntity) {
            view = inflater.inflate(R.layout.item_rank, container, false);
            initViews(view);
        }

        @Override
        public void setEntity(RankEntity rankEntity) {
            SpannableString sStr;
            // Ranks "1", "2" and "3" get st, nd and rd in tabIndicatorColor; any other value gets
            // th in TxT_purplePlus, so "5" becomes "5th". Each span covers only the rank digits,
            // leaving the suffix in the default style.
            if (StringUtils.isEquals("1", rankEntity.getRandId())) {
                sStr = new SpannableString(rankEntity.getRandId() + "st");
                sStr.setSpan(new ForegroundColorSpan(ranking.getResources().getColor(R.color.tabIndicatorColor)), 0, rankEntity.getRandId().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringUtils.isEquals("2", rankEntity.getRandId())) {
                sStr = new SpannableString(rankEntity.getRandId() + "nd");
                sStr.setSpan(new ForegroundColorSpan(ranking.getResources().getColor(R.color.tabIndicatorColor)), 0, rankEntity.getRandId()
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (StringUtils.isEquals("3", rankEntity.getRandId())) {
                sStr = new SpannableString(rankEntity.getRandId() + "rd");
                sStr.setSpan(new ForegroundColorSpan(ranking.getResources().getColor(R.color.tabIndicatorColor)), 0, rankEntity.getRandId()
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                sStr = new SpannableString(rankEntity.getRandId() + "th");
                sStr.setSpan(new ForegroundColorSpan(ranking.getResources().getColor(R.color.TxT_purplePlus)), 0, rankEntity.getRandId()
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            onlyFirstIv.setVisibility(StringUtils.isEquals("1", rankEntity.getRandId()) ? View.VISIBLE : View.GONE);
            //字体大小
            sStr.setSpan(new TypefaceSpan("monospace"), 0, rankEntity.getRandId().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The rank digits are drawn monospace at twice the text size, and the suffix keeps the
            // normal size; onlyFirstIv shows only for rank "1".
            sStr.setSpan(new RelativeSizeSpan(2f), 0, rankEntity.getRandId().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ranking.setText(sStr);
            DisplayImageOptions displayImageOptions = new DisplayImageOptions().setImageResOnFail(R.drawable.morentouxiang);
            // The avatar URL is built from the user id by AccessServer.picMIDAppend, and
            // morentouxiang is shown if loading fails.
            GlideLoader.get(ranking.getContext()).displayImage(pic, AccessServer.picMIDAppend(rankEntity.getUserId()), displayImageOptions);
            name.setText(rankEntity.getUserName());
            achievement.setText(rankEntity.getNatureAmount());
            try {

                //校区和组织名称分两行显示
                String[] orgIds = rankEntity.getOrgName().split("-");
                // Only an exact two-part split is used: "A-B" becomes "A" above "B", and only the
                // second part is trimmed. A name with no dash or with several dashes stays on one
                // line. Any exception, such as a null organization name, is printed, and org keeps
                // its previous text.
                if (orgIds != null && orgIds.length == 2) {
                    org.setText(orgIds[0] + "\n" + orgIds[1].trim());
                } else {
                    org.setText(rankEntity.getOrgName());
                }
            } catch (Exception e) {
                e.printStackTrace();

            }


            // When the flag is on, both lines are shown and an empty amount is written as 0.00, so
            // a blank online amount shows 线上0.00. When it is off, both lines are hidden. Each
            // change is also reported to VdsAgent.
            if (isShowOnOff) {
                details_line_off.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(details_line_off, View.VISIBLE);
                details_line_on.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(details_line_on, View.VISIBLE);
                //课消--线上、线下数据
                details_line_off.setText("线下" + (StringUtil.isEmpty(rankEntity.getLineAmount()) ? "0.00" : rankEntity.getLineAmount()));
                details_line_on.setText("线上" + (StringUtil.isEmpty(rankEntity.getOnlineAmount()) ? "0.00" : rankEntity.getOnlineAmount()));
            } else {
                details_line_off.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(details_line_off, View.GONE);
                details_line_on.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(details_line_on, View.GONE);
            }

            //设置距离左边的距离
            if (rankEntity.getRandId().length() > 1) {
                //两位数设置的距离
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ranking.getLayoutParams();
                // Ranks of two or more characters get a left margin of 21 dp through
                // CommonUtil.dip2px, less 12 sp converted with the display's scaledDensity.
                // Single-character ranks get 22 dp. The existing layout params are changed in
                // place.
                layoutParams.setMargins(CommonUtil.dip2px(view.getContext(), 21.0f) - CommonUtil.sp2px(12, JoyeEnvironment.Instance.getDisplayMetrics().scaledDensity), 0, 0, 0);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ranking.getLayoutParams();
                layoutParams.setMargins(CommonUtil.dip2px(view.getContext(), 22.0f), 0, 0, 0);
            }

        }
    }
}
