/*
 * Identifies an image by its leading magic bytes, read from a content URI or a file path, and maps
 * a file's suffix to a MIME type. The three checks call head, which opens the source, reads
 * exactly the bytes needed and closes it. head returns null on any failure, so every check then
 * answers false.
 */
package com.xiao.framework.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells picture types apart by their first bytes (a path or a content URI), and MIME types by
 * file suffix.
 */
public class FileTypeUtil {

    private FileTypeUtil() {
    }

    public static String getMimeTypeForFile(String path) {
        // The suffix comes back lower case without the dot. An unknown or empty suffix has no
        // mapping and so gets the generic binary type.
        String suffix = FileUtil.getSuffix(path);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(suffix);
        return type == null ? "application/octet-stream" : type;
    }

    public static boolean isGif(Context context, String pathOrUri) {
        // Asks for six bytes, so a source with fewer than six gives null and counts as not a GIF.
        byte[] head = head(context, pathOrUri, 6);
        return head != null && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
    }

    public static boolean isJPG(Context context, String pathOrUri) {
        byte[] head = head(context, pathOrUri, 3);
        // Java bytes are signed, so each one is masked with 0xff before it is compared with values
        // above 127.
        return head != null && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff;
    }

    public static boolean isPNG(Context context, String pathOrUri) {
        byte[] head = head(context, pathOrUri, 4);
        return head != null && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
    }

    private static byte[] head(Context context, String pathOrUri, int n) {
        if (pathOrUri == null) {
            return null;
        }
        InputStream in = null;
        // UriUtil.isUri picks the source: a URI goes through the content resolver, and anything
        // else is opened as a file path.
        try {
            in = UriUtil.isUri(pathOrUri)
                    ? context.getContentResolver().openInputStream(Uri.parse(pathOrUri))
                    : new FileInputStream(pathOrUri);
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[n];
            int read = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until n bytes have
            // arrived. Reaching the end of the stream first means the source is too short, and
            // null is returned.
            while (read < n) {
                int r = in.read(buffer, read, n - read);
                if (r < 0) {
                    return null;
                }
                read += r;
            }
            return buffer;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
