/*
 * Static wrapper around a remote lyric-avatar service whose binder comes from a binder pool and is
 * fetched lazily through getService. Each accessor makes one remote call and swallows any failure,
 * returning an empty string, zero or false instead. Most accessors also call resetBinding on
 * RemoteException, so the next call fetches the binder again; registerListener does not. service
 * and bound are shared static state with no synchronization.
 */
package app.lyric.avatar;

import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.player.manager.IKGLyricChangeListener;

import app.dravalor.BinderPool;
import app.util.LogUtils;

public class LyricAvatarOperator {
	public static LyrAvatarOperator service = null;
	public static boolean bound = false;

	public static void bindService() {
		// Fetches the pool's binder for key 5; if asInterface yields null, init is skipped and
		// later accessor calls end in their catch (Exception) branch.
		service = LyrAvatarOperator.Stub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(5));
		if (null != service) {
			try {
				// bound keeps init to once per proxy; resetBinding clears it, so a freshly fetched
				// proxy is initialized again.
				if (!bound) {
					service.init();
					bound = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static String getLyricText() {
		try {
            return getService().getAvatarPath();
        } catch (RemoteException e) {
            // A RemoteException means the proxy can no longer be used; clearing it makes
            // getService fetch a new one on the next call.
            resetBinding();
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return "";
	}

	public static String getLyricTitle() {
		try {
			return getService().getAvatarId();
		} catch (RemoteException e) {
			resetBinding();
			return "";
		} catch (Exception e) {

		}
		return "";
	}

	public static void setPosition(long pos) {
		try {
            getService().seekAvatar(pos);
        } catch (RemoteException e) {
            resetBinding();
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * May still return null when the pool has no binder, and callers rely on catch (Exception) for
	 * the resulting NullPointerException.
	 */
	public static LyrAvatarOperator getService() {
		if (service == null) {
			bindService();
		}
		return service;
	}
	
	public static long getPosition() {
        try {
			return getService().getAvatarPosition();
        } catch (RemoteException e) {
            resetBinding();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;	
	}
	public static long getProgress() {
        try {
            return getService().getAvatarTime();
        } catch (RemoteException e) {
            resetBinding();
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	public static long getLength() {
        try {
            return getService().getAvatarDuration();
        } catch (RemoteException e) {
            resetBinding();
        } catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	public static void refreshLyric() {
        try {
            getService().stop();
        } catch (RemoteException e) {
            resetBinding();
            if (LogUtils.toastEnabled) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	public static void resetBinding() {
		LogUtils.debug("LyrAvatarOperatorUtil", "LyrAvatarOperatorUtil------resetServiceNoBindStatus");
		if (service != null) {
			service = null;
			bound = false;
		}
	}

	public static boolean registerListener(IKGLyricChangeListener listener, int interval) {
		try {
			return getService().registerLyricListener(listener, interval);
		} catch (RemoteException e) {
			// Unlike the other accessors, this path leaves the cached proxy in place after a
			// RemoteException.
			return false;
        } catch (Exception e) {
            e.printStackTrace();
		}
		return false;
	}
}
