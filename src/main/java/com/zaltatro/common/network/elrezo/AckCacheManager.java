/*
 * Keeps per-network JSON config caches in app-private files, each holding a "url_host_map" object
 * of host entries and a "data" object of service entries keyed by service id, alongside an
 * in-memory map that saves fill. Reads and writes run under a static monitor and an exclusive file
 * lock; reads can fall back to a shared default file when the network's file is empty, and saves
 * through checkVersionAndSave also overwrite that default. checkVersionAndSave compares
 * server-sent host and service versions with the cached ones, reports which must update, merges
 * them and writes the result, while the fetch and get methods turn the cache back into version
 * arrays and entity lists. ISP and area per network identifier are kept apart in SharedPreferences
 * as an "isp-area" string.
 */
package com.zaltatro.common.network.elrezo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import f.j.b.v.log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件缓存
 */
public class AckCacheManager {
	public static final String TAG = "AckCacheManager";
	/**
	 * Static monitor shared by every instance, so reads and saves of any cache file in this
	 * process run one at a time; the FileLock taken inside coordinates with other processes.
	 */
	public static final Object sFileLock = new Object();
	/**
	 * Parsed cache per full file name (prefix plus network, or prefix plus "default"), filled only
	 * by saveAllCache; getAllCache hands these same objects out, so a caller that edits one
	 * changes what later reads in this process see.
	 */
	public static final Map<String, JSONObject> ackCacheContent = new HashMap<String, JSONObject>();

	/**
	 * Returns the parsed cache for a network, trying the in-memory map first and otherwise reading
	 * the whole file under an exclusive lock; it never returns null because every path ends in a
	 * stored object or toJsonObject. A result read from the file is not put into the in-memory
	 * map.
	 */
	private JSONObject getAllCache(String networkName, boolean useDefaultCache) {
		synchronized (sFileLock) {
			String content = null;
			Context context = AckManager.getAckVars().getContext();

			FileChannel channel = null;
			FileLock lock = null;
			File file = null;
			try {
				if (Logger2.isDebugEnabled()) {
					Logger2.debug(TAG, " getAllCache networkName=" + networkName + ", useDefault=" + useDefaultCache);
				}
				// From here networkName holds the file name, e.g. a null or empty name becomes the
				// prefix plus "default".
				networkName = generateCacheFileName(networkName);

				// A stored entry is returned even when it is empty, so the default fallback below
				// only applies to results read from the file.
				if (ackCacheContent.containsKey(networkName)) {
					return ackCacheContent.get(networkName);
				}
				file = context.getFileStreamPath(networkName);
				// Mode "rw" creates an empty file when none exists, so a first read yields an
				// empty string and then an empty object.
				channel = new RandomAccessFile(file, "rw").getChannel();
				lock = channel.lock();
				if (lock != null) {
					long length = channel.size();
					Charset charset = Charset.forName("UTF-8");
					// The buffer holds the whole file and is filled by one read; flip then limits
					// it to the bytes read so decode sees only those.
					ByteBuffer byteBuffer = ByteBuffer.allocate((int) length);
					channel.read(byteBuffer);
					byteBuffer.flip();
					content = charset.decode(byteBuffer).toString();
				} else {
					if (Logger2.isDebugEnabled()) {
						Logger2.debug(TAG, "getAllCache ack file lock");
					}
					throw new IOException(" ack file lock ");
				}

				//当前网络的缓存为空时改用默认缓存
				if (useDefaultCache && TextUtils.isEmpty(content)) {
					// The recursion re-enters sFileLock, which Java monitors allow, while this
					// file's lock stays held until the finally below; passing false stops a second
					// fallback.
					return getAllCache(null, false);
				}
				return toJsonObject(content);
			} catch (Exception e) {
				Logger2.uploadThrowable(e);
			} catch (Error e) {
				Logger2.uploadThrowable(e);
			} finally {
				try {
					if (lock != null) {
						if (Logger2.isDebugEnabled()) {
							Logger2.debug(TAG, "getAllCache release lock, useDefault=" + useDefaultCache);
						}
						lock.release();
					}
					if (channel != null) {
						channel.close();
					}
				} catch (IOException e) {
					Logger2.uploadThrowable(e);
				}
			}
			return toJsonObject(content);
		}
	}

