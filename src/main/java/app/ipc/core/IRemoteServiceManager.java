/*
 * Remote interface, declared as an IInterface so it can travel over Binder, for a registry of
 * services keyed by name. Callers can fetch, add, remove, wait for or start services, and can
 * register a callback binder. Every method may throw RemoteException. Each method except
 * addService takes a boolean existed flag.
 */
package app.ipc.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceManager extends IInterface {

    IBinder getServiceByName(String serviceName, boolean existed) throws RemoteException;

    void addService(String serviceName, IBinder binder, boolean lazy) throws RemoteException;

    void registerCallback(IBinder binder, boolean existed) throws RemoteException;

    void removeServices(String[] serviceNames, boolean existed) throws RemoteException;

    IBinder waitForService(String serviceName, boolean existed) throws RemoteException;

    IBinder getOrStartService(String serviceName, boolean existed) throws RemoteException;
}
