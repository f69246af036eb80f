/*
 * Builds and sends the "my settings" POST request, which carries user id, extra and room id. The
 * parameters are flattened into a form body, and the response is parsed by Gson into
 * MySettingInfo. The result is emitted through an RxJava Observable. Success requires both the
 * base result's success check and a non-null data block.
 */
package com.zaltatro.android.priribex.priribexMembers.protocol;

import rx.Observable;
import com.google.gson.annotations.SerializedName;
import com.zaltatro.android.common.entity.INotObfuscateEntity;
import com.zaltatro.common.kuqunapp.bean.PriribexNetResult;

import app.env.CommonEnvManager;
import network.client.RequestParams;
import network.client.StringArrayConfig;
import app.priribex.common.PririBexConfigKeys;

import java.util.Iterator;
import java.util.Map;


import okhttp3.FormBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class PriribexMySettingProtocol {
   /**
    * A new Retrofit service is built on every call. Its URLs come from the chat feature config
    * key, with a built-in default used as the fallback.
    */
   public static PriribexMySettingProtocol.MySettingService createService() {
      return new Retrofit.Builder().setModuleName("getPriribexMyInfoService").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).setMultiUrl(StringArrayConfig.getUrls(PririBexConfigKeys.chatFeatureConfig, "http://members.example/api/v2/member/get_mine")).setExcludeEndChar().build().create(PriribexMySettingProtocol.MySettingService.class);
   }

   public static Observable<PriribexMySettingProtocol.MySettingInfo> requestMySetting(int extra, int roomId) {
      RequestParams params = RequestParams.create();
      // The current user id is read from CommonEnvManager at request time, not when the service is
      // created.
      params.put("userid", String.valueOf(CommonEnvManager.getUserId()));
      params.put("extra", String.valueOf(extra));
      params.put("roomid", String.valueOf(roomId));
      params.include("token");
      Map<String, String> paramMap = params.toMap();
      FormBody.Builder builder = new FormBody.Builder();
      Iterator<Map.Entry<String, String>> iterator = paramMap.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry<String, String> entry = iterator.next();
         // Null entries are skipped; a null key or value inside an entry becomes the text "null"
         // through String.valueOf.
         if(entry != null) {
            builder.add(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
         }
      }

      FormBody body = builder.build();
      PriribexMySettingProtocol.MySettingService service = createService();
      // A second RequestParams is given the finished body, and its map is sent as the query string
      // while the same body goes out as the POST payload.
      RequestParams queryParams = RequestParams.create();
      queryParams.setBody(body);
      // Nothing is sent until the returned Observable is subscribed.
      return service.fetchMySetting(queryParams.toMap(), body);
   }

   public static class MySettingInfo extends PriribexNetResult {
      public PriribexMySettingProtocol.MySettingInfo.Data data;

      @Override
      public boolean isNetSucceed() {
         boolean succeeded;
         // A response with a success status but no data block still counts as a failure.
         if(super.isNetSucceed() && this.data != null) {
            succeeded = true;
         } else {
            succeeded = false;
         }

         return succeeded;
      }

      public static class Bubble implements INotObfuscateEntity {
         public String bubble;
         public String rgb;
      }

      public static class PackageInfo implements INotObfuscateEntity {
         public PriribexMySettingProtocol.MySettingInfo.Bubble bubble;
      }

      public static class Guardinfo implements INotObfuscateEntity {
         public String nickname;
         public int role;
      }

      public static class Data implements INotObfuscateEntity {
         /**
          * The JSON keys use snake_case, and SerializedName maps them onto these camelCase fields.
          */
         @SerializedName("group_host")
         public int groupHost;
         @SerializedName("guard_info")
         public PriribexMySettingProtocol.MySettingInfo.Guardinfo guardInfo;
         public PriribexMySettingProtocol.MySettingInfo.PackageInfo packages;
      }
   }

   public interface MySettingService {
      /**
       * "." resolves the endpoint to the base URL itself.
       */
      @POST(".")
      Observable<PriribexMySettingProtocol.MySettingInfo> fetchMySetting(@QueryMap Map<String, String> queryMap, @Body RequestBody body);
   }
}
