package app.task;

import java.util.concurrent.CopyOnWriteArrayList;

import app.music.common.command.CommandIntentReceiver;

/**
 * Holds the command receivers of the process (the playback binder registers its CommandIntentHandler
 * once); each is kept once, in the order they registered.
 */
public class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private final CopyOnWriteArrayList<CommandIntentReceiver> receivers = new CopyOnWriteArrayList<>();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(CommandIntentReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }
}
