/*
 * Result of a single-request storage upload. getInfo creates the info holder on first use, so
 * callers can read or fill it without a null check. The holder keeps the file name and hash the
 * service returned.
 */
package app.upload.bss;

public class BssUploadResult {

    public BssUploadInfo2 info;

    public BssUploadInfo2 getInfo() {
        if (info == null) {
            info = new BssUploadInfo2();
        }

        return info;
    }

    public void setStatus(int status) {
    }

    public void setErrorCode(int errorCode) {
    }

    public class BssUploadInfo2 {

        public String fileName;
        public String hash;

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setBucket(String bucket) {
        }

        public void setHash(String hash) {
            this.hash = hash;
        }

        public String getHash() {
            return hash;
        }

        public void setEtag(String etag) {
        }
    }
}
