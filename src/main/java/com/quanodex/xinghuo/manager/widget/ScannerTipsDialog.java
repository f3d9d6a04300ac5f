/*
 * Shows a three-page tips dialog in which a ViewPager slides the page images, while two cloud
 * images, a stack of title and description blocks and a row of dots sit on the same RelativeLayout
 * above the pager and are moved from one fractional page position. initData fills items once in
 * the constructor. On its first call, show builds the view tree; every call then resets the
 * overlays and calls setProcess(0). After that, the pager's onPageScrolled feeds position plus
 * offset into setProcess, and so does onScrollChanged when this dialog is registered with a scroll
 * view; setProcess interpolates cloud margins, fades the text blocks and selects a dot. All
 * coordinates in items are in a 375-unit design space scaled by ratio.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.quanodex.xinghuo.course.common.widget.scrollview.NotifyingHorizontalScrollView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.ecdemo.common.utils.CommomUtil;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.widget.dialog.FixedWidthDialog;
import calsadex.app.utils.os.JoyeEnvironment;

/**提示信息的dialog
 */
public class ScannerTipsDialog extends FixedWidthDialog implements NotifyingHorizontalScrollView.OnScrollChangedListener {
    /**
     * Passed as the width argument of the FixedWidthDialog constructor; it equals 335/375, the
     * same fraction of the design width that width uses.
     */
    static float perwidth=0.8933333f;

    /**
     * Tip pages in display order; the list index is at once the pager position, the dot order and
     * the index setProcess reads, so adding or reordering entries changes all three together.
     */
    List<ScannerTipsItem> items=new ArrayList<>();
    private ViewGroup mTopViewGroup;
    private ViewGroup mContentViewGroup;
    private Button mCloseButton;

    private RelativeLayout.LayoutParams mLeftCloudParams;
    private View mLeftCloudView;
    private RelativeLayout.LayoutParams mRightCloudParams;
    private View mRightCloudView;
    /**
     * Kept so that a listener set before the first show, while mCloseButton is still null, is
     * attached when initUI creates the button.
     */
    private View.OnClickListener mOnClickListener;
    private ViewPager mViewPager;


    /**
     * Scale from the 375-unit design width to screen pixels: on a 750 px wide screen ratio is 2,
     * so width becomes 670 and the top panel height 1054.
     */
    private final float ratio = JoyeEnvironment.Instance.getScreenWidth()/375f;
    /**
     * Pixel width of the top panel, which onScrollChanged also treats as the length of one page.
     */
    private final int width = (int) (335 * ratio);
    public ScannerTipsDialog(Context context) {
        super(context, R.style.dialog,perwidth);
        initData();
    }

    /**
     * Builds the UI only on the first call, so repeated shows reuse the same views. Each call then
     * hides all text blocks and dots, returns the pager to page 0 and calls setProcess(0), so the
     * clouds, text and dot match page 0 without waiting for a scroll callback.
     */
    @SuppressWarnings("ResourceAsColor")
    @Override
    public void show() {
        if(mContentViewGroup==null){
            initUI();
            setContentView(mContentViewGroup);
        }
        for(ScannerTipsItem item:items){
            item.bottomView.setAlpha(0);
            item.dotView.setSelected(false);
        }
        mViewPager.setCurrentItem(0);
        setProcess(0);
        super.show();
        VdsAgent.showDialog(this);
    }

    /**
     * Works before or after show: it applies the listener to the button if the button already
     * exists, and always stores it for initUI.
     */
    public void setCloseButtonListener(View.OnClickListener clickListener){
        if(mCloseButton!=null){
            mCloseButton.setOnClickListener(clickListener);
        }
        this.mOnClickListener=clickListener;
    }





    /**
     * One tip page holds its image position and size, the left and right cloud positions (x, y)
     * for that page, all in 375-unit design coordinates, plus a title, its color and a
     * description. dotView and bottomView stay null until initUI creates them.
     */
    private class ScannerTipsItem {
        ScannerTipsItem(int imageX, int imageY, int imageW, int imageH,
                        int imageRes, String title, int titleColor,
                        String desc, int leftX, int leftY, int rightX,
                        int rightY) {
            this.imageX = imageX;
            this.imageY = imageY;
            this.imageW = imageW;
            this.imageH = imageH;
            this.imageRes = imageRes;
            this.title = title;
            this.titleColor = titleColor;
            this.desc = desc;
            this.leftX = leftX;
            this.leftY = leftY;
            this.rightX = rightX;
            this.rightY = rightY;
        }

        int imageX;
        int imageY;
        int imageW;
        int imageH;
        int imageRes;
        String title;
        int titleColor;
        String desc;
        int leftX;
        int leftY;
        int rightX;
        int rightY;
        View dotView;
        ViewGroup bottomView;
    }

