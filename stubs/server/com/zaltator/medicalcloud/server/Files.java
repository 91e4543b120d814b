package com.zaltator.medicalcloud.server;

import java.util.HashMap;
import java.util.Map;

/** Uploaded files, kept in memory and served back at /files/{n}/{name}. */
final class Files {

    static final class Stored {
        final String name;
        final String contentType;
        final byte[] bytes;

        Stored(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, Stored> byPath = new HashMap<>();

    /** Stores the bytes under the file id and returns the URL path, e.g. "/files/3/photo.jpg". */
    String put(int id, String fileName, String contentType, byte[] bytes) {
        String name = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = id + "/" + name;
        byPath.put(key, new Stored(name, contentType == null || contentType.isEmpty() ? guessType(name) : contentType, bytes));
        return StubServer.FILES_PREFIX + key;
    }

    /** The file at the path after /files/, or null. */
    Stored get(String key) {
        return byPath.get(key);
    }

    Stored byUrl(String url) {
        if (url == null) {
            return null;
        }
        int at = url.indexOf(StubServer.FILES_PREFIX);
        return at < 0 ? null : byPath.get(strip(url.substring(at + StubServer.FILES_PREFIX.length())));
    }

    private static String strip(String key) {
        int q = key.indexOf('?');
        return q < 0 ? key : key.substring(0, q);
    }

    boolean delete(String url) {
        if (url == null) {
            return false;
        }
        int at = url.indexOf(StubServer.FILES_PREFIX);
        return at >= 0 && byPath.remove(strip(url.substring(at + StubServer.FILES_PREFIX.length()))) != null;
    }

    static String guessType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        if (n.endsWith(".pdf")) {
            return "application/pdf";
        }
        if (n.endsWith(".txt")) {
            return "text/plain; charset=utf-8";
        }
        return "application/octet-stream";
    }
}
