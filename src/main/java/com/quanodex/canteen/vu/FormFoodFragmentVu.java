/*
 * Inflates the food-form content layout into the content stub and binds its list, pay label,
 * unpaid-order entrance and fragment container to public fields. The banner stub is left
 * untouched.
 */
package com.quanodex.canteen.vu;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.xinghuo.manager.R;

import calsadex.mvp.vu.BannerOnePageVu;

public class FormFoodFragmentVu extends BannerOnePageVu {

    public RecyclerView recycleView;
    public TextView mPayTv;
    public ConstraintLayout unpaidEntrance;
    public FrameLayout fragmentContainerForm;

    private void findView(View view) {
        recycleView = view.findViewById(R.id.recycleView);
        mPayTv = view.findViewById(R.id.pay_tv);
        unpaidEntrance = view.findViewById(R.id.unpaid_entrance);
        fragmentContainerForm = view.findViewById(R.id.fragment_container_form);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.form_food_layout);
        contentStub.inflate();
        // The fields are filled only after inflation, so they are null before onCreateContentView
        // has run.
        findView(view);
    }

    /**
     * Nothing is inflated into the banner stub.
     */
    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
    }
}
