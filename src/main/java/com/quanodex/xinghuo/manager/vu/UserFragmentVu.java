/*
 * Builds a user profile screen: the banner stub is filled with a toolbar layout, and the content
 * stub with a layout into which a head view and a content view are added at runtime.
 * onCreateContentView binds the annotated views, locates the name, position and avatar views, lets
 * initView turn each menu ViewStub into a menu delegate, and then lets initBanner style the
 * toolbar. The public setters let a caller fill in the user's name and position, and attach
 * listeners to the menu rows and the avatar. These setters depend on onCreateContentView having
 * run, because every view field is null until then.
 */
package com.quanodex.xinghuo.manager.vu;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import calsadex.app.utils.StringUtils;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewRelativeLayout;
import com.prileria.layouts.BorderRippleViewTextView;
import com.prileria.layouts.widgets.CircleImageView;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.ManagerUser;
import calsadex.mvp.vu.BannerOnePageVu;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.widget.DelegateMenuItemBase;
import com.quanodex.xinghuo.manager.widget.MenuItemTextViewDelegate;

public class UserFragmentVu extends BannerOnePageVu {
    public CircleImageView imageView;
    private MenuItemTextViewDelegate<TextView> personalPosition;
    private MenuItemTextViewDelegate<TextView> systemMessage;
    private MenuItemTextViewDelegate<TextView> iWantToComplain;
    private MenuItemTextViewDelegate<TextView> aboutUs;
    public DelegateMenuItemBase exitApp;
    /**
     * Shared scratch field that each init step overwrites, so after initView it holds only the
     * exit-app stub.
     */
    private ViewStub viewStub;
    private ImageView changeImage;
    /**
     * Assigned from personal_position_tv in onCreateContentView and written only by setEntity.
     */
    private TextView perPosition;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    BorderRelativeLayout toolbar;
    @BindView(R.id.ll_root)
    LinearLayout rootView;
    /**
     * Looked up in the inflated head view, not bound by ButterKnife.
     */
    public BorderRippleViewTextView editText;


    /**
     * Both image buttons get their drawables in initBanner, after binding.
     */
    @BindView(R.id.ibtnMenu)
    public BorderRippleViewImageButton ibtnMenu;
    @BindView(R.id.ibtnMsg)
    public BorderRippleViewImageButton ibtnMsg;

    public IBannerOnePagerImpl iBannerOnePager=new IBannerOnePagerImpl() {
        @Override
        public void setFuncBtnClickListener(View.OnClickListener funcClickListener) {
            changeImage.setOnClickListener(funcClickListener);
        }
    };
    /**
     * 负责初始化各个菜单
     */
    private void initView(){
//        初始化各个菜单
         initPersonalPositon()
                .initSystemMessage()
                .initIWantToComplain()
                .initAboutUs()
                .initExitApp();
//                初始化图片
        imageView = CircleImageView.class.cast(view.findViewById(R.id.fragment_user_circleimageview));
    }

    /** 以下负责设置各个菜单的属性 */
    private UserFragmentVu initPersonalPositon(){
        // ViewStub.inflate removes the stub from the hierarchy, so each of these init methods can
        // succeed only once per content view. Returning this lets initView chain the calls.
        viewStub = ViewStub.class.cast(view.findViewById(R.id.personal_position));
        viewStub.setLayoutResource(R.layout.info_item_layout_userfragment);
        personalPosition = new MenuItemTextViewDelegate<>(viewStub.inflate());
        personalPosition.title("个人部门职位");
        personalPosition.setImageResoure(R.drawable.gerenzhiwei);
        return this;
    }

    private UserFragmentVu initSystemMessage(){
        // The lookup, layout and inflate steps match initPersonalPositon. This row also gets a
        // border and an inset bottom line.
        viewStub = ViewStub.class.cast(view.findViewById(R.id.system_message));
        viewStub.setLayoutResource(R.layout.info_item_layout_userfragment);
        systemMessage = new MenuItemTextViewDelegate<>(viewStub.inflate());
        systemMessage.title("系统消息");
        systemMessage.setImageResoure(R.drawable.xitongxiaoxi);
//        边框线条的设置
        systemMessage.setBorders(
                8,
                CommonUtil.dip2px(viewStub.getContext(), 1),
                view.getResources().getColor(R.color.com_border)
        );
        // The bottom line is inset 50 dp from the left and 20 dp from the right, so it does not
        // reach the row's edges.
        systemMessage.setBorderBottomPaddingLeft(CommomUtil.dip2px(view.getContext(), 50));
        systemMessage.setBorderBottomPaddingRight(CommomUtil.dip2px(view.getContext(), 20));
        return this;
    }
    private UserFragmentVu initIWantToComplain(){
        // Built the same way as the system message row, with the same border and 50/20 dp bottom
        // insets.
        viewStub = ViewStub.class.cast(view.findViewById(R.id.i_want_to_complain));
        viewStub.setLayoutResource(R.layout.info_item_layout_userfragment);
        iWantToComplain = new MenuItemTextViewDelegate<>(viewStub.inflate());
        iWantToComplain.title("我要吐槽");
        iWantToComplain.setImageResoure(R.drawable.woyaotucao);
//        边框线条的设置
        iWantToComplain.setBorders(
                8,
                CommonUtil.dip2px(viewStub.getContext(), 1),
                view.getResources().getColor(R.color.com_border)
        );
        iWantToComplain.setBorderBottomPaddingLeft(CommomUtil.dip2px(view.getContext(), 50));
        iWantToComplain.setBorderBottomPaddingRight(CommomUtil.dip2px(view.getContext(), 20));
        return this;
    }
    private UserFragmentVu initAboutUs(){
        // Built like personal position, with no border settings.
        viewStub = ViewStub.class.cast(view.findViewById(R.id.about_us));
        viewStub.setLayoutResource(R.layout.info_item_layout_userfragment);
        aboutUs = new MenuItemTextViewDelegate<>(viewStub.inflate());
        aboutUs.title("关于我们");
        aboutUs.setImageResoure(R.drawable.guanyuwomen);
        return this;
    }
    private UserFragmentVu initExitApp(){
        // Uses a different layout with a centred text only, wrapped in the base delegate, so this
        // row has a title and no icon.
        viewStub = ViewStub.class.cast(view.findViewById(R.id.exit_app));
        viewStub.setLayoutResource(R.layout.info_item_layout_6_only_center_textview_1);
        exitApp = new DelegateMenuItemBase(viewStub.inflate());
        exitApp.title("退出登录");
        return this;
    }

