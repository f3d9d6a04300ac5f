/*
 * The phone's PDF renderer (android.graphics.pdf.PdfRenderer) on the host (Robolectric), which has
 * not its native part: the real class fails as it opens a file. This one reads the document's pages
 * and their sizes (MediaBox, in points) from the file; having no PDF engine, it leaves each page's
 * bitmap as the app prepared it. The PDF viewer stand-in (com.github.barteksc.pdfviewer.PDFView)
 * renders with it. Registered in robolectric.properties.
 */
package hostshadows;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    /**
     * Matches the /Type /Page of each page object. The lookahead skips /Type /Pages, the page tree
     * node.
     */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    /**
     * Captures a MediaBox's four numbers, x1 y1 x2 y2, which may be negative or have decimals.
     */
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    /**
     * The PdfRenderer this shadow belongs to, handed to every Page that openPage builds.
     */
    @RealObject
    private PdfRenderer real;
    /** Width and height of each page. */
    private final List<int[]> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // Reads the whole file as ISO-8859-1, which maps each byte to one char, so binary streams
        // don't break the regex search. Closing the stream also closes the descriptor.
        String pdf;
        try (ParcelFileDescriptor.AutoCloseInputStream in = new ParcelFileDescriptor.AutoCloseInputStream(input)) {
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        // Only the header is checked. A file that starts with %PDF- but has no page object gives
        // zero pages.
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Matcher page = PAGE.matcher(pdf);
        while (page.find()) {
            // the page's own box, else the first in the file (its page tree's), else US Letter
            int start = pdf.lastIndexOf(" obj", page.start());
            // The page's object runs from the last " obj" before the match to the next "endobj". A
            // missing endobj stretches it to the end of the file, and a missing " obj" (start -1)
            // to its beginning.
            int end = pdf.indexOf("endobj", page.end());
            Matcher box = BOX.matcher(pdf.substring(Math.max(0, start), end < 0 ? pdf.length() : end));
            // On a miss, box is replaced by a matcher over the whole file so its first MediaBox is
            // used. If there is none at all, the page is 612 by 792 points.
            if (!box.find() && !(box = BOX.matcher(pdf)).find()) {
                pages.add(new int[] {612, 792});
                continue;
            }
            // Width is x2 minus x1 and height is y2 minus y1, cut to int: [0 0 595.28 841.89]
            // gives 595 by 841.
            pages.add(new int[] {(int) (Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                (int) (Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))});
        }
    }

    @Implementation
    protected int getPageCount() {
        return pages.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds the Page reflectively from the renderer and the index, which runs ShadowPage's
        // empty constructor, so the size is set on the page's shadow afterwards. An index outside
        // the page list throws from pages.get.
        PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        ShadowPage shadow = Shadow.extract(page);
        shadow.size = pages.get(index);
        return page;
    }

    /**
     * Has nothing to release, since the constructor's stream already closed the file.
     */
    @Implementation
    protected void close() {
    }

    /** A page of the document: its size; rendering draws nothing. */
    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        /**
         * Width and height in points, set by openPage right after the page is built.
         */
        int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        /**
         * Draws nothing: destination keeps its pixels, and the clip, transform and mode are
         * ignored.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