	private String getCacheFileName() {
		return AckManager.getAckVars().getCachePrefix();
	}

	private String getCacheFileDefault() {
		return getCacheFileName() + "default";
	}

	/**
	 * Example: with prefix P, "wifi" maps to P + "wifi" while null and "" both map to P +
	 * "default", so all unnamed networks share one default file.
	 */
	private String generateCacheFileName(String networkName) {
		if (!TextUtils.isEmpty(networkName)) {
			return getCacheFileName() + networkName;
		} else {
			return getCacheFileDefault();
		}
	}

	/**
	 * Writes value to a network's file under the same locks as reads; the in-memory map is updated
	 * before the file, so readers in this process see the new value even if the file write then
	 * fails.
	 */
	private void saveAllCache(String networkName, String value, boolean saveDeaultCache) {
		synchronized (sFileLock) {
			FileChannel channel = null;
			FileLock lock = null;
			File file = null;
			try {
				if (Logger2.isDebugEnabled()) {
					Logger2.debug(TAG, "saveAllCache networkName=" + networkName + ", useDefault=" + saveDeaultCache);
				}
				Context context = AckManager.getAckVars().getContext();
				networkName = generateCacheFileName(networkName);
				file = context.getFileStreamPath(networkName);
				ackCacheContent.put(networkName, toJsonObject(value));
				channel = new RandomAccessFile(file, "rw").getChannel();
				long st = SystemClock.elapsedRealtime();
				lock = channel.lock();
				if (Logger2.isDebugEnabled()) {
					st = SystemClock.elapsedRealtime() - st;
					Logger2.debug(TAG, "saveAllCache lock waste time=" + st);
				}
				if (lock != null) { //靠这个lock做文件同步
					Charset charset = Charset.forName("UTF-8");
					ByteBuffer buffer = charset.encode(value);
					// Truncating first drops trailing bytes that a shorter new value would
					// otherwise leave behind in the file.
					channel.truncate(0);
					channel.write(buffer);
				} else {
					// The finally block still runs on this return, so the default copy is still
					// attempted.
					return;
				}
			} catch (FileNotFoundException e) {
				Logger2.uploadThrowable(e);
			} catch (IOException e) {
				Logger2.uploadThrowable(e);
			} catch (RuntimeException e) {
				Logger2.uploadThrowable(e);
			} catch (Exception e) {
				Logger2.uploadThrowable(e);
			} finally {
				try {
					if (lock != null) {
						if (Logger2.isDebugEnabled()) {
							Logger2.debug(TAG, "saveAllCache lock release, useDefault=" + saveDeaultCache);
						}
						lock.release();
					}
					if (channel != null) {
						channel.close();
					}
				} catch (IOException e) {
					Logger2.uploadThrowable(e);
				}
				// Runs after the network file is closed, and even after a failure, writing the
				// same value into the default file; false prevents further recursion.
				if (saveDeaultCache) {
					saveAllCache(null, value, false);
				}
			}
		}
	}