    /**
     * Must run after onCreateContentView, otherwise userName and perPosition are still null.
     * Example: job name blank and role name "Admin" gives "主职位：Admin". A non-blank job name is
     * used instead of the role name.
     */
    public void setEntity(ManagerUser user) {
        userName.setText(user.getName());
        perPosition.setText(new StringBuilder("主职位：").append(StringUtils.isBlank(user.getJobName()) ? user.getRoleName() : user
                .getJobName()).toString());
        imageView.setBorderColor(view.getResources().getColor(R.color.circle_gray));

    }
    /* 以下语句负责设置各个菜单的点击事件属性 */
    public void setPersonalPositionOnclickListener(BorderRippleViewRelativeLayout.OnRippleCompleteListener personalPositionClickListener){
        ((BorderRippleViewRelativeLayout)personalPosition.getParentView()).setOnRippleCompleteListener(personalPositionClickListener);
    }
    /**
     * Like the personal position setter, this casts the row's parent to
     * BorderRippleViewRelativeLayout. The listener fires when the ripple completes, not on a plain
     * click.
     */
    public void setSystemMessageOnclickListener(BorderRippleViewRelativeLayout.OnRippleCompleteListener systemMessageClickListener){
        ((BorderRippleViewRelativeLayout)systemMessage.getParentView()).setOnRippleCompleteListener(systemMessageClickListener);
    }
    public void setIWantToComplainOnclickListener(BorderRippleViewRelativeLayout.OnRippleCompleteListener iWantToComplainClickListener){
        ((BorderRippleViewRelativeLayout)iWantToComplain.getParentView()).setOnRippleCompleteListener(iWantToComplainClickListener);
    }
    public void setAboutUsOnclickListener(BorderRippleViewRelativeLayout.OnRippleCompleteListener  aboutUsClickListener){
        ((BorderRippleViewRelativeLayout)aboutUs.getParentView()).setOnRippleCompleteListener(aboutUsClickListener);
    }
    /**
     * The avatar takes an ordinary click listener, not a ripple listener.
     */
    public void setPictureOnclickListener(View.OnClickListener pictureClickListener){
        imageView.setOnClickListener(pictureClickListener);
    }
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        // The toolbar layout supplies the views bound later, such as title, toolbar and the two
        // image buttons.
        bannerStub.setLayoutResource(R.layout.layout_toorbar);
        bannerStub.inflate();
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_user);
        // Inflation must come before ButterKnife.bind, because binding looks the annotated ids up
        // in view.
        contentStub.inflate();
//						            注解框架初始化
        ButterKnife.bind(this, view);
        // Both layouts are inflated without a parent and then appended to ll_root in order: head
        // first, then content.
        View headView = LayoutInflater.from(view.getContext()).inflate(R.layout.user_head, null, false);
        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.user_content, null, false);
        rootView.addView(headView);
        rootView.addView(contentView);
        editText = (BorderRippleViewTextView) headView.findViewById(R.id.editText);
        // The lookups run after addView, so ids inside the added head and content layouts can be
        // found.
        userName = TextView.class.cast(view.findViewById(R.id.app_name));
        perPosition=TextView.class.cast(view.findViewById(R.id.personal_position_tv));
        // initView needs the views added above, and initBanner needs the bound toolbar fields, so
        // both run last.
        initView();
        initBanner();

    }

    private void initBanner() {
        // The toolbar border width is 1 dp converted to pixels.
        toolbar.setBorderWidth(CommonUtil.dip2px(getView().getContext(), 1));
        title.setText("我");
        ibtnMenu.setImageDrawable(getView().getContext().getResources().getDrawable(R.drawable.saomiao_check));
        ibtnMsg.setImageDrawable(getView().getContext().getResources().getDrawable(R.drawable.laba));
        title.setTextColor(getView().getContext().getResources().getColor(R.color.text_color_45));
    }

    public void setPicImageBitmap(Bitmap b) {
        imageView.setImageBitmap(b);
    }
    /**
     * Returns the same CircleImageView as getHead.
     */
    public ImageView getImageView() {
        return imageView;
    }
    public ImageView getHead() {
        return imageView;
    }
    /**
     * Assigned in onCreateContentView from app_name and written by setEntity.
     */
    private TextView userName;
}
