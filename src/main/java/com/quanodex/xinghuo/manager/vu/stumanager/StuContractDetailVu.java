/*
 * Shows one student contract's details in a banner-plus-content page: the content stub gets
 * stu_contract_detail, and the banner stub gets a title bar whose back button and title are set
 * through BannerOnePageImpl. initView inflates each labelled row from its ViewStub and keeps the
 * row delegates and plain views in fields. setEntity then fills those fields from a
 * StuContractDetail, so initView must run first. Product rows go into a ListView through
 * MyAdapter, which reuses row views through ViewHolder and turns product type codes into labels
 * with getCourseType and CourseType.
 */
package com.quanodex.xinghuo.manager.vu.stumanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.entity.ContractProductVos;
import com.quanodex.entity.StuContractDetail;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.quanodex.xinghuo.manager.widget.InfoItemDelegate;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

public class StuContractDetailVu extends BannerOnePageVu {

    /**
     * Scratch reference reused for every row stub in initView; afterwards it holds only the last
     * stub looked up.
     */
    private ViewStub stub;
    /**
     * Row delegates built in initView, each wrapping one inflated info row with title, value and
     * valueView access; all of them stay null until initView has run.
     */
    private InfoItemDelegate<TextView> tv_contract_no;
    private InfoItemDelegate<TextView> tv_contract_category;
    private InfoItemDelegate<TextView> tv_contract_date;
    private InfoItemDelegate<TextView> tv_contract_schoolarea;
    private InfoItemDelegate<TextView> tv_contract_people;
    private InfoItemDelegate<TextView> tv_customer_name;
    private InfoItemDelegate<TextView> tv_customer_tel;
    private InfoItemDelegate<TextView> tv_student_name;
    private InfoItemDelegate<TextView> tv_student_grade;
    private InfoItemDelegate<TextView> tv_contract_total;
    private InfoItemDelegate<TextView> tv_discount_total;
    private InfoItemDelegate<TextView> tv_pre_total;
    private InfoItemDelegate<TextView> tv_already_total;
    private InfoItemDelegate<TextView> tv_left_total;
    /**
     * Together with the next field, shows the paid amount large: this view gets the text before
     * the decimal point with a currency sign, and the other gets the digits after it.
     */
    private TextView tv_contract_money_int;

    private TextView tv_contract_money_float;
    /**
     * Visible only when the contract status name is exactly "完成", and gone otherwise.
     */
    private ImageView iv_complete_icon;

