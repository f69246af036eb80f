/*
 * Provides one lazily created java.util.Observable shared through getInstance, which is
 * synchronized, although the public field can also be read directly. Payload pairs an object with
 * an int code; as an inner class, it is created through an ObservableSingleton instance.
 */
package app.util.system;

import java.util.Observable;

public class ObservableSingleton extends Observable {
    public static ObservableSingleton instance;

    public static synchronized ObservableSingleton getInstance() {
        if (instance == null) {
            instance = new ObservableSingleton();
        }
        return instance;
    }

    public class Payload {

        public Object value;
        public int code;

        public Object getValue() {
            return value;
        }

        public int getCode() {
            return code;
        }
    }
}
