/*
 * Holds a background-list response: a top-level error, errorcode and status, plus a DataBean with
 * an allow int and a list of PriribexCustomBgItem entries. Every level exposes public fields
 * together with matching getters and setters, so values can be filled or read either way. None of
 * these classes check or convert anything.
 */
package com.zaltatro.android.priribex.main.background.bean;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

public class PriribexBgFetchEntity implements PtcBaseEntity {

    public String error;
    public int errorcode;
    public int status;
    /**
     * Null until set, and getData returns it as is, so callers must check it before reaching the
     * list.
     */
    public DataBean data;

    public String getError() {
        return error;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements PtcBaseEntity {
        public int allow;
        /**
         * May be null or empty. getList hands back this same reference, so changes made through it
         * reach this object.
         */
        public List<PriribexCustomBgItem> list;

        public int getAllow() {
            return allow;
        }

        public List<PriribexCustomBgItem> getList() {
            return list;
        }

        public void setAllow(int allow) {
            this.allow = allow;
        }

        public void setList(List<PriribexCustomBgItem> list) {
            this.list = list;
        }

        /**
         * One entry of the list. Its long fields uptime and vtime keep full 64-bit values, while
         * state and used are plain ints with no range enforced here.
         */
        public static class PriribexCustomBgItem implements PtcBaseEntity {
            public String skid;
            public int state;
            public long uptime;
            public String url;
            public int used;
            public long vtime;

            public String getSkid() {
                return skid;
            }

            public int getState() {
                return state;
            }

            public long getUptime() {
                return uptime;
            }

            public String getUrl() {
                return url;
            }

            public int getUsed() {
                return used;
            }

            public long getVtime() {
                return vtime;
            }

            public void setSkid(String skid) {
                this.skid = skid;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setUptime(long uptime) {
                this.uptime = uptime;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setUsed(int used) {
                this.used = used;
            }

            public void setVtime(long vtime) {
                this.vtime = vtime;
            }
        }
    }
}
