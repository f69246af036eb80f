/*
 * Holds the mutable state of a part upload that the caller and AudioUploadProtocol share. The
 * caller fills in the file, offset, part size, host, bucket and upload id, and after each call
 * reads back the status, error and result codes, part number and total length.
 */
package app.upload.audio;

import java.io.File;

public class AudioUploadTask {
    public long uploadId;
    /**
     * Set to 1 by the parser on success and to 0 on local failures such as an empty reply or an
     * exception.
     */
    public int status;
    public int errorCode;
    /**
     * -2 marks an empty or unparseable reply; otherwise it mirrors the server error code.
     */
    public int resultCode;
    /**
     * Start byte of the chunk to send; it is narrowed to int when the chunk is read.
     */
    public long offset;
    public long totalLength;
    public File file;
    public String host;
    public String key;
    /**
     * Sent as "partnumber" and replaced by the server's value after a successful part.
     */
    public int partNumber = 0;
    public String extraInfo;
    public String fileName;
    public String bucket;
    public int partSize;

    public void setUnusedString(String unusedString) {
    }



    public void setUploadId(long uploadId){
        this.uploadId=uploadId;
    }

    public int getErrorCode(){
        return this.errorCode;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setKey(String key){
        this.key=key;
    }
    public void setHost(String host) {
        this.host = "https://" + host;
    }
    public String getKey(){
        return this.key;
    }

    public int getPartSize() {
        return this.partSize;
    }

    public int getPartNumber() {
        return this.partNumber;
    }
    public int getResultCode(){
        return this.resultCode;
    }
    public int getStatus(){
        return this.status;
    }

    public long getUploadId(){
        return this.uploadId;
    }
    public String getHost() {
        return host;
    }

    public long getTotalLength() {
        return this.totalLength;
    }

    public long getOffset(){
        return this.offset;
    }

    public String getBucket() {
        return this.bucket;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setPartNumber(int partNumber) {
        this.partNumber = partNumber;
    }

    public File getFile() {
        return file;
    }


    public String getFileName() {
        return this.fileName;
    }


    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setPartSize(int partSize) {
        this.partSize = partSize;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setStatus(int status){
        this.status=status;
    }

    public void setErrorCode(int errorCode){
        this.errorCode=errorCode;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
