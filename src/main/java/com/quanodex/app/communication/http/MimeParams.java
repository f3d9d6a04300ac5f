/*
 * Collects text and file fields in order and writes them into one in-memory multipart body. put()
 * only records parts. toEntity() writes each part with its headers between boundary lines, reads
 * and closes the file streams, and sets the entity's content type with the same boundary.
 */
package com.quanodex.app.communication.http;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The fields of a multipart/form-data request: text fields and file fields (a stream with its file
 * name), written in the order they were put.
 */
public class MimeParams {

    private static final class Part {
        final String name;
        final String text;
        final InputStream stream;
        final String fileName;
        final ContentType type;

        Part(String name, String text, InputStream stream, String fileName, ContentType type) {
            this.name = name;
            this.text = text;
            this.stream = stream;
            this.fileName = fileName;
            this.type = type;
        }
    }

    private final List<Part> parts = new ArrayList<>();
    private ContentType stringContentType = ContentType.TEXT_PLAIN.withCharset(StandardCharsets.UTF_8);

    public void put(String name, String value) {
        // A null value is kept as an empty field.
        parts.add(new Part(name, value == null ? "" : value, null, null, null));
    }

    public void put(String name, InputStream stream, String fileName, ContentType type) {
        parts.add(new Part(name, null, stream, fileName, type));
    }

    /** The content type given to the text fields. */
    public void setStringContentType(ContentType type) {
        if (type != null) {
            stringContentType = type;
        }
    }

    /** The whole body, with a new boundary; the streams are read and closed. */
    public ByteArrayEntity toEntity() throws IOException {
        // A fresh random boundary for each call; the UUID without dashes keeps it to letters and
        // digits.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Part part : parts) {
            // For put("a", "1") this part is written as --B, then Content-Disposition: form-data;
            // name="a", then Content-Type: text/plain; charset=UTF-8, then a blank line and 1,
            // each line ending in CRLF.
            write(out, "--" + boundary + "\r\n");
            if (part.stream == null) {
                write(out, "Content-Disposition: form-data; name=\"" + part.name.trim() + "\"\r\n");
                write(out, "Content-Type: " + stringContentType.getMimeType() + "; charset=UTF-8\r\n\r\n");
                write(out, part.text);
            } else {
                write(out, "Content-Disposition: form-data; name=\"" + part.name.trim()
                        + "\"; filename=\"" + (part.fileName == null ? part.name.trim() : part.fileName) + "\"\r\n");
                // A file part without a type is sent as application/octet-stream.
                write(out, "Content-Type: " + (part.type == null ? "application/octet-stream"
                        : part.type.getMimeType()) + "\r\n\r\n");
                byte[] buffer = new byte[8192];
                int n;
                try {
                    // Copies the stream in 8 KB chunks. The finally closes it even if a read
                    // fails, so the streams are used up by the first call.
                    while ((n = part.stream.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    part.stream.close();
                }
            }
            write(out, "\r\n");
        }
        // The closing boundary has two trailing dashes and ends the body.
        write(out, "--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
