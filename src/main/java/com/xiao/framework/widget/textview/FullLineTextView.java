/*
 * Draws a TextView's text line by line itself, stretching every line of the layout except the last
 * so its characters spread across the full view width with equal gaps. onDraw walks the Layout's
 * lines and advances a shared baseline, mLineY, by the spaced line height. drawScaledText reads
 * that mLineY and mViewWidth, so onDraw must set both before it calls drawScaledText. Lines that
 * end in a newline, and the final line, are drawn unstretched at x 0.
 */
package com.xiao.framework.widget.textview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FullLineTextView extends TextView {
    //整个View的宽度
    private int mViewWidth;

    //当前行绘制的Y坐标
    private int mLineY;

    public FullLineTextView(Context context) {
        super(context);
    }

    public FullLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FullLineTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        // The measured width is the target that stretched lines fill exactly.
        mViewWidth = getMeasuredWidth();
        String text = getText().toString();
        mLineY = 0;
        // The first baseline sits one text size below the top, and each later line adds
        // textHeight.
        mLineY += getTextSize();
        Layout layout = getLayout();
        if (null == layout) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // 行高
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The line height is ceil(descent - ascent), scaled by the layout's spacing multiplier
        // plus its extra spacing. For example, a height of 40 px with multiplier 1.2 and add 4
        // gives (int)(48 + 4) = 52.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout.getSpacingAdd());
        //循环绘制每行
        for (int i = 0; i < layout.getLineCount(); i++) {
            //获取每一行
            String line = text.substring(layout.getLineStart(i), layout.getLineEnd(i));
            // The last line keeps its natural spacing, so a short closing line is not spread
            // across the width.
            if (i < layout.getLineCount() - 1) {//只处理除最后一行的文本
                // needScale rejects lines ending in '\n', which are paragraph ends.
                if (needScale(line)) {
                    drawScaledText(canvas, line);
                } else {//不需要缩放直接绘制
                    canvas.drawText(line, 0, mLineY, paint);
                }
            } else {//最后一行直接绘制
                canvas.drawText(line, 0, mLineY, paint);
            }
            mLineY += textHeight;
        }
    }

    /**
     * Draws one line across mViewWidth. Leading indents are drawn as they are; the rest is
     * measured character by character and placed with one uniform gap. For example, with x = 0,
     * four characters of 20 px each and a width of 200, countLen is 80 and gap is (200 - 80) / 3 =
     * 40, so the characters start at 0, 60, 120 and 180.
     */
    private void drawScaledText(Canvas canvas, String line) {
        float x = 0;
        // Two leading ASCII spaces are drawn as a fixed indent and then cut off, so they take no
        // part in stretching.
        if (isFirstLineOfParagraph(line)) {
            String blanks = "  ";
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(blanks, getPaint());
            line = line.substring(2);
        }
        //先绘制开头的双中文空格
        if (line.length() > 2 && line.charAt(0) == '　' && line.charAt(1) == '　') {
            String blanks = line.substring(0, 2);
            canvas.drawText(blanks, x, mLineY, getPaint());
            x += StaticLayout.getDesiredWidth(blanks, getPaint());
            line = line.substring(2);
        }
        //只有一个字直接绘制
        if (line.length() <= 1) {
            canvas.drawText(line, x, mLineY, getPaint());
            return;
        }
        //单字之间的间距
        float gap = 0;
        //存放每个字
        String[] strings = new String[line.length()];
        // 每个字的宽度
        float[] fontScales = new float[line.length()];
        //每个字宽度的和
        float countLen = 0;
        for (int i = 0; i < line.length(); i++) {
            strings[i] = String.valueOf(line.charAt(i));
            fontScales[i] = StaticLayout.getDesiredWidth(strings[i], getPaint());
            countLen += fontScales[i];
        }
        // When the characters already reach past the width, the gap would be negative, so the line
        // is drawn unstretched.
        if (x + countLen <= mViewWidth) {
            // The leftover width is split over length - 1 intervals, so the last character ends
            // flush with the right edge.
            gap = (mViewWidth - x - countLen) / (line.length() - 1);
            for (int i = 0; i < line.length(); i++) {
                canvas.drawText(strings[i], x, mLineY, getPaint());
                x += fontScales[i] + gap;
            }
        } else {
            canvas.drawText(line, x, mLineY, getPaint());
        }
    }

    //判断是不是一段的开始,这里切割从文本处来的
    private boolean isFirstLineOfParagraph(String line) {
        // True only for lines longer than three characters that start with two ASCII spaces.
        return line.length() > 3 && line.charAt(0) == ' ' && line.charAt(1) == ' ';
    }

    //是否需要缩放,以'\n'结尾的行不做缩放
    private boolean needScale(String line) {
        // Null and empty lines are also not stretched.
        return line != null && line.length() != 0 && line.charAt(line.length() - 1) != '\n';
    }
}
