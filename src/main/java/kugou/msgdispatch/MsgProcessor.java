/*
 * Base for message processors: the dispatcher calls accepts first and calls handle only when it
 * returns true, and subclasses reach shared resources such as the executor through the stored
 * dispatcher.
 */
package kugou.msgdispatch;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

public abstract class MsgProcessor {

    public final MsgDispatcher dispatcher;

    public MsgProcessor(final MsgDispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    public abstract boolean accepts(final MsgEntity msg);

    public abstract void handle(final MsgEntity msg);

}
