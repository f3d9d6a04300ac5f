/*
 * Part of the stand-in server (see stubserver.StubServer): the object store that the app uploads
 * pictures to, and the upload keys that the back ends hand out for it.
 *
 * Keys (OSSSTSConfig: accessKeyId, accessKeySecret, securityToken, expiration, bucketName,
 * endpoint, host, file_path, status 200), one per request of a logged-in user, good for an hour:
 * GET hrms/vermouth/app/service/oss/key (HR: clock-in photos, portraits), GET
 * <tenant>/eduboss/MobileInterface/getAppSTSKey.do (eduboss), GET canteen/service/oss/key (canteen).
 *
 * The endpoint of a key is this server under the name localhost: the SDK takes an endpoint that
 * is an IP address for a path-style address whose Host header the app would have to configure
 * (it doesn't), and any other name but the store's own domains for the bucket's own domain, whose
 * objects lie at /<object key>. So PUT /<object key> (a path that no other route takes) is an
 * upload: it must carry a key's security token (x-oss-security-token) and "OSS <its access key
 * id>:..." authorization, and, when sent, a matching Content-MD5; the object is kept in the key's
 * bucket ("objects": bucket, key, size, contentType, etag, employeeNo and the bytes in base64)
 * and answered as the store does, with ETag (the quoted MD5 in hex) and x-oss-request-id, or with
 * its XML error. When the upload names a callback URL (x-oss-callback: the "callback" of the
 * bucket's record, handed out with the key), the store POSTs the callback body to it, its
 * ${object}, ${size}, ${mimeType}, ${bucket}, ${etag} and ${x:...} (x-oss-callback-var) filled
 * in, and answers with the back end's answer. GET /<object key> gives a kept object back.
 */
package stubserver.area;

import com.google.gson.JsonObject;

import java.net.URI;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import stubserver.Area;
import stubserver.Reply;
import stubserver.Req;
import stubserver.Routes;
import stubserver.Store;

/**
 * Three routes hand out keys through grant, which keeps a grant record (token, access key id,
 * bucket, employee, expiry) in "grants"; put finds that record again by the x-oss-security-token
 * header, so a key must be granted before an upload is accepted. Uploads replace any object with
 * the same bucket and key, and GET serves objects by key alone. ProfileArea reaches the kept
 * objects through objectUrl.
 */
public final class OssArea implements Area {
    public static final String AREA = "oss";
    private static final long KEY_LIFE_MS = 3600_000L;

    @Override
    public String seed() {
        return AREA;
    }

    @Override
    public void register(Routes routes, Store store) {
        routes.get("/hrms/vermouth/app/service/oss/key", req -> grant(store, req, "hrms"));
        routes.get("/{tenant}/eduboss/MobileInterface/getAppSTSKey.do", req -> grant(store, req, "eduboss"));
        routes.get("/canteen/service/oss/key", req -> grant(store, req, "canteen"));

        routes.add("PUT", "/{key...}", req -> put(store, req));
        routes.get("/{key...}", req -> {
            JsonObject o = store.find(AREA, "objects", "key", req.var("key"));
            if (o == null) {
                return Reply.status(404, Reply.error(404, "no stand-in for GET " + req.path()));
            }
            return Reply.bytes(200, Base64.getDecoder().decode(Store.text(o, "data")), Store.text(o, "contentType"));
        });
    }

    /** Where a kept object of the back end's bucket is read, or null when there is none. */
    public static String objectUrl(Store store, String backEnd, String key) {
        String bucket = Store.text(store.find(AREA, "buckets", "backEnd", backEnd), "bucketName");
        boolean kept = !store.filter(AREA, "objects", o -> key.equals(Store.text(o, "key")) && bucket.equals(Store.text(o, "bucket"))).isEmpty();
        return kept ? endpoint(store) + "/" + key : null;
    }

    private static Object grant(Store store, Req req, String backEnd) {
        String me = Sessions.employeeNo(store, req);
        if (me == null) {
            return Reply.status(401, Reply.error(401, "登录已过期，请重新登录"));
        }
        JsonObject bucket = store.find(AREA, "buckets", "backEnd", backEnd);
        String endpoint = endpoint(store);
        long expires = System.currentTimeMillis() + KEY_LIFE_MS;
        JsonObject g = new JsonObject();
        g.addProperty("securityToken", UUID.randomUUID().toString());
        g.addProperty("accessKeyId", Store.text(bucket, "accessKeyId"));
        g.addProperty("bucketName", Store.text(bucket, "bucketName"));
        g.addProperty("employeeNo", me);
        g.addProperty("expires", expires);
        store.insert(AREA, "grants", g);

        JsonObject out = new JsonObject();
        out.addProperty("status", 200);
        out.addProperty("accessKeyId", Store.text(bucket, "accessKeyId"));
        out.addProperty("accessKeySecret", Store.text(bucket, "accessKeySecret"));
        out.addProperty("securityToken", Store.text(g, "securityToken"));
        out.addProperty("expiration", iso(expires));
        out.addProperty("bucketName", Store.text(bucket, "bucketName"));
        out.addProperty("endpoint", endpoint);
        out.addProperty("host", endpoint + "/");
        out.addProperty("file_path", Store.text(bucket, "file_path"));
        for (String f : new String[]{"callback", "callbackBody", "callbackBodyType"}) {
            if (bucket.has(f)) {
                out.add(f, bucket.get(f));
            }
        }
        return out;
    }

