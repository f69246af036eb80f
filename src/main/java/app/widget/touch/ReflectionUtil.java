/*
 * Calls a public method by name through reflection. When the method is missing, inaccessible or
 * throws, it returns null or a caller-supplied default instead of an exception. getMethod finds
 * only public methods, including inherited ones.
 */
package app.widget.touch;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtil {

	public ReflectionUtil() {

	}

	/**
	 * 某些版本号上相应的方法没有，会抛NoSuchMethodException，统一屏蔽掉这个异常
	 */
	public static Object invokeMethod(Object obj, String methodName, Class<?>[] paramType, Object... param) {

		// obj must not be null. getClass would throw NullPointerException, and no catch handles
		// it.
		Class<?> className = obj.getClass();
		Object returnObj;

		try {
			Method method = className.getMethod(methodName, paramType);
			// An exception thrown inside the target arrives as InvocationTargetException and
			// becomes null, so failure looks the same as a null or void result.
			returnObj = method.invoke(obj, param);
		}
		catch (NoSuchMethodException e) {
			return null;
		}
		catch (IllegalAccessException e) {
			return null;
		}
		catch (InvocationTargetException e) {
			return null;
		}
		return returnObj;
	}

	@SuppressWarnings("unchecked")
	public static <E> E invokeMethodOrDefault(Object obj, String methodName, E defaultValue) {

		Class<?> className = obj.getClass();
		Object returnObj;

		try {
			// A null parameter-type array finds the no-argument method. A null return value is
			// passed through rather than replaced by the default.
			Method method = className.getMethod(methodName, null);
			returnObj = method.invoke(obj);
		}
		catch (NoSuchMethodException e) {
			return defaultValue;
		}
		catch (IllegalAccessException e) {
			return defaultValue;
		}
		catch (InvocationTargetException e) {
			return defaultValue;
		}
		return (E) returnObj;
	}
}
