/*
 * Holds a server result with an error message, an error code and a status. The call counts as
 * successful only when status is 1, and the static helper also reports a null result as failure.
 */
package com.zaltatro.android.priribex.priribexMembers.activedetails.entity;

import com.zaltatro.android.common.entity.INotObfuscateEntity;

public class ProtocolResult implements INotObfuscateEntity {
   public String error;
   public int errcode;
   public int status;

   /**
    * Null-safe wrapper: for example, null gives false and status 1 gives true.
    */
   public static boolean isNetSuceed(ProtocolResult result) {
      boolean succeeded;
      if(result != null && result.isNetSucceed()) {
         succeeded = true;
      } else {
         succeeded = false;
      }

      return succeeded;
   }

   public boolean isNetSucceed() {
      boolean succeeded;
      if(this.status == 1) {
         succeeded = true;
      } else {
         succeeded = false;
      }

      return succeeded;
   }
}
