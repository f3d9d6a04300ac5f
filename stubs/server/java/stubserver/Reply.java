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
