/*
 * Shows a dialog that cannot be cancelled and states a credit score followed by the unit character
 * 分. The number is set in monospace, enlarged and red, and the caller's listener handles the click
 * on the confirm view.
 */
package com.quanodex.xinghuo.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;

public class SubmitSubjectCreditDialog extends Dialog {

    private String credit;

    /**
     * Looks the views up in the inflated layout, so it only works after setContentView has run in
     * onCreate.
     */
    private void findView() {
        tip = (TextView) findViewById(R.id.tip);
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        sureTxt = (BorderRippleViewTextView) findViewById(R.id.sureTxt);
    }

    TextView tip;
    TextView contentTxt;
    BorderRippleViewTextView sureTxt;
    View.OnClickListener onClickListener;

    /**
     * Only stores the credit and the listener, and the view is built later in onCreate. credit
     * must not be null, because its length sets where the spans end.
     */
    public SubmitSubjectCreditDialog(Context context, String credit, View.OnClickListener onClickListener) {
        super(context, R.style.dialog);
        this.credit = credit;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_subject_credit);
        findView();
        // The back key and touches outside will not close the dialog, and nothing in this class
        // calls dismiss.
        setCancelable(false);

        // Spans run from 0 to credit.length(), so only the number is styled. For credit "85" the
        // text is "85分", and indexes 0 to 2 cover just "85".
        SpannableString ss = new SpannableString(credit + "分");//创建一个SpannableString对象,显示的文字内容！
        ss.setSpan(new TypefaceSpan("monospace")// 设置字体(等宽字体)
                , 0, credit.length()//字体起始位置
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE --不包含起始边 也不包含终止边
        ss.setSpan(new RelativeSizeSpan(1.5f)// 设置字体大小 （相对值,1.5倍）
                , 0, credit.length()//字体起始位置
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE --不包含起始边 也不包含终止边
        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.AnezRed))// 设置前景色
                , 0, credit.length()//字体起始位置
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//Spannable.SPAN_EXCLUSIVE_EXCLUSIVE --不包含起始边 也不包含终止边
        contentTxt.setText(ss);

        sureTxt.setOnClickListener(onClickListener);
    }
}
