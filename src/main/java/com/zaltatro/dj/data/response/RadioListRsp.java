/*
 * Binds a radio channel list. Each element of the "data" array is printed back to JSON text and
 * parsed into a Channel by ChannelParseUtils.parseChannel, in server order, and getData returns
 * that list. class_count is bound alongside it, but getData does not use it.
 */
package com.zaltatro.dj.data.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.dj.business.radio.ChannelParseUtils;

import f.j.d.net.bean.AbstractHttpInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RadioListRsp extends AbstractHttpInfo<List<Channel>> {

    @JsonAdapter(ChannelSerializer.class)
    @SerializedName("data")
    public List<Channel> channels;

    @SerializedName("class_count")
    public int classCount;

    @Override
    public List<Channel> getData() {
        return channels;
    }

    public static class ChannelSerializer implements JsonDeserializer<List<Channel>> {

        @Override
        public List<Channel> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A "data" value that is not an array makes getAsJsonArray throw
            // IllegalStateException, so the response fails to parse instead of yielding an empty
            // list.
            JsonArray array = json.getAsJsonArray();
            ArrayList<Channel> channels = new ArrayList<>();
            for (JsonElement ele : array) {
                Channel channel = ChannelParseUtils.parseChannel(ele.toString());
                channels.add(channel);
            }
            return channels;
        }
    }

}
