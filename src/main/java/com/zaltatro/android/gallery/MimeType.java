/*
 * Lists the image and video formats the gallery picker handles, each with one mime type and its
 * lowercase file extensions. matches decides whether a MediaItem is of a given format, and
 * fromAcceptTypes turns an HTML file input's accept values into the formats to offer.
 */
package com.zaltatro.android.gallery;

import android.text.TextUtils;

import com.zaltatro.android.gallery.data.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The kinds of file the picker can offer, each with its mime type and file extensions.
 */
public enum MimeType {
    JPEG("image/jpeg", "jpg", "jpeg"),
    PNG("image/png", "png"),
    GIF("image/gif", "gif"),
    BMP("image/bmp", "bmp"),
    WEBP("image/webp", "webp"),
    HEIC("image/heic", "heic"),
    MPEG("video/mpeg", "mpeg", "mpg"),
    MP4("video/mp4", "mp4", "m4v"),
    QUICKTIME("video/quicktime", "mov"),
    THREEGPP("video/3gpp", "3gp", "3gpp"),
    MKV("video/x-matroska", "mkv"),
    WEBM("video/webm", "webm"),
    AVI("video/avi", "avi");

    public final String mimeTypeName;

    /**
     * Unmodifiable and kept in the order declared. The entries are lowercase, which matches
     * depends on when it lowercases a path's extension.
     */
    public final Set<String> extensions;

    MimeType(String mimeTypeName, String... extensions) {
        this.mimeTypeName = mimeTypeName;
        this.extensions = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(extensions)));
    }

    public boolean isImage() {
        return mimeTypeName.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeTypeName.startsWith("video/");
    }

    /**
     * Builds a new set on each call, with the constants in declaration order; ofVideo works the
     * same way for video types.
     */
    public static Set<MimeType> ofImage() {
        EnumSet<MimeType> set = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) {
            if (type.isImage()) {
                set.add(type);
            }
        }
        return set;
    }

    public static Set<MimeType> ofVideo() {
        EnumSet<MimeType> set = EnumSet.noneOf(MimeType.class);
        for (MimeType type : values()) {
            if (type.isVideo()) {
                set.add(type);
            }
        }
        return set;
    }

    /**
     * True when the item is of this kind: by its mime type, else by the extension of its path.
     */
    public boolean matches(MediaItem item) {
        if (item == null) {
            return false;
        }
        String mime = item.getMimeType();
        // A known mime type decides on its own, compared case-insensitively, and the path is then
        // ignored. An item with mime "image/png" and path "a.jpg" matches PNG, not JPEG.
        if (!TextUtils.isEmpty(mime)) {
            return mimeTypeName.equalsIgnoreCase(mime);
        }
        String path = item.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        // Example: "/dcim/IMG_1.JPG" gives "jpg", which matches JPEG. A path with no dot, or one
        // ending in a dot, matches nothing.
        return dot >= 0 && extensions.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /**
     * The kinds that an HTML file input's accept list names: "image/*", "video/*", a mime type
     * ("image/png") or an extension (".jpg"), each entry perhaps holding several separated by
     * commas. An empty list, or one naming nothing known, allows all images.
     */
    public static List<MimeType> fromAcceptTypes(List<String> accepts) {
        // The EnumSet drops duplicates and keeps declaration order, so the returned list has each
        // format once, in enum order.
        Set<MimeType> result = EnumSet.noneOf(MimeType.class);
        if (accepts != null) {
            for (String accept : accepts) {
                if (TextUtils.isEmpty(accept)) {
                    continue;
                }
                for (String part : accept.split(",")) {
                    // Lowercasing lets "IMAGE/PNG" and ".JPG" match too; tokens that name no known
                    // format add nothing.
                    String token = part.trim().toLowerCase(Locale.ROOT);
                    if (token.isEmpty()) {
                        continue;
                    }
                    // Example: ["image/png, .mp4", "text/plain"] gives [PNG, MP4], with
                    // "text/plain" skipped.
                    if (token.equals("image/*")) {
                        result.addAll(ofImage());
                    } else if (token.equals("video/*")) {
                        result.addAll(ofVideo());
                    } else if (token.equals("*/*")) {
                        result.addAll(EnumSet.allOf(MimeType.class));
                    } else if (token.startsWith(".")) {
                        String ext = token.substring(1);
                        for (MimeType type : values()) {
                            if (type.extensions.contains(ext)) {
                                result.add(type);
                            }
                        }
                    } else {
                        for (MimeType type : values()) {
                            // Only an exact mime type matches here; a token such as "image/jp"
                            // selects nothing.
                            if (type.mimeTypeName.equals(token)) {
                                result.add(type);
                            }
                        }
                    }
                }
            }
        }
        if (result.isEmpty()) {
            result.addAll(ofImage());
        }
        return new ArrayList<>(result);
    }
}
