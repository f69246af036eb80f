/*
 * Holds one download's state as plain mutable fields that mirror the Download table's columns one
 * for one, with no validation. DownloadInfoSaver looks rows up by key or by filePath, and its save
 * inserts or updates by key.
 */
package com.studio.autoupdate.download;

/**
 * One download, as kept in the "Download" table: where it goes (filePath, fileName), how far it
 * is (haveRead of fileSize bytes), its state, its key (the url) and free extra fields.
 */
public class DownloadFile {

    /**
     * Row id. It is 0 until set, since the field has no initializer.
     */
    private long id;
    private String filePath;
    private String fileName;
    private long fileSize;
    /**
     * Bytes written so far. Against fileSize it gives the fraction done: 512 of 2048 is a quarter.
     */
    private long haveRead;
    private String mimeType;
    private int state;
    /**
     * The identity DownloadInfoSaver.save uses: a second file with an equal key replaces the
     * stored row instead of adding one.
     */
    private String key;
    /**
     * Maps to the table's classid column, whose name differs in case from this field.
     */
    private int classId;
    /**
     * ext1 to ext5 map to the TEXT columns of the same names. Nothing in this class gives them a
     * fixed meaning.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getHaveRead() {
        return haveRead;
    }

    public void setHaveRead(long haveRead) {
        this.haveRead = haveRead;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }
}
