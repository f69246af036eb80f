/*
 * Carries lyric position updates across a Binder boundary. A Proxy packs a KGLyricPositionEntity,
 * or a null marker, into a Parcel and sends transaction 1. The Stub on the receiving side unpacks
 * it and calls its own onLyricChanged. asInterface chooses between a Stub in this process and a
 * Proxy, so same-process callers skip marshalling.
 */
package com.zaltatro.common.player.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public interface IKGLyricChangeListener
  extends IInterface
{
  public abstract void onLyricChanged(KGLyricPositionEntity entity)
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IKGLyricChangeListener
  {
    public static final String DESCRIPTOR = "com.zaltatro.common.player.manager.IKGLyricChangeListener";
    public static final int TRANSACTION_onLyricChanged = 1;
    
    public Stub()
    {
      attachInterface(this, "com.zaltatro.common.player.manager.IKGLyricChangeListener");
    }
    
    /**
     * Returns null for a null binder. When the binder was created by a Stub in this process,
     * queryLocalInterface hands back that object; otherwise calls are wrapped in a new Proxy.
     */
    public static IKGLyricChangeListener asInterface(IBinder binder)
    {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.zaltatro.common.player.manager.IKGLyricChangeListener");
      if ((iInterface != null) && ((iInterface instanceof IKGLyricChangeListener))) {
        return (IKGLyricChangeListener)iInterface;
      }
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      if (code != 1)
      {
        // 1598968902 is the interface descriptor query transaction
        if (code != 1598968902) {
          return super.onTransact(code, data, reply, flags);
        }
        reply.writeString("com.zaltatro.common.player.manager.IKGLyricChangeListener");
        return true;
      }
      // Rejects the call unless the caller wrote the same descriptor first. It then reads an int
      // flag: 0 means a null entity, and any other value means the entity's fields follow.
      data.enforceInterface("com.zaltatro.common.player.manager.IKGLyricChangeListener");
      KGLyricPositionEntity entity;
      if (data.readInt() != 0) {
        entity = KGLyricPositionEntity.CREATOR.createFromParcel(data);
      } else {
        entity = null;
      }
      onLyricChanged(entity);
      reply.writeNoException();
      return true;
    }
    
    public static class Proxy
      implements IKGLyricChangeListener
    {
      public IBinder mRemote;
      
      public Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public String getInterfaceDescriptor()
      {
        return "com.zaltatro.common.player.manager.IKGLyricChangeListener";
      }
      
      public void onLyricChanged(KGLyricPositionEntity entity)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          OaidMonitor.writeParcelToken(data, "com.zaltatro.common.player.manager.IKGLyricChangeListener");
          // The presence flag is written before the entity, which is the order the Stub reads them
          // in onTransact; writing them in another order would make the receiver misread the
          // parcel.
          if (entity != null)
          {
            data.writeInt(1);
            entity.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          OaidMonitor.binderTransact(this.mRemote, 1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          // Both parcels go to parcelRecycle in finally, so a RemoteException from the transaction
          // or from readException still reaches this cleanup.
          OaidMonitor.parcelRecycle(reply);
          OaidMonitor.parcelRecycle(data);
        }
      }
    }
  }
}
