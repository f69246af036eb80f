/*
 * Signs request parameters by MD5 over a canonical text. sign sets clienttime and drops any old
 * signature. It then builds secret + sorted "k=v" pairs + body JSON + secret and stores the hex
 * digest back as signature. Example: params {b=2, a=1}, secret "s", time 100 and no body hash
 * "sa=1b=2clienttime=100s", with no separators between pairs.
 */
package com.zaltatro.common.utils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数里加上 clienttime（秒），再加上 signature——把参数按键排序拼成 "k=v"，有请求体时接上请求体的
 * JSON 文本，前后各接一次密钥，取 MD5（32 位小写）。服务端用同样的算法校验。
 */
public class SecureSignShareUtils {

    /**
     * 只签 URL 参数。
     */
    public static void sign(Hashtable<String, Object> params, String secret, long clientTimeSeconds) {
        sign(params, null, secret, clientTimeSeconds);
    }

    /**
     * 签 URL 参数与请求体；签名与时间写进 URL 参数。请求体用 buildEntity 发送，两边的 JSON 文本相同。
     */
    public static void sign(Hashtable<String, Object> params, Hashtable<String, Object> body, String secret,
                            long clientTimeSeconds) {
        // The old signature is removed before hashing, so signing the same table twice does not
        // feed the previous signature into the new one. clienttime is added before sorting, so it
        // is signed too.
        params.remove("signature");
        params.put("clienttime", String.valueOf(clientTimeSeconds));
        StringBuilder text = new StringBuilder(secret == null ? "" : secret);
        // Copying into a TreeMap fixes the key order, which Hashtable iteration does not.
        for (Map.Entry<String, Object> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        if (body != null) {
            // Uses the same toJson as buildEntity, so the signed body text matches the text that
            // is sent.
            text.append(toJson(body));
        }
        text.append(secret == null ? "" : secret);
        params.put("signature", md5(text.toString()));
    }

    /**
     * 请求体：参数按键排序的 JSON，UTF-8。
     */
    public static HttpEntity buildEntity(Hashtable<String, Object> body) {
        StringEntity entity = new StringEntity(toJson(body), "UTF-8");
        entity.setContentType("application/json");
        return entity;
    }

    private static String toJson(Hashtable<String, Object> body) {
        return new JSONObject(new TreeMap<>(body)).toString();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Writes each byte as two lowercase hex digits, high nibble first. The & 0xf masks
                // drop sign extension, so byte -1 gives "ff", for 32 characters in all.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
