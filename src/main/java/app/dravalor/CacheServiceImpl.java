/*
 * Keeps an in-memory table of typed values keyed by int and serves it over the GlobalVariate
 * Binder interface. Each value is stored with the uptime at which it was written, so reset() can
 * merge a table fetched through remote by keeping the newer entry for each key. Getters hold the
 * read side of lock and setters the write side. After storing, each setter forwards the value
 * through remote with tellRemote set to false. The static store and remote are created lazily in
 * reset(), so store must exist before any getter or setter runs.
 */
package app.dravalor;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.ipc.peripheral.ParcelablePair;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheServiceImpl extends GlobalVariate.Stub {
	
	/**
	 * Shared by every instance in the process and created only by reset().
	 */
	public static MemoryStore store;

	/**
	 * Setters forward to this endpoint and reset() pulls from it; null turns forwarding off, as
	 * isEnabled() reports, and clear() returns it to that state.
	 */
	public static GlobalVariate remote;
	
	/**
	 * Guards store's map. It belongs to each instance, not to the static store.
	 */
	public final ReadWriteLock lock = new ReentrantReadWriteLock();
	
	public class MemoryStore {
		
		/**
		 * Each value is paired with the SystemClock.uptimeMillis() reading taken when it was
		 * written, and pickNewer compares these stamps.
		 */
		public final HashMap<Integer, ParcelablePair<Object, Long>> entries = new HashMap<Integer, ParcelablePair<Object,Long>>();
		
		public Object getValue(final Integer key) {
			try {
				final ParcelablePair<Object, Long> pair = entries.get(key);
				// A missing key yields null, the same as a stored null value.
				return pair != null ? pair.first : null;
			} catch (final ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		public void putValue(final Integer key, final Object value) {
			try {
				// Replaces any earlier entry for the key with a fresh stamp, so a local write
				// outranks older entries in a later merge.
				entries.put(key, ParcelablePair.of(value, SystemClock.uptimeMillis()));
			} catch (final ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		
		@SuppressWarnings("rawtypes")
		public Map snapshot() {
			return entries;
		}
		
		/**
		 * Only keys present in all are touched; local keys missing from it stay as they are, and a
		 * null map is ignored.
		 */
		public void mergeAll(final Map<Integer, ParcelablePair<Object, Long>> all) {
			if (all != null) {
				for(final Integer key:all.keySet()){
					final ParcelablePair<Object, Long> current = entries.get(key);
					final ParcelablePair<Object, Long> fresh =  pickNewer(current,all.get(key));
					entries.put(key, fresh);
				}
			}
		}
		
		// keeps the entry with the later timestamp
		public ParcelablePair<Object, Long> pickNewer(final ParcelablePair<Object, Long> current, final ParcelablePair<Object, Long> fresh) {
			// Equal stamps favour fresh because the comparison is strict: current at 500 and fresh
			// at 500 gives fresh, while current at 700 and fresh at 500 keeps current.
			if (current == null) return fresh;
			else if (fresh == null) return current;
			else return current.second > fresh.second ? current : fresh;
		}
		
	}
	
	@Override
	public void clear() throws RemoteException {
		// Only drops the forwarding endpoint; stored values stay in place and isEnabled() turns
		// false.
		remote = null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public Map getAll() throws RemoteException {
		final Lock readLock = lock.readLock();
		readLock.lock();
		try {
			// The copy is made under the read lock so no setter can change the map while it is
			// being copied.
			return new HashMap(store.snapshot());
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public boolean getBoolean(final int key) throws RemoteException {
		final Lock readLock = lock.readLock();
		readLock.lock();
		try {
			return (Boolean) store.getValue(key);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public int getInt(final int key) throws RemoteException {
		final Lock readLock = lock.readLock();
		readLock.lock();
		try {
			return (Integer) store.getValue(key);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public long getLong(final int key) throws RemoteException {
		final Lock readLock = lock.readLock();
		readLock.lock();
		try {
			return (Long) store.getValue(key);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public String getString(final int key) throws RemoteException {
		final Lock readLock = lock.readLock();
		readLock.lock();
		try {
			return (String) store.getValue(key);
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public boolean isEnabled() throws RemoteException {
		return remote != null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void reset() throws RemoteException {
		// Does nothing unless KGCommonApplication.isDjbgProcess() returns true, in which case
		// store and remote are left untouched.
		if (!KGCommonApplication.isDjbgProcess()) return;
		if (remote == null) {
			// Wraps this object through the stub's asInterface.
			remote = GlobalVariate.Stub.asInterface(this);
		}
		if (store == null) {
			store = new MemoryStore();
		}
		Map<Integer, ParcelablePair<Object, Long>> all = null;
		// A failed fetch is logged and leaves all null, which skips the merge.
		try {
			all = remote.getAll();
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
		if (all != null) {
			final Lock writeLock = lock.writeLock();
			writeLock.lock();
			try {
				// Held under the write lock because mergeAll reads and replaces entries key by
				// key.
				store.mergeAll(all);
			} finally {
				writeLock.unlock();
			}
		}
	}


	@Override
	public Bundle getBundle(final int key) throws RemoteException {
		final Lock readLock = lock.readLock();
		readLock.lock();
		try {
			final Bundle b = (Bundle) store.getValue(key);
			if (b != null) {
				// Lets the Bundle find this class's loader when its contents are unparceled later.
				b.setClassLoader(getClass().getClassLoader());
			}
			return b;
		} finally {
			readLock.unlock();
		}
	}

	@Override
	public void setBoolean(final boolean tellRemote, final int key, final boolean value) throws RemoteException {
		final Lock writeLock = lock.writeLock();
		writeLock.lock();
		try {
			store.putValue(key, value);
		} finally {
			writeLock.unlock();
		}
		// Forwarding happens after the write lock is released. Passing false tells the receiver to
		// store the value without forwarding it again, which stops it bouncing between the two
		// sides.
		if (tellRemote && isEnabled()) {
			try {
				remote.setBoolean(false, key, value);
			} catch (NullPointerException e) {
				// remote may have been cleared meanwhile
			}
		}
	}

	@Override
	public void setInt(final boolean tellRemote, final int key, final int value) throws RemoteException {
		final Lock writeLock = lock.writeLock();
		writeLock.lock();
		try {
			store.putValue(key, value);
		} finally {
			writeLock.unlock();
		}
		if (tellRemote && isEnabled()) {
			try {
				// Same forwarding as setBoolean, with false so the value is not sent back.
				remote.setInt(false, key, value);
			} catch (NullPointerException e) {
				// remote may have been cleared meanwhile
			}
		}
		
		
	}

	@Override
	public void setLong(final boolean tellRemote, final int key, final long value) throws RemoteException {
		final Lock writeLock = lock.writeLock();
		writeLock.lock();
		try {
			store.putValue(key, value);
		} finally {
			writeLock.unlock();
		}
		if (tellRemote && isEnabled()) {
			try {
				remote.setLong(false, key, value);
			} catch (NullPointerException e) {
				// remote may have been cleared meanwhile
			}
		}
		
	}

	@Override
	public void setString(final boolean tellRemote, final int key, final String value) throws RemoteException {
		final Lock writeLock = lock.writeLock();
		writeLock.lock();
		try {
			store.putValue(key, value);
		} finally {
			writeLock.unlock();
		}
		if (tellRemote && isEnabled()) {
			try {
				remote.setString(false, key, value);
			} catch (NullPointerException e) {
				// remote may have been cleared meanwhile
			}
		}
		
		
	}

	@Override
	public void setBundle(final boolean tellRemote, final int key, final Bundle value) throws RemoteException {
		final Lock writeLock = lock.writeLock();
		writeLock.lock();
		try {
			store.putValue(key, value);
		} finally {
			writeLock.unlock();
		}
		// Same forwarding as setBoolean, with false so the value is not sent back.
		if (tellRemote && isEnabled()) {
			try {
				remote.setBundle(false, key, value);
			} catch (NullPointerException e) {
				// remote may have been cleared meanwhile
			}
		}
	}

}
