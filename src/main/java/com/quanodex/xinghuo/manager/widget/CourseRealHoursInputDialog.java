/*
 * Dialog for entering the real hours of a lesson, passed as a string to
 * ICourseRealHoursInputListener. The text field accepts at most four characters of unsigned digits
 * with a decimal point, and radio buttons registered in onStart fill it with preset values. Submit
 * checks the text before handing it on. The student-leave and teacher-leave buttons put a string
 * resource into the field and submit it without those checks. Every submitting button dismisses
 * the dialog after the listener returns, and cancel dismisses without calling the listener.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import calsadex.app.base.widget.dialog.FixedWidthDialog;

import org.apache.commons.lang3.StringUtils;

public class CourseRealHoursInputDialog extends FixedWidthDialog {

	private EditText editHours;
	private Button submit ;
	private Button studentLeave ;
	private Button teacherLeave;
	private Button cancle;
	private RadioGroup radioGroup;

	public CourseRealHoursInputDialog(final Context context,final ICourseRealHoursInputListener courseRealHoursInputListener) {
		super(context, R.style.dialog);
		setContentView(R.layout.dialog_courserealhoursinput);
		submit = (Button) findViewById(R.id.sure);
		cancle = (Button) findViewById(R.id.cancle);
		studentLeave = (Button) findViewById(R.id.studentLeave);
		teacherLeave = (Button) findViewById(R.id.teacherLeave);
		editHours = (EditText) findViewById(R.id.courserealhoursinputdialog_edittext);
		editHours.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
		// The first argument, false, disallows a sign; the second, true, allows a decimal point.
		editHours.setKeyListener(new DigitsKeyListener(false, true));
		radioGroup = (RadioGroup) findViewById(R.id.courserealhoursinputdialog_radiogroup);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				CourseRealHoursInputDialog.this.dismiss();

			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				String s = editHours.getText().toString();
				if (StringUtils.isBlank(s)) {
					Toast toast = Toast.makeText(getContext(), "请填写实际小时", Toast.LENGTH_SHORT);
					toast.show();
					VdsAgent.showToast(toast);
					return;
				}
				// Only the literal "0" is refused; "0.0" or "00" pass this check.
				if (s.length() == 1 && s.equals("0")) {
					Toast toast = Toast.makeText(getContext(), "小时不能为0", Toast.LENGTH_SHORT);
					toast.show();
					VdsAgent.showToast(toast);
					return;
				}

				// Because of the four-character limit, only an input like ".123" reaches this
				// message: it splits into "" and "123", and three decimals exceed two. "1." splits
				// into a single part and passes.
				if (s.contains(".") && s.split("[.]").length > 1 && s.split("[.]")[1].length() > 2) {
					Toast toast = Toast.makeText(getContext(), "小数不能超过2位", Toast.LENGTH_SHORT);
					toast.show();
					VdsAgent.showToast(toast);
					return;
				}

				courseRealHoursInputListener.submit(s);
				CourseRealHoursInputDialog.this.dismiss();
			}
		});
		studentLeave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// The submitted value is read back from the field after setText, so the listener
				// gets the field's content rather than a number.
				editHours.setText(context.getResources().getString(R.string.studentLeave));
				courseRealHoursInputListener.submit(editHours.getText().toString());
				CourseRealHoursInputDialog.this.dismiss();
			}
		});
		teacherLeave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				editHours.setText(context.getResources().getString(R.string.teacherLeave));
				courseRealHoursInputListener.submit(editHours.getText().toString());
				CourseRealHoursInputDialog.this.dismiss();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Set each time the dialog starts, replacing the previous listener. The checked button's
		// id picks the preset text, and any other id falls back to "1.0".
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				VdsAgent.onCheckedChanged(this, group, checkedId);
				switch (checkedId) {
					case R.id.courserealhoursinputdialog_radiobutton_1_0:
						CommonUtil.setEditTextContent(editHours, "1.0");
						break;
					case R.id.courserealhoursinputdialog_radiobutton_1_5:
						CommonUtil.setEditTextContent(editHours, "1.5");
						break;
					case R.id.courserealhoursinputdialog_radiobutton_2_0:
						CommonUtil.setEditTextContent(editHours, "2.0");
						break;
					case R.id.courserealhoursinputdialog_radiobutton_2_5:
						CommonUtil.setEditTextContent(editHours, "2.5");
						break;
					case R.id.courserealhoursinputdialog_radiobutton_3_0:
						CommonUtil.setEditTextContent(editHours, "3.0");
						break;
					default:
						CommonUtil.setEditTextContent(editHours, "1.0");
						break;
				}
			}
		});
	}

	/**
	 * submit receives either the checked hours text or a leave label. cancle is not called from
	 * this dialog.
	 */
	public static interface ICourseRealHoursInputListener {
		public void submit(String courseReaLhours);

		public void cancle();
	}
}
