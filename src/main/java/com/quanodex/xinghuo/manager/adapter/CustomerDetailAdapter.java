/*
 * Shows a customer's detail page as a RecyclerView list in which each CustomerStudent row chooses
 * its own layout through getmLayItemType(). Types 1 and 2 share one card holder: type 1 fills it
 * as the customer block and 2 as a student block. Type 3 shows a single name line and type 4 an
 * add-student row. The card's content depends on the isTestCompany flag, read once in the
 * constructor, and on tabName. Tapping a phone value opens one shared OneToOneMobileDialog. Row
 * taps go to the base item listener and delete taps to deleteListener.
 */
package com.quanodex.xinghuo.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.quanodex.xinghuo.course.util.StringUtil;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.entity.CustomerStudent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;

import java.util.List;

import calsadex.app.utils.http.TextUtils;

public class CustomerDetailAdapter extends AnimationUpdateItemRecyclerViewAdapter<CustomerStudent> {

    /**
     * Created on the first showPhoneDialog call and reused after that, so every row shares one
     * dialog instance.
     */
    private OneToOneMobileDialog phoneDialog;
    /**
     * Receives the student row when its delete icon is tapped. Stays null until
     * setOnDeleteItemStuListener is called, and the click handler checks for that.
     */
    private OnItemClickListener deleteListener;
    /**
     * Read from UserService once at construction, so a later change to the user's company flag
     * only takes effect in a new adapter.
     */
    private  boolean isTestCompany = false;
    /**
     * Compared against "跟进客户" in the card holder when isTestCompany is true, so it must be set
     * before rows are bound in that case.
     */
    private  String  tabName;

    public CustomerDetailAdapter(Context ctx, OnItemClickListener<CustomerStudent> itemClickListener) {
        super(ctx, itemClickListener);
        isTestCompany = UserService.getIns().getIsTestCompany();
    }

    /**
     * Called from the phone click handlers in DefaultViewHolder. The dialog is built with the
     * adapter's context on first use.
     */
    public void showPhoneDialog(String phoneNum){
        if(phoneDialog==null){
            phoneDialog = new OneToOneMobileDialog(context,true);
        }
        phoneDialog.showDialog(phoneNum);
    }