    private ListView lv;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The layout must be set before inflate, and a ViewStub is removed from its parent once
        // inflated, so this can run only once per view.
        contentStub.setLayoutResource(R.layout.stu_contract_detail);
        contentStub.inflate();
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // This title bar layout supplies the ctb_btn_back and ctb_title_label views that
        // BannerOnePageImpl looks up.
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }

    /**
     * Lets the caller set the back action and title without holding views; each call looks the
     * view up in the inherited root view, so the banner must already be inflated.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setBackBtnClickListener(View.OnClickListener backClickListener) {
            view.findViewById(R.id.ctb_btn_back).setOnClickListener(backClickListener);
        }

        @Override
        public void setTitleLable(String textStr) {
            TextView.class.cast(view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }
    };


    public IBannerOnePageListener.IBannerOnePageImpl getBannerOnePageImpl() {
        return BannerOnePageImpl;
    }


    /**
     * Must run after the content layout is inflated and before setEntity; each stub is inflated
     * once, so this runs once per view. Contract, people and student rows use info_item_layout_11,
     * and the money rows use info_item_layout_13.
     */
    public void initView() {
        stub = (ViewStub) view.findViewById(R.id.tv_contract_no);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_contract_no = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_contract_category);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_contract_category = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_contract_date);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_contract_date = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_contract_schoolarea);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_contract_schoolarea = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_contract_people);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_contract_people = new InfoItemDelegate<>(stub.inflate());
        // Only the signing person, customer name, customer phone and student name rows get their
        // value in tabIndicatorColor; the other rows keep the layout's own colour.
        tv_contract_people.valueView().setTextColor(view.getResources().getColor(R.color.tabIndicatorColor));

        stub = (ViewStub) view.findViewById(R.id.tv_customer_name);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_customer_name = new InfoItemDelegate<>(stub.inflate());
        tv_customer_name.valueView().setTextColor(view.getResources().getColor(R.color.tabIndicatorColor));

        stub = (ViewStub) view.findViewById(R.id.tv_customer_tel);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_customer_tel = new InfoItemDelegate<>(stub.inflate());
        tv_customer_tel.valueView().setTextColor(view.getResources().getColor(R.color.tabIndicatorColor));

        stub = (ViewStub) view.findViewById(R.id.tv_student_name);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_student_name = new InfoItemDelegate<>(stub.inflate());
        tv_student_name.valueView().setTextColor(view.getResources().getColor(R.color.tabIndicatorColor));

        stub = (ViewStub) view.findViewById(R.id.tv_student_grade);
        stub.setLayoutResource(R.layout.info_item_layout_11);
        tv_student_grade = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_contract_total);
        stub.setLayoutResource(R.layout.info_item_layout_13);
        tv_contract_total = new InfoItemDelegate<>(stub.inflate());


        stub = (ViewStub) view.findViewById(R.id.tv_discount_total);
        stub.setLayoutResource(R.layout.info_item_layout_13);
        tv_discount_total = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_pre_total);
        stub.setLayoutResource(R.layout.info_item_layout_13);
        tv_pre_total = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_already_total);
        stub.setLayoutResource(R.layout.info_item_layout_13);
        tv_already_total = new InfoItemDelegate<>(stub.inflate());

        stub = (ViewStub) view.findViewById(R.id.tv_left_total);
        stub.setLayoutResource(R.layout.info_item_layout_13);
        tv_left_total = new InfoItemDelegate<>(stub.inflate());

        // The product list is a ListView even though its id is tv_cost_detail.
        lv = (ListView) view.findViewById(R.id.tv_cost_detail);

        tv_contract_money_int = (TextView) view.findViewById(R.id.tv_contract_money_int);
        tv_contract_money_float = (TextView) view.findViewById(R.id.tv_contract_money_float);
        iv_complete_icon = (ImageView) view.findViewById(R.id.iv_complete_icon);

    }

    /**
     * Every field set in initView is used here, so calling this first fails on a null field.
     * Amounts are shown through String.valueOf exactly as they come, with no number formatting.
     */
    public void setEntity(final StuContractDetail stuContractDetail) {
        tv_contract_no.title(R.string.contract_no).value(stuContractDetail.getContractId());
        tv_contract_category.title(R.string.contract_type).value(stuContractDetail.getContractTypeName());
        tv_contract_date.title(R.string.sign_date).value(stuContractDetail.getSignTime());
        tv_contract_schoolarea.title(R.string.sign_school).value(stuContractDetail.getBlCampusName());
        tv_contract_people.title(R.string.sign_person).value(stuContractDetail.getSignByWho());
        tv_customer_name.title(R.string.customer_name).value(stuContractDetail.getCusName());
        // The row shows the number after CommonUtil.getSecretPhoneNum with 4, while a click opens
        // the dialog with the full number read again from the entity.
        tv_customer_tel.title(R.string.customer_tel).value(CommonUtil.getSecretPhoneNum(stuContractDetail.getCusPhone(), 4)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the click to the GrowingIO agent before the row's own handling.
                VdsAgent.onClick(this, v);
                //跳出拨打电话的dialog
                new OneToOneMobileDialog(view.getContext()).showDialog(stuContractDetail.getCusPhone());
            }
        });
        tv_student_name.title(R.string.stu_name_colons).value(stuContractDetail.getStuName());
        tv_student_grade.title(R.string.stu_grade_colons).value(stuContractDetail.getStuGrade());
        tv_contract_total.title(R.string.contract_total).value(String.valueOf(stuContractDetail.getTotalAmount()));
        tv_discount_total.title(R.string.discount_total).value(String.valueOf(stuContractDetail.getPromotionAmount()));
        // Not read from the entity but derived as total minus promotion: a total of 1000.0 with a
        // promotion of 200.0 shows 800.0.
        tv_pre_total.title(R.string.pre_total).value(String.valueOf(stuContractDetail.getTotalAmount() - stuContractDetail.getPromotionAmount()));
        tv_already_total.title(R.string.payed_total).value(String.valueOf(stuContractDetail.getPaidAmount()));
        tv_left_total.title(R.string.left_total).value(String.valueOf(stuContractDetail.getPendingAmount()));
        // Splits the paid amount's text at the decimal point: for the text "1234.5", this view
        // shows "￥1234." and the next view shows "5".
        tv_contract_money_int.setText("￥" + String.valueOf(stuContractDetail.getPaidAmount()).split("\\.")[0] + ".");
        tv_contract_money_float.setText(String.valueOf(stuContractDetail.getPaidAmount()).split("\\.")[1]);
        // An exact string comparison, so any other status name hides the icon.
        if (stuContractDetail.getContractStatusName().equals("完成")) {
            iv_complete_icon.setVisibility(View.VISIBLE);
        } else {
            iv_complete_icon.setVisibility(View.GONE);
        }
        // A new adapter is built on each setEntity call; MyAdapter turns a null product list into
        // an empty one.
        MyAdapter adapter = new MyAdapter(stuContractDetail.getContractProductVos());
        lv.setAdapter(adapter);


    }

    /**
     * Adapter over the contract's products, with one list row per product.
     */
    public class MyAdapter extends BaseAdapter {

        List<ContractProductVos> contractProductVos;

        /**
         * A null list is replaced with an empty ArrayList, so getCount returns 0 and the list
         * shows no rows.
         */
        public MyAdapter (List<ContractProductVos> contractProductVos) {
            if (contractProductVos==null) {
                this.contractProductVos = new ArrayList<ContractProductVos>();
            }else{
                this.contractProductVos = contractProductVos;
            }
        }

        @Override
        public int getCount() {
            return contractProductVos.size();
        }

        @Override
        public ContractProductVos getItem(int position) {
            return contractProductVos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids follow the list order and not the product.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A fresh row is inflated and its six text views are kept in a ViewHolder set as the
            // tag; a recycled row takes the views from its tag instead of searching again.
            if (convertView == null) {
                holder = new ViewHolder();
                // attachToRoot is false because the ListView adds the returned row itself.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stu_conract_detail_item, parent, false);

                holder.tv_course_name = (TextView) convertView.findViewById(R.id.menu_item_value);
                holder.tv_course_course_type = (TextView) convertView.findViewById(R.id.menu_item_value2);
                holder.tv_course_type_detail = (TextView) convertView.findViewById(R.id.menu_item_detail2);
                holder.tv_course_type_extral = (TextView) convertView.findViewById(R.id.menu_item_extra2);


                holder.tv_course_discount = (TextView) convertView.findViewById(R.id.menu_item_value3);
                holder.tv_course_discount_extra = (TextView) convertView.findViewById(R.id.menu_item_extra3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            holder.tv_course_name.setText(getItem(position).getProductionName());
            holder.tv_course_course_type.setText(getCourseType(getItem(position).getProductType()));
            // Shows price times quantity as doubles, so a price of 150 and a quantity of 2 read
            // "150.0x2.0"; the next line shows the product total with a currency sign.
            holder.tv_course_type_detail.setText(getItem(position).getPrice().doubleValue()+"x"+getItem(position).getQuantity().doubleValue());
            holder.tv_course_type_extral.setText("￥"+String.valueOf(getItem(position).getTotalAmount().doubleValue()));
            // Both discount cells show "无" when there is no promotion JSON or its promotion list
            // is null or empty. Otherwise they show the first promotion's name and the parsed
            // promotion amount. Any exception while reading these is caught, so the row is still
            // returned.
            try {
                if (getItem(position).getPromotionJson() == null) {
                    holder.tv_course_discount.setText("无");
                    holder.tv_course_discount_extra.setText("无");
                } else if (getItem(position).getPromotionJsonEntity().getPromotionVos() == null || getItem(position).getPromotionJsonEntity().getPromotionVos().size() == 0) {
                    holder.tv_course_discount.setText("无");
                    holder.tv_course_discount_extra.setText("无");
                } else {
                    // Only the first promotion's name is shown, even when the list holds more than
                    // one.
                    holder.tv_course_discount.setText(String.valueOf(getItem(position).getPromotionJsonEntity().getPromotionVos().get(0).getName()));
                    holder.tv_course_discount_extra.setText("￥" + String.valueOf(getItem(position).getPromotionJsonEntity().getPromotionAmount()));
                }
            }catch (Exception e) {
            }

            return convertView;
        }
    }

    /**
     * Holds a row's text views; getView stores it as the row's tag so recycled rows skip
     * findViewById.
     */
    public class ViewHolder {
        TextView tv_course_name;
        TextView tv_course_course_type;
        TextView tv_course_type_detail;
        TextView tv_course_type_extral;

        TextView tv_course_discount;
        TextView tv_course_discount_extra;
    }


    /**
     * Compares the code with each CourseType value in turn and returns that constant's label:
     * "SMALL_CLASS" gives "小班", and an unknown code gives an empty string. The code must not be
     * null, since equals is called on it.
     */
    public String getCourseType(String name) {
        if (name.equals(CourseType.ONE_ON_ONE_COURSE.value)) {
            return CourseType.ONE_ON_ONE_COURSE.name;
        } else if (name.equals(CourseType.ECS_CLASS.value)) {
            return CourseType.ECS_CLASS.name;
        } else if (name.equals(CourseType.SMALL_CLASS.value)) {
            return CourseType.SMALL_CLASS.name;
        } else if (name.equals(CourseType.OTHERS.value)) {
            return CourseType.OTHERS.name;
        } else if (name.equals(CourseType.ONE_ON_MANY.value)) {
            return CourseType.ONE_ON_MANY.name;
        } else {
            return "";
        }
    }

    /**
     * Each constant pairs the product type code that getCourseType matches (value) with the label
     * shown in the list (name).
     */
    public enum CourseType {
        ONE_ON_ONE_COURSE("ONE_ON_ONE_COURSE", "一对一"),
        ECS_CLASS("ECS_CLASS", "目标班"),
        SMALL_CLASS("SMALL_CLASS", "小班"),
        ONE_ON_MANY("ONE_ON_MANY","一对多"),
        OTHERS("OTHERS","其他")
        ;

        public String value;
        /**
         * This field is separate from Enum.name(), which returns the constant's identifier such as
         * "SMALL_CLASS", not the label.
         */
        public String name;

        CourseType(String value, String name) {
            this.value = value;
            this.name = name;
        }
    }

    /**
     * Wraps the ProgressActivity with id progressActivity; each call builds a new listener.
     */
    public IProgressListener getIProgressListener() {
        return new IProgressListener(ProgressActivity.class.cast(view.findViewById(R.id.progressActivity)));
    }
}
