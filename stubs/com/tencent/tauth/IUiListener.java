// Stands for com.tencent.tauth.IUiListener of the Tencent Open SDK (QQ sign-in and share; not served, imported by
// the app under the renamed name f.o.g.c_2): the callback of a QQ login or share request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
