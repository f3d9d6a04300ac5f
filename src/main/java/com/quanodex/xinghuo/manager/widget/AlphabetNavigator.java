/*
 * Draws a vertical strip of index characters, optionally led by a multi-line top label, and turns
 * touches on the strip into scrolls of a RecyclerView whose adapter implements SectionIndexer.
 * Attributes or setters supply the characters, text size, color and spacing, and combineAlphabet
 * merges an optional top char with the alphabet into the array that onMeasure, onDraw and
 * onTouchEvent all read. The row height alphaSize is recomputed whenever size or spacing changes,
 * and onMeasure may overwrite it when no text size was given. Unless the setters already supplied
 * them, onMeasure also finds the RecyclerView and the preview TextView by id, searching upward
 * through the parents.
 */
package com.quanodex.xinghuo.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.quanodex.xinghuo.manager.R;

import java.util.ArrayList;
import java.util.List;

public class AlphabetNavigator extends View {
    private RecyclerView listview;
    private TextView alphaTextView;// 用于显示被选中的字母

    /**
     * View ids read from attributes and resolved in onMeasure; 0 means no id was given.
     */
    private int alphalist;
    private int alphadialog;
    /**
     * Padding added above and below each character, in pixels, so it counts twice in alphaSize.
     */
    private int alphaSpace;

    /**
     * 0 means no explicit size, which lets onMeasure derive the text size from the space it is
     * given.
     */
    private float textsize = 0;
    private char selectedSection;

    /**
     * Height of one row in pixels, equal to text size plus twice alphaSpace; touch hit testing and
     * drawing both step by it.
     */
    private int alphaSize;

    private char[] alphabet;
    /**
     * The entries actually shown: topChar at index 0 when one is set, otherwise the same array as
     * alphabet.
     */
    private char[] combineAlphabet;
    /**
     * 0 means there is no top entry; otherwise index 0 is drawn as topLabelLayout rather than as a
     * character.
     */
    private char topChar;
    private String topLabel;
    /**
     * Divisor of the view width that sets the top label's text size in onMeasure.
     */
    private int topTextLenght = 2;

    private static final String TAG = "AlphabetNavigator";

    private TextPaint textPaint;
    private TextPaint topTextPaint;

    private StaticLayout topLabelLayout;

    public AlphabetNavigator(Context context) {
        this(context, null);
    }

