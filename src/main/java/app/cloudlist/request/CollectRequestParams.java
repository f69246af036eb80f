/*
 * Builds request parameter maps for the cloud playlist and favorites endpoints. Most builders read
 * the current user id and token from UserSession and add fixed flags. renameParams and
 * encryptListRequest instead protect the token or list fields with AesUtil, using values produced
 * by SignBuilder. putEncryptedToken sends the AES key RSA-encrypted with the device public key.
 * encryptedParams assembles signed client environment fields. The KgProtocols total count serves
 * as total_ver in the create, rename, delete and encrypted list builders.
 */
package app.cloudlist.request;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.dj.business.cloudlist.collect.KgProtocols;

import app.account.CommonSettingPrefs;
import f.j.d.e.p.c.crypto.AesUtil;
import app.crypto.RsaCrypto;
import app.crypto.Base64Codec;
import app.net.sign.SignBuilder;
import app.util3.UserSession;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.Md5Util;
import app.util.SystemUtils;
import app.util2.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CollectRequestParams {
    
    public static int getListVersion() {
        // The list version is KgProtocols' total count, read fresh on each call.
        return KgProtocols.INSTANCE.getTotalCount();
    }

    public static HashMap<String, Object> getUserParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        // support_pub and get_update_status are both sent as 0.
        params.put("support_pub", 0);
        params.put("get_update_status", 0);
        return params;
    }

    public static HashMap<String, Object> listPageParams(int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        // type is fixed at 2 for this list page, and page and pagesize are passed through
        // unchecked.
        params.put("type", 2);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("support_pub", 0);
        params.put("support_theme", 0);
        params.put("support_per", 0);
        return params;
    }

    public static HashMap<String, Object> encryptedParams(String aesKey) {
        long appId = DeviceUtils.getAppId();
        String signKey = DeviceUtils.getAppKey();
        int clientVer = SystemUtils.getAppVersionCode(KGCommonApplication.getContext());
        String systemId = SystemUtils.getHashedDeviceId(KGCommonApplication.getContext());
        // Seconds since the epoch as an int; the same value goes into the signature below, so the
        // two fields match.
        int clientTime = (int)(System.currentTimeMillis() / 1000);

        HashMap<String, Object> envParams = new HashMap<>();
        envParams.put("appid", appId);
        envParams.put("clientver", clientVer);
        envParams.put("mid", systemId);
        envParams.put("clienttime", clientTime);

        // 签名: md5(appid + key + clientver + clienttime)
        String keyMd5 = new Md5Util()
                .getMd5(appId + signKey + clientVer + clientTime).toLowerCase();
        // Operands join as text because a string sits second in the chain, e.g. appid 1005, key
        // "k", clientver 9000, clienttime 1700000000 hash "1005k90001700000000".
        envParams.put("key", keyMd5);
        envParams.put("dfid", CommonSettingPrefs.getInstance().getDeviceFingerId());

        try {
            JSONObject wrappedData = new JSONObject();
            wrappedData.put("aes", aesKey);
            wrappedData.put("uid", UserSession.INSTANCE.getUserId());
            wrappedData.put("token", UserSession.INSTANCE.getToken());
            // p carries the caller's AES key, the user id and the token as JSON, RSA-encrypted
            // with the device public key; if that fails, the map is returned without p.
            envParams.put("p", RsaCrypto.encrypt(wrappedData.toString(),
                    DeviceUtils.getPublicKey()));
        } catch (Exception e) {
            // Exceptions reach LogUtils only when reporting is enabled; otherwise they are
            // dropped.
            if (LogUtils.isReportEnabled()) {
                LogUtils.handleException(e);
            }
        }
        return envParams;
    }

    public static HashMap<String, Object> playlistSongParams(long listId, int playlistId, int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        params.put("listid", listId);
        // The playlistId argument is sent as the type field; area_code, allplatform and show_cover
        // are fixed values.
        params.put("type", playlistId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        params.put("area_code", 1);
        params.put("allplatform", 0);
        params.put("show_cover", 1);
        return params;
    }

    public static HashMap<String, Object> renameParams(String listName, Long listId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("total_ver", getListVersion());
        params.put("type", 0);
        params.put("listid", listId);
        params.put("name", listName);
        // The token is not put in plain here; putEncryptedToken adds enckey and encstr inside the
        // callback, and an exception there leaves both keys out.
        SignBuilder.create().generateNonce((aesKey, body, nonce) -> {
            try {
                putEncryptedToken(params, UserSession.INSTANCE.getToken(), aesKey, body, nonce);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        return params;
    }

    public static void putEncryptedToken(HashMap<String, Object> map, String token, String aesKey, String body, String nonce) throws Exception {
        // enckey is the AES key RSA-encrypted with the device public key.
        map.put("enckey", RsaCrypto.encrypt(aesKey, DeviceUtils.getPublicKey()));
        JSONObject data = new JSONObject();
        data.put("token", token);
        // encstr is the JSON {token} encrypted by AesUtil with the given body and nonce as UTF-8,
        // then Base64-encoded.
        map.put("encstr", Base64Codec.encode(AesUtil.encryptAes(data.toString(), "UTF-8", body, nonce)));
    }

    /**
     * Encrypts listid, total_ver and type as JSON in the same way as encstr; on any failure it
     * returns an empty string instead of throwing.
     */
    public static String encryptListRequest(Long listId, int type, String body, String nonce) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("listid", listId);
            obj.put("total_ver", getListVersion());
            obj.put("type", type);
            return Base64Codec.encode(AesUtil.encryptAes(obj.toString(), "UTF-8", body,
                    nonce));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static HashMap<String, Object> createPlaylistParams(String listName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        params.put("total_ver", getListVersion());
        params.put("name", listName);
        // source, type and both list_create ids are fixed, so the list is created as a new list
        // and not copied from another.
        params.put("source", 1);
        params.put("type", 0);
        params.put("list_create_userid", 0);
        params.put("list_create_listid", 0);
        return params;
    }

    public static HashMap<String, Object> addSongsParams(List<KGSong> songs, long listId, int listVer) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        params.put("listid", listId);
        params.put("list_ver", listVer);
        params.put("type", 0);
        List<HashMap<String, Object>> paramList = new ArrayList<>();
        // sort is the song's index in the input list, so order is kept; number is always 1, and
        // the display name gets a ".mp3" suffix.
        for (int i = 0; i < songs.size(); i++) {
            KGSong song = songs.get(i);
            HashMap<String, Object> kgSongMap = new HashMap<>();
            KGMusic m = song.toMusic();
            kgSongMap.put("number", 1);
            kgSongMap.put("name", m.getDisplayName() + ".mp3");
            kgSongMap.put("hash", m.getHashValue());
            kgSongMap.put("size", m.getSize());
            kgSongMap.put("sort", i);
            kgSongMap.put("timelen", m.getDuration());
            kgSongMap.put("bitrate", m.getBitrate());
            kgSongMap.put("album_id", m.getAlbumID());
            kgSongMap.put("mixsongid", m.getMixId());
            kgSongMap.put("csong", 0);
            paramList.add(kgSongMap);
        }
        params.put("data", paramList);
        return params;
    }

    public static HashMap<String, Object> deleteSongsParams(List<Long> ids, long listId, int listVer, int musicType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserSession.INSTANCE.getUserId());
        params.put("token", UserSession.INSTANCE.getToken());
        params.put("listid", listId);
        params.put("list_ver", listVer);
        // musicType is sent as type, and each id becomes a one-entry map {fileid: id}, whatever
        // kind of id the caller passes.
        params.put("type", musicType);
        params.put("data", ListUtils.mapList2(ids, id -> {
            HashMap<String, Object> map = new HashMap<>(1);
            map.put("fileid", id);
            return map;
        }));
        HashMap<String, Object> checkData = new HashMap<>();
        // Here total_ver is nested under check_data, not placed at the top level as in the other
        // builders.
        checkData.put("total_ver", getListVersion());
        params.put("check_data", checkData);
        return params;
    }

}
