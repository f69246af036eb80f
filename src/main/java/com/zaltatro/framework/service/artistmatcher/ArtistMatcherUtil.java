/*
 * Static facade over the artist-matcher service that it gets from the binder pool. Each public
 * call gets the interface through getDefault, which binds lazily, then forwards the call. Any
 * failure becomes an empty fallback value instead of an exception. The shared static fields
 * mArtistMatcherImpl and bConnected hold the binding, and a RemoteException clears them through
 * resetServiceNoBindStatus so that the next call binds again.
 */
package com.zaltatro.framework.service.artistmatcher;

import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;

import app.util.LogUtils;
import app.dravalor.BinderPool;

import java.util.ArrayList;
import java.util.List;

public class ArtistMatcherUtil {

    /**
     * Cached service interface: null until bindToService gets a binder from the pool, and null
     * again after a RemoteException resets it.
     */
    public static IArtistMatcherService mArtistMatcherImpl = null;

    /**
     * Set to true only when bindToService got a non-null interface; resetServiceNoBindStatus
     * checks it before clearing the cache.
     */
    public static boolean bConnected = false;


    /**
     * Overwrites the cached interface with whatever the pool returns for this key; when that is
     * null, the connected flag is left as it was.
     */
    public static void bindToService(){
        // 4 selects the artist matcher binder in the pool
        mArtistMatcherImpl = IArtistMatcherService.Stub.asInterface(
                BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(4));
        if (mArtistMatcherImpl != null) {
            bConnected = true;
        }
    }

    /**
     * Returns the service's array for the file name, or a two-element array of empty strings when
     * the call fails. A RemoteException also drops the binding so that the next call rebinds.
     */
    public static String[] getArtistAndTrackTitle(String filename){
        try{
            return getDefault().getArtistAndTrackTitle(filename);
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }
        return new String[]{"", ""};

    }

    /**
     * Same as the one-argument form, but it also sends the album name, through the Ext
     * transaction.
     */
    public static String[] getArtistAndTrackTitle(String filename, String albumName) {
        try{
            return getDefault().getArtistAndTrackTitleExt(filename, albumName);
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
                e.printStackTrace();
        }
        return new String[]{"", ""};
    }

    /**
     * On failure this returns a new empty list, so callers cannot tell a failed call from a result
     * with no entries.
     */
    public static List<ArtistMatcherExtra> getArtistAndTrackTitles(List<ArtistMatcherExtra> files){
        try{
            return getDefault().getArtistAndTrackTitles(files);
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled){
                e.printStackTrace();
            }

        }
        return new ArrayList<>();

    }

    public static String getArtistName(String filename){
        try{
            return getDefault().getArtistName(filename);
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Binds on first use or after a reset. It can still return null when the pool has no binder;
     * the callers' generic catch then absorbs the resulting NullPointerException.
     */
    public static IArtistMatcherService getDefault() {
        if(mArtistMatcherImpl == null){
            bindToService();
        }
        return mArtistMatcherImpl;
    }

    public static String getTrackName(String filename){
        try{
            return getDefault().getTrackName(filename);

        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }
        return "";

    }

    public static String match(String filename){
        try{
            return getDefault().match(filename);
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }
        return "";

    }

    public static String matchSearchResult(String listhash){
        try{
            return getDefault().matchSearchResult(listhash);
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Clears the cached binding so that the following getDefault call rebinds. It acts only while
     * a binding is held, so calling it again changes nothing.
     */
    public static void resetServiceNoBindStatus(){
        LogUtils.debug("ArtistMatcherUtil", "ArtistMatcherUtil------resetServiceNoBindStatus");
        if (mArtistMatcherImpl != null && bConnected) {
            mArtistMatcherImpl = null;
            bConnected = false;
        }
    }

    /**
     * 更新service
     */
    public static void scheduleUpdate(){
        // A void call has no fallback value, so a failure only resets the binding or is printed.
        try{
            getDefault().scheduleUpdate();
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }

    }

    public static void setScanEnd(){
        try{
            getDefault().setScanEnd();
        }catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
                e.printStackTrace();
        }

    }

    public static void setScanStart(){
        try{
            getDefault().setScanStart();
        }
        catch (RemoteException e){
            resetServiceNoBindStatus();
        }catch (Exception e){
            if(LogUtils.toastEnabled)
            e.printStackTrace();
        }
    }
}
