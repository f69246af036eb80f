package app.widget.touch;

import android.view.MotionEvent;

/**
 * Helper for accessing multi-pointer features of {@link MotionEvent}
 * in a backwards compatible fashion.
 * 
 */
public class MotionEventCompat2 {

	/**
	 * Set once, when the class loads, from a reflective lookup of MotionEvent.getPointerId(int).
	 * Every helper below branches on it.
	 */
	public static boolean hasPointerIdApi;
	static {
		// Only getPointerId is probed. findPointerIndex, getX(int) and getY(int) are assumed to
		// exist whenever it does.
		String methodName = "getPointerId";
		boolean isAvaliable = false;
		try {
			// getMethod throws NoSuchMethodException when the method is absent. That is the only
			// failure caught, and it leaves the flag false.
			MotionEvent.class.getMethod(methodName, new Class[] { int.class });
			isAvaliable = true;
		} catch (NoSuchMethodException e) {
			isAvaliable = false;
		}
		hasPointerIdApi = isAvaliable;
	}

	/**
	 * Call {@link MotionEvent#findPointerIndex(int)} on the given MotionEvent
	 * object. If the platform lacks multi-pointer support, only pointer id 0
	 * is found, at index 0.
	 * 
	 * @param event
	 *            MotionEvent object in which to find the pointer.
	 * @param pointerId
	 *            Pointer id of the pointer to find.
	 * @return The pointer index of the pointer ID in the MotionEvent object.
	 */
	public static int findPointerIndex(MotionEvent event, int pointerId) {
		if (hasPointerIdApi) {
			return MotionEventApi5.findPointerIndex(event, pointerId);
		}
		return (pointerId == 0) ? 0 : -1;
	}

	/**
	 * Call {@link MotionEvent#getPointerId(int)} on the given MotionEvent
	 * object. If the platform lacks multi-pointer support, 0 is returned.
	 * 
	 * @param event
	 *            MotionEvent object for which to retrieve the pointer id.
	 * @param pointerIndex
	 *            Index of the pointer; note this is not the actual pointer
	 *            identifier.
	 * @return The pointer id of the given MotionEvent object.
	 */
	public static int getPointerId(MotionEvent event, int pointerIndex) {
		if (hasPointerIdApi) {
			return MotionEventApi5.getPointerId(event, pointerIndex);
		}
		return 0;
	}

	/**
	 * Call {@link MotionEvent#getX(int)} on the given MotionEvent object. If
	 * the platform lacks multi-pointer support, {@link MotionEvent#getX()}
	 * is returned instead.
	 * 
	 * @param event
	 *            MotionEvent object for which to retrieve the pointer id.
	 * 
	 * @param pointerIndex
	 *            pointer index
	 * @return The x-coordinate of the given MotionEvent object.
	 */
	public static float getX(MotionEvent event, int pointerIndex) {
		if (hasPointerIdApi) {
			return MotionEventApi5.getX(event, pointerIndex);
		}
		return event.getX();
	}

	/**
	 * Call {@link MotionEvent#getY(int)} on the given MotionEvent object. If
	 * the platform lacks multi-pointer support, {@link MotionEvent#getY()}
	 * is returned instead.
	 * 
	 * @param event
	 *            MotionEvent object for which to retrieve the pointer id.
	 * 
	 * @param pointerIndex
	 *            pointer index
	 * @return The y-coordinate of the given MotionEvent object.
	 */
	public static float getY(MotionEvent event, int pointerIndex) {
		if (hasPointerIdApi) {
			return MotionEventApi5.getY(event, pointerIndex);
		}
		return event.getY();
	}

	/**
	 * Kept apart so the multi-pointer methods are referenced only from branches that run after
	 * hasPointerIdApi is true.
	 */
	public static class MotionEventApi5 {
		public static float getX(MotionEvent event, int pointerIndex) {
			return event.getX(pointerIndex);
		}

		public static float getY(MotionEvent event, int pointerIndex) {
			return event.getY(pointerIndex);
		}

		public static int getPointerId(MotionEvent event, int pointerIndex) {
			return event.getPointerId(pointerIndex);
		}

		public static int findPointerIndex(MotionEvent event, int pointerId) {
			return event.findPointerIndex(pointerId);
		}
	}

}
