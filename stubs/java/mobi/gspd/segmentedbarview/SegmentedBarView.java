// Stand-in for SegmentedBarView (mobi.gspd.segmentedbarview): a horizontal bar split into equal
// coloured parts, one per segment, each with its text in the middle.
package mobi.gspd.segmentedbarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SegmentedBarView extends View {
    private final Paint mFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Segment> mSegments = new ArrayList<>();

    public SegmentedBarView(Context context) {
        this(context, null);
    }

    public SegmentedBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText.setColor(Color.WHITE);
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setSegments(List<Segment> segments) {
        mSegments = segments == null ? new ArrayList<Segment>() : segments;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int min = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(min, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mSegments.size();
        if (n == 0) {
            return;
        }
        float width = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float baseline = (top + bottom) / 2f - (mText.descent() + mText.ascent()) / 2f;
        for (int i = 0; i < n; i++) {
            Segment s = mSegments.get(i);
            float left = getPaddingLeft() + i * width;
            mFill.setColor(s.color);
            canvas.drawRect(left, top, left + width, bottom, mFill);
            if (s.text != null) {
                canvas.drawText(s.text, left + width / 2f, baseline, mText);
            }
        }
    }
}
