package com.zaltatro.framework.service.ipc.core;

import android.app.Service;

/**
 * The UI process's connection to the background process. AdhesiveService is the kind of service
 * the connection keeps bound there.
 */
public class RemoteConnector {

    public abstract static class AdhesiveService extends Service {
    }
}
