package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's RequestParams (the library is not served by any registry here):
 * the parameters of one request, in the order added. Text only: a form (UTF-8, url-encoded);
 * once a stream is added: multipart/form-data. HttpUtils reads them through the public
 * isMultipart / toUrlEncoded / writeMultipart.
 */
public class RequestParams {

    private final List<String[]> textParams = new ArrayList<String[]>();
    private final List<StreamPart> streamParts = new ArrayList<StreamPart>();

    private static class StreamPart {
        final String name;
        final InputStream stream;
        final long length;
        final String fileName;
        final String mimeType;

        StreamPart(String name, InputStream stream, long length, String fileName, String mimeType) {
            this.name = name;
            this.stream = stream;
            this.length = length;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    public RequestParams() {
    }

    /** A null value is sent as an empty one ("tk="). */
    public void addBodyParameter(String name, String value) {
        textParams.add(new String[]{name, value == null ? "" : value});
    }

    /** A file part; the stream is read (length bytes at most) and closed when the request is sent. */
    public void addBodyParameter(String name, InputStream stream, long length, String fileName, String mimeType) {
        streamParts.add(new StreamPart(name, stream, length, fileName, mimeType));
    }

    public boolean isMultipart() {
        return !streamParts.isEmpty();
    }

    /** The text parameters as name=value&... (UTF-8), for a form body or a GET query string. */
    public String toUrlEncoded() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : textParams) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** Writes every parameter as multipart/form-data parts separated by boundary. */
    public void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (String[] p : textParams) {
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + p[0] + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + p[1] + "\r\n");
        }
        for (StreamPart part : streamParts) {
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.fileName + "\"\r\n"
                    + "Content-Type: " + part.mimeType + "\r\n\r\n");
            try {
                byte[] buf = new byte[8192];
                long left = part.length;
                int n;
                while (left > 0 && (n = part.stream.read(buf, 0, (int) Math.min(buf.length, left))) != -1) {
                    out.write(buf, 0, n);
                    left -= n;
                }
            } finally {
                part.stream.close();
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
