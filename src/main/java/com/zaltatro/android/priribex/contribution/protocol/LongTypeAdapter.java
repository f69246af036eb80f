/*
 * Reads each JSON value as text and turns it into a Long for Gson, and writes Long values back
 * unchanged. Too-long or unparseable input becomes Long.MAX_VALUE.
 */
package com.zaltatro.android.priribex.contribution.protocol;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zaltatro.android.common.entity.INotObfuscateEntity;

import app.util.LogUtils;

import java.io.IOException;

public class LongTypeAdapter extends TypeAdapter<Long> implements INotObfuscateEntity {

    /**
     * Holds the 19 characters of Long.MAX_VALUE; the cap compares only string lengths, not numeric
     * size.
     */
    public String maxLongValue = String.valueOf(Long.MAX_VALUE);
    @Override
    public Long read(JsonReader in) throws IOException {
        Long result;
        try {//string->long, values as long as Long.MAX_VALUE or longer are capped
            String string = in.nextString();
            // Example: "1000000000000000000" or "-123456789012345678" has 19 characters, so either
            // one gives Long.MAX_VALUE. "-1" has 2 characters and parses to -1.
            result =  string.length() >= maxLongValue.length() ? Long.MAX_VALUE : Long.valueOf(string);
        } catch (Exception e) {
            LogUtils.handleException(e);
            result = Long.MAX_VALUE;
        }
        return result;
    }

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        out.value(value);
    }
}
