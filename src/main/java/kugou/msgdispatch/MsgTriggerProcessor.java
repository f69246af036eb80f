/*
 * Reacts to certain messages by reloading the group manager's group information on the
 * dispatcher's thread pool, so the dispatching thread does not wait for the reload.
 */
package kugou.msgdispatch;

import com.zaltatro.common.msgcenter.entity.MsgEntity;

import app.event.filter.PriribexGroupManager;

public class MsgTriggerProcessor extends MsgProcessor {

    public MsgTriggerProcessor(final MsgDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public boolean accepts(final MsgEntity msg) {
        // A null message is rejected here instead of being dereferenced.
        if (msg == null) {
            return false;
        }
        final int type = msg.msgType;
        // Only types 102, 103, 104, 106 and 131 count, and only when mode is 0; type 102 with mode
        // 1, for example, is ignored.
        return (type == 102 || type == 103 || type == 104 || type == 131 || type == 106) && msg.mode == 0;
    }

    @Override
    public void handle(final MsgEntity msg) {
        // Each accepted message queues a separate reload, so a burst of messages causes that many
        // reloads.
        dispatcher.getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                final PriribexGroupManager manager = PriribexGroupManager.getInstance();
                manager.reloadGroupInfo();
            }

        });
    }

}
