/*
 * Holds songs and wrappers under string keys until a later take call removes them. getInstance
 * creates one shared instance lazily, using double-checked locking on the volatile field. The add
 * methods append to the list for a key and create it on first use. The take methods return and
 * remove that list, so a second take for the same key gets null. Empty keys are ignored by all
 * four methods.
 */
package app.download.fee;

import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.util.ArrayList;
import java.util.HashMap;

//用于按键暂存歌曲
public class PendingSongCache {
	
	public volatile static PendingSongCache instance;	
	public HashMap<String, ArrayList<KGSong>> songsByKey;
	public HashMap<String, ArrayList<KGMusicWrapper>> wrappersByKey;

	public PendingSongCache(){
		songsByKey=new HashMap<String, ArrayList<KGSong>>();
		new HashMap<>();
		wrappersByKey=new HashMap<String, ArrayList<KGMusicWrapper>>();
	}
 
	public static PendingSongCache getInstance() {
		if(instance==null){			
			synchronized (PendingSongCache.class) {
				if(instance==null){
					instance=new PendingSongCache();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns null for an empty or unknown key.
	 */
	public ArrayList<KGMusicWrapper> takeWrappers(String id){
		ArrayList<KGMusicWrapper> result=null;
		if(!TextUtils.isEmpty(id)){
			result=wrappersByKey.get(id);
			wrappersByKey.remove(id);
		}
		return result;
	}

	/**
	 * Null or empty arrays add nothing and create no entry; duplicates are kept, appended in array
	 * order after earlier entries.
	 */
	public void addSongs(String id,KGSong[] songs){
		if(!TextUtils.isEmpty(id)&&songs!=null&&songs.length>0){
			ArrayList<KGSong> items=songsByKey.get(id);
			if(items==null){
				items=new ArrayList<KGSong>();
				songsByKey.put(id, items);
			}
			for(KGSong song:songs){
				items.add(song);
			}
		}
	}

	public ArrayList<KGSong> takeSongs(String id) {
		ArrayList<KGSong> result=null;
		if(!TextUtils.isEmpty(id)){
			result=songsByKey.get(id);
			songsByKey.remove(id);
		}
		return result;
	}

	public void addWrappers(String id, KGMusicWrapper[] wrappers) {
		if(!TextUtils.isEmpty(id)&&wrappers!=null&&wrappers.length>0){
			ArrayList<KGMusicWrapper> items=wrappersByKey.get(id);
			if(items==null){
				items=new ArrayList<KGMusicWrapper>();
				wrappersByKey.put(id, items);
			}
			for(KGMusicWrapper wrapper:wrappers){
				items.add(wrapper);
			}
		}
	}
}
