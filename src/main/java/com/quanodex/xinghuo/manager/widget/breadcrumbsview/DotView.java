/*
 * Builds one breadcrumb node: it inflates item_dotview into itself, keeps the icon and label views
 * from it, and fills them from a TemplateSourceCellEntity in the constructor. The icon shows the
 * selected drawable when the entity is finished, and the label is chosen from the node's people,
 * jobs or value. The two package-private animate methods then scale that icon between full size
 * and zero, passing a callback to run when the animation ends.
 */
package com.quanodex.xinghuo.manager.widget.breadcrumbsview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calsadex.app.utils.CollectionUtils;
import calsadex.app.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.TemplateSourceCellEntity;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

/***
 * 包含默认及选中两种状态
 */
@SuppressLint("ViewConstructor")
public final class DotView extends RelativeLayout {

    /***
     * 选中状态
     */
    private final View dotViewVisitedStep;
    private TextView textView;

    /**
     * Exposes the label so callers can style or change it after the entity text has been set.
     */
    public TextView getTextView() {
        return textView;
    }

    /***
     *
     * @param context
     *            Activity上下文context
     * @param cornerRadius
     *            为9999时始终显示entity的值
     * @param entity
     *            节点数据
     */
    DotView(Context context, boolean isOval, int defaultColorSource,
                   int afterSelectedColorSource, int defaultPaintColorSource,
                   int afterSelectedPaintColorSource, int cornerRadius, int borderWidth , TemplateSourceCellEntity entity) {
        super(context);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Passing this as root attaches the layout's children to this view, so the id lookups
        // below search this view's own subtree.
        View inflate = inflate(context, R.layout.item_dotview, this);
        textView = (TextView) inflate.findViewById(R.id.text);
        dotViewVisitedStep = inflate.findViewById(R.id.icon);

        if(entity.isFinish()){
            ((ImageView)dotViewVisitedStep).setImageResource(R.drawable.xuanze_touxiang);
        }
        if (entity.getNodeData() != null){
            if (entity.getNodeData() != null){
                // Label precedence is the first person's name, then the first job's name, then the
                // entity value; for example, no persons and jobs [A, B] shows A's name.
                if(!CollectionUtils.isEmpty(entity.getNodeData().getPersons())){
                    textView.setText(StringUtils.retIsNotBlank(entity.getNodeData().getPersons().get(0).getName()));
                }else if(!CollectionUtils.isEmpty(entity.getNodeData().getJobs())){
                    textView.setText(StringUtils.retIsNotBlank(entity.getNodeData().getJobs().get(0).getName()));
                }else{
                    textView.setText(StringUtils.retIsNotBlank(entity.getValue()));
                }
            }

            // A cornerRadius of 9999 overrides the choice above, so the entity value is shown
            // whenever node data exists.
            if (cornerRadius == 9999){
                textView.setText(StringUtils.retIsNotBlank(entity.getValue()));
            }
        }else{
            textView.setText(StringUtils.retIsNotBlank(entity.getValue()));
        }

    }

    /***
     * 创建默认头像的圆角图片
     */
    private RoundedImageView createDot(int colorBorder, int colorFill,
                                       final int cornerRadius, final int borderWidth) {
        RoundedImageView dotView = new RoundedImageView(getContext());

        // Builds a 48dp square avatar with a 100dp corner radius, which is larger than half its
        // side.
        dotView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.dip2px(getContext(),48),CommonUtil.dip2px(getContext(),48)));
        dotView.setImageResource(R.drawable.morentouxiang);
        dotView.setBorderWidth(R.dimen.size_1_dp);
        dotView.setOval(false);
        dotView.setCornerRadius(CommonUtil.dip2px(getContext(),100));
        dotView.setBorderColor(getContext().getResources().getColor(R.color.transparent));
        return dotView;
    }

    /***
     * 缩放至原始大小
     */
    void animateFromNextStepToVisitedStep(Runnable onStepAnimationEnd) {
        // Restores the icon from scale 0 to full size; the callback runs only after the animation
        // finishes, so callers can chain the next step there.
        dotViewVisitedStep.animate().scaleX(1).scaleY(1)
                .withEndAction(onStepAnimationEnd);
    }

    /***
     * 缩放至不可见
     */
    void animateFromVisitedStepToNextStep(Runnable onChosenStateAnimationEnd) {
        // Scaling changes only drawing and not layout, so the node keeps its space while the icon
        // is shrunk away.
        dotViewVisitedStep.animate().scaleX(0).scaleY(0)
                .withEndAction(onChosenStateAnimationEnd);

    }
}