	/**
	 * Never returns null: null, empty or unparsable text all give a new empty object, so callers
	 * can use opt methods on the result directly.
	 */
	public static JSONObject toJsonObject(String jsonContent) {
		JSONObject result;
		if (TextUtils.isEmpty(jsonContent)) {
			result = new JSONObject();
			return result;
		}
		try {
			result = new JSONObject(jsonContent);
		} catch (JSONException e) {
			result = new JSONObject();
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 
	 * @param urlHostMapCache 所有的缓存域名
	 * @param urlHostMap 需要检查的服务域名
	 * @param isRescue 是否是强制拉取
	 * @param updateHost 需要更新域名
	 * @param statInfo 统计信息，可以为空
	 */
	public void checkHostVersion(final JSONObject urlHostMapCache,
			final List<AckHostConfigEntity> urlHostMap,
			final boolean isRescue,
			final List<AckHostConfigEntity> updateHost,
			AckUpdateStatEntity statInfo) {
		// Filled only when statInfo is given, since it is read only for the stat report below.
		List<String> serverUpdateData = new ArrayList<String>();//记录实际更新的服务，用于计算服务端未更新的缓存信息
		if (urlHostMap != null && updateHost != null) {
			for (int i = 0, size = urlHostMap.size(); i < size; ++i) {
				boolean needUpdate = false;
				final AckHostConfigEntity urlCache = urlHostMap.get(i);
				// A rescue pull marks every listed host for update whatever the versions.
				if (isRescue) {
					updateHost.add(urlCache);
					needUpdate = true;
				} else {
					// -1 stands for no cached entry or no readable version, which the rule below
					// treats as outdated.
					int version = -1;
					if (urlHostMapCache != null) {
						version = getVersion(urlHostMapCache.optJSONObject(urlCache.hostKey));
					}
					// Rule: a server version of 0 or less never updates; otherwise it updates
					// unless the cache holds a positive version at least as high. Example: server
					// 4 against cache 3 updates, server 3 against cache 3 skips, server 2 with no
					// cache entry (-1) updates.
					if (urlCache.version <= 0) {//需要版本信息
						//do 无
					} else if (urlCache.version <= version && version > 0) {
						//do 无
					} else {
						needUpdate = true;
						updateHost.add(urlCache);
					}
				}
				if (statInfo != null) {
					AckHostConfigEntity oldCacheEntity = null;
					if (urlHostMapCache != null) {
						String cacheJson = urlHostMapCache.optString(urlCache.hostKey);
						oldCacheEntity = AckHostConfigEntity.parseFromCache(cacheJson);
					}
					// The new entity is passed only when it will replace the cached one; null
					// means the cached entry stays.
					statInfo.record(oldCacheEntity, needUpdate ? urlCache : null);
					if (needUpdate) {
						serverUpdateData.add(urlCache.hostKey);
					}
				}
			}
		}
		if (statInfo != null) {
			// Reports the cached hosts whose keys were not updated in this pass, including hosts
			// the server did not list.
			statInfo.recordHost(getHostExclude(urlHostMapCache, serverUpdateData));
		}
	}

	/**
	 * 获取有效的缓存信息，即 不在排除列表中的缓存
	 * @param cacheJson 域名缓存
	 * @param exclude 排除的域名
	 * @return 有效缓存，cacheJson为空时返回null
	 */
	private List<AckHostConfigEntity> getHostExclude(final JSONObject cacheJson,
			final List<String> exclude) {
		// Stays null when cacheJson is null, unlike the empty list returned for an empty object.
		List<AckHostConfigEntity> validCache = null;
		if (cacheJson != null) {
			validCache = new ArrayList<AckHostConfigEntity>();
			JSONObject urlhost;
			String name;
			AckHostConfigEntity te;

			Iterator<String> it = cacheJson.keys();
			while (it.hasNext()) {
				name = it.next();
				urlhost = cacheJson.optJSONObject(name);
				// Values that are not JSON objects are skipped, as are excluded keys and entries
				// for which parseFromCache returns null.
				if (urlhost == null) {
					continue;
				}
				if (exclude == null || !exclude.contains(name)) {
					te = AckHostConfigEntity.parseFromCache(urlhost.toString());
					if (te != null) {
						validCache.add(te);
					}
				}
			}
		}
		return validCache;
	}

	/**
	 * 获取有效的缓存信息，即 不在排除列表中的缓存
	 * @param cacheJson 服务缓存
	 * @param exclude 排除的服务ID
	 * @return 有效缓存，cacheJson为空时返回null
	 */
	private List<AckServiceConfigEntity> getServiceExclude(final JSONObject cacheJson,
			final List<Integer> exclude) {
		List<AckServiceConfigEntity> validCache = null;
		if (cacheJson != null) {
			validCache = new ArrayList<AckServiceConfigEntity>();
			String name;
			Iterator<String> it = cacheJson.keys();
			while (it.hasNext()) {
				name = it.next();
				// Keys are read as decimal service ids, matching the String.valueOf(serviceId)
				// keys written on save; a key Integer.valueOf cannot parse throws
				// NumberFormatException to the caller. Unlike getHostExclude, every non-excluded
				// value is wrapped, whether it is an object or not.
				if (exclude == null || !exclude.contains(Integer.valueOf(name))) {
					validCache.add(new AckServiceConfigEntity(cacheJson.optString(name)));
				}
			}
		}
		return validCache;
	}

	/**
	 * Gives -1 for a null entry, for a missing or empty "version", or for one optInt cannot read
	 * as a number; otherwise the stored number, which can itself be 0 or negative.
	 */
	private int getVersion(JSONObject info) {
		int version = -1;
		if (info != null) {
			String versionStr = info.optString("version");
			version = TextUtils.isEmpty(versionStr) ? -1 : info.optInt("version", -1);
		}
		return version;
	}

	/**
	 * 
	 * 功能描述：从 服务缓存 中拉取服务的属性信息
	 * 
	 * @param serviceId
	 *            服务ID
	 * @param networkName
	 *            当前网络标识
	 * @param ignoreMultipack 
	 *            当前网络缓存为空时是否使用默认缓存
	 * @return 服务配置，没有缓存时返回null;
	 */
	public AckServiceConfigEntity getCache(final int serviceId, final String networkName,
			final boolean ignoreMultipack) {
		AckServiceConfigEntity result = null;
		try {
			// ignoreMultipack is passed as the fallback flag, so true reads the default file when
			// this network's file is empty.
			JSONObject all = getAllCache(networkName, ignoreMultipack);
			// optString returns the "data" object as JSON text, which the private overload parses
			// again to pick out one service; "" when absent.
			String ackLastSyncString = all.optString("data");
			if (!TextUtils.isEmpty(ackLastSyncString)) {
				String value = getCache(ackLastSyncString, serviceId);
				if (!TextUtils.isEmpty(value)) {
					result = new AckServiceConfigEntity(value);
				}
			}
		} catch (Exception e) {
			Logger2.uploadThrowable(e);
		}
		return result;
	}

	/**
	 * 从服务缓存json中取出指定服务的配置
	 * @param servicesJson 服务缓存json
	 * @param serviceId 服务ID
	 * @return 服务配置json，没有时为空串
	 */
	private String getCache(final String servicesJson, final int serviceId) {
		String result = "";
		if (!TextUtils.isEmpty(servicesJson)) {
			try {
				// Entries are keyed by the id as a decimal string, e.g. 12 looks up "12"; a value
				// that is not an object counts as missing.
				JSONObject instrumental = new JSONObject(servicesJson).optJSONObject(String.valueOf(serviceId));
				if (instrumental != null) {
					result = instrumental.toString();
				}
			} catch (JSONException e) {
				Logger2.uploadThrowable(e);
			}
		}
		return result;
	}

	/**
	 * 功能描述：从 服务缓存中 拉取 服务属性信息
	 * 
	 * @param data
	 *            所有缓存
	 * @param serviceIds
	 *            服务ID列表
	 * @return 服务列表;
	 */
	public List<AckServiceConfigEntity> getCache(final JSONObject data, final int[] serviceIds) {
		List<AckServiceConfigEntity> result = new ArrayList<AckServiceConfigEntity>();
		// Null data, null ids or an empty id array give an empty list; otherwise there is one
		// entity per id in the same order, built from "" when the id has no cached object.
		if (data != null && serviceIds != null && serviceIds.length > 0) {
			JSONObject serviceJson = data.optJSONObject("data");
			if (serviceJson == null) {
				serviceJson = new JSONObject();
			}
			JSONObject instrumental;
			for (int i = 0; i < serviceIds.length; ++i) {
				instrumental = serviceJson.optJSONObject(String.valueOf(serviceIds[i]));
				String valueJson = "";
				if (instrumental != null) {
					valueJson = instrumental.toString();
				}
				result.add(new AckServiceConfigEntity(valueJson));
			}
		}
		return result;
	}

	/**
	 * 从缓存json中取出各服务的配置
	 * @param allCache 所有缓存json
	 * @param serviceIds 服务ID列表
	 * @return 服务ID到配置json的映射，serviceIds为空时返回null
	 */
	private Map<Integer, String> getCache(final String allCache, final int[] serviceIds) {
		// Null only when serviceIds is null or empty; the map exists before parsing, so an
		// unparsable allCache returns an empty map, and ids without a cached object map to "".
		Map<Integer, String> result = null;
		if (serviceIds != null && serviceIds.length > 0) {
			try {
				result = new HashMap<Integer, String>();
				JSONObject all = !TextUtils.isEmpty(allCache) ? new JSONObject(allCache) : new JSONObject();
				JSONObject serviceJson = all.optJSONObject("data");
				if (serviceJson == null) {
					serviceJson = new JSONObject();
				}
				JSONObject instrumental;
				for (int i = 0; i < serviceIds.length; ++i) {
					instrumental = serviceJson.optJSONObject(String.valueOf(serviceIds[i]));
					result.put(serviceIds[i], instrumental != null ? instrumental.toString() : "");
				}
			} catch (JSONException e) {
				Logger2.uploadThrowable(e);
			}
		}
		return result;
	}

	/**
	 * 
	 * @param data 缓存的数据
	 * @param serviceInfos 需要检查的服务
	 * @param isRescue 是否是强制拉取
	 * @param updateServices 需要更新的服务
	 * @param statEntity 统计信息，可以为空
	 */
	public void checkServiceVersion(JSONObject data, final List<AckServiceConfigEntity> serviceInfos,
			boolean isRescue, List<AckServiceConfigEntity> updateServices, AckUpdateStatEntity statEntity) {
		JSONObject serviceJson;
		List<Integer> serverUpdateData = new ArrayList<Integer>();//记录实际更新的服务，用于计算服务端未更新的缓存信息
		if (serviceInfos != null && updateServices != null) {
			AckServiceConfigEntity ts;
			for (int i = 0; i < serviceInfos.size(); ++i) {
				boolean needUpdate = false;
				// Rescue adds every service, as in checkHostVersion.
				if (isRescue) {
					updateServices.add(serviceInfos.get(i));
					needUpdate = true;
				} else {
					int version = -1;
					if (data != null) {
						// data here is the "data" object itself, keyed by service id, not the
						// whole cache.
						serviceJson = data.optJSONObject(String.valueOf(serviceInfos.get(i).serviceId));
						version = getVersion(serviceJson);
					}
					ts = serviceInfos.get(i);

					if (ts.version <= 0) {//版本号小于等于0，不更新
						//do
					} else if (ts.version <= version && version > 0) {
						//do
					} else {
						// Same rule as for hosts: updates when the server version is positive and
						// the cached one is missing, not positive or lower; e.g. server 5 against
						// cached 5 is left alone, against cached 2 it updates.
						needUpdate = true;
						updateServices.add(ts);
					}
				}
				//记录需要更新的服务
				if (statEntity != null) {
					AckServiceConfigEntity oldCacheEntity = null;
					if (data != null) {
						// optString gives "" for a missing id, so the old entity is then built
						// from an empty string rather than being null, unlike the host path.
						String cacheJsonStr = data.optString(String.valueOf(serviceInfos.get(i).serviceId));
						oldCacheEntity = new AckServiceConfigEntity(cacheJsonStr);
					}
					statEntity.record(oldCacheEntity, needUpdate ? serviceInfos.get(i) : null);
					if (needUpdate) {
						serverUpdateData.add(serviceInfos.get(i).serviceId);
					}
				}
			}
		}
		if (statEntity != null) {
			// Cached services not updated here, including ids the server did not send;
			// getServiceExclude gives null when data is null.
			statEntity.recordService(getServiceExclude(data, serverUpdateData));
		}

	}

	/**
	 * 保存配置
	 * @param urlHostMapInfo 服务端下发的域名配置
	 * @param servicesInfo 服务端下发的服务配置
	 * @param networkName 当前网络标识
	 * @param useDefaultCache 是否是强制拉取
	 * @param updateHost 需要更新的域名
	 * @param updateServices 需要更新的服务
	 * @param statInfo 统计信息，可以为空
	 */
	public void checkVersionAndSave(final List<AckHostConfigEntity> urlHostMapInfo,
			final List<AckServiceConfigEntity> servicesInfo,
			final String networkName, final boolean useDefaultCache,
			final List<AckHostConfigEntity> updateHost,
			final List<AckServiceConfigEntity> updateServices,
			AckUpdateStatEntity statInfo) {
		// useDefaultCache is passed on as the rescue flag, so true marks every sent host and
		// service for update. Both version checks compare against the cache before any entry is
		// written; only then are the chosen entries merged and the whole object saved.
		try {
			// Reads this network's own file with no default fallback, so the first save for a
			// network starts from an empty object. Edits below go into a private copy of the
			// in-memory object before the save.
			JSONObject oldAck = toJsonObject(getAllCache(networkName, false).toString());

			//更新域名
			JSONObject urlHostJson = oldAck.optJSONObject("url_host_map");
			// The new sub-object is attached to oldAck at once because the puts below write into
			// this same object, and a detached one would never be saved.
			if (urlHostJson == null) {
				urlHostJson = new JSONObject();
				oldAck.put("url_host_map", urlHostJson);
			}
			final List<AckHostConfigEntity> newUpdateHost = new ArrayList<AckHostConfigEntity>();
			checkHostVersion(urlHostJson, urlHostMapInfo, useDefaultCache, newUpdateHost, statInfo);

			//更新服务
			JSONObject serviceJson = oldAck.optJSONObject("data");
			if (serviceJson == null) {
				serviceJson = new JSONObject();
				oldAck.put("data", serviceJson);
			}
			final List<AckServiceConfigEntity> newUpdateServices = new ArrayList<AckServiceConfigEntity>();
			checkServiceVersion(serviceJson, servicesInfo, useDefaultCache, newUpdateServices, statInfo);

			// Caller lists are extended only after both checks finish, so a failure during
			// checking leaves them unchanged.
			updateHost.addAll(newUpdateHost);
			for (int i = 0; i < newUpdateHost.size(); ++i) {
				AckHostConfigEntity server = newUpdateHost.get(i);
				// Each chosen entry replaces the cached one under its key with the entity's own
				// JSON.
				urlHostJson.put(server.hostKey, new JSONObject(server.toJson()));
			}

			updateServices.addAll(newUpdateServices);
			for (int i = 0; i < newUpdateServices.size(); ++i) {
				AckServiceConfigEntity server = newUpdateServices.get(i);
				serviceJson.put(String.valueOf(server.serviceId), new JSONObject(server.toJson()));
			}

			// true also overwrites the default file with this network's merged cache.
			saveAllCache(networkName, oldAck.toString(), true);
		} catch (JSONException e) {
			Logger2.uploadThrowable(e);
		} catch (Exception e) {
			Logger2.uploadThrowable(e);
		}
	}

	/**
	 * 
	 * @param all 所有缓存
	 * @param serviceId 服务ID
	 * @param version 结果：各服务的版本
	 * @param urlHostMapVersion 结果：各域名的版本，仅在为空时填充
	 */
	public void fetchServiceAndHostVersion(JSONObject all, final int[] serviceId,
			final int[] version, final Map<String, Integer> urlHostMapVersion) {

		try {
			JSONObject urlHostJson = all.optJSONObject("url_host_map");
			// Host versions go only into an empty map, so entries a caller added first are never
			// overwritten; keys whose value is not an object get -1, as do objects without a
			// readable version.
			if (urlHostJson != null && urlHostMapVersion != null && urlHostMapVersion.size() == 0) {
				Iterator<String> it = urlHostJson.keys();
				String name;
				JSONObject info;
				while (it.hasNext()) {
					name = it.next();
					info = urlHostJson.optJSONObject(name);
					if (TextUtils.isEmpty(name)) {
						continue;
					}
					if (info != null) {
						urlHostMapVersion.put(name, info.optInt("version", -1));
					} else {
						urlHostMapVersion.put(name, Integer.valueOf(-1));
					}
				}
			}
			JSONObject serviceJson = all.optJSONObject("data");

			// Both arrays must be non-null and of equal length; otherwise version is left
			// untouched.
			if (serviceId != null && version != null && serviceId.length == version.length) {
				JSONObject instrumental;
				if (serviceJson == null) {
					serviceJson = new JSONObject();
				}
				for (int i = 0; i < serviceId.length; ++i) {
					instrumental = serviceJson.optJSONObject(String.valueOf(serviceId[i]));
					if (instrumental != null) {
						// A missing service or version defaults to 1 here, unlike -1 for hosts;
						// e.g. ids {7, 9} with only 7 cached at version 3 give {3, 1}.
						version[i] = instrumental.optInt("version", 1);
					} else {
						version[i] = 1;
					}
				}
			}
		} catch (Exception e) {
			// A null all throws NullPointerException at the first lookup, which lands here and
			// leaves both outputs unchanged.
			Logger2.uploadThrowable(e);
		}
	}

	/**
	 * 从当前网络的缓存中获取服务和域名的版本
	 * @param serviceId 服务ID
	 * @param version 结果：各服务的版本
	 * @param urlHostMapVersion 结果：各域名的版本
	 * @param networkName 当前网络标识
	 */
	public void fetchServiceAndHostVersion(final int[] serviceId, final int[] version,
			final Map<String, Integer> urlHostMapVersion, final String networkName) {
		// Reads only this network's own file, with no default fallback.
		fetchServiceAndHostVersion(getAllCache(networkName, false), serviceId, version, urlHostMapVersion);
	}

	/**
	 * 获取所有网关本地缓存
	 */
	public AckEntity get(String networkName, boolean useDefaultCache) {
		// Fields keep AckEntity's initial values when the cache lacks "data" or "url_host_map".
		AckEntity result = new AckEntity();
		try {
			JSONObject oldAck = getAllCache(networkName, useDefaultCache);
			JSONObject oldServices = oldAck.optJSONObject("data");
			if (oldServices != null) {
				List<AckServiceConfigEntity> ackServices = new ArrayList<AckServiceConfigEntity>();
				Iterator<String> it = oldServices.keys();
				JSONObject instrumental;
				String key;
				while (it.hasNext()) {
					key = it.next();
					instrumental = oldServices.optJSONObject(key);
					// Service values that are not objects are skipped.
					if (instrumental != null) {
						ackServices.add(new AckServiceConfigEntity(instrumental.toString()));
					}
				}
				result.data = ackServices;
			}
			JSONObject urlHostJson = oldAck.optJSONObject("url_host_map");
			if (urlHostJson != null) {
				List<AckHostConfigEntity> urlHosts = new ArrayList<AckHostConfigEntity>();
				Iterator<String> it = urlHostJson.keys();
				JSONObject urlhost;
				String key;
				AckHostConfigEntity server;
				while (it.hasNext()) {
					key = it.next();
					urlhost = urlHostJson.optJSONObject(key);
					// Empty keys and non-object values are skipped, and null results from
					// parseFromCache are dropped.
					if (TextUtils.isEmpty(key) || urlhost == null) {
						continue;
					}
					server = AckHostConfigEntity.parseFromCache(urlhost.toString());
					if (server != null) {
						urlHosts.add(server);
					}
				}
				result.urlHostMap = urlHosts;
			}
		} catch (Exception e) {
			Logger2.uploadThrowable(e);
		}
		return result;
	}

	/**
	 * 
	 * @param allCache 所有服务域名缓存
	 * @return 缓存信息
	 */
	public List<AckHostConfigEntity> getAllHostConfigCache(JSONObject allCache) {
		// A null allCache or a missing "url_host_map" gives an empty list, never null.
		List<AckHostConfigEntity> urlHostMap = new ArrayList<AckHostConfigEntity>();
		if (allCache != null) {
			JSONObject urlHostMapCache = allCache.optJSONObject("url_host_map");
			if (urlHostMapCache != null) {
				AckHostConfigEntity server;
				String name;
				JSONObject json;
				Iterator<String> it = urlHostMapCache.keys();
				while (it.hasNext()) {
					name = it.next();
					json = urlHostMapCache.optJSONObject(name);
					if (TextUtils.isEmpty(name)) {
						continue;
					}
					if (json != null) {
						server = AckHostConfigEntity.parseFromCache(json.toString());
						if (server != null) {
							urlHostMap.add(server);
						}
					}
				}
			}
		}
		return urlHostMap;
	}

	/**
	 * 
	 * @param networkName 当前网络标识
	 * @param useDefaultCache 当前网络缓存为空时是否使用默认缓存
	 * @return 域名缓存信息
	 */
	public List<AckHostConfigEntity> getAllHostConfigCache(String networkName, boolean useDefaultCache) {
		// Entities are gathered in a HashMap keyed by name, so the returned list follows HashMap
		// order, not the JSON key order.
		Map<String, AckHostConfigEntity> urlHostMap = new HashMap<String, AckHostConfigEntity>();
		JSONObject urlHostMapCache = getAllCache(networkName, useDefaultCache).optJSONObject("url_host_map");
		if (urlHostMapCache != null) {
			AckHostConfigEntity server;
			String name;
			JSONObject json;
			Iterator<String> it = urlHostMapCache.keys();
			while (it.hasNext()) {
				name = it.next();
				json = urlHostMapCache.optJSONObject(name);
				if (TextUtils.isEmpty(name) || json == null) {
					continue;
				}
				server = AckHostConfigEntity.parseFromCache(json.toString());
				if (server != null) {
					urlHostMap.put(name, server);
				}
			}
		}
		return new ArrayList<AckHostConfigEntity>(urlHostMap.values());
	}

	/**
	 * 
	 * @param allCache 所有服务域名缓存
	 * @param serviceId 服务ID
	 * @param urlHostMap 结果
	 * @param service 结果
	 */
	public void getAllCache(final JSONObject allCache, final int[] serviceId,
			List<AckHostConfigEntity> urlHostMap, List<AckServiceConfigEntity> service) {

		try {
			// Both lists are appended to, not replaced; the service part adds one entity per
			// requested id via getCache.
			urlHostMap.addAll(getAllHostConfigCache(allCache));
			List<AckServiceConfigEntity> newAdd = getCache(allCache, serviceId);
			service.addAll(newAdd);
		} catch (Exception e) {
			Logger2.uploadThrowable(e);
		}
	}

	/**
	 * 获取用户ISP和Area信息
	 */
	public int[] getIspArea(String mobile) {
		// Null for an empty identifier; otherwise the result is at least {0, 0}.
		if (TextUtils.isEmpty(mobile)) {
			return null;
		}
		int[] ispArea = { 0, 0 };
		SharedPreferences sp = AckManager.getAckVars().getContext()
				.getSharedPreferences(AckManager.getAckVars().getSharedPreferencesName(), Context.MODE_PRIVATE);
		String ispAreaString = sp.getString(mobile, null);
		if (!TextUtils.isEmpty(ispAreaString) && ispAreaString.contains("-")) {
			// Stored as "isp-area", e.g. "3-12" gives {3, 12}; a negative value such as "-1-2"
			// splits into three parts and leaves {0, 0}.
			String[] split = ispAreaString.split("-");
			if (split != null && split.length == 2) {
				ispArea = new int[2];
				// If only the second part fails to parse, the first stays set and the second stays
				// 0.
				try {
					ispArea[0] = Integer.valueOf(split[0]);
					ispArea[1] = Integer.valueOf(split[1]);
				} catch (NumberFormatException e) {
					Logger2.uploadThrowable(e);
				}
			}
		}
		return ispArea;
	}

	/**
	 * 保存用户ISP和Area信息
	 * @param mobile 当前网络标识
	 * @param isp ISP
	 * @param area 区域
	 */
	public void saveIspArea(String mobile, int isp, int area) {
		if (TextUtils.isEmpty(mobile)) {
			return;
		}
		SharedPreferences sp = AckManager.getAckVars().getContext()
				.getSharedPreferences(AckManager.getAckVars().getSharedPreferencesName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Same "isp-area" format that getIspArea parses, e.g. isp 3 and area 12 give "3-12".
		String ispAreaString = isp + "-" + area;
		edit.putString(mobile, ispAreaString);
		// commit writes synchronously, so a following getIspArea reads the new value.
		edit.commit();
	}

	/**
	 * 获取缓存统计信息实体
	 * @param mobile 当前网络标识
	 * @param serviceId 服务ID
	 * @return 统计信息
	 */
	public AckUpdateStatEntity getCacheStatEntity(String mobile, int[] serviceId) {
		AckUpdateStatEntity statInfo = new AckUpdateStatEntity();
		int[] ispArea = getIspArea(mobile);
		// getIspArea returns null only for an empty identifier, which leaves the old ISP and area
		// fields unset.
		if (ispArea != null && ispArea.length == 2) {
			statInfo.oldIsp = ispArea[0];
			statInfo.oldArea = ispArea[1];
		}
		// Loads with the default fallback, so an empty network file reports the default cache's
		// hosts and services.
		JSONObject allCache = getAllCache(mobile, true);
		List<AckHostConfigEntity> hostSet = new ArrayList<AckHostConfigEntity>();
		List<AckServiceConfigEntity> serviceSet = new ArrayList<AckServiceConfigEntity>();
		// serviceSet gets one entry per requested id, with an entity built from "" for ids that
		// are not cached.
		getAllCache(allCache, serviceId, hostSet, serviceSet);
		statInfo.recordHost(hostSet);
		statInfo.recordService(serviceSet);
		return statInfo;
	}
}
