/*
 * Wraps one peer-to-peer URL download object, created from a process-wide factory named
 * 'FullScreenAvatarQueue' that allows up to 6 concurrent downloads. The first constructor call
 * builds the factory lazily, and later instances reuse it. Each instance gets its own download
 * object, switched to the priority queue. download returns the peer-to-peer result code, or -1
 * when peer-to-peer is unavailable so the caller falls back to CDN.
 */
package app.avatar.download;

import com.zaltatro.common.filemanager.p2phelper.P2POfURL;
import com.zaltatro.common.filemanager.p2phelper.P2POfURLFactory;

import app.config.ListenConfigKeys;
import app.config.MainConfigManager;
import app.util.LogUtils;

import java.io.File;

public class P2pAvatarDownloader {
	public P2POfURL p2p;
	public static volatile P2POfURLFactory sharedFactory;

	/**
	 * The sample rate is read from config on each call, so a changed config value applies without
	 * rebuilding the factory.
	 */
	public static P2POfURLFactory.IP2PPicker picker = new P2POfURLFactory.IP2PPicker() {
		@Override
		public int getSampleRate() {
			return MainConfigManager.getInstance().getIntValue(
					ListenConfigKeys.p2pDownload720pKey);
		}
	};

	public P2pAvatarDownloader(String id) {
		if (sharedFactory == null) {
			sharedFactory = createFactory(
					"FullScreenAvatarQueue",
					6, false);
		}
		p2p = sharedFactory.createP2POfURL(id);
		p2p.setPriorityQueueType();
	}

	public static P2POfURLFactory createFactory(String name, int maxConcurrence, boolean priorityQueue) {
		P2POfURLFactory factory = P2POfURLFactory
				.getFactory(name);
		factory.setMaxConcurrence(maxConcurrence);
		factory.setPicker(picker);
		return factory;
	}

	public int download(String url, String path, boolean isCacheFile,
			boolean p2pDeleteCache, File fileCache, String pcFileHash) {
		int result = 0;
		if (p2p.canP2P()) {
			// A configured wait above zero sets how many milliseconds to wait before switching to
			// CDN. Zero, the default for a missing key, leaves the download object's own setting.
			int p2pEscapeTime = MainConfigManager.getInstance().getInt(
					ListenConfigKeys.switch2CdnWaitTimeKey, 0);
			if(p2pEscapeTime>0){
				p2p.setP2PTurnCDNMilliseconds(p2pEscapeTime);
			}
			// fileCache must be non-null because its path is passed as the cache location.
			result = p2p.downloadUrl(url, path, isCacheFile, p2pDeleteCache,
					fileCache.getPath(), "", pcFileHash);

			LogUtils.debug(P2POfURL.TAG, "down avatar " + url + " result:"
					+ result);
		} else {
			result = -1;
		}
		return result;
	}

	public void setPriorityCdn(boolean isPriorityCdn) {
		p2p.setPriorityCDN(isPriorityCdn);
	}

	public boolean deleteDownload() {
		return p2p.deleteDownload();
	}
}
