/*
 * Defines the two upload buckets, each with a name, a salt and a large-file flag, and fixes which
 * bucket audio uploads use and which image uploads use.
 */
package com.zaltatro.dj.business.upload.bss;

public interface BSSConstants {


    // 上传相关
    Bucket audioBucket = Bucket.DJ_AUDIO;
    Bucket imgBucket = Bucket.DJ_IMG;

    enum Bucket {
        DJ_AUDIO("kgdjaudio", "YOUR_AUDIO_BUCKET_SALT", true),

        DJ_IMG("kgdjimg", "YOUR_IMG_BUCKET_SALT", false);

        public final String name;

        public final String salt;

        public final boolean forBigFile;//是否是大文件

        Bucket(String name, String salt, boolean forBigFile) {
            this.name = name;
            this.salt = salt;
            this.forBigFile = forBigFile;
        }
    }

}
