/*
 * Reports to animation code whether the chat panel is active.
 */
package priribex.chat;

public interface ChatStateProvider {
    boolean isChatActive();
}
