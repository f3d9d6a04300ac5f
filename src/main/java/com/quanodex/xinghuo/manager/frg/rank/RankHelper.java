/*
 * Holds shared constants for the ranking screens: style flags, extra keys and role or check codes.
 * The annotation types limit parameters to these values at compile time only, since their
 * retention is SOURCE. getUserOrganizationList fetches the user's organizations on an IO thread
 * and delivers them on the main thread. Before delivery it puts a synthetic "全部" entry in front of
 * the real ones. RankParamQuest carries a start and end date pair.
 */
package com.quanodex.xinghuo.manager.frg.rank;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;

import com.quanodex.entity.UserOrganizationEntity;
import com.quanodex.xinghuo.manager.network.ManagerApi;
import com.quanodex.xinghuo.manager.utils.ObserverImpl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.LifeUtils;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 业绩管理帮助类
 */
public class RankHelper {
    /**
     * Int flags for the ranking style; RankStyle accepts only these two values.
     */
    public static final int Group = 1;
    public static final int Company = 2;
    public static final String OutstandingAchievement="OutstandingAchievement";
    public static final String StudyManagerTeacher="StudyManagerTeacher";//课程顾问
    public static final String ClassComsume="ClassComsume";//有效消课

    /**
     * Shares the value "2" with TeacherRole, so code that compares raw strings cannot tell the two
     * apart.
     */
    public static final String Consultation="2";//咨询师

    public static final String Teacher="teacher";//老师
    public static final String EXTRA_KEY_FROM_FLAG="EXTRA_KEY_FROM_FLAG";
    public static final String EXTRA_KEY_IS_CLASS_COMSUME="EXTRA_KEY_IS_CLASS_COMSUME";

    public static final String StudyManagerTeacherRole="1";//学管师角色
    public static final String TeacherRole="2";//老师角色
    public static final String StudyManager="3";//学管师
    /**
     * Shares the value "1" with StudyManagerTeacherRole, for the same reason.
     */
    public static final String Employee="1";//员工

    /**
     * Annotation types with SOURCE retention only give lint checks at call sites and leave nothing
     * at run time.
     */
    @StringDef({StudyManagerTeacherRole,TeacherRole})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Role{

    }
    @StringDef({Employee,Consultation})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CheckValue{

    }


    @IntDef({Group,Company})
    @Retention(RetentionPolicy.SOURCE)
    public @interface RankStyle{

    }


    /**
     * The caller's observer gets onNext only for a non-empty list while the fragment is alive.
     * Errors are always forwarded. onCompleted is skipped once the fragment is dead.
     */
    public static void getUserOrganizationList(final Fragment frg, final Observer<UserOrganizationEntity[]> observer){
        final Observable observable = ManagerApi.getIns().getUserOrganizationList()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(new ObserverImpl<List<UserOrganizationEntity>>() {
            @Override
            public void onReLoginCallback() {
                // After a re-login the same observable is subscribed again with this same wrapper,
                // so the request repeats.
                observable.subscribe(this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                observer.onError(e);
            }

            @Override
            public void onNext(List<UserOrganizationEntity> userOrganizationEntities) {
                super.onNext(userOrganizationEntities);

                // Drops results that arrive after the activity or fragment has gone, so a dead UI
                // is never touched.
                if(LifeUtils.isDead(frg.getActivity(), frg)){
                    return;
                }

                // An empty list ends here without calling observer.onNext. This also keeps
                // substring away from lastIndexOf returning -1.
                if(CollectionUtils.isEmpty(userOrganizationEntities))
                {
                    return;
                }
                UserOrganizationEntity  allOrganization=new UserOrganizationEntity();
                allOrganization.setName("全部");
                //组装全部的编码
                String orgids="";
                // Ids are joined with a trailing comma. For example, ids 3 and 7 give "3,7,", and
                // the substring below trims it to "3,7".
                for (int i = 0; i < userOrganizationEntities.size(); i++) {
                      orgids+=userOrganizationEntities.get(i).getOrgId()+",";
                }

                //去掉末尾的逗号
                allOrganization.setOrgId(orgids.substring(0,orgids.lastIndexOf(",")));
                // Mutates the list it received, so the "全部" entry sits at index 0 ahead of the
                // real organizations.
                userOrganizationEntities.add(0,allOrganization);
                observer.onNext(userOrganizationEntities.toArray(new UserOrganizationEntity[userOrganizationEntities.size()]));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();

                if(LifeUtils.isDead(frg.getActivity(), frg)){
                    return;
                }
                observer.onCompleted();
            }
        });

    }

    public interface UserOrganizationListI{
        void onNextData(UserOrganizationEntity[] userOrganizationEntities,String persons);
    }
    /**
     * 排行榜查询参数
     */
     public static class RankParamQuest{

        String  startDate;
        String  endData;

        public RankParamQuest(String startDate, String endData) {
            this.startDate = startDate;
            this.endData = endData;
        }

        public String  getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndData() {
            return endData;
        }

        public void setEndData(String endData) {
            this.endData = endData;
        }
    }
}
