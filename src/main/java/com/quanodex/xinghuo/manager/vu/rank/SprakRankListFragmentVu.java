/*
 * Fills the current user's header in a rank list. initView puts placeholder text in the unit,
 * achievement and gap views. setEntity first lets the parent handle the entity. Only when the
 * entity marks itself as the user's own row does it then write the name, a coloured rank number
 * with an up or down arrow, the amount split into offline and online parts, and the balance gap.
 */
package com.quanodex.xinghuo.manager.vu.rank;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.entity.RankEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.XHStringUitl;

import calsadex.app.utils.StringUtils;

public class SprakRankListFragmentVu extends AbstractRankListFragmentVu {

    @Override
    protected void initView() {
        super.initView();
        unit.setText("业绩(元)");
        achievement.setText("业绩：---");
        gap.setText("--时");
    }

    @Override
    public void setEntity(RankEntity entity) {
        super.setEntity(entity);
        // Only the own row, flagged "1", is written here; any other flag keeps the placeholders
        // from initView.
        if (entity.getIsMe().equals("1")) {
            name.setText(entity.getUserName());
            achievement.setText(entity.getAmount());
            String ranking = rankingTv.getResources().getString(R.string.ranking, entity.getRandId());
            SpannableString text = new SpannableString(ranking);
            // The span covers the rank id where it first appears in the formatted string. For
            // example, rank id "12" found at index 3 colours indices 3 to 5, with the end
            // exclusive.
            int start = ranking.indexOf(entity.getRandId());
            // Direction comes from getUpDown parsed as an integer: above zero picks AnezRed, zero
            // or below picks agenda_green. Integer.valueOf throws NumberFormatException if the
            // text is not a whole number.
            text.setSpan(new ForegroundColorSpan(rankingTv.getResources().getColor(Integer.valueOf(StringUtils.retIsNotBlank(entity.getUpDown())) > 0 ? R.color.AnezRed : R.color.agenda_green)), start, start + entity.getRandId().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            rankingTv.setText(text);
            // This replaces the plain amount set just above. Empty offline or online amounts are
            // shown as "0", while the total amount is inserted as given.
            achievement.setText(XHStringUitl.getHtmlStr(
                    "业绩：<font color='#f15353'>%s</font>元&nbsp;&nbsp;(线下%s/线上%s)",
                    entity.getAmount(),
                    StringUtil.isEmpty(entity.getLineAmount()) ? "0" : entity.getLineAmount(),
                    StringUtil.isEmpty(entity.getOnlineAmount()) ? "0" : entity.getOnlineAmount()));
            gap.setText(Html.fromHtml(entity.getBalance() + "<font color='#838181'>元</font>"));
            // The gap is removed when the org id is "1" and shown otherwise. VdsAgent receives the
            // same value so its tracking matches the view.
            int gapVisibility = entity.getOrgId().equals("1") ? View.GONE : View.VISIBLE;
            gap.setVisibility(gapVisibility);
            VdsAgent.onSetViewVisibility(gap, gapVisibility);
            // Uses the same sign test as the colour, so a red rank number always pairs with the
            // shangsheng arrow.
            Drawable upDownPicture = rankingTv.getResources().getDrawable(Integer.valueOf(StringUtils.retIsNotBlank(entity.getUpDown())) > 0 ? R.drawable.shangsheng : R.drawable.xiajiang);
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first; without this the arrow would have zero size.
            upDownPicture.setBounds(0, 0, upDownPicture.getMinimumWidth(), upDownPicture.getMinimumHeight());
            rankingTv.setCompoundDrawables(null, null, upDownPicture, null);
        }
    }
}
