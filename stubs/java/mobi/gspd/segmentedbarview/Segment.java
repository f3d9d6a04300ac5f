// Stand-in for SegmentedBarView (mobi.gspd.segmentedbarview): one part of the bar: its text, a
// second text and its colour.
package mobi.gspd.segmentedbarview;

public class Segment {
    final String text;
    final String descriptionText;
    final int color;

    public Segment(String text, String descriptionText, int color) {
        this.text = text;
        this.descriptionText = descriptionText;
        this.color = color;
    }
}
