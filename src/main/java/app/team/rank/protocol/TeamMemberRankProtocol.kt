/*
 * Fetches a team's member intimacy ranking over HTTP and parses it into TeamMemberRankData,
 * delivered as an Rx Observable. fetchMemberRank builds a Retrofit client and query parameters,
 * then calls RankApi. RankApi's response body goes through the nested converter factory, which
 * turns the JSON into data by hand. Status and error fields are always filled, but members only
 * when status is nonzero and a data object is present.
 */
package app.team.rank.protocol

import android.text.TextUtils
import app.env.CommonEnvManager
import app.priribex.common.PririBexConfigKeys
import app.priribex.common.PririBexUtils
import com.zaltatro.android.priribex.priribexMembers.beans.TeamMemberRankData
import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember
import rx.Observable as Call2
import network.client.RequestParams
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.lang.reflect.Type

class TeamMemberRankProtocol {
    interface RankApi{
        @GET(".")
        fun getRank(@QueryMap params:Map<String,String>):Call2<TeamMemberRankData>
    }

    fun fetchMemberRank(groupId: Int,limit:Int):Call2<TeamMemberRankData>{
        // A fresh Retrofit client is built on every call, using the URL list resolved from
        // groupJoinConfig together with the literal gateway URL.
        val api = Retrofit.Builder()
            .setModuleName("PriribexTeamProtocol")
            .addConverterFactory(RankConverterFactory().create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .setMultiUrl(
                PririBexUtils.getConfigArrayWithDebugHost(
                    PririBexConfigKeys.groupJoinConfig,
                    "https://gateway.service.example/kugroupmobile/v2/fish_club/member_intimacy_rank"
                )
            )
            .setExcludeEndChar()
            .build().create(RankApi::class.java)
        val params = RequestParams.getGenerator()
        params.put("group_id",groupId)//群id
        params.putUserId("userid")//用户主id
        params.put("limit",limit)//获取人数
        params.putCommon()
        params.putKey("")
        // toMapParams turns the generator's accumulated entries into the map sent as query
        // parameters.
        return api.getRank(params.toMapParams())
    }
    class RankConverterFactory: Converter.Factory(){
        /**
         * Returns a new factory instead of itself, so the builder above uses the second of two
         * instances it creates.
         */
        fun create(): RankConverterFactory{
            return RankConverterFactory()
        }
        /**
         * The requested type and annotations are ignored, so every response body is parsed as
         * TeamMemberRankData.
         */
        override fun responseBodyConverter(
            type: Type?,
            annotations: Array<out Annotation>?,
            retrofit: Retrofit?
        ): Converter<ResponseBody, TeamMemberRankData> {
            return RankResponseConverter
        }
        private object RankResponseConverter: Converter<ResponseBody, TeamMemberRankData>{
            override fun convert(value: ResponseBody?): TeamMemberRankData {
                val responseData = TeamMemberRankData()
                // string() reads the whole body; a null body yields null, and the empty-input
                // check below returns a default object.
                val jsonStr: String? = value?.string()
                if (TextUtils.isEmpty(jsonStr)) {
                    return responseData
                }

                try {
                    val jsonObject = JSONObject(jsonStr)
                    responseData.status = jsonObject.optInt("status")
                    responseData.errcode = jsonObject.optInt("errcode")
                    responseData.error = jsonObject.optString("error")
                    val data = jsonObject.optJSONObject("data")
                    // A status of 0 or a missing data object stops parsing after the status,
                    // errcode and error fields, leaving the member fields at their defaults.
                    if (responseData.status == 0 || data == null) return responseData
                    responseData.timeRemain = data.optInt("remains")
                    // A missing list leaves memberList as constructed, while an empty list yields
                    // an empty ArrayList with memberCount unset.
                    val jsonArray  = data.optJSONArray("list")?:return responseData
                    responseData.memberList = ArrayList<PririBexMember>()
                    if (jsonArray.length()==0) {
                        return responseData
                    }
                    responseData.memberCount = data.optInt("member_count")
                    for (i in 0 until jsonArray.length()){
                        // Entries that are not objects or lack user_id are skipped, so a list of
                        // three with one such entry gives two members.
                        val jsonObj = jsonArray.optJSONObject(i)?: continue
                        if (!jsonObj.has("user_id")) continue
                        val userId = jsonObj.optLong("user_id", 0L)
                        val pririBexMember = PririBexMember(userId)
                        pririBexMember.name = jsonObj.optString("name", "")
                        pririBexMember.title = jsonObj.optString("name", "")
                        pririBexMember.avatar = jsonObj.optString("img", "")
                        pririBexMember.charm = jsonObj.optInt("level")
                        pririBexMember.forbidTime = jsonObj.optInt("ranking")
                        pririBexMember.grade = jsonObj.optInt("intimacy")
                        pririBexMember.authority = jsonObj.optInt("intimacy_today")
                        (responseData.memberList as? ArrayList<PririBexMember>)?.add(pririBexMember)
                        // If several entries carry the signed-in user's id, the last one becomes
                        // currentMember.
                        if (pririBexMember.userId == CommonEnvManager.getUserId()) {
                            responseData.currentMember = pririBexMember
                        }

                    }
                }catch (e:Exception){
                    // A parse failure returns the object with whatever fields were set before the
                    // exception.
                    e.printStackTrace()
                }
                return responseData
            }
        }

    }
}
