/*
 * Routes a tapped home menu entry to its screen by matching the entry's id against a fixed set of
 * ids. Most ids open a fragment hosted in `EmptyActivity`. Some entries are gated by a permission
 * or email check that shows a toast instead. Others go to the course module or an email chooser
 * dialog. Any id not matched falls through to a generic message center screen.
 */
package com.quanodex.xinghuo.manager.frg.home;

import android.app.Activity;
import android.content.Intent;

import cn.quanodex.xinghuo.course.CourseApplicationHelper;

import com.prileria.android.utils.ToastUtils;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.WelcomeIntroduce2Fragment;
import com.quanodex.xinghuo.manager.frg.agenda.AgendaFragment;
import com.quanodex.xinghuo.manager.frg.appraise.MyAppraiseFragment;
import com.quanodex.xinghuo.manager.frg.course.CourseFragment;
import com.quanodex.xinghuo.manager.frg.msg.MessageCenterFragment;
import com.quanodex.xinghuo.manager.frg.msg.NewMessageCenterFragment;
import com.quanodex.xinghuo.manager.frg.rank.RankFragment;
import com.quanodex.xinghuo.manager.frg.report.ReportManagerIncomeFragement;
import com.quanodex.xinghuo.manager.frg.stumanager.StudentManagerFragment;
import com.quanodex.xinghuo.manager.security.RememberMe;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CourseHelper;
import com.quanodex.xinghuo.manager.utils.MenuListHelp;
import com.quanodex.xinghuo.manager.widget.ChooseEmailIntentDialog;

import org.apache.commons.lang3.StringUtils;

public class MenuItemEntityClickDelegate {
    /**
     * An id compared against no branch still opens a screen through the final fallback, so unknown
     * ids are never ignored.
     */
    public void itemClick(MenuItemEntity mMenuItemEntity, Activity activity) {
        // A null entity fails here, outside the `try`, so the exception reaches the caller.
        final String name = mMenuItemEntity.getName();
        final String id = mMenuItemEntity.getId();
        // Every exception inside is swallowed, including the NullPointerException a null id raises
        // at the first `equals`, so such a tap does nothing visible.
        try {
            Intent intent;
            if (id.equals("courseManagerApp")) {
                // The course screen opens only when attendance permission is held; otherwise a
                // toast explains the entry is not yet permitted.
                if (CourseHelper.getInstance().isCanAttendace()) {
                    intent = EmptyActivity.newIntent(activity, CourseFragment.class);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.show(activity, "你还没有权限，暂时无法进入");
                }
            } else if (id.equals("studentManagerApp")) {
                intent = EmptyActivity.newIntent(activity, StudentManagerFragment.class);
                activity.startActivity(intent);
            } else if (id.equals("reportManagerIncomeApp")) {
                // While `RememberMe` reports the first report launch, the introduction screen
                // opens instead of the income report.
                if (RememberMe.get().isFirstReportLaunch()) {
                    intent = EmptyActivity.newIntent(activity, WelcomeIntroduce2Fragment.class);
                    activity.startActivity(intent);
                } else {
                    intent = EmptyActivity.newIntent(activity, ReportManagerIncomeFragement.class);
                    activity.startActivity(intent);
                }
            } else if (id.equals("workCalandar")) {
                intent = EmptyActivity.newIntent(activity, AgendaFragment.class);
                activity.startActivity(intent);
            } else if (id.equals("groupTopTenApp") || id.equals("brenchTopTenApp")) {
                intent = EmptyActivity.newIntent(activity, RankFragment.class);
                // The same `RankFragment` serves both rankings; the extra picks it: 1 for
                // groupTopTenApp, 2 for brenchTopTenApp.
                intent.putExtra("EXTRA_KEY_FROM_FLAG", id.equals("groupTopTenApp") ? 1 : 2);
                activity.startActivity(intent);
            } else if (id.equals("messageManagerApp")) {
                intent = EmptyActivity.newIntent(activity, NewMessageCenterFragment.class);
                activity.startActivity(intent);
            } else if (id.equals("traningManager")) {
                // Hands off to the course module's homepage rather than starting a fragment here.
                CourseApplicationHelper.getInstance().startHomepageActivity();
            } else if (id.equals("appMail")) {
                // The email chooser dialog is shown only when `AppHelper` says email can be used;
                // otherwise a toast is shown.
                if (AppHelper.emailIsCanUse()) {
                    new ChooseEmailIntentDialog(activity).show();
                } else {
                    ToastUtils.show(activity, "邮箱没有激活哟");
                }
            } else if (id.equals("traningTest")) {
                intent = EmptyActivity.newIntent(activity, MyAppraiseFragment.class);
                activity.startActivity(intent);
            } else if (StringUtils.equals(id, MenuListHelp.TopTreeList.GROUPTOPTENAPPCONSUME)) {
                intent = EmptyActivity.newIntent(activity, RankFragment.class);
                intent.putExtra("EXTRA_KEY_FROM_FLAG", 1);
                activity.startActivity(intent);
            } else {
                // The fallback passes the entry's name and id as extras, so one message center
                // screen serves every remaining menu id.
                intent = EmptyActivity.newIntent(activity, MessageCenterFragment.class);
                intent.putExtra("extra_key_fragment_name", name);
                intent.putExtra("extra_key_menuitem_id", id);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
