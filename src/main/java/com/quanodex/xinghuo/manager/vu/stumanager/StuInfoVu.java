/*
 * Shows one student's details as sixteen label and value rows, split into a student section of
 * twelve rows and a family section of four, with a progress view and a title bar.
 * onCreateContentView inflates the content, caches views and builds iProgressListener.
 * initContentView then styles the two section headers, inflates both sections and wraps each row
 * in an InfoItemDelegate field. setEntity fills those delegates from a StudentInfoEntity through
 * iEntityContrl. The calls must come in that order, since each step uses fields set by the one
 * before.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileria.layouts.BorderTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.StudentInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * 学生信息
 */
public class StuInfoVu extends BannerOnePageVu {
    TextView ctb_btn_back,ctb_title_label;
    TextView btv_stuInfo,btv_familyInfo;
    /**
     * Rows 0 to 11 go into the student section and rows 12 to 15 into the family section, so
     * TOTALINFONUM minus STUINFONUM gives four family rows.
     */
    private static final int STUINFONUM=12;
    private static final int TOTALINFONUM=16;
    /**
     * Holds every inflated row in creation order, and the delegate fields are bound by index into
     * it.
     */
    private List<View> viewList=new ArrayList<>();
    /**
     * Two overloads let a plain String and a colored SpannableString go through the same
     * title-then-value steps. The content's static type picks which one runs, at compile time.
     */
    public  interface IEntityContrl{
        /**
         * 设置数据
         */
        void setEntity(InfoItemDelegate<TextView> entity,int title,String content);
        void setEntity(InfoItemDelegate<TextView> entity,int title,SpannableString content);
    }

    ProgressActivity progressActivity;
    public IProgressListener iProgressListener;

