/*
 * Builds request signatures and MD5 hex digests. Both getGetSign and getPostSign flatten a
 * parameter map into key=value pairs joined by & and pass the result to getSign. getSign appends
 * APP_KEY, gets an MD5 from MD5Util and keeps characters 8 to 23 in lower case. The other methods
 * hash a string, a byte array or a file with MessageDigest and return null when hashing fails.
 */
package com.studio.autoupdate.miracle;

import android.text.TextUtils;

import com.studio.autoupdate.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class SignUtil {

    public static String APP_KEY = "YOUR_APP_KEY";

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < data.length; ++i) {
            // & 255 maps the signed byte to 0 to 255, and a single digit is left-padded, so every
            // byte gives two lower-case characters, for example 10 gives "0a".
            String hex = Integer.toHexString(data[i] & 255);
            if(hex.length() == 1) {
                sb.append('0');
            }

            sb.append(hex);
        }

        return sb.toString();
    }

    public static String getGetSign(Map<String, String> params) {
        String str = mapToString(params);
        return getSign(str);
    }

    public static String getMD5Three(String PATH){
        try {
            byte[] btInput = new byte[8192];
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(new File(PATH));
            int len = 0;
            while ((len = fis.read(btInput)) != -1) {
                mdInst.update(btInput, 0, len);
            }
            fis.close();
            // 获得摘要
            byte[] md = mdInst.digest();
            BigInteger bigInt = new BigInteger(1, md);

            // %032X left-pads the unsigned digest to 32 upper-case digits, so leading zero bytes
            // are kept; this is upper case, unlike getMd5, which returns lower case.
            return String.format("%032X", bigInt);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getMd5(String str) {
        byte[] bytes = str.getBytes();
        return getMd5(bytes);
    }

    public static String getMd5(byte[] bytes) {
        try {
            // 创建具有指定算法名称的信息摘要
            MessageDigest sha = MessageDigest.getInstance("MD5");
            // 使用指定的字节数组对摘要进行最后更新，然后完成摘要计算
            byte[] results = sha.digest(bytes);
            // 将得到的字节数组变成字符串返回
            String hexString = bytesToHex(results);
            return hexString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getPostSign(Map<String, String> params) {
        String str = mapToString(params);
        return getSign(str);
    }

    public static String getSign(String params) {
        if (TextUtils.isEmpty(params)) {
            // An empty or null parameter string is signed as "{}", so an empty map still yields a
            // signature.
            params = "{}";
        }

        try {
            StringBuilder builder = new StringBuilder(params);
            builder.append(APP_KEY);
            String sign = "";
            String md5 = new MD5Util().getMD5ofStr(builder.toString(),"utf-8");
            if (!TextUtils.isEmpty(md5)) {
                // Characters 8 to 23 give a 16-character signature; if the digest string is
                // shorter than 24 characters, substring throws, the exception is swallowed and ""
                // is returned.
                sign = md5.substring(8, 24).toLowerCase();
            }
            return sign;
        } catch (Exception e) {
        }
        return "";
    }

    public static String mapToString(Map<String, String> params) {
        String str = "";
        StringBuilder builder = new StringBuilder();
        try {
            // The signed text follows the map's own iteration order, so the same pairs in a map
            // that iterates them in another order yield a different signature.
            for (String key : params.keySet()) {
                // String.valueOf turns a null value into "null", which is not empty and is
                // therefore kept.
                String value = String.valueOf(params.get(key));
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.append(key).append("=").append(value).append("&");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        str = builder.toString();
        if (!TextUtils.isEmpty(str)) {
            // Drops the trailing & left by the loop, so {a=1, b=2} becomes "a=1&b=2".
            return str.substring(0, str.length() - 1);
        }
        return "";
    }
}
