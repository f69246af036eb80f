/*
 * Relay forwards a Link to its own process method, and each inner Link holds an enabled flag and a
 * parent Relay.
 */
package app.relay;

public class Relay {

    public static void forward(Relay relay, Link link) {
        relay.process(link);
    }

    public final void process(Link link) {
        throw null;
    }

    public class Link {

        public boolean enabled;
        public Relay parent;

        /**
         * Reads only the enabled field and calls no Relay method.
         */
        public static boolean process(Link link) {
            return link.enabled;
        }

        public void setEnabled(boolean value) {
            throw null;
        }

    }
}
