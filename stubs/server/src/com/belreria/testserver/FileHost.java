// Server replacement for this project's tests and start: the file host. Multipart uploads to
// /file/upload/private and /file/upload/avatar (JSON answer), voice slices through the
// slice.upload command (joined in order on the final slice), and GET of the stored files (with
// ?s=<px> thumbnails) and of file-type icons (/t/<ext>).
package com.belreria.testserver;

import com.dorviren.core.UMSContentType;
import com.dorviren.core.UMSException;
import com.dorviren.core.json.UMSJSONObject;
import com.dorviren.core.packages.UMSProtobufFile;
import com.dorviren.core.packages.UMSUploadResult;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class FileHost {

    /** A stored file, served at its url. */
    static final class Stored {
        final String contentType;
        final byte[] data;

        Stored(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** url path ("/f/<fid>/<name>") -> file. */
    private final Map<String, Stored> files = new ConcurrentHashMap<String, Stored>();
    /** "<uid>/<fid>" -> data by slice ID; guarded by the state lock, as commands run under it. */
    private final Map<String, TreeMap<Integer, byte[]>> slices = new HashMap<String, TreeMap<Integer, byte[]>>();
    private final ServerState state;

    FileHost(ServerState state) {
        this.state = state;
    }

    void register(Map<String, Commands.Command> handlers) {
        handlers.put("slice.upload", this::slice);
    }

    void serve(HttpServer http) {
        http.createContext("/file/upload/", this::upload);
        http.createContext("/f/", this::download);
        http.createContext("/t/", this::icon);
    }

    /**
     * Keeps each slice of a recording; the final one (sliceCount = its ID + 1) joins slices
     * 0..sliceCount-1 into a file and answers with its url. Slice ID -1 cancels the recording.
     */
    private Object slice(Commands.Call call) {
        Object param = call.params.values.get("file");
        if (!(param instanceof UMSProtobufFile)) {
            throw new UMSException(400, "missing parameter: file");
        }
        UMSProtobufFile file = (UMSProtobufFile) param;
        String key = call.uid + "/" + file.getFid();
        UMSUploadResult result = new UMSUploadResult(null, file.getFid(), file.getSliceID());
        if (file.getSliceID() < 0) {
            slices.remove(key);
            return result;
        }
        TreeMap<Integer, byte[]> parts = slices.computeIfAbsent(key, k -> new TreeMap<Integer, byte[]>());
        if (file.getData() != null) {
            parts.put(file.getSliceID(), file.getData());
        }
        if (file.getSliceCount() > 0) {
            ByteArrayOutputStream joined = new ByteArrayOutputStream();
            for (int i = 0; i < file.getSliceCount(); i++) {
                byte[] part = parts.get(i);
                if (part != null) {
                    joined.write(part, 0, part.length);
                } else if (i < file.getSliceID()) {
                    slices.remove(key);
                    throw new UMSException(400, "slice " + i + " of " + file.getFid() + " is missing");
                }
            }
            slices.remove(key);
            String type = file.getContentType() != null ? file.getContentType().toString() : null;
            UMSUploadResult stored = store(file.getFid(), type, joined.toByteArray());
            stored.setFid(file.getFid());
            stored.setSliceID(file.getSliceID());
            return stored;
        }
        return result;
    }

    /** Stores the file under a new url; an image's size goes into its dimensions. */
    private UMSUploadResult store(String name, String contentType, byte[] data) {
        if (contentType == null || contentType.equals(UMSContentType.APPLICATION_OCTET.toString())) {
            contentType = guessType(name, data);
        }
        String fid = UUID.randomUUID().toString().replace("-", "");
        String url = "/f/" + fid + "/" + encode(name);
        files.put(url, new Stored(contentType, data));
        UMSUploadResult result = new UMSUploadResult(url, fid, 0, UMSContentType.valueOf(contentType), data.length);
        BufferedImage image = contentType.startsWith("image/") ? read(data) : null;
        if (image != null) {
            result.setDimensions(image.getWidth(), image.getHeight());
        }
        return result;
    }

    private static String guessType(String name, byte[] data) {
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(data));
        } catch (IOException e) {
            // not readable as a stream of known magic: the name decides
        }
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(name);
        }
        return type != null ? type : UMSContentType.APPLICATION_OCTET.toString();
    }

    /** POST multipart/form-data with the part "file"; other parts (an avatar's "gid") are not read. */
    private void upload(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            UMSJSONObject answer = new UMSJSONObject();
            String uid = uid(exchange);
            Map<String, Object[]> parts = uid == null ? null : multipart(exchange);
            Object[] file = parts == null ? null : parts.get("file");
            if (!path.equals("/file/upload/private") && !path.equals("/file/upload/avatar")) {
                answer.append("code", 404).append("result", "unknown upload: " + path);
            } else if (uid == null) {
                answer.append("code", 401).append("result", "not logged in");
            } else if (file == null || file[0] == null) {
                answer.append("code", 400).append("result", "missing file part");
            } else {
                answer.append("code", 0).append("result", store((String) file[0], null, (byte[]) file[1]).toJSONObject());
            }
            TestServer.send(exchange, 200, UMSContentType.APPLICATION_JSON.toString(),
                    answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** GET /f/<fid>/<name>[?s=<px>]: the file, or an image scaled to fit px by px. */
    private void download(HttpExchange exchange) throws IOException {
        try {
            Stored file = files.get(exchange.getRequestURI().getRawPath());
            if (uid(exchange) == null) {
                TestServer.send(exchange, 401, "text/plain", "not logged in".getBytes(StandardCharsets.UTF_8));
            } else if (file == null) {
                TestServer.send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            } else {
                String query = exchange.getRequestURI().getQuery();
                byte[] data = file.data;
                BufferedImage image = query != null && query.matches("s=\\d+") && file.contentType.startsWith("image/") ? read(data) : null;
                int size = image == null ? 0 : Integer.parseInt(query.substring(2));
                if (image != null && size > 0 && Math.max(image.getWidth(), image.getHeight()) > size) {
                    double scale = (double) size / Math.max(image.getWidth(), image.getHeight());
                    data = png(image, Math.max(1, (int) (image.getWidth() * scale)), Math.max(1, (int) (image.getHeight() * scale)));
                    TestServer.send(exchange, 200, "image/png", data);
                } else {
                    TestServer.send(exchange, 200, file.contentType, data);
                }
            }
        } finally {
            exchange.close();
        }
    }

    /** GET /t/<ext>: a plain square icon, its colour taken from the extension. */
    private void icon(HttpExchange exchange) throws IOException {
        try {
            String ext = exchange.getRequestURI().getPath().substring("/t/".length());
            BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, Color.HSBtoRGB((ext.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            TestServer.send(exchange, 200, "image/png", png(image, 48, 48));
        } finally {
            exchange.close();
        }
    }

    private static BufferedImage read(byte[] data) {
        try {
            return ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] png(BufferedImage image, int width, int height) throws IOException {
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(scaled, "png", out);
        return out.toByteArray();
    }

    private String uid(HttpExchange exchange) {
        synchronized (state) {
            return state.uidOf(TestServer.token(exchange));
        }
    }

    /** Part name -> {filename (null for a plain field), data}. */
    private static Map<String, Object[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, Object[]> parts = new HashMap<String, Object[]>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] delimiter = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            byte[] data = new byte[next - 2 - (headersEnd + 4)];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            String name = headerParam(headers, "name");
            if (name != null) {
                parts.put(name, new Object[]{headerParam(headers, "filename"), data});
            }
            start = next;
        }
        return parts;
    }

    /** The quoted value of name="..." in a Content-Disposition line. */
    private static String headerParam(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int from = at + name.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
