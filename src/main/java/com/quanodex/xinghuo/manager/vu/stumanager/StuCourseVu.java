/*
 * Builds a student course screen whose title bar holds the student's name and class, a search
 * button, and back and function buttons, over an empty content area. onCreateBannerView inflates
 * the title bar and then caches its views, so the setters and changeSwitchTiteBar depend on it
 * having run first. Callers take mBannerImpl from getmBannerImpl to wire the back and function
 * buttons. They call changeSwitchTiteBar when the page switches between two display styles, which
 * also logs an analytics event.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.app.analyse.AnalyseManager;
import calsadex.mvp.vu.BannerOnePageVu;

/**
 * 学生课程管理Vu
 */
public class StuCourseVu extends BannerOnePageVu {

    /**
     * Cached by findView from the title bar layout; these stay null until onCreateBannerView has
     * run.
     */
    public TextView tv_stu_name, tv_stu_class;
    public ImageView search_button;

    protected void findView(View view ) {
        tv_stu_name = (TextView) view.findViewById(R.id.tv_stu_name);
        tv_stu_class = (TextView) view.findViewById(R.id.tv_stu_class);
        search_button = (ImageView) view.findViewById(R.id.search_button);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The content area is an empty layout, so this Vu fills only the title bar.
        contentStub.setLayoutResource(R.layout.f_emptycontent);
        contentStub.inflate();
    }

    public void setSearch_buttonClickListener(View.OnClickListener clickListener){
        search_button.setOnClickListener(clickListener);
    }

    /**
     * Tab 0 shows the function and back buttons and logs the label "pic". Tab 1 sets them GONE, so
     * they take no space, and logs "list". Any other index changes nothing. Each visibility change
     * is also passed to VdsAgent.
     */
    public void changeSwitchTiteBar(int tab_index){
        switch (tab_index){
            case 0:
            {
                search_button.setImageResource(R.drawable.xueshengliebiaoqiehuan2);
                //function
                View func=view.findViewById(R.id.ctb_btn_func);
                func.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(func, View.VISIBLE);
                // back
                View back=view.findViewById(R.id.ctb_btn_back);
                back.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(back, View.VISIBLE);
                // Both tabs log the same event name and differ only in the label, using the search
                // button's context.
                AnalyseManager.getIns().logEvent(search_button.getContext(), "ClickSwitchCourseStyle_CourseList", "pic");
            }
            break;
            case 1:
            {
                search_button.setImageResource(R.drawable.xueshengliebiaoqiehuan1);
                //function
                View func=view.findViewById(R.id.ctb_btn_func);
                func.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(func, View.GONE);
                //back
                View back=view.findViewById(R.id.ctb_btn_back);
                back.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(back, View.GONE);
                AnalyseManager.getIns().logEvent(search_button.getContext(), "ClickSwitchCourseStyle_CourseList", "list");
            }
            break;
        }
    }

    /**
     * Both ids belong to the title bar layout, so this needs onCreateBannerView to have inflated
     * it.
     */
    public void setTitleLabel(String studentName,String villeName){
        // student Infor
        TextView.class.cast(view.findViewById(R.id.tv_stu_name)).setText(studentName);
        TextView.class.cast(view.findViewById(R.id.tv_stu_class)).setText(villeName);
    }

    /**
     * Title-bar hooks handed out through getmBannerImpl. Each one looks its view up in the
     * inherited view on every call, so they work only after the banner is inflated.
     */
    private IBannerOnePageListener.IBannerOnePageImpl mBannerImpl=new IBannerOnePageListener.IBannerOnePageImpl(){
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener,String backStuf) {
            //返回
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
            // ctb_btn_back gets both the listener and, after a cast, the label, so it must be a
            // TextView in the layout or the cast throws ClassCastException.
            TextView back = TextView.class.cast(view.findViewById(R.id.ctb_btn_back));
            back.setText(backStuf);
        }
        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener,int textRes) {
            view.findViewById(R.id.ctb_btn_func).setOnClickListener(funcClickListener);
            TextView func=TextView.class.cast(view.findViewById(R.id.ctb_btn_func));
            // textRes is a string resource id, so it goes to setText(int).
            func.setText(textRes);
        }
        @Override
        public void setBackBtnLable(String text) {
            //返回
            TextView back = TextView.class.cast(view.findViewById(R.id.ctb_btn_back));
            back.setText(text);
        }
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            // Unlike the two-argument overload, this one attaches the listener to frgFinish, not
            // to ctb_btn_back.
            view.findViewById(R.id.frgFinish).setOnClickListener(backClickListener);
        }
    };

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_left_back_right_func);
        bannerStub.inflate();
        // findView must follow inflate, because the ids it looks up exist only once the title bar
        // layout is in place.
        findView(view);
    }

    public IBannerOnePageListener.IBannerOnePageImpl getmBannerImpl() {
        return mBannerImpl;
    }
}
