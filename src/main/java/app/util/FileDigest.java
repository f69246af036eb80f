package app.util;

import java.io.File;

/**
 * Digests of whole files, computed in this process.
 */
public class FileDigest {

    private static final FileDigest INSTANCE = new FileDigest();

    public static FileDigest getInstance() {
        return INSTANCE;
    }

    /** The MD5 of the file's content as lower-case hex; "" when it can't be read. */
    public String computeMd5(File file) {
        String md5 = Md5Util.getFileMd5(file);
        return md5 == null ? "" : md5;
    }
}
