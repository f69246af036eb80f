/*
 * Carries one page of messages with a status code between processes. isValid accepts a page that
 * has items or any of the three named statuses. isLastPage decides paging from the last item's
 * isLast flag, an empty list, or the status.
 */
package com.zaltatro.common.msgcenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MsgListEntity implements Parcelable {
    public List<MsgEntity> list;
    /**
     * The status values are static and not final, so any code can reassign them; 0, 1 and 3 are
     * the ones defined here.
     */
    public static int statusUnknown = 0;

    public static int statusLastPage = 1;

    public static int statusLoading = 3;

    public int errCode = statusUnknown;


    public MsgListEntity(List<MsgEntity> list, int errCode) {
        this.list = list;
        this.errCode = errCode;
    }

    public boolean isValid() {

        // With a non-empty list any errCode passes; with a null or empty list only 0, 1 or 3 pass,
        // e.g. errCode 2 with an empty list gives false.
        return ((list != null) && ((!list.isEmpty()))) || errCode == statusUnknown || errCode == statusLoading || errCode == statusLastPage;
    }

    public String toString() {
        return "MsgListEntity{" +
                ((list != null) ? ("list.size=" + list.size() +
                ((list.size() > 0) ? ("{# list[0]=" + String.valueOf(list.get(0)) + " list[last]=" + list.get(list.size() - 1) + " #}") : "")) : "null") +
                "errCode=" + errCode +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(list);
        dest.writeInt(errCode);
    }

    public static final Creator<MsgListEntity> CREATOR = new Creator<MsgListEntity>() {

        @Override
        public MsgListEntity createFromParcel(Parcel source) {
            // The reader always starts from a new ArrayList, so list is never null after
            // unparcelling.
            List<MsgEntity> list = new ArrayList<MsgEntity>();
            source.readTypedList(list, MsgEntity.CREATOR);
            int errcode = source.readInt();
            return new MsgListEntity(list, errcode);
        }

        @Override
        public MsgListEntity[] newArray(int size) {
            return new MsgListEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Whether this list is the last page: the last entry is flagged as last, the list is empty,
     * or (when flag is false) the error code marks the last page.
     */
    public boolean isLastPage(boolean flag) {
        // errCode is consulted only when list is null, and only when flag is false; e.g. a null
        // list, flag false and errCode 1 give true, while a non-empty list whose last item is not
        // last gives false whatever errCode is.
        if (list != null && list.size() > 0) {
            if (list.get(list.size() - 1).isLast) {
                return true;
            }
        } else if (list != null && list.isEmpty()) {
            return true;
        } else {
            if (!flag && errCode == statusLastPage) {
                return true;
            }
        }
        return false;
    }
}