    /**
     * Called from the constructor, so items is complete before initUI or the adapter reads it.
     */
    private void initData(){

        items.add(new ScannerTipsItem(45, 90, 239, 254, R.drawable.scanner_tips_first, "整张扫，无遮挡", 0xff338ffc, "请扫描整张课程单，勿遮挡黑色定位块", 26, 263, 262, 91));
        items.add(new ScannerTipsItem(51, 84, 229, 254, R.drawable.scanner_tips_second, "无阴影，光照足", 0xffff6d48, "避免背光或阴影，环境太暗请打开手电筒", 19, 171, 269, 212));
        items.add(new ScannerTipsItem(37, 101, 266, 237, R.drawable.scanner_tips_third, "填涂满，填写清", 0xff21d388, "填涂请涂满方框，填写请笔迹清晰", 38, 98, 248, 299));
    }

    /**
     * Builds a vertical column holding the fixed-size top RelativeLayout with the close button
     * below it. Children of the RelativeLayout are added in drawing order, pager first, so the
     * clouds, text and dots are drawn over the sliding images and do not move with the pages.
     * Their motion comes only from setProcess, which reads the fields assigned at the end of this
     * method.
     */
    private void initUI(){

        LinearLayout layout = new LinearLayout(getContext());
        layout.setBackgroundResource(R.color.transparent);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);

        int height = (int) (527 * ratio);
        RelativeLayout topLayout = new RelativeLayout(getContext());
        topLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        topLayout.setBackgroundResource(R.drawable.scanner_tips_background);
        layout.addView(topLayout);

        ViewPager viewPager = new ViewPager(getContext());

        // Position plus offset gives a fractional page: page 1 dragged a quarter of the way toward
        // page 2 gives 1.25.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                setProcess(position+positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(new ScannerTipsItemAdapter(getContext(),items));
        topLayout.addView(viewPager,new RelativeLayout.LayoutParams(-1,-1));

        int cloudWidth = (int) (61 * ratio);
        int cloudHeight = (int) (40 * ratio);

        // The cloud params carry no placement rules; setProcess positions each cloud through its
        // left and top margins alone.
        ImageView img = new ImageView(getContext());
        img.setBackgroundResource(R.drawable.scanner_tips_cloud);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(cloudWidth, cloudHeight);
        topLayout.addView(img, params1);


        ImageView img2 = new ImageView(getContext());
        img2.setBackgroundResource(R.drawable.scanner_tips_cloud);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(cloudWidth, cloudHeight);
        topLayout.addView(img2, params2);



        LinearLayout dotLayout = new LinearLayout(getContext());
        RelativeLayout.LayoutParams dotLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dotLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dotLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dotLayoutParams.setMargins(0,0,0, CommomUtil.dip2px(getContext(),20));
        topLayout.addView(dotLayout,dotLayoutParams);

        // Each item gets its own title and description block, all with the same bottom-aligned
        // params, so the blocks overlap and only their alpha decides which one shows; each item
        // also gets one dot in dotLayout.
        for(int i=0;i<items.size();i++){
            ScannerTipsItem item=items.get(i);
            LinearLayout text = new LinearLayout(getContext());
            text.setOrientation(LinearLayout.VERTICAL);
            text.setGravity(Gravity.CENTER_HORIZONTAL);

            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, -2);
            textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            textParams.setMargins(0, 0, 0,CommomUtil.dip2px(getContext(),71));

            topLayout.addView(text, textParams);

            TextView titleTextView = new TextView(getContext());
            titleTextView.setText(item.title);
            titleTextView.setTextColor(item.titleColor);
            titleTextView.setTextSize(20);
            titleTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams titleTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleTextViewParams.setMargins(0,0,0,CommomUtil.dip2px(getContext(),10));
            text.addView(titleTextView, titleTextViewParams);

            TextView descTextView = new TextView(getContext());
            descTextView.setText(item.desc);
            descTextView.setTextColor(0xff777777);
            descTextView.setTextSize(14);
            descTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams descTextViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            text.addView(descTextView, descTextViewParams);