    public AlphabetNavigator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphabetNavigator(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.AlphabetNavigator, defStyleAttr, 0);
        // Only the attributes actually set in XML are visited, so unset ones keep their field
        // defaults.
        final int N = typedArray.getIndexCount();
        // attribute indices within R.styleable.AlphabetNavigator
        for (int i = 0; i < N; i++) {
            int at = typedArray.getIndex(i);
            // Indices follow the attribute order in the styleable: 0 size, 1 color, 2 characters,
            // 3 and 4 view ids, 5 spacing, 6 top text length. Size and spacing both call
            // updateAlphaSize, so alphaSize ends up correct whichever of them comes first.
            if (at == 0) {
                setTextSize(typedArray.getDimensionPixelSize(at, -1));
            } else if (at == 1) {
                setTextColor(typedArray.getColor(at, Color.BLACK));
            } else if (at == 5) {
                setAlphaSpace(typedArray.getDimensionPixelSize(at, 0));
            } else if (at == 2) {
                // Every string in the array is flattened into single characters, e.g. {"AB","C"}
                // becomes A, B, C. Nothing is drawn until setAlphabet or setAlphabetTop builds
                // combineAlphabet.
                CharSequence[] tokens = typedArray.getTextArray(at);
                List<Character> tmp = new ArrayList<>();
                for (CharSequence token : tokens) {
                    for (int x = 0; x < token.length(); x++) {
                        tmp.add(token.charAt(x));
                    }
                }
                this.alphabet = new char[tmp.size()];
                for (int x = 0; x < tmp.size(); x++) {
                    this.alphabet[x] = tmp.get(x);
                }
            } else if (at == 3) {
                alphadialog = typedArray.getResourceId(at, 0);
            } else if (at == 4) {
                alphalist = typedArray.getResourceId(at, 0);
            } else if (at == 6) {
                setTopTextLenght(typedArray.getInt(at, topTextLenght));
            }
        }
        typedArray.recycle();
    }

    public void setAlphabet(char[] chars) {
        // A null or empty array is ignored and the previous alphabet is kept.
        if (chars == null || chars.length == 0) return;
        this.alphabet = chars;
        combineAlphabet();
    }

    /**
     * 字母导航列表顶部显示的汉字，如定位
     *
     * @param alphaTop
     */
    public void setAlphabetTop(char alphaTop, String topLabel) {
        // Can be called before or after setAlphabet, since combineAlphabet is rebuilt each time.
        topChar = alphaTop;
        this.topLabel = topLabel;
        combineAlphabet();
    }

    private void combineAlphabet() {
        // With top char T and alphabet {A,B}, the result is {T,A,B}; the alphabet is shifted right
        // by one.
        if (topChar > 0) {
            if (alphabet != null) {
                combineAlphabet = new char[alphabet.length + 1];
                System.arraycopy(alphabet, 0, combineAlphabet, 1, alphabet.length);
            } else {
                combineAlphabet = new char[1];
            }
            combineAlphabet[0] = topChar;
        } else {
            combineAlphabet = alphabet;
        }
        if (combineAlphabet.length < 1) {
            // Make sure you set alphatable
            return;
        }
        // Every rebuild resets the selection to the first entry.
        selectedSection = combineAlphabet[0];
        invalidate();
    }

    public void setAlphaTextView(TextView alphaTextView) {
        this.alphaTextView = alphaTextView;
    }

    public void setListView(RecyclerView listView) {
        this.listview = listView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The Y position is truncated to an int, then divided by the row height to pick a row,
        // e.g. y=130 with alphaSize 40 gives row 3.
        int sectionIndex = (int) event.getY() / this.alphaSize;
        // A row past the last entry is clamped to the last one, and a negative row to 0.
        if (combineAlphabet != null && sectionIndex >= combineAlphabet.length) {
            sectionIndex = combineAlphabet.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (alphaTextView != null) {
                // The top entry is a label rather than a letter, so no preview is shown for it.
                if (topChar > 0 && sectionIndex == 0) {
                    alphaTextView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(alphaTextView, View.INVISIBLE);
                } else if (combineAlphabet != null && sectionIndex < combineAlphabet.length) {
                    alphaTextView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(alphaTextView, View.VISIBLE);
                    alphaTextView.setText("" + this.combineAlphabet[sectionIndex]);
                } else {
                    alphaTextView.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(alphaTextView, View.INVISIBLE);
                }
            }
            if (combineAlphabet != null && sectionIndex < combineAlphabet.length) {
                final char alphaName = combineAlphabet[sectionIndex];
                SectionIndexer sectionIndexer = getSectionIndexter();
                if (sectionIndexer == null) {
                    return true;
                }
                // The character is passed as its int code; -1 means no position, in which case
                // neither scroll nor selection changes.
                int id = sectionIndexer.getPositionForSection(alphaName);
                if (id == -1) {
                    return true;
                }
                listview.scrollToPosition(id);
                // The pressed state lasts until an event other than DOWN or MOVE arrives.
                this.setPressed(true);
                setCurrentSection(alphaName);
            }
        } else {
            // Any other action, such as UP or CANCEL, hides the preview and clears the pressed
            // state.
            if (alphaTextView != null) {
                alphaTextView.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(alphaTextView, View.INVISIBLE);
            }
            this.setPressed(false);
        }
        return true;// 不让其他人处理点击事件
    }

    private void setCurrentSection(char currentSection) {
        this.selectedSection = currentSection;
    }

    public char getSelectedSection() {
        return this.selectedSection;
    }

    private SectionIndexer getSectionIndexter() {
        // Class.cast passes null through, so an adapter left unset yields null and the touch
        // handler returns early.
        return SectionIndexer.class.cast(this.listview.getAdapter());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int x;
        float y;
        String s;
        if (combineAlphabet != null) {
            // 获取控件中心点X轴坐标
            x = (this.getMeasuredWidth() - 8) / 2;
            TextPaint paint = getTextPaint();
            for (int i = 0; i < combineAlphabet.length; i++) {
                // The top label's layout is as wide as the view and is drawn from the center X
                // with its top at 0, instead of as a single glyph.
                if (i == 0 && topLabelLayout != null) {
                    canvas.save();
                    canvas.translate(x, 0);
                    topLabelLayout.draw(canvas);
                    canvas.restore();
                } else {
                    s = String.valueOf(combineAlphabet[i]);
                    // Each baseline sits one row below the row's top, shifted by the top paint's
                    // text size, e.g. alphaSize 30, i=2 and a top size of 16 give 30+60+16=106.
                    y = alphaSize + i * alphaSize + getTopTextPaint().getTextSize();
                    canvas.drawText(s, x, y, paint);
                }
            }
        }

        super.onDraw(canvas);
    }

    /**
     * Both paints share a color, so the top label and the letters always match.
     */
    public void setTextColor(int color) {
        getTextPaint().setColor(color);
        getTopTextPaint().setColor(color);
    }

    public void setTextSize(int size) {
        this.textsize = size;
        updateAlphaSize();
    }

    private void updateAlphaSize() {
        TextPaint paint = getTextPaint();
        paint.setTextSize(textsize);
        // With textsize 24 and alphaSpace 4, a row is 24+8=32 pixels.
        alphaSize = Float.valueOf(paint.getTextSize() + alphaSpace * 2).intValue();
    }

    /**
     * Lazy creation lets the setters called from the constructor work before any drawing. Center
     * alignment is what makes drawText's X the column center.
     */
    private TextPaint getTextPaint() {
        if (textPaint == null) {
            textPaint = new TextPaint();
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setAntiAlias(true);
            textPaint.setTypeface(Typeface.MONOSPACE);
        }
        return textPaint;
    }

    private TextPaint getTopTextPaint() {
        if (topTextPaint == null) {
            topTextPaint = new TextPaint();
            topTextPaint.setTextAlign(Paint.Align.CENTER);
            topTextPaint.setAntiAlias(true);
            topTextPaint.setTypeface(Typeface.MONOSPACE);
        }
        return topTextPaint;
    }

    public void setTopTextLenght(int lenght) {
        this.topTextLenght = lenght;
    }

    private void setAlphaSpace(int dimensionPixelSize) {
        this.alphaSpace = dimensionPixelSize;
        updateAlphaSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        width = alphaSize;
        int letterNum = combineAlphabet == null ? 0 : combineAlphabet.length;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int marginTop = 0;
        int marginBottom = 0;
        int marginLeft = 0;
        int marginRight = 0;
        // Margins are read only from these four layout param types; any other type counts as zero
        // margins. The margins only reduce the height available per row.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rp = RelativeLayout.LayoutParams.class.cast(lp);
                marginTop = rp.topMargin;
                marginBottom = rp.bottomMargin;
                marginLeft = rp.leftMargin;
                marginRight = rp.rightMargin;
            } else if (lp instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams llp = LinearLayout.LayoutParams.class.cast(lp);
                marginTop = llp.topMargin;
                marginBottom = llp.bottomMargin;
                marginLeft = llp.leftMargin;
                marginRight = llp.rightMargin;
            } else if (lp instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = FrameLayout.LayoutParams.class.cast(lp);
                marginTop = flp.topMargin;
                marginBottom = flp.bottomMargin;
                marginLeft = flp.leftMargin;
                marginRight = flp.rightMargin;
            } else if (lp instanceof GridLayout.LayoutParams) {
                GridLayout.LayoutParams glp = GridLayout.LayoutParams.class.cast(lp);
                marginTop = glp.topMargin;
                marginBottom = glp.bottomMargin;
                marginLeft = glp.leftMargin;
                marginRight = glp.rightMargin;
            }
        }
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
            // With no text size set, the font fits both width and row height, e.g. width 40,
            // spacing 4, height 600, 27 entries: min(32, 600/27-8=14) gives size 14 and alphaSize
            // 22.
            if (textsize == 0) {
                int maxtextWidth = widthSize - alphaSpace * 2;
                int maxHeight = letterNum > 0 ? (heightSize - marginTop - marginBottom) / letterNum - alphaSpace * 2 : 12;
                int size = Math.min(maxtextWidth, maxHeight);
                getTextPaint().setTextSize(size);
                alphaSize = size + alphaSpace * 2;
            }
        } else if (widthMode == MeasureSpec.AT_MOST) {
            if (textsize == 0) {
                // With no text size set, a width limit such as 30 becomes both width and row
                // height, giving a text size of 30-8=22 when spacing is 4.
                width = alphaSize = widthSize;
                getTextPaint().setTextSize(alphaSize - alphaSpace * 2);
            } else {
                width = Math.min(width, widthSize);
            }
        }
        // The natural height is one row per entry, and the parent's constraint can fix or cap it.
        height = Float.valueOf(letterNum * this.alphaSize).intValue();
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(width, height);

        // The lookups run only while the fields are still null, so views set through the setters
        // are never replaced.
        if (listview == null) {
            if (alphalist > 0) {
                View view = findViewByIdInParents(this.alphalist);
                RecyclerView listView = RecyclerView.class.cast(view);
                setListView(listView);// 设置listview
            }
        }
        if (alphaTextView == null) {
            if (alphadialog > 0) {
                alphaTextView = TextView.class.cast(findViewByIdInParents(this.alphadialog));
            }
        }
        if (topChar > 0) {
            // E.g. width 40, length 2 and spacing 4 give a label size of 16. The layout wraps the
            // label to the full width with 1.3 line spacing.
            getTopTextPaint().setTextSize(width / topTextLenght - alphaSpace);
            topLabelLayout = new StaticLayout(topLabel,
                    getTopTextPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                    1.3f, 0f, true);
        }
    }

    private View findViewByIdInParents(int res) {
        View view = null;
        View parent = this;
        // Searches this view's subtree first, then each ancestor's, and stops at the first match
        // or when the parent is no longer a View; it returns null if nothing matches.
        while (view == null) {
            view = parent.findViewById(res);
            if (view == null) {
                ViewParent viewParents = parent.getParent();
                if (viewParents == null) {
                    break;
                }
                if (viewParents instanceof View) {
                    parent = View.class.cast(viewParents);
                } else {
                    break;
                }
            }
        }
        return view;
    }

    @Override
    protected boolean isPaddingOffsetRequired() {
        return true;
    }
}
