/*
 * Declares the operations of the APM statistics Binder interface and, in Stub, the receiving side
 * that turns incoming transactions back into method calls. Stub.onTransact checks the interface
 * token, reads each argument from the Parcel in a fixed order and invokes the matching abstract
 * method, which ApmStatisticsManager implements. An ApmDataEnum argument arrives as an int flag
 * followed, when the flag is non-zero, by its parcelled fields, and booleans arrive as ints.
 * Replies carry a no-exception marker followed, for the query calls, by the result.
 */
package app.apm;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.apm.ApmDataEnum;

import java.util.Map;

/**
 * 只是帮助整理binder相关参数
 */
public interface ApmStatisticsService extends IInterface {
    void onStart(ApmDataEnum req, long time) throws RemoteException;

    void onEnd(ApmDataEnum req, long time) throws RemoteException;

    void onStartRequest(ApmDataEnum req, long time) throws RemoteException;

    void onEndRequest(ApmDataEnum req, long time) throws RemoteException;

    void onStartRequest2(ApmDataEnum req, long time) throws RemoteException;

    void onEndLoadViews(ApmDataEnum req, long time) throws RemoteException;

    void onStartLoadViews(ApmDataEnum req, long time) throws RemoteException;

    boolean hasStarted(ApmDataEnum req) throws RemoteException;

    boolean hasEnded(ApmDataEnum req) throws RemoteException;

    /**
     * putKeyValue adds a pair to one request's record, while putExtraParam sets a parameter for
     * every report. Transaction code onAddKeyValue dispatches to putKeyValue, and code putKeyValue
     * dispatches to putExtraParam.
     */
    void putKeyValue(ApmDataEnum req, String key, String value) throws RemoteException;

    void checkStaticOverAndSend(ApmDataEnum req) throws RemoteException;

    void removeBean(ApmDataEnum req) throws RemoteException;

    void putExternalParams(ApmDataEnum req, Bundle b) throws RemoteException;

    void setSuccess(ApmDataEnum req, boolean success) throws RemoteException;

    long getStartTime(ApmDataEnum req) throws RemoteException;

    @SuppressWarnings("rawtypes")
    Map getExtraParams(ApmDataEnum req) throws RemoteException;

    void putExtraParam(String key, String value) throws RemoteException;

    void clearDelayFlag(ApmDataEnum req) throws RemoteException;

    void setReTry(ApmDataEnum req, boolean retry) throws RemoteException;

