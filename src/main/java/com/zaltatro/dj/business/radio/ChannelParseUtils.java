/*
 * Turns radio service JSON into Channel and KGSong entities. parseChannel wraps fillChannel with a
 * fixed class name, id and source. fillChannel copies the channel metadata, then passes each
 * songlist entry to parseSong. RadioSongListSerializer lets Gson build a song list by converting
 * each array element to an org.json object and calling parseSong. A failing song ends parseChannel
 * with a partly filled channel, while the Gson path skips only that song.
 */
package com.zaltatro.dj.business.radio;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;

import app.valdetix.BracketTextParser;
import app.util3.SongJsonParser;
import app.model.TextHolder;
import app.download.quality.ExtraSongParser;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParseUtils {

  /**
   * This never returns null. On malformed JSON or a song that fails to parse, it prints the trace
   * and returns the channel as filled so far.
   */
  public static Channel parseChannel(String json) {
    Channel channel = new Channel();
    try {
      fillChannel(new JSONObject(json), channel, "DJ", 22, "电台");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return channel;
  }

  /**
   * A missing name, hash, size, ext, time or bitrate throws JSONException and aborts the whole
   * song. Each alternate-quality block has its own try, so a missing one leaves that field at its
   * default.
   */
  public static KGSong parseSong(String source, JSONObject jSONObject) throws JSONException {
    KGSong kGSong = new KGSong(source);
    kGSong.setSourceType("10");
    kGSong.setType(1);
    TextHolder textHolder = BracketTextParser.parse(jSONObject.getString("name"));
    kGSong.setDisplayName(textHolder.getName());
    kGSong.setFullName(textHolder.getSubtitle());
    // Hashes are lowercased, and both an empty value and the literal "none" are stored as an empty
    // string.
    String lowerCase = jSONObject.getString("hash").toLowerCase();
    if (TextUtils.isEmpty(lowerCase) || lowerCase.equals("none")) {
      kGSong.setHashValue("");
    } else {
      kGSong.setHashValue(lowerCase);
    }
    kGSong.setHashType(300);
    kGSong.setSize(jSONObject.getInt("size"));
    kGSong.setExtName(jSONObject.getString("ext"));
    kGSong.setDuration(jSONObject.getInt("time"));
    kGSong.setBitrate(jSONObject.getInt("bitrate"));

    try {
      // The hash is set before the size is read. So with "320hash":"ABC" and no "320size",
      // hash_320 becomes "abc" and size_320 is left untouched.
      String lowerCase2 = jSONObject.getString("320hash").toLowerCase();
      if (TextUtils.isEmpty(lowerCase2) || lowerCase2.equals("none")) {
        kGSong.setHash_320("");
      } else {
        kGSong.setHash_320(lowerCase2);
      }
      kGSong.setSize_320(jSONObject.getInt("320size"));
    } catch (Exception unused) {
    }
    try {
      String lowerCase3 = jSONObject.getString("m4ahash").toLowerCase();
      if (TextUtils.isEmpty(lowerCase3) || lowerCase3.equals("none")) {
        kGSong.setM4aHash("");
      } else {
        kGSong.setM4aHash(lowerCase3);
      }
      kGSong.setM4aSize(jSONObject.getInt("m4asize"));
    } catch (Exception unused2) {
    }
    try {
      String lowerCase4 = jSONObject.getString("hash_flac").toLowerCase();
      if (TextUtils.isEmpty(lowerCase4) || lowerCase4.equals("none")) {
        kGSong.setSqHash("");
      } else {
        kGSong.setSqHash(lowerCase4);
      }
      // The FLAC size uses optInt, so a missing size gives 0 instead of throwing.
      kGSong.setSqSize(jSONObject.optInt("filesize_flac", 0));
    } catch (Exception e) {
      e.printStackTrace();
    }
    // APE is used only as a fallback, when the FLAC step left no hash (missing, empty or "none").
    // It then overwrites the sq hash and size.
    if (TextUtils.isEmpty(kGSong.getSqHash())) {
      try {
        String lowerCase5 = jSONObject.getString("hash_ape").toLowerCase();
        if (TextUtils.isEmpty(lowerCase5) || lowerCase5.equals("none")) {
          kGSong.setSqHash("");
        } else {
          kGSong.setSqHash(lowerCase5);
        }
        kGSong.setSqSize(jSONObject.getInt("size_ape"));
      } catch (Exception unused3) {
      }
    }
    try {
      // Unlike the other hashes, the MV hash is lowercased with no "none" check.
      kGSong.setMvHashValue(jSONObject.getString("mvhash").toLowerCase());
    } catch (Exception unused4) {
    }
    try {
      kGSong.setFeeType(jSONObject.getInt("vip"));
    } catch (Exception unused5) {
    }
    try {
      kGSong.setImgUrl(jSONObject.getString("pic"));
      // The cover URL mirrors the image URL only when "pic" is present.
      kGSong.setCoverUrl(kGSong.getImgUrl());
    } catch (Exception unused6) {
    }
    kGSong.setFeeAlbumId(jSONObject.optString("album_id"));
    // The current audio type is passed as the fallback value to getPayBlockType.
    kGSong.setAudioType(SongJsonParser.getPayBlockType(jSONObject, kGSong.getAudioType()));
    ExtraSongParser.fillExtra(jSONObject, kGSong);
    kGSong.setMusicCharge(jSONObject.optInt("privilege"), jSONObject.optInt("privilege_128"), jSONObject.optInt("privilege_320"));
    kGSong.setFailProcess(jSONObject.optInt("fail_process"));
    kGSong.setPayType(jSONObject.optInt("pay_type"));
    // When absent, old_cpy defaults to -1, while the other optInt fields default to 0.
    kGSong.setOldCpy(jSONObject.optInt("old_cpy", -1));
    kGSong.setMusicFeeType(jSONObject.optString("type"));
    // Records the moment of parsing as the fee-status update time.
    kGSong.setUpdateFeeStatusTime(System.currentTimeMillis());
    kGSong.setMixId(jSONObject.optLong("album_audio_id", 0L));
    return kGSong;
  }

  /**
   * parentId is stored as the source and className as the class name. The first missing metadata field
   * stops the remaining ones and sets description to 0, but songs are still parsed. A song that
   * fails to parse throws and stops the loop, and songs added before it stay.
   */
  public static void fillChannel(JSONObject jSONObject, Channel channel, String className, int id, String parentId) throws JSONException {
    JSONArray optJSONArray = jSONObject.optJSONArray("songlist");
    try {
      channel.setSource(parentId);
      channel.setClassID(id);
      // Source and class id are set before the first required read, so they stay set even if
      // "fmid" is missing.
      channel.setFmId(jSONObject.getInt("fmid"));
      channel.setFmName(jSONObject.getString("fmname"));
      channel.setClassName(className);
      channel.setFmType(jSONObject.getInt("fmtype"));
      channel.setImgUrl(jSONObject.getString("imgurl"));
      channel.setBannerUrl(jSONObject.getString("banner"));
      channel.setAddTime(jSONObject.getString("addtime"));
      // This parentId comes from the JSON and defaults to "0"; the parentId argument was stored as
      // the source instead.
      channel.setParentId(jSONObject.optString("parentId", "0"));
    } catch (Exception unused) {
      channel.setDescription(0);
    }
    // A missing or empty songlist leaves the channel's net audio list untouched.
    if (optJSONArray != null) {
      int length = optJSONArray.length();
      if (length > 0) {
        for (int i = 0; i < length; i++) {
          JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
          // This placeholder survives only if getSource throws; otherwise each song's source is
          // the channel's source.
          String parentId2 = "未知";
          try {
            parentId2=channel.getSource();
          } catch (Exception e) {
          }
          KGSong parseSong = parseSong(parentId2, jSONObject2);
          channel.getNetAudios().add(parseSong);
        }
      }
    }
  }


  /**
   * getAsJsonArray requires a JSON array. A non-object element or a song missing a required field
   * throws JSONException there and is skipped, while earlier and later songs are kept. Every song
   * gets the same fixed source.
   */
  public static class RadioSongListSerializer implements JsonDeserializer<List<KGSong>> {
    @Override
    public List<KGSong> deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      JsonArray songsObj = jsonElement.getAsJsonArray();

      List<KGSong> songs = new ArrayList<>();

      for (JsonElement element : songsObj) {
        try {
          KGSong kgSong = parseSong("电台", new JSONObject(element.toString()));
          songs.add(kgSong);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      return songs;
    }
  }
}
