/*
 * Builds Border views from the same attribute set borderAttrs, then checks the BorderDecoration
 * each view returns from decoration() and whether the view still draws. The ripple test advances
 * the main looper by exactly RippleHelper.DURATION, so the listener must stay silent at the click
 * and fire once that time has passed. The badge test lays a 200×100 layout out, moves its badge,
 * and reads the badge's centre by capturing drawCircle on a Canvas subclass.
 */
package com.prileria.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Border views take their borders and badge from the BorderableViews and Badge attributes as
 * BorderLinearLayout does, and the ripple views tell their listener after the ripple of a click.
 */
@RunWith(RobolectricTestRunner.class)
public class BorderViewsTest {

    /**
     * JUnit 4 creates a new test instance for each test method, so each test gets its own
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A red two-pixel border on top and bottom, plus a top-right badge with a 4px radius.
     */
    private AttributeSet borderAttrs() {
        return Robolectric.buildAttributeSet()
                .addAttribute(R.attr.borders, "top|bottom")
                .addAttribute(R.attr.borderColor, "#ff0000")
                .addAttribute(R.attr.borderWidth__, "2px")
                .addAttribute(R.attr.badgePosition, "topRight")
                .addAttribute(R.attr.badgeRadius, "4px")
                .build();
    }

    @Test
    public void bordersComeFromTheAttributes() {
        BorderRelativeLayout layout = new BorderRelativeLayout(activity, borderAttrs());
        BorderDecoration d = layout.decoration();
        // "top|bottom" sets the two flags 4 and 8, so the sides value is 12.
        assertEquals(4 | 8, d.getBorderSides());
        assertEquals(Color.RED, d.getBorderColor());
        // "2px" becomes a border width of 2.
        assertEquals(2, d.getBorderWidth());
        assertTrue(d.isBorderDrawn());
        // A drawn border keeps the view out of willNotDraw, so its border gets painted.
        assertFalse(layout.willNotDraw());

        // a transparent colour or no side draws nothing, as in BorderLinearLayout
        layout.setBorderColor(0);
        assertFalse(d.isBorderDrawn());
        layout.setBorderColor(Color.BLUE);
        // The colour is set back to blue first, so that only the empty set of sides can explain
        // the missing border.
        layout.setBorders(0);
        assertFalse(d.isBorderDrawn());

        BorderRippleViewTextView text = new BorderRippleViewTextView(activity, borderAttrs());
        assertEquals(4 | 8, text.decoration().getBorderSides());
        // The badge attributes give the badge its position and radius but do not show it;
        // showBadge does that.
        assertFalse(text.decoration().isBadgeShown());
        text.showBadge();
        assertTrue(text.decoration().isBadgeShown());
    }

    @Test
    public void aLinearLayoutWithOnlyStripsOrABadgeIsDrawn() {
        // Only a left strip's colour and size are set, with no borders attribute, and the layout
        // still has to draw.
        BorderLinearLayout strip = new BorderLinearLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.borderLeftColor, "#ff0000").addAttribute(R.attr.borderLeftSize, "2px").build());
        assertFalse(strip.willNotDraw());
        // the badge stays drawn when the border lines go
        BorderLinearLayout badge = new BorderLinearLayout(activity, borderAttrs());
        badge.showBadge();
        badge.setBorderColor(0);
        assertFalse(badge.willNotDraw());
    }

    @Test
    public void aClickCompletesAfterTheRipple() {
        BorderRippleViewButton button = new BorderRippleViewButton(activity);
        final BorderRippleViewButton[] completed = new BorderRippleViewButton[1];
        button.setOnRippleCompleteListener(new BorderRippleViewButton.OnRippleCompleteListener() {
            @Override
            public void onComplete(BorderRippleViewButton rippleView) {
                completed[0] = rippleView;
            }
        });
        button.performClick();
        // Nothing is reported at the click itself; the listener runs only after the ripple's time
        // has passed.
        assertEquals(null, completed[0]);
        // The looper is advanced by exactly DURATION, no more, so the callback cannot be coming
        // from a later, unrelated task.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(RippleHelper.DURATION));
        assertNotNull(completed[0]);
        assertSame(button, completed[0]);
    }

    @Test
    public void aLinearLayoutsBadgeMovedAfterLayoutIsDrawnAtItsNewCorner() {
        // top right, radius 4px
        BorderLinearLayout layout = new BorderLinearLayout(activity, borderAttrs());
        layout.showBadge();
        // Setting the content view at 200×100 and idling lets measure and layout run before the
        // badge is moved.
        activity.setContentView(layout, new ViewGroup.LayoutParams(200, 100));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        layout.setBadgePostion(8);
        layout.setBadgePadding(10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        final float[] centre = new float[2];
        // This Canvas subclass records the centre of every circle drawn into it instead of
        // painting it; here the circle is the badge.
        layout.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                centre[0] = cx;
                centre[1] = cy;
            }
        });
        // bottom right, 10px in from both edges
        assertEquals(190f, centre[0], 0f);
        assertEquals(90f, centre[1], 0f);
    }
}
