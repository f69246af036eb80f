/*
 * Factory that hands out one permission target per permission, each bound to the token passed in
 * here.
 */
package com.zaltatro.framework.hack.sandbox.permission;

public class Choices {

    /**
     * Shared by every target created here; a null token makes every gated call on those targets
     * return null.
     */
    public final Object token;

    public Choices(Object token) {
        this.token = token;
    }

    /**
     * Each call builds a new target, so nothing is cached and targets from separate calls are
     * distinct objects.
     */
    public AccessCoarseLocation accessCoarseLocation() {
        return new AccessCoarseLocation(token);
    }

    public AccessWifiState accessWifiState() {
        return new AccessWifiState(token);
    }

    public Camera camera() {
        return new Camera(token);
    }

    public OpenAccess openAccess() {
        return new OpenAccess(token);
    }

    public ReadContacts readContacts() {
        return new ReadContacts(token);
    }

    public ReadExternalStorage readExternalStorage() {
        return new ReadExternalStorage(token);
    }

    public ReadPhoneState readPhoneState() {
        return new ReadPhoneState(token);
    }

    public RecordAudio recordAudio() {
        return new RecordAudio(token);
    }

    public WriteExternalStorage writeExternalStorage() {
        return new WriteExternalStorage(token);
    }
}
