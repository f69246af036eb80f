/*
 * Fetches song lists for a batch of radio channels from a server and turns the JSON reply into one
 * ChannelSongsEntity per channel. requestSongs stores the channels and page size in fields, then
 * runs a SongsRequest, which builds a signed JSON POST body from those fields, through an
 * HttpClient with a SongsResponse acting as both connection callback and parser. Per-channel
 * last-request times are loaded from OfflinePrefs at construction, read while building the body to
 * choose each channel's offset, then stamped and saved back by the parser when lastReqChanged is
 * set. The offset flags are fields of the outer instance, so their values carry over between
 * requestSongs calls unless a caller changes them.
 */
package app.radio;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.framework.service.entity.ChannelSongsEntity;
import com.zaltatro.framework.service.entity.RadioLastReqEntity;

import app.account.CommonSettingPrefs;
import app.account.OfflinePrefs;
import app.config.ListenConfigKeys2;
import app.download.quality.ExtraSongParser;
import app.download.quality.ListUtil;
import app.env.CommonEnvManager;
import app.model.TextHolder;
import app.protocol.ResponseParser;
import app.valdetix.BracketTextParser;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.Md5Util;
import f.j.b.v.log.StringUtils2;
import app.util.SystemUtils;
import network.client.ConnectionCallback;
import network.client.DownloadTask2;
import network.client.HttpClient;
import request.BaseRequest;
import network.client.request.ResponseHandler;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelSongsProtocol
{
  
  /**
   * Set by requestSongs and read later by the body builder and by the parser, which looks up a
   * channel by the same index as the reply entry.
   */
  public ArrayList<Channel> channels;
  public int pageSize;

  public final Context context;
  /**
   * Once true, the expiry check is skipped for every following channel and each one sends its
   * Channel's own offset, or an empty string if it is null.
   */
  public boolean offsetExpired = false;
  /**
   * When true, every channel sends offset "-1" and the stored request times are neither read nor
   * marked as changed.
   */
  public boolean skipOffset = false;

  /**
   * Null when nothing has been stored yet; the parser creates an empty list before adding to it.
   */
  public List<RadioLastReqEntity> lastReqEntities;


  public ChannelSongsProtocol(Context paramContext)
  {
    context = paramContext;
    // Loaded here so the first request body can already compare against saved times.
    lastReqEntities = loadLastReqEntities();
  }


  /**
   * 读取本地最近请求列表
   */
  public final List<RadioLastReqEntity> loadLastReqEntities(){
    // An empty or missing preference yields null rather than an empty list, so callers must check
    // for null.
    String jsonStr = OfflinePrefs.getInstance().getString("setting_last_req_time", "");
    if (!TextUtils.isEmpty(jsonStr)) {
      Type listType = new TypeToken<List<RadioLastReqEntity>>(){}.getType();
      return new Gson().fromJson(jsonStr, listType);
    }
    return  null;
  }

  public void setOffsetExpired(boolean offsetExpired) {
    this.offsetExpired = offsetExpired;
  }

  /**
   * Set by the body builder when any channel is unseen or expired; tells the parser to stamp times
   * for the returned fmIds and persist them, and is cleared only after that save.
   */
  public boolean lastReqChanged = false;
  public long lastReqTime;
  public long lastSuccessTime; //响应码为200或206时记录的时间


  //非法的fmType或fmId只打印日志
  public final void checkChannel(Channel channel, int what)
  {
    if (channel == null) {
      return;
    }
    int fmType = channel.getFmType();
    int fmId = channel.getFmId();
    if (((fmType != 2) && (fmType != 3) && (fmType != 5) && (fmType != 6) &&
            (fmType != 7)) && (LogUtils.toastEnabled)) {
      LogUtils.info("ChannelGetSongsProtocol", "fmType_illegal");
    }
    if ((fmId < 0) && (LogUtils.toastEnabled)) {
      LogUtils.info("ChannelGetSongsProtocol", "fmId_illegal");
    }
  }
  
  /**
   * paramInt is the page size sent as each channel's size, paramInt2 the mode passed to
   * checkChannel. Returns null for a null or empty list or when execute throws; otherwise returns
   * the list, which is empty if the reply was empty, had status 0 or failed to parse.
   */
  public ArrayList<ChannelSongsEntity> requestSongs(ArrayList<Channel> paramArrayList, int paramInt, boolean paramBoolean, int paramInt2)
  {
    if ((paramArrayList == null) || (paramArrayList.size() == 0)) {
      return null;
    }
    channels = paramArrayList;
    pageSize = paramInt;


    SongsRequest localSongsRequest = new SongsRequest(paramInt2);
    SongsResponse localSongsResponse = new SongsResponse();
    ArrayList localArrayList = new ArrayList();

    // The client is closed on both the success and the failure path before the result is read.
    HttpClient httpClient = HttpClient.createLegacy();
    httpClient.setConnectionCallback(localSongsResponse);
    try {
      httpClient.execute(localSongsRequest, (ResponseHandler) localSongsResponse);
      if (LogUtils.toastEnabled){
        LogUtils.debug("radiodev","手机示例乐库");
      }
      httpClient.close();
    } catch (Exception e) {
      try {
        httpClient.close();
      } catch (Exception ignored) {
      }
      return null;
    }
    // Parsing happens after close, from the response text the parser kept during execute.
    localSongsResponse.getResponseData(localArrayList);
    if(localArrayList.size() >= 0){
      return localArrayList;
    }
    return null;
  }
  
  public class SongsRequest extends BaseRequest
  {
    public int mode;
    
    public SongsRequest(int paramInt)
    {
      mode = paramInt;
    }
    
    @Override
    public String getGetRequestParams()
    {
      return "?dfid=" + CommonSettingPrefs.getInstance().getDeviceFingerId();
    }
    
    @Override
    public HttpEntity getPostRequestEntity()
    {
      // The key is the MD5 of appId, encodedKey, clientVer and clientTime joined in that order;
      // for appId "100", encodedKey "k", clientVer "200" and clientTime "1000" the hashed text is
      // "100k2001000". clientTime is in seconds, not milliseconds.
      String appId = DeviceUtils.getVersionCode() + "";
      String encodedKey = DeviceUtils.getEncodedKey();
      String clientVer = SystemUtils.getAppVersionCode(context) + "";
      String mid = StringUtils2.toMid(SystemUtils.getDeviceIdSafe(context));
      String clientTime = String.valueOf(System.currentTimeMillis() / 1000L);
      String signSource = appId + encodedKey + clientVer + clientTime;
      String key = new Md5Util().md5(signSource);
      
      JSONObject localJSONObject3 = new JSONObject();
      JSONArray localJSONArray = new JSONArray();
      try
      {
        localJSONObject3.put("uid", String.valueOf(CommonEnvManager.getUserId()));
        localJSONObject3.put("appid", appId);
        localJSONObject3.put("clientver", clientVer);
        localJSONObject3.put("mid", mid);
        localJSONObject3.put("clienttime", clientTime);
        localJSONObject3.put("key", key);
        localJSONObject3.put("ishq", 0);
        localJSONObject3.put("area_code", CommonEnvManager.getVersionTag());

          // One JSON object per channel, in list order, so reply entries can be matched back by
          // index.
          for (int i = 0, size = channels.size(); i < size; i++) {
            Channel channel = channels.get(i);
            JSONObject jsonObj = new JSONObject();
            checkChannel(channel, this.mode);
            jsonObj.put("fmid", String.valueOf(channel.getFmId()));
            jsonObj.put("singername", String.valueOf(channel.getFmName()));
            jsonObj.put("fmtype", String.valueOf(channel.getFmType()));

            if (skipOffset) {
              jsonObj.put("offset", "-1");
            } else{
              //判断时间  超过1天的 发offset传1
              //是否相同FM请求 超过一天
              if (!isOffsetExpired(ChannelSongsProtocol.this)) {
                // hasExpire ends up true when a stored entry with the same fmId is found, whether
                // or not it is old; the loop stops at the first match.
                boolean hasExpire = false;
                if(getLastReqEntities(ChannelSongsProtocol.this) != null && getLastReqEntities(ChannelSongsProtocol.this).size() > 0){
                  Iterator iterator = getLastReqEntities(ChannelSongsProtocol.this).iterator();
                  while (iterator.hasNext()) {
                    RadioLastReqEntity radioLastReqEntity = (RadioLastReqEntity) iterator.next();
                    if(radioLastReqEntity.fmId == channel.getFmId()){
                      // Older than 86,400,000 ms counts as expired: an entry stored 25 hours ago
                      // is 90,000,000 ms old, so the channel's offset becomes "1" and the flag is
                      // set.
                      if (System.currentTimeMillis() - radioLastReqEntity.time > 24 * 3600 * 1000){
                        lastReqChanged = true;
                        channel.setOffset("1");
                        setOffsetExpired(true);
                      }
                      hasExpire = true;
                      break;
                    }
                  }
                }

                //被清理掉了 相当于之前没请求过 那么重新全部请求一次
                if(hasExpire == false){
                  lastReqChanged = true;
                  channel.setOffset("1");
                  setOffsetExpired(true);
                }
              }
              //因为如果过期 需要将新的全量请求 offset值放入
              if (!isOffsetExpired(ChannelSongsProtocol.this))
              {
                jsonObj.put("offset", "");
              }
              else
              {
                //这里只的是上面请求被赋值的数据就是全量刷新后的offset值
                try {
                  jsonObj.put("offset", channel.getOffset() !=null ? channel.getOffset() : "" );
                } catch (Exception e) {
                  jsonObj.put("offset", "");
                }
              }
            }

            // pageSize comes from requestSongs, so it is the same for every channel in the batch.
            jsonObj.put("size", pageSize);
            localJSONArray.put(jsonObj);
          }
          localJSONObject3.put("data", localJSONArray);
          // Sends 0 when the tracker is enabled and 1 otherwise.
          localJSONObject3.put("get_tracker", ListUtil.isTrackerEnabled()?0:1);
      } catch (JSONException e) {
        LogUtils.handleException(e);
      }
      // A JSONException mid-loop is only logged, so the body may hold only the channels put before
      // the failure.
      String jstr =  localJSONObject3.toString();
      StringEntity localStringEntity = null;
      try
      {
        // If the charset is rejected, the method returns null and no body is sent.
        localStringEntity = new StringEntity(jstr,  "UTF-8");
        localStringEntity.setContentType("application/json");
      }
      catch (java.nio.charset.UnsupportedCharsetException e)
      {
        if (LogUtils.toastEnabled) {
          LogUtils.error("BLUE", "JsonRequestPackage getPostRequestEntity error");
        }
        LogUtils.handleException(e);
      }
      return localStringEntity;
    }
    
    @Override
    public ConfigKey getUrlConfigKey()
    {
      return ListenConfigKeys2.radioSongListOffset;
    }
    
    @Override
    public String getRequestModuleName()
    {
      return "RadioGetSongs";
    }
    
    @Override
    public String getRequestType()
    {
      return "POST";
    }
  }
  
  public class SongsResponse extends ResponseParser<ArrayList<ChannelSongsEntity>>
          implements ConnectionCallback, DownloadTask2.HeaderListener
  {

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
      // Records when the connection resumes, separate from lastSuccessTime.
      lastReqTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onProgress(int percent) {
      // Only the values 200 and 206 update lastSuccessTime; other values are ignored.
      if (percent == 200 || percent == 206){
        lastSuccessTime = System.currentTimeMillis();
      }
    }

    /**
     * The header, response code and content type callbacks all return true and do not filter
     * anything.
     */
    @Override
    public boolean onHeaders(Header[] headers) {
      return true;
    }

    @Override
    public boolean onResponseCode(int responseCode) {
      return true;
    }

    @Override
    public boolean onContentType(String contentType) {
      return true;
    }

    @Override
    public void getResponseData(ArrayList<ChannelSongsEntity> paramT)
    {
      if (TextUtils.isEmpty(response)) {
        return;
      }

      try {
        JSONObject localJSONObject = new JSONObject(response);
        int status = localJSONObject.getInt("status");
        if (status == 0) {
          return;
        }
        JSONArray jsonArray = localJSONObject.getJSONArray("data");
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
          JSONObject jSONObject = jsonArray.getJSONObject(i);
          ChannelSongsEntity ChannelSongsEntity = new ChannelSongsEntity();
          ChannelSongsEntity.setFmId(jSONObject.getInt("fmid"));
          ChannelSongsEntity.setFmType(jSONObject.getInt("fmtype"));
          ChannelSongsEntity.setOffset(jSONObject.getString("offset"));

          //FMID的请求时间设置新值或者新的实体
          if (lastReqChanged) {
            if (getLastReqEntities(ChannelSongsProtocol.this) == null) {
              setLastReqEntities(ChannelSongsProtocol.this, new ArrayList<RadioLastReqEntity>());
            }
            boolean saveCache = false;
            Iterator iterator = getLastReqEntities(ChannelSongsProtocol.this).iterator();
            while (iterator.hasNext()) {
              RadioLastReqEntity radioLastReqEntity = (RadioLastReqEntity) iterator.next();
              if(radioLastReqEntity.fmId == ChannelSongsEntity.getFmId()){
                radioLastReqEntity.time = System.currentTimeMillis();
                saveCache = true;
                break;
              }
            }
            if (saveCache == false){
              RadioLastReqEntity newEntity = new RadioLastReqEntity();
              newEntity.fmId = ChannelSongsEntity.getFmId();
              newEntity.time = System.currentTimeMillis();
              getLastReqEntities(ChannelSongsProtocol.this).add(newEntity);
            }
          }

          // A missing or invalid songs field skips the rest of this entry, and it is not added to
          // paramT.
          JSONArray jsonArrayChile = null;
          try {
            jsonArrayChile = new JSONArray(jSONObject.getString("songs"));
          }catch (Exception e){
            continue;
          }

          int size2 = jsonArrayChile.length();
          // An empty songs array still adds the entity, just without a song list.
          if (size2 > 0) {
            ArrayList<KGSong> childList = new ArrayList();
            for (int k = 0; k < size2; k++) {
              String fileName = "";
              try {
                // Relies on the reply order matching the request order; an index outside the
                // channel list falls back to a fixed label.
                fileName = ((Channel) getChannels(ChannelSongsProtocol.this).get(i)).getSource();
              } catch (Exception e) {
                fileName = "电台";
              }
              KGSong localKGSong = new KGSong(fileName);
              localKGSong.setSourceType("10");
              JSONObject childObj = jsonArrayChile.getJSONObject(k);
              localKGSong.setType(1);
              TextHolder textHolder = BracketTextParser.parse(childObj.getString("name"));
              localKGSong.setDisplayName(textHolder.getName());
              localKGSong.setFullName(textHolder.getSubtitle());
              // Hash values are lower-cased, and an empty value or "none" becomes an empty hash. A
              // missing hash, like a missing size, ext, time or bitrate, throws and ends the whole
              // parse.
              String tempStr = childObj.getString("hash").toLowerCase();
              if ((TextUtils.isEmpty(tempStr)) || (tempStr.equals("none"))) {
                localKGSong.setHashValue("");
              } else {
                localKGSong.setHashValue(tempStr);
              }
              localKGSong.setHashType(300);
              localKGSong.setSize(childObj.getInt("size"));
              localKGSong.setExtName(childObj.getString("ext"));
              localKGSong.setDuration(childObj.getInt("time"));
              localKGSong.setBitrate(childObj.getInt("bitrate"));
              // Each optional quality block has its own try, so a missing key leaves only that
              // hash and size unset and the song is still added.
              try {
                tempStr = childObj.getString("320hash").toLowerCase();
                if ((TextUtils.isEmpty(tempStr)) || (tempStr.equals("none"))) {
                  localKGSong.setHash_320("");
                } else {
                  localKGSong.setHash_320(tempStr);
                }
                localKGSong.setSize_320(childObj.getInt("320size"));
              } catch (Exception e) {
              }
              try {
                tempStr = childObj.getString("m4ahash").toLowerCase();
                if ((TextUtils.isEmpty(tempStr)) || (tempStr.equals("none"))) {
                  localKGSong.setM4aHash("");
                } else {
                  localKGSong.setM4aHash(tempStr);
                }
                localKGSong.setM4aSize(childObj.getInt("m4asize"));
              } catch (Exception e) {
              }
              try {
                tempStr = childObj.getString("hash_ape").toLowerCase();
                if ((TextUtils.isEmpty(tempStr)) || (tempStr.equals("none"))) {
                  localKGSong.setSqHash("");
                } else {
                  localKGSong.setSqHash(tempStr);
                }
                localKGSong.setSqSize(childObj.getInt("filesize_ape"));
              } catch (Exception e) {
              }
              try {
                // A flac hash, when present, overwrites the sq hash taken from the ape fields.
                tempStr = childObj.getString("hashflac").toLowerCase();
                if ((TextUtils.isEmpty(tempStr)) || (tempStr.equals("none"))) {
                  localKGSong.setSqHash("");
                } else {
                  localKGSong.setSqHash(tempStr);
                }
              } catch (Exception e) {
              }
              try {
                localKGSong.setMvHashValue(childObj.getString("mvhash").toLowerCase());
              } catch (Exception e) {
              }
              try {
                // These share one try: if trac is missing, vip is already set but trac and mvtype
                // are not.
                localKGSong.setFeeType(childObj.getInt("vip"));
                localKGSong.setTrackId(childObj.getInt("trac"));
                localKGSong.setMvType(childObj.getInt("mvtype"));
              } catch (Exception e) {
              }
              try {
                localKGSong.setImgUrl(childObj.getString("pic"));
              } catch (Exception e) {
              }
              // The opt calls never throw; missing keys give their defaults, such as 0, -1 or an
              // empty string.
              localKGSong.setFeeAlbumId(childObj.optString("album_id"));
              ExtraSongParser.parseExtra(childObj, localKGSong);
              localKGSong.setFailProcess(childObj.optInt("fail_process", 0));
              localKGSong.setPayType(childObj.optInt("pay_type", 0));
              localKGSong.setMusicFeeType(childObj.optString("type"));
              localKGSong.setMixId(childObj.optLong("album_audio_id", 0L));
              localKGSong.setOldCpy(childObj.optInt("old_cpy", -1));
              localKGSong.setUpdateFeeStatusTime(SystemUtils.getServerTimeMillis());
              localKGSong.setMusicCharge(childObj.optInt("privilege"), childObj.optInt("privilege_128"), childObj.optInt("privilege_320"));
              childList.add(localKGSong);
            }
            ChannelSongsEntity.setChannelSongs(childList);
          }
          paramT.add(ChannelSongsEntity);
        }

        //保存请求的时间
        if (lastReqChanged && getLastReqEntities(ChannelSongsProtocol.this) != null  && getLastReqEntities(ChannelSongsProtocol.this).size() > 0) {
          OfflinePrefs.getInstance().putString("setting_last_req_time", new Gson().toJson(getLastReqEntities(ChannelSongsProtocol.this)));
          lastReqChanged = false;
        }
        return;
      } catch (OutOfMemoryError e) {
        return;
      } catch (JSONException e) {
        return;
      }
    }
  }

  /**
   * Static accessors that let the inner request and response classes read and write the outer
   * instance's fields.
   */
  public static Context getContext(ChannelSongsProtocol channelSongsProtocol) {
    return channelSongsProtocol.context;
  }

  public static ArrayList getChannels(ChannelSongsProtocol channelSongsProtocol) {
    return channelSongsProtocol.channels;
  }

  public static boolean isOffsetExpired(ChannelSongsProtocol channelSongsProtocol) {
    return channelSongsProtocol.offsetExpired;
  }

  public static List getLastReqEntities(ChannelSongsProtocol channelSongsProtocol) {
    return channelSongsProtocol.lastReqEntities;
  }

  public static int getPageSize(ChannelSongsProtocol channelSongsProtocol) {
    return channelSongsProtocol.pageSize;
  }

  public static void checkChannel(ChannelSongsProtocol channelSongsProtocol, Channel channel, int i) {
    channelSongsProtocol.checkChannel(channel,i);
  }

  /**
   * Each setter returns the value it stored.
   */
  public static long setLastSuccessTime(ChannelSongsProtocol channelSongsProtocol,long lastSuccessTime) {
    channelSongsProtocol.lastSuccessTime = lastSuccessTime;
    return lastSuccessTime;
  }

  public static List setLastReqEntities(ChannelSongsProtocol channelSongsProtocol, List lastReqEntities) {
    channelSongsProtocol.lastReqEntities = lastReqEntities;
    return lastReqEntities;
  }

  public static long setLastReqTime(ChannelSongsProtocol channelSongsProtocol,long lastReqTime) {
    channelSongsProtocol.lastReqTime = lastReqTime;
    return lastReqTime;
  }
}
