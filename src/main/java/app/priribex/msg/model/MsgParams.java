/*
 * Parameter bag for sending a message, plus static checks on sendType values.
 */
package app.priribex.msg.model;

public class MsgParams {
    public int sourceType;
    public String content;
    /**
     * Defaults to -1, so a new instance satisfies isTypeMinusOne until sendType is set.
     */
    public int   sendType = -1;
    public long targetId;
    public int count;

    public int seatIndex;

    @Deprecated
    public String legacyText;
    
    @Deprecated
    public int legacyType;

    /**
     * True for 0, 1 or 2; 3 and -1 both give false.
     */
    public static boolean isTypeZeroToTwo(int sendType) {
        return isTypeOneOrTwo(sendType) || isTypeZero(sendType);
    }

    public static boolean isTypeTwo(int sendType) {
        return sendType==2;
    }

    public static boolean isTypeZero(int sendType) {
        return sendType==0;
    }
    
    public static boolean isTypeOne(int sendType) {
        return sendType==1;
    }

    public static boolean isTypeOneOrTwo(int sendType) {
        return sendType==1 || sendType==2;
    }

    public static boolean isTypeThree(int sendType) {
        return sendType==3;
    }
    
    public static boolean isTypeMinusOne(int sendType) {
        return sendType==-1;
    }
}
