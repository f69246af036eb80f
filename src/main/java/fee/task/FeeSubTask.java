/*
 * Runnable base for work that FeeSubTaskDispatcher runs from its queue.
 */
package fee.task;

public abstract class FeeSubTask implements Runnable {
	@Override
	public abstract void run();
}
