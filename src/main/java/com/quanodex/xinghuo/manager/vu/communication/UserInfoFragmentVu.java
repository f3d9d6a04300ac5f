/*
 * Shows one user's profile page with name, job titles, department, a masked phone number and an
 * avatar, plus taps that call the user and open a details screen. The base class calls
 * onCreateContentView and onCreateBannerView to inflate the body and the title bar. ButterKnife
 * then binds the annotated fields, so setEntity and setLinePadding may only run after that.
 * setEntity fills the views from a UserInfoEntity and attaches click handlers that capture that
 * entity. BannerOnePageImpl lets callers set the title text and the back action.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.content.Intent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderLinearLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.ecdemo.ui.chatting.base.EmojiconTextView;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.frg.UserCenterDetailsFragment;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.utils.AppHelper;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import calsadex.mvp.vu.IProgressListener;
import com.quanodex.xinghuo.manager.widget.OneToOneMobileDialog;

public class UserInfoFragmentVu extends BannerOnePageVu {
    /**
     * Each call looks its view up again in the root, so it only works after onCreateBannerView has
     * inflated the title bar layout that holds these ids.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView)view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String textStr) {
            ((TextView)view.findViewById(R.id.ctb_title_label)).setText(textStr);
        }
    };

    @BindView(R.id.desc)
    public ImageView desc;
    @BindView(R.id.contact_nameTv)
    public EmojiconTextView contactNameTv;
    /**
     * Bound to the contact_numer id, but setEntity uses it for the department text.
     */
    @BindView(R.id.contact_numer)
    public TextView deptTextView;
    @BindView(R.id.position)
    public TextView position;
    @BindView(R.id.tellNum)
    public TextView tellNum;
    @BindView(R.id.sendMsg)
    public BorderRippleViewButton sendMsg;
    @BindView(R.id.borderLinearLayout)
    BorderLinearLayout borderLinearLayout;
    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;
    @BindView(R.id.positionBorderRippleViewRelativeLayout)
    BorderRippleViewRelativeLayout positionBorderRippleViewRelativeLayout;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Created in onCreateContentView from the bound progressActivity, and null until then.
     */
    public IProgressListener progressListener;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_userinfo);
        contentStub.inflate();
        // Binding has to follow inflate, because the annotated views are in the tree only once the
        // stub has been replaced. The listener on the next line then needs progressActivity to be
        // bound already.
        ButterKnife.bind(this, view);
        progressListener = new IProgressListener(progressActivity);

        borderLinearLayout.setBorderWidth(CommonUtil.dip2px(view.getContext(), 1));
        borderLinearLayout.setBorders(4);
        borderLinearLayout.setBorderColor(view.getResources().getColor(R.color.gray));
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_l_tv);
        bannerStub.inflate();
    }
    /**
     * Aligns the top border's side padding with the phone number: it takes tellNum's on-screen x
     * and subtracts 10 dp, then applies that to both sides. For example, x = 200 px at density 2
     * gives 200 - 20 = 180 px. The value is only meaningful once tellNum has been laid out.
     */
    public void setLinePadding() {
        int[] location = new int[2];
        tellNum.getLocationOnScreen(location);
        borderLinearLayout.setBorderTopPaddingLeft(location[0] - CommonUtil.dip2px(view.getContext(), 10));
        borderLinearLayout.setBorderTopPaddingRight(location[0] - CommonUtil.dip2px(view.getContext(), 10));
    }

    public void setEntity(final UserInfoEntity entity) {
        // When the shown user's id equals the id from AppHelper.getIUser(), the container block is
        // hidden.
        if (entity.getUserId().equals(AppHelper.getIUser().getUserId())){
            view.findViewById(R.id.container).setVisibility(View.GONE);
        }
        contactNameTv.setText(entity.getName());
        try {
            String positionStr = "";
            // Job names from the job list are joined with "、" with no trailing separator, so jobs
            // A and B give "A、B". An empty list falls back to the entity's single job name. Any
            // exception here leaves the position text unchanged.
            if (!CollectionUtils.isEmpty(entity.getJobDept())) {
                for (int i = 0; i < entity.getJobDept().size(); i++) {
                    positionStr += entity.getJobDept().get(i).getJobName() + (i == entity.getJobDept().size() - 1 ? "" : "、");
                }
                position.setText(positionStr);
            } else {
                position.setText(StringUtils.retIsNotBlank(entity.getJobName()));
            }
        }catch (Exception e){

        }
        String contact=entity.getContact();
        // Only contacts longer than four characters are masked, by replacing the last four with
        // asterisks: "12345678" becomes "1234****". Shorter or null values go to retIsNotBlank as
        // they are.
        if (contact!=null&&contact.length()>4) {
            contact = entity.getContact().substring(0, contact.length() - 4);
            contact+="****";
        }
        tellNum.setText(StringUtils.retIsNotBlank(contact));
        tellNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the full contact, not the masked text shown in tellNum.
                OneToOneMobileDialog dialog = new OneToOneMobileDialog(tellNum.getContext());
                dialog.showDialog(entity.getContact());
            }
        });

        // The avatar URL is built from the user id. If loading fails, the value from getAvavr() is
        // used as the error image.
        Glide.with(view.getContext())
                .load(AccessServer.picMIDAppend(entity.getUserId()))
                .centerCrop()
                .error(entity.getAvavr())
                .into(desc);
        try {
            // A blank department name falls back to the first job entry's department. If that list
            // is null or empty, the exception is swallowed and the label keeps its previous text.
            deptTextView.setText("部门：" + (StringUtils.isBlank(entity.getDeptName()) ? entity.getJobDept().get(0).getDeptName() : entity.getDeptName()));
        }catch (Exception e){
        }
        positionBorderRippleViewRelativeLayout.setOnRippleCompleteListener(new BorderRippleViewRelativeLayout.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewRelativeLayout rippleView) {
                // Opens UserCenterDetailsFragment inside EmptyActivity and passes the user id
                // under the USER_ID extra.
                Intent intent = EmptyActivity.newIntent(positionBorderRippleViewRelativeLayout.getContext(), UserCenterDetailsFragment.class);
                intent.putExtra("USER_ID", entity.getUserId());
                positionBorderRippleViewRelativeLayout.getContext().startActivity(intent);
            }
        });
    }

}