    /**
     * Runs from onCreateContentView, so ctb_btn_back and ctb_title_label resolve only if the
     * banner layout is already in view at that point. The headers btv_title1 and btv_title2 are
     * held as TextView but cast to BorderTextView later.
     */
    protected void findView(View view ) {
        ctb_btn_back = (TextView) view.findViewById(R.id.ctb_btn_back);
        ctb_title_label= (TextView) view.findViewById(R.id.ctb_title_label);
        btv_stuInfo=(TextView) view.findViewById(R.id.btv_title1);
        btv_familyInfo=(TextView) view.findViewById(R.id.btv_title2);
        progressActivity=(ProgressActivity) view.findViewById(R.id.progressActivity);
    }
    private ViewStub viewstub;
    private LinearLayout stuInfo,familyInfo;
    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.c_title_content_info);
        contentStub.inflate();
        findView(view);
        iProgressListener=new IProgressListener(progressActivity);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }

    /**
     * These hooks use the cached fields, so they need findView to have found ctb_btn_back and
     * ctb_title_label.
     */
    private IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl=new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            ctb_btn_back.setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(int lable) {
            // lable is a string resource id.
            ctb_title_label.setText(lable);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    //基本信息实体
    public InfoItemDelegate<TextView>stuName,stuSex,stuPhoneNum,stuGrade,stuScool,stuBrithday,stuScoolArea,
                                        stuStudyManagerName,stuDate,stuStatus,
                                        parentNam,parentTel,fatherName,fatherNum,MotherName,MotherNum;
    private IEntityContrl iEntityContrl=new IEntityContrl() {
        @Override
        public void setEntity(InfoItemDelegate<TextView> entity, int title, String content) {
            entity.title(title);
            entity.value(content);
        }

        @Override
        public void setEntity(InfoItemDelegate<TextView> entity, int title, SpannableString content) {
            entity.title(title);
            entity.value(content);
        }
    };

    /**
     * 初始化
     */
    public void initContentView(){
        // Both headers are cast to BorderTextView, so the layout must declare them as that type or
        // the cast throws ClassCastException. Both get the same border flags, color and width.
        BorderTextView.class.cast(btv_stuInfo).setBorders(8);
        BorderTextView.class.cast(btv_stuInfo).setBorderColor(view.getResources().getColor(R.color.com_border));
        BorderTextView.class.cast(btv_stuInfo).setBorderWidth(2);
        BorderTextView.class.cast(btv_familyInfo).setBorders(8);
        BorderTextView.class.cast(btv_familyInfo).setBorderColor(view.getResources().getColor(R.color.com_border));
        BorderTextView.class.cast(btv_familyInfo).setBorderWidth(2);
        // A ViewStub removes itself from its parent once inflated, so a second call to
        // initContentView would find no stub. This method runs once, after onCreateContentView.
        viewstub=(ViewStub)view.findViewById(R.id.vs_content_1);
        viewstub.setLayoutResource(R.layout.f_emptycontent_wrap_height);
        stuInfo=(LinearLayout)viewstub.inflate();
        viewstub=(ViewStub)view.findViewById(R.id.vs_content_2);
        viewstub.setLayoutResource(R.layout.f_emptycontent_wrap_height);
        familyInfo=(LinearLayout)viewstub.inflate();

        // Each row is inflated with a null parent, so its root layout attributes are dropped and
        // addView supplies defaults. With STUINFONUM at 12, i = 0 to 11 fill stuInfo and i = 12 to
        // 15 fill familyInfo.
        for(int i=0;i<TOTALINFONUM;i++){
            View info=LayoutInflater.from(view.getContext()).inflate(R.layout.info_item_layout_11,null);
            viewList.add(info);
            if(i<STUINFONUM){
                stuInfo.addView(info);
            }else{
                familyInfo.addView(info);
            }
        }
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin=view.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp);
        // familyInfo holds four rows, so getChildCount()/2 is 2. The third family row, viewList
        // index 14 (MotherName), gets a full-width wrap-height layout with a 20dp top margin,
        // which sets the mother rows apart from the father rows.
        familyInfo.getChildAt(familyInfo.getChildCount()/2).setLayoutParams(params);
        // Indexes 0 to 11 lie in the student section, so parentNam and parentTel (10 and 11)
        // appear there as well. Indexes 12 to 15 are the father and mother rows.
        stuName=new InfoItemDelegate<>(viewList.get(0));
        stuSex=new InfoItemDelegate<>(viewList.get(1));
        stuPhoneNum=new InfoItemDelegate<>(viewList.get(2));
        stuGrade=new InfoItemDelegate<>(viewList.get(3));
        stuScool=new InfoItemDelegate<>(viewList.get(4));
        stuBrithday=new InfoItemDelegate<>(viewList.get(5));
        stuScoolArea=new InfoItemDelegate<>(viewList.get(6));
        stuStudyManagerName=new InfoItemDelegate<>(viewList.get(7));
        stuDate=new InfoItemDelegate<>(viewList.get(8));
        stuStatus=new InfoItemDelegate<>(viewList.get(9));
        parentNam=new InfoItemDelegate<TextView>(viewList.get(10));
        parentTel=new InfoItemDelegate<TextView>(viewList.get(11));
        fatherName=new InfoItemDelegate<TextView>(viewList.get(12));
        fatherNum=new InfoItemDelegate<TextView>(viewList.get(13));
        MotherName=new InfoItemDelegate<TextView>(viewList.get(14));
        MotherNum=new InfoItemDelegate<TextView>(viewList.get(15));
    }

    /**
     * 设置信息
     */
    public void setEntity(StudentInfoEntity info){
        // Requires initContentView to have run, since every delegate field is null before it.
        iEntityContrl.setEntity(stuName, R.string.stu_name,info.getName());
        // Sex "1" shows 男, any other non-null value shows 女, and null shows an empty string.
        iEntityContrl.setEntity(stuSex, R.string.stu_sex,(info.getSex()!=null)?info.getSex().equals("1")?"男":"女":"");
        iEntityContrl.setEntity(stuBrithday, R.string.stu_brithday,info.getBothday());
        // The student's own number is set as a plain String. The parent, father and mother numbers
        // below go through retSpannableString to be colored.
        iEntityContrl.setEntity(stuPhoneNum, R.string.phone_num,CommonUtil.getSecretPhoneNum(info.getContact(),4));
        iEntityContrl.setEntity(stuScool, R.string.stu_shcool,info.getSchoolName());
        iEntityContrl.setEntity(stuGrade, R.string.stu_grade,info.getGradeName());
        iEntityContrl.setEntity(stuScoolArea, R.string.stu_shcoll_area,info.getBlCampusName());//校区
        iEntityContrl.setEntity(stuDate, R.string.stu_date,info.getEnrolDate());//入学日期
        iEntityContrl.setEntity(stuStatus, R.string.stu_status,info.getStatusName());//状态
        iEntityContrl.setEntity(parentNam,R.string.parent_name,info.getLatestCustomerName());
        iEntityContrl.setEntity(parentTel,R.string.parent_tel,retSpannableString(CommonUtil.getSecretPhoneNum(info.getLatestCustomerContact(),4)));
        iEntityContrl.setEntity(fatherName,R.string.father_name,info.getFatherName());
        iEntityContrl.setEntity(fatherNum,R.string.phone_num,retSpannableString(CommonUtil.getSecretPhoneNum(info.getFatherPhone(),4)));
        iEntityContrl.setEntity(MotherName,R.string.mather_name,info.getMotherName());
        iEntityContrl.setEntity(MotherNum,R.string.phone_num,retSpannableString(CommonUtil.getSecretPhoneNum(info.getNotherPhone(),4)));
    }



    /**
     * A null input becomes "", giving an empty span from 0 to 0. Otherwise a string of length n is
     * colored with tabIndicatorColor from 0 to n. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted
     * later at either edge uncolored.
     */
    private SpannableString retSpannableString(String num){
        if(num==null){
            num="";
        }
        SpannableString ss=new SpannableString(num);
        ss.setSpan(new ForegroundColorSpan(getView().getResources().getColor(R.color.tabIndicatorColor)),0,num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
