/* Part of the stand-in server (see StubServer): a response body with its HTTP status. */
package stubserver;

import com.google.gson.JsonObject;

public final class Reply {
    final int status;
    final Object body;
    final String contentType;
    final java.util.Map<String, String> headers = new java.util.LinkedHashMap<>();

    private Reply(int status, Object body, String contentType) {
        this.status = status;
        this.body = body;
        this.contentType = contentType;
    }

    private Reply(int status, Object body) {
        this(status, body, "application/json; charset=utf-8");
    }

    /** A plain 72x128 PNG picture of one colour (0xAARRGGBB). */
    public static Reply png(int argb) throws java.io.IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(72, 128, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, argb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return new Reply(200, out.toByteArray(), "image/png");
    }

    /** A plain one-page PDF whose page shows the text (ASCII). */
    public static Reply pdf(String text) {
        String page = "BT /F1 18 Tf 20 100 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + page.length() + " >>\nstream\n" + page + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(java.util.Locale.ROOT, "%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return new Reply(200, out.toString().getBytes(java.nio.charset.StandardCharsets.US_ASCII), "application/pdf");
    }

    /** These bytes, or the part of them that the request's Range header asks for, as a file server answers. */
    public Reply ranged(Req req) {
        byte[] all = (byte[]) body;
        // Only one range of the form bytes=first-last or bytes=first- is read. A suffix range such
        // as bytes=-500, or a list of ranges, fails the pattern and gets the whole body with 200,
        // where an HTTP file server sends the last 500 bytes or the listed parts.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(req.header("Range")));
        if (!m.matches()) {
            return header("Accept-Ranges", "bytes");
        }
        // For a 10-byte body, bytes=12- makes copyOfRange throw, and serve answers 500 where an
        // HTTP file server answers 416.
        int from = Integer.parseInt(m.group(1));
        int to = m.group(2).isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(m.group(2)));
        return bytes(206, java.util.Arrays.copyOfRange(all, from, to + 1), contentType).header("Accept-Ranges", "bytes")
                .header("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
    }

    /** Raw bytes of the given type. */
    public static Reply bytes(int status, byte[] body, String contentType) {
        return new Reply(status, body, contentType);
    }

    /** Adds a response header. */
    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public static Reply ok(Object body) {
        return new Reply(200, body);
    }

    public static Reply status(int status, Object body) {
        return new Reply(status, body);
    }

    /** The eduboss / user-centre envelope: {"resultCode": code, "resultMessage": message}. */
    public static JsonObject result(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMessage", message);
        return o;
    }

    /** The OA / HR / canteen v3 envelope: {"errorCode": code, "msg": message}. */
    public static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("msg", message);
        return o;
    }
}
