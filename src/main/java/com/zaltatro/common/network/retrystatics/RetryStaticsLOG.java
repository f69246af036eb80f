package com.zaltatro.common.network.retrystatics;

import java.util.LinkedList;
import java.util.List;

/**
 * The retry log of one request: the network it went over, its URL, when it started, and one
 * detail per try (the host tried, the answer or the exception, and the time it took).
 */
public class RetryStaticsLOG {
    public String mNetworkName;
    public String mUrl;
    public long mTimeStamp;
    public List<RequestDetail> mRequestDetails = new LinkedList<RequestDetail>();

    public static class RequestDetail {
        public int mRequestType;
        public String mUrl;
        public String mHost;
        public String mExceptionCode;
        public int mHttpCode;
        public long mRequestStartTime;
        public long mRequestRespondTimeCost;
        public long mRequestTimeCost;
        public String mHttpMethod;

        @Override
        public String toString() {
            return mRequestType + RetryStaticsEntity.MARK_SEPERATE + mUrl + RetryStaticsEntity.MARK_SEPERATE + mHost
                    + RetryStaticsEntity.MARK_SEPERATE + mExceptionCode + RetryStaticsEntity.MARK_SEPERATE + mHttpCode
                    + RetryStaticsEntity.MARK_SEPERATE + mRequestStartTime + RetryStaticsEntity.MARK_SEPERATE
                    + mRequestRespondTimeCost + RetryStaticsEntity.MARK_SEPERATE + mRequestTimeCost
                    + RetryStaticsEntity.MARK_SEPERATE + mHttpMethod + RetryStaticsEntity.MARK_END;
        }
    }
}
