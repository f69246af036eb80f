/*
 * Wraps one enabled flag, and the one-argument constructor passes true, so enabled starts true.
 */
package priribex.chat.holder;

public class FlagHolder {

    public boolean enabled;

    public FlagHolder(boolean init) {
        this(init,true);
    }

    public FlagHolder(boolean init, boolean enable){
        enabled = enable;
    }

}
