/*
 * Base for callbacks taking varargs; the constructor keeps its argument array as params.
 */
package app.dispatch;

public abstract class MessageHandler<InParams> {

    public InParams[] params;

    public abstract void handle(Object... args);

    public MessageHandler(InParams... params) {
        this.params = params;
    }
}
