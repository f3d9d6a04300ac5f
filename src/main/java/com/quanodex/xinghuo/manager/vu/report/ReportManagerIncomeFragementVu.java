/*
 * Drives a page built from a banner stub and a content stub. onCreateBannerView inflates the
 * banner layout. onCreateContentView inflates an empty content layout and then binds the back
 * button, the two radio buttons and their group. The check helpers, setRadioGroupListener and
 * BannerOnePageImpl all use those bindings, so they depend on findView having run.
 */
package com.quanodex.xinghuo.manager.vu.report;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.RadioButtonGroup;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import calsadex.mvp.vu.BannerOnePageVu;

//业绩退款Vu类
public class ReportManagerIncomeFragementVu extends BannerOnePageVu {

	protected void findView(View view) {
		ctbBtnBack = (BorderRippleViewImageButton) view.findViewById(R.id.ctb_btn_back);
		Company = (RadioButton) view.findViewById(R.id.Company);
		Campus = (RadioButton) view.findViewById(R.id.Campus);
		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
	}

	/**
	 * Unchecks the other button before checking this one; setSecondBtnChecked does the reverse.
	 */
	public void setFirstBtnChecked() {
		Campus.setChecked(false);
		Company.setChecked(true);
	}

	public void setSecondBtnChecked() {
		Company.setChecked(false);
		Campus.setChecked(true);
	}

	/**
	 * Each call builds a separate RadioButtonGroup, sets both button labels and registers both
	 * buttons with the same mycheck listener.
	 */
	public void setRadioGroupListener(RadioButtonGroup.IOnCheckedChangeListener listener, CompoundButton.OnCheckedChangeListener mycheck) {
		RadioButtonGroup radioButtonGroup = new RadioButtonGroup();
		radioButtonGroup.setOnChangeListener(listener);
		Company.setText("分公司");
		radioButtonGroup.add(Company, mycheck);
		Campus.setText("校区");
		radioButtonGroup.add(Campus, mycheck);
	}

	public void setRadioGroupCheckInit() {
		radioGroup.check(R.id.Company);
	}

	public RadioButton Company, Campus;
	public RadioGroup radioGroup;

	BorderRippleViewImageButton ctbBtnBack;

	public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {

		@Override
		public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
			ctbBtnBack.setOnRippleCompleteListener(listener);
		}
	};

	@Override
	public void onCreateContentView(ViewStub contentStub) {
		contentStub.setLayoutResource(R.layout.f_emptycontent_1);
		contentStub.inflate();
		// findView runs only here, after the content stub is inflated, so every bound field stays
		// null until this method is called.
		findView(view);
	}

	@Override
	public void onCreateBannerView(ViewStub bannerStub) {
		bannerStub.setLayoutResource(R.layout.fragment_report_income_banner);
		bannerStub.inflate();
	}

}