    /**
     * Interface descriptor: callers write it as the token, enforceInterface checks it, and
     * INTERFACE_TRANSACTION returns it. Both sides must use the identical string.
     */
    static final String ApmTag = "com.zaltatro.common.apm.IApmStatisticsManagerService";
    /**
     * Transaction codes start at FIRST_CALL_TRANSACTION and increase by one. A caller must send
     * the same number for each operation, so inserting or reordering a constant breaks callers
     * built against the current numbering.
     */
    static final int TRANSACTION_onStart = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_onEnd = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_onStartRequest = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_onEndRequest = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_onStartRequest2 = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_onEndLoadViews = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_onStartLoadViews = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_hasStarted = IBinder.FIRST_CALL_TRANSACTION + 7;
    static final int TRANSACTION_hasEnded = IBinder.FIRST_CALL_TRANSACTION + 8;
    /**
     * Dispatched to putKeyValue(req, key, value).
     */
    static final int TRANSACTION_onAddKeyValue = IBinder.FIRST_CALL_TRANSACTION + 9;
    static final int TRANSACTION_checkStaticOverAndSend = IBinder.FIRST_CALL_TRANSACTION + 10;
    /**
     * Dispatched to removeBean.
     */
    static final int TRANSACTION_removeStatBean = IBinder.FIRST_CALL_TRANSACTION + 11;
    static final int TRANSACTION_onPutExternalParams = IBinder.FIRST_CALL_TRANSACTION + 12;
    static final int TRANSACTION_setSuccess = IBinder.FIRST_CALL_TRANSACTION + 13;
    static final int TRANSACTION_getStartTime = IBinder.FIRST_CALL_TRANSACTION + 14;
    /**
     * Dispatched to getExtraParams.
     */
    static final int TRANSACTION_getExternalParams = IBinder.FIRST_CALL_TRANSACTION + 15;
    /**
     * Carries no ApmDataEnum and is dispatched to putExtraParam(key, value).
     */
    static final int TRANSACTION_putKeyValue = IBinder.FIRST_CALL_TRANSACTION + 16;
    static final int TRANSACTION_clearDelayFlag = IBinder.FIRST_CALL_TRANSACTION + 17;
    static final int TRANSACTION_setReTry = IBinder.FIRST_CALL_TRANSACTION + 18;

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ApmStatisticsService {
        /**
         * attachInterface registers this object under ApmTag, so queryLocalInterface in the same
         * process returns it directly and those calls skip parceling.
         */
        public Stub() {
            this.attachInterface(this, ApmTag);
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own Binder, so the object handed out for IPC is this instance.
            return this;
        }

        /**
         * Returns true for every code handled in the switch; any other code goes to
         * Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries without enforcing the token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(ApmTag);
                    return true;
                }
                case TRANSACTION_onStart: {
                    // enforceInterface throws SecurityException if the caller's token differs from
                    // ApmTag, so no argument is read from a parcel with a mismatched token.
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    // A zero flag means the caller sent a null request; otherwise
                    // ApmDataEnum.CREATOR reads the fields that follow.
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    // The time follows the request in the parcel, and the reading order must match
                    // the order in which the caller wrote them.
                    _arg1 = data.readLong();
                    onStart(_arg0, _arg1);
                    // Only the no-exception marker is written, because void calls return no value.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEnd: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    _arg1 = data.readLong();
                    onEnd(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStartRequest: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    _arg1 = data.readLong();
                    onStartRequest(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEndRequest: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    _arg1 = data.readLong();
                    onEndRequest(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Same layout as onStart. The call goes to onStartRequest2, which the manager uses
                // to stamp the load-view start.
                case TRANSACTION_onStartRequest2: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    _arg1 = data.readLong();
                    onStartRequest2(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEndLoadViews: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    _arg1 = data.readLong();
                    onEndLoadViews(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Reaches the manager method that ends the load phase measured from startLoadTime.
                case TRANSACTION_onStartLoadViews: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    long _arg1;
                    _arg1 = data.readLong();
                    onStartLoadViews(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_hasStarted: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The boolean result is written after the no-exception marker as 1 or 0.
                    boolean _result = hasStarted(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_hasEnded: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Reports whether a request start has been recorded, with the result encoded
                    // the same way.
                    boolean _result = hasEnded(_arg0);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_onAddKeyValue: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    String _arg1;
                    // Key and value follow the request as two strings in that order. The manager
                    // drops an empty key or a null value.
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    putKeyValue(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkStaticOverAndSend: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Asks the manager to send a manually triggered bean; the reply does not say
                    // whether anything was sent.
                    checkStaticOverAndSend(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeStatBean: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Drops the bean, so any partial timings are discarded without a report.
                    removeBean(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPutExternalParams: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // The Bundle has its own null flag, read after the request's flag and fields.
                    Bundle _arg1;
                    if (0 != data.readInt()) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    putExternalParams(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setSuccess: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    // Any non-zero int reads as true.
                    _arg1 = (0 != data.readInt());
                    setSuccess(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStartTime: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // A missing bean yields VALID_SINCE (-2) in the reply.
                    long _result = getStartTime(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getExternalParams: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // getExtraParams returns null when the identifier is empty, no bean exists or
                    // the bean has no extras. The result is written with Parcel.writeMap after the
                    // no-exception marker.
                    Map _result = getExtraParams(_arg0);
                    reply.writeNoException();
                    reply.writeMap(_result);
                    return true;
                }
                case TRANSACTION_putKeyValue: {
                    data.enforceInterface(ApmTag);
                    String _arg0;
                    // No request here, only two strings, key then value, for the process-wide
                    // parameters added to every report.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    putExtraParam(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearDelayFlag: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // Clears hasDelay on an existing bean, so it no longer waits for or reports a
                    // delay.
                    clearDelayFlag(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setReTry: {
                    data.enforceInterface(ApmTag);
                    ApmDataEnum _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ApmDataEnum.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    // A non-zero value makes that request's bean report all durations as 0.
                    _arg1 = (0 != data.readInt());
                    setReTry(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above, including system ones, are left to Binder's default
            // handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