    private static Reply put(Store store, Req req) throws Exception {
        String requestId = UUID.randomUUID().toString().replace("-", "").substring(0, 24).toUpperCase(Locale.ROOT);
        JsonObject g = store.find(AREA, "grants", "securityToken", req.header("x-oss-security-token"));
        String auth = req.header("Authorization");
        // Only the "OSS <access key id>:" prefix is checked here; the signature after the colon is
        // never verified, unlike OSS, which computes the request's HMAC signature with the access
        // key secret and rejects a mismatch.
        if (g == null || auth == null || !auth.startsWith("OSS " + Store.text(g, "accessKeyId") + ":")) {
            return error(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", requestId);
        }
        if (g.get("expires").getAsLong() < System.currentTimeMillis()) {
            return error(403, "SecurityTokenExpired", "The security token you provided has expired.", requestId);
        }
        byte[] data = req.raw();
        byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
        String sentMd5 = req.header("Content-MD5");
        if (sentMd5 != null && !sentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            return error(400, "InvalidDigest", "The Content-MD5 you specified was invalid.", requestId);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md5) {
            hex.append(String.format("%02X", b));
        }
        String key = req.var("key");
        String bucket = Store.text(g, "bucketName");
        store.remove(AREA, "objects", o -> key.equals(Store.text(o, "key")) && bucket.equals(Store.text(o, "bucket")));
        JsonObject o = new JsonObject();
        o.addProperty("bucket", bucket);
        o.addProperty("key", key);
        o.addProperty("size", data.length);
        o.addProperty("contentType", req.header("Content-Type") == null ? "application/octet-stream" : req.header("Content-Type"));
        o.addProperty("etag", hex.toString());
        o.addProperty("employeeNo", Store.text(g, "employeeNo"));
        o.addProperty("data", Base64.getEncoder().encodeToString(data));
        store.insert(AREA, "objects", o);
        byte[] answer = new byte[0];
        String answerType = "application/xml";
        JsonObject callback = base64Json(req.header("x-oss-callback"));
        if (callback != null && callback.has("callbackUrl")) {
            // the store calls the back end with the callback body and hands its answer back
            JsonObject vars = base64Json(req.header("x-oss-callback-var"));
            String body = Store.text(callback, "callbackBody");
            body = body.replace("${object}", key).replace("${bucket}", bucket).replace("${size}", String.valueOf(data.length))
                    .replace("${etag}", hex.toString()).replace("${mimeType}", Store.text(o, "contentType"));
            if (vars != null) {
                for (String v : vars.keySet()) {
                    body = body.replace("${" + v + "}", Store.text(vars, v));
                }
            }
            // The callback POST carries only Content-Type, unlike OSS, which also signs the
            // callback request with authorization and x-oss-pub-key-url headers.
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(Store.text(callback, "callbackUrl")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", callback.has("callbackBodyType") ? Store.text(callback, "callbackBodyType") : "application/x-www-form-urlencoded");
            c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // Any 200 answer is passed back as JSON without parsing it, unlike OSS, which also
            // fails the callback when the back end's body is not valid JSON.
            if (c.getResponseCode() != 200) {
                return error(203, "CallbackFailed", "Response body is not valid json format.", requestId);
            }
            try (java.io.InputStream in = c.getInputStream()) {
                answer = in.readAllBytes();
            }
            answerType = "application/json";
        }
        return Reply.bytes(200, answer, answerType)
                .header("ETag", "\"" + hex + "\"")
                .header("x-oss-request-id", requestId);
    }

    private static JsonObject base64Json(String header) {
        if (header == null || header.isEmpty()) {
            return null;
        }
        return com.google.gson.JsonParser.parseString(new String(Base64.getDecoder().decode(header),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Reply error(int status, String code, String message, String requestId) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>localhost</HostId>\n</Error>\n";
        return Reply.bytes(status, xml.getBytes(java.nio.charset.StandardCharsets.UTF_8), "application/xml")
                .header("x-oss-request-id", requestId);
    }

    /** This server as the bucket's own domain: http://localhost:<port>. */
    private static String endpoint(Store store) {
        URI root = URI.create(Store.text(store.area(AREA), "root"));
        return "http://localhost:" + root.getPort();
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