            View view = new View(getContext());
            // The dot's look follows its selected state, which setProcess and show toggle.
            view.setBackgroundResource(R.drawable.scanner_tips_dot_selector);
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(getContext(),10), CommonUtil.dip2px(getContext(),10));
            viewParams.setMargins(CommomUtil.dip2px(getContext(),5),0,CommomUtil.dip2px(getContext(),5),0);
            dotLayout.addView(view, viewParams);


            item.dotView=view;
            item.bottomView=text;
        }





        Button closeBtn = new Button(getContext());
        closeBtn.setBackgroundResource(R.drawable.scanner_tips_close);
        int size = CommonUtil.dip2px(getContext(),40);

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(size, size);
        params4.setMargins(0, CommonUtil.dip2px(getContext(),20), 0, 0);
        layout.addView(closeBtn, params4);

        // Applies a listener that setCloseButtonListener stored before the button existed.
        if(mOnClickListener!=null){
            closeBtn.setOnClickListener(mOnClickListener);
        }
        mTopViewGroup=topLayout;
        final Button closeBut=closeBtn;
        mCloseButton=closeBut;
        mContentViewGroup=layout;
        mLeftCloudParams=params1;
        mLeftCloudView=img;
        mRightCloudParams=params2;
        mRightCloudView=img2;
        mViewPager=viewPager;
    }

    /**
     * Converts the horizontal scroll offset into pages, taking width as one page: l = 1005 with
     * width 670 gives 1.5. Negative offsets are clamped to 0.
     */
    @Override
    public void onScrollChanged(HorizontalScrollView view, int l, int t, int oldl, int oldt) {
        float process=((float)l)/width;
        if(process<0) process=0;
        setProcess(process);
    }
    /**
     * Takes a fractional page position, picks the two neighbouring items and blends between them.
     * For process 1.25, left is 1, right is 2 and the fraction is 0.25. The left cloud x becomes
     * 19 + (38 - 19) * 0.25 = 23.75 design units, text block 1 gets alpha 0.75, block 2 gets 0.25
     * and block 0 gets 0. Dot 1 stays selected because 1.25 is not past 1.5.
     */
    private void setProcess(float process){
        int left = (int) process;
        int right = left + 1;
        // At or past the last page, both indices become the last item, so process 2 gives left =
        // right = 2; otherwise only right is clamped. Expects a process of 0 or more, which is why
        // onScrollChanged clamps.
        if (left>=items.size()) {
            left=items.size() -1;
            right=left;
        }else
        if (right>=items.size()) {
            right=items.size() -1;
        }

        ScannerTipsItem leftItem = items.get(left);
        ScannerTipsItem rightItem = items.get(right);

        // This local ratio is the fraction between the two pages and shadows the scale field,
        // which is read below as this.ratio.
        float ratio=process-left;

        float leftX = current(leftItem.leftX, rightItem.leftX, ratio);
        float leftY = current(leftItem.leftY, rightItem.leftY, ratio);

        mLeftCloudParams.setMargins((int) (leftX*this.ratio), (int) (leftY*this.ratio), 0, 0);
        mLeftCloudView.requestLayout();

        float rightX = current(leftItem.rightX, rightItem.rightX, ratio);
        float rightY = current(leftItem.rightY, rightItem.rightY, ratio);

        mRightCloudParams.setMargins((int) (rightX*this.ratio), (int) (rightY*this.ratio), 0, 0);
        mRightCloudView.requestLayout();

        // When both indices are equal the fraction may be 0 or above 1, so the single item is
        // shown fully instead of taking the fraction as its alpha.
        if(left==right){
            leftItem.bottomView.setAlpha(1f);
        }else{
            leftItem.bottomView.setAlpha(right-process);
            rightItem.bottomView.setAlpha(ratio);
        }

        // The selected dot moves to the right page once the position passes the halfway point.
        int dotDefault = (process > left+0.5) ? right : left;
        for(int i=0;i<items.size();i++) {
            ScannerTipsItem item = items.get(i);
            // Text blocks other than the two being blended are hidden, which clears any block left
            // visible by a jump over several pages.
            if (i != right && i != left) {
                item.bottomView.setAlpha(0);
            }
            item.dotView.setSelected(dotDefault == i);
        }
    }

    /**
     * Linear interpolation from px to py by fraction i: current(26, 19, 0.5) is 22.5.
     */
    private float current(float px,float py,float i){
        return (py-px)*i+px;
    }


    /**
     * Each page holds only the item's image, sized and placed by its design coordinates times
     * ratio; the page's frame view also serves as its key object.
     */
    private class ScannerTipsItemAdapter extends PagerAdapter{

        private List<ScannerTipsItem> mList;
        private Context mContext;
        public ScannerTipsItemAdapter(Context context,List<ScannerTipsItem> list){
           mList=list;
            mContext=context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScannerTipsItem item=mList.get(position);
            FrameLayout frameLayout = new FrameLayout(getContext());
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(-1,-1);
            ImageView view = new ImageView(getContext());
            view.setBackgroundResource(item.imageRes);
            FrameLayout.LayoutParams imgLayoutParams = new FrameLayout.LayoutParams((int) (item.imageW * ratio), (int) (item.imageH * ratio));
            imgLayoutParams.setMargins((int) (item.imageX * ratio), (int) (item.imageY * ratio), 0, 0);
            frameLayout.addView(view, imgLayoutParams);
            container.addView(frameLayout,params);
            return frameLayout;
        }

        @Override
        public void destroyItem(ViewGroup container,  int position, Object object) {
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }
}