    public void setOnDeleteItemStuListener (OnItemClickListener clickListener){
        deleteListener = clickListener;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come straight from each item's getmLayItemType(): 1 and 2 inflate the card
        // layout, 3 the mark layout and 4 the add-student layout.
        if (viewType == 1 || viewType == 2) {
            final View view = LayoutInflater.from(context).inflate(R.layout.boss_customer_detail_item, parent, false);
            return new DefaultViewHolder(view);
        } else if (viewType == 3) {
            final View view = LayoutInflater.from(context).inflate(R.layout.boss_customer_detail_mark, parent, false);
            return new DefaultViewHolder2(view);
        } else if (viewType == 4) {
            final View view = LayoutInflater.from(context).inflate(R.layout.boss_customer_detail_add_student, parent, false);
            return new DefaultViewHolder3(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Lets RecyclerView pick a layout per item, so the data list decides the mix and order of
        // blocks on the page.
        return getDatas().get(position).getmLayItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts the holder according to the same item type that onCreateViewHolder used, so the
        // two methods must stay in step. Types 1, 2 and any other value fall through to
        // DefaultViewHolder.
        if (getDatas().get(position).getmLayItemType() == 3) {
            DefaultViewHolder2.class.cast(holder).setEntity(getDatas().get(position));
        } else if (getDatas().get(position).getmLayItemType() == 4) {
            DefaultViewHolder3.class.cast(holder).setEntity(getDatas().get(position));
        } else {
            DefaultViewHolder.class.cast(holder).setEntity(getDatas().get(position));
        }

        // The position is stored as the tag so the shared onClickListener can look the item up
        // again without holding a reference to it.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(onClickListener);
    }

    /**
     * Only looks up itemLay. Binding sets nothing, so the row looks the same for every item, and
     * taps reach the item listener through the shared onClickListener.
     */
    class DefaultViewHolder3 extends BaseViewHolder<CustomerStudent> {

        RelativeLayout itemLay;

        public DefaultViewHolder3(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            itemLay = (RelativeLayout) itemView.findViewById(R.id.itemLay);
        }

        @Override
        protected void setEntity(final CustomerStudent dataDict) {


        }
    }


    /**
     * Puts the item's getName() into the single item_value text.
     */
    class DefaultViewHolder2 extends BaseViewHolder<CustomerStudent> {

        TextView item_value;

        public DefaultViewHolder2(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            item_value = (TextView) itemView.findViewById(R.id.item_value);
        }

        @Override
        protected void setEntity(CustomerStudent dataDict) {
            item_value.setText(dataDict.getName());
        }
    }


    /**
     * Inner, non-static class so it can read isTestCompany and tabName and call showPhoneDialog on
     * the adapter. The same views hold the labels and values for both customer and student rows.
     */
    class DefaultViewHolder extends BaseViewHolder<CustomerStudent> {

        TextView item_name;
        TextView person_name;
        TextView filed_1, value_1;
        TextView filed_2, value_2;
        TextView filed_3, value_3;
        TextView filed_4, value_4;

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews(View itemView) {
            super.initViews(itemView);
            item_name = (TextView) itemView.findViewById(R.id.item_name);
            person_name = (TextView) itemView.findViewById(R.id.person_name);

            filed_1 = (TextView) itemView.findViewById(R.id.filed_1);
            value_1 = (TextView) itemView.findViewById(R.id.value_1);

            filed_2 = (TextView) itemView.findViewById(R.id.filed_2);
            value_2 = (TextView) itemView.findViewById(R.id.value_2);

            filed_3 = (TextView) itemView.findViewById(R.id.filed_3);
            value_3 = (TextView) itemView.findViewById(R.id.value_3);

            filed_4 = (TextView) itemView.findViewById(R.id.filed_4);
            value_4 =  (TextView) itemView.findViewById(R.id.value_4);
        }

        @Override
        protected void setEntity(final CustomerStudent dataDict) {
            // Type 1 is the customer block: value_1 holds the phone (blue text), and value_2 to
            // value_4 hold the type, organization and entrance names.
            if (dataDict.getmLayItemType() == 1) {
                item_name.setText("客户信息");
                filed_1.setText("客户电话");
                filed_4.setText("资源入口");
                filed_2.setText("资源来源");
                filed_3.setText("来源细分");
                value_1.setTextColor(Color.parseColor("#338FFC"));
                value_4.setTextColor(Color.parseColor("#333333"));
                // There are three cases. In a test company outside the "跟进客户" tab, the customer
                // name is shown and the phone goes through settingPhone with tapping disabled. In
                // a test company on that tab, the customer name and raw contact are shown and
                // tapping is enabled. Otherwise the student name and student contact are shown.
                if(isTestCompany&&!tabName.equals("跟进客户")){
                    person_name.setText(StringUtil.getNotNullString(dataDict.getCustomerName()));
                    value_1.setText(StringUtil.settingPhone(dataDict.getCustomerContact()));
                    value_1.setEnabled(false);
                }else if(isTestCompany&&tabName.equals("跟进客户")){
                    person_name.setText(StringUtil.getNotNullString(dataDict.getCustomerName()));
                    value_1.setText(StringUtil.getNotNullString(dataDict.getCustomerContact()));
                    value_1.setEnabled(true);
                    // A dial listener is attached only when there is a number; an empty contact
                    // disables the view instead.
                    if(!StringUtil.isEmpty(dataDict.getCustomerContact())){
                        value_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                showPhoneDialog(dataDict.getCustomerContact());
                            }
                        });
                    }else {
                        value_1.setEnabled(false);
                    }
                }else{
                    person_name.setText(StringUtil.getNotNullString(dataDict.getName()));
                    value_1.setText(StringUtil.getNotNullString(dataDict.getStudentContact()));
                    value_1.setEnabled(true);
                    if(!StringUtil.isEmpty(dataDict.getStudentContact())){
                        value_1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                showPhoneDialog(dataDict.getStudentContact());
                            }
                        });
                    }else {
                        value_1.setEnabled(false);
                    }
                }
                value_2.setText(StringUtil.getNotNullString(dataDict.getCusTypeName()));
                value_3.setText(StringUtil.getNotNullString(dataDict.getCusOrgName()));
                value_4.setText(StringUtil.getNotNullString(dataDict.getResEntrance()));
                value_4.setEnabled(false);
                // Removes any delete icon a recycled holder may still carry from a student row.
                item_name.setCompoundDrawables(null, null, null, null);

            } else {
                item_name.setText("学生信息");
                // Any type other than 1 is the student block. The delete icon is prepared here,
                // and value_4 takes the phone role with blue text.
                Drawable drawable = filed_1.getResources().getDrawable(R.drawable.boss_delete);
                // Sizes the icon to 12 by 14 dip, converted to pixels for the current screen
                // density.
                drawable.setBounds(0, 0, CommomUtil.dip2px(filed_1.getContext(), 12), CommomUtil.dip2px(filed_1.getContext(), 14));
                // Only deletable students get the icon and a click handler on the title.
                if (dataDict.isCanDelete()) {
                    item_name.setCompoundDrawables(null, null, drawable, null);
                    item_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            if (deleteListener != null){
                                // The position argument is always 0, so the listener has to
                                // identify the row by the dataDict object.
                                deleteListener.OnItemClicked(dataDict,0);
                            }

                        }
                    });
                } else {
                    item_name.setCompoundDrawables(null, null, null, null);
                    // Clears the handler so a recycled holder cannot delete a student it no longer
                    // shows.
                    item_name.setOnClickListener(null);
                }
                filed_1.setText("学生性别");
                filed_4.setText("联系电话");
                filed_2.setText("就读学校");
                filed_3.setText("就读年级");
                value_1.setTextColor(Color.parseColor("#333333"));
                value_4.setTextColor(Color.parseColor("#338FFC"));
                person_name.setText(StringUtil.getNotNullString(dataDict.getStudentName()));
                value_2.setText(StringUtil.getNotNullString(dataDict.getSchoolName()));
                value_3.setText(StringUtil.getNotNullString(dataDict.getGradeName()));
                // For test companies, sex comes from getStudentSex(): empty gives "", "0" gives
                // "女", and any other value, such as "1", gives "男". The phone is formatted and
                // disabled outside the "跟进客户" tab, and shown raw and enabled on it.
                if(isTestCompany&&!tabName.equals("跟进客户")){
                    if(TextUtils.isEmpty(dataDict.getStudentSex())){
                        value_1.setText("");
                    }else {
                        value_1.setText(dataDict.getStudentSex().equals("0")?"女":"男");
                    }
                    value_4.setText(StringUtil.settingPhone(dataDict.getStudentContact()));
                    value_4.setEnabled(false);
                }else if(isTestCompany&&tabName.equals("跟进客户")){
                    if(TextUtils.isEmpty(dataDict.getStudentSex())){
                        value_1.setText("");
                    }else {
                        value_1.setText(dataDict.getStudentSex().equals("0")?"女":"男");
                    }
                    value_4.setText(StringUtil.getNotNullString(dataDict.getStudentContact()));
                    value_4.setEnabled(true);
                }else{
                    // Outside test companies, getSex() is shown as it is, with no code mapping.
                    value_1.setText(StringUtil.getNotNullString(dataDict.getSex()));
                    value_4.setText(StringUtil.getNotNullString(dataDict.getStudentContact()));
                    value_4.setEnabled(true);
                }
                // The listener is attached in every branch, and the empty-contact check happens at
                // click time instead of at bind time.
                value_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(!StringUtil.isEmpty(dataDict.getStudentContact())){
                            showPhoneDialog(dataDict.getStudentContact());
                        }

                    }
                });

            }

        }
    }

    /**
     * One listener serves all rows. It reads the position back from the itemView tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final Integer position = (Integer) v.getTag();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClicked(CustomerDetailAdapter.this.getDatas().get(position), position);
            }
        }
    };

    /**
     * Replaces the whole list and stores the animation flag for the base adapter, then redraws
     * every row.
     */
    @Override
    public void updateItems(List<CustomerStudent> goods, boolean animated) {
        getDatas().clear();
        getDatas().addAll(goods);
        animateItems = animated;
        notifyDataSetChanged();
    }
}
