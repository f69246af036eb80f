/*
 * Holds the status fields and token of a server reply; isSucceed accepts only a non-null reply
 * with status 1 and errcode 0.
 */
package com.zaltatro.common.useraccount.entity;

public class RequestResultEntity {
    public int errcode;
    public String message;
    public int result;
    public int status;

    public static boolean isSucceed(RequestResultEntity entity) {
        return entity != null && entity.status == 1 && entity.errcode == 0;
    }
    public String token;
}
