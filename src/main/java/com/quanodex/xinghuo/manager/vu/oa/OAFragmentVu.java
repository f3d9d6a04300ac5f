/*
 * Builds the OA home screen. It shows a four-column grid of IMenuItem entries through
 * ICommonListVuDelegate3 and restyles the toolbar after the base content setup. Two image
 * shortcuts open the requisition and send-me screens inside EmptyActivity. Tapping a menu item
 * whose style is not 1 opens OATemplatesFragment, passing that item's templates and name as
 * extras. ivExamine is bound but has no click handler in this class.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewImageButton;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.adapter.OAMenuAdapter;
import com.quanodex.xinghuo.manager.adapter.OnItemClickListener;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.entity.NotBlankDetailEntity;
import com.quanodex.oa.fragment.IMenuItem;
import com.quanodex.xinghuo.manager.frg.oa.OATemplatesFragment;
import com.quanodex.xinghuo.manager.frg.oa.RequisitionManagerFragment;
import com.quanodex.xinghuo.manager.frg.oa.SendMeManagerFragment;
import com.quanodex.xinghuo.manager.vu.ICommonListVuDelegate3;

public class OAFragmentVu extends ICommonListVuDelegate3<IMenuItem> {
    @Override
    public UpdateItemRecyclerViewAdapter<IMenuItem> getRecylerViewAdapter(Context context) {
        return new OAMenuAdapter(context, new OnItemClickListener<IMenuItem>() {
            @Override
            public void OnItemClicked(IMenuItem itemData, int position) {
                // style 1 items open nothing here
                if (itemData.getStyle() != 1) {
                    Intent intent = EmptyActivity.newIntent(context, OATemplatesFragment.class);
                    // The item is cast to NotBlankDetailEntity, so any other IMenuItem type with a
                    // style other than 1 throws ClassCastException. The templates go in as a
                    // parcelable list under EXTRA_KEY_LIST, and the receiver must read that same
                    // key.
                    intent.putParcelableArrayListExtra("EXTRA_KEY_LIST", ((NotBlankDetailEntity) itemData).getTemplates());
                    // The context is then cast to Activity to start the screen, so the adapter
                    // must be built with an Activity context.
                    intent.putExtra("EXTRA_NAME_KEY", itemData.getName());
                    ((Activity) context).startActivity(intent);
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Four spans put four menu items on each row. mRecyclerView must already exist when the
        // base asks for the layout manager.
        return new GridLayoutManager(mRecyclerView.getContext(), 4);
    }

    @BindView(R.id.iv_requesition)
    ImageView ivRequesition;
    @BindView(R.id.iv_sendme)
    public ImageView ivSendme;

    @BindView(R.id.iv_examine)
    public ImageView ivExamine;

    @BindView(R.id.toolbar)
    BorderRelativeLayout toolbar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ibtnMenu)
    public BorderRippleViewImageButton ibtnMenu;
    @BindView(R.id.ibtnMsg)
    public BorderRippleViewImageButton ibtnMsg;

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The base content setup runs first; the field accesses below depend on the views being
        // bound by that point.
        super.onCreateContentView(contentStub);

        title.setText("OA协同");
        toolbar.setBorders(0);
        // A failure here is swallowed, so the toolbar keeps its existing background and the rest
        // of the setup still runs.
        try {
            toolbar.setBackgroundResource(R.drawable.oa_toolsbar_bg);
        }catch (Exception e){
        }

        ibtnMenu.setImageDrawable(getView().getContext().getResources().getDrawable(R.drawable.saomiao_check));
        ibtnMsg.setImageDrawable(getView().getContext().getResources().getDrawable(R.drawable.laba));

        // Uses the view's resources to turn the title white so it shows against the toolbar
        // background.
        title.setTextColor(view.getResources().getColor(R.color.white));
    }


    @Override
    protected int getContentLayoutResouce() {
        return R.layout.oa_fragment_layout;
    }

    @OnClick(R.id.iv_requesition)
    public void requesitionClick() {
        // Starts from the ImageView's own context an EmptyActivity that hosts
        // RequisitionManagerFragment.
        Intent intent = EmptyActivity.newIntent(ivRequesition.getContext(), RequisitionManagerFragment.class);
        ivRequesition.getContext().startActivity(intent);
    }

    @OnClick(R.id.iv_sendme)
    public void sendmeClick() {
        // Same pattern as requesitionClick, but hosting SendMeManagerFragment.
        Intent intent = EmptyActivity.newIntent(ivSendme.getContext(), SendMeManagerFragment.class);
        ivSendme.getContext().startActivity(intent);
    }


    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.layout_toorbar);
        bannerStub.inflate();
    }
}
