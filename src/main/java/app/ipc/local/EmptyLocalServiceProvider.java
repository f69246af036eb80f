/*
 * Implements BinderLookup with no entries, so getBinder and getService return null for every name.
 */
package app.ipc.local;

import android.os.Binder;

import app.ipc.core.BinderLink;
import app.ipc.core.BinderLookup;

public class EmptyLocalServiceProvider implements BinderLookup {

	@Override
	public Binder getBinder(String name) {
		return null;
	}

	@Override
	public <T extends Binder & BinderLink> T getService(String name) {
		return null;
	}
}
