package network.client;

/**
 * How a response handler wants the body of an answer: parsed JSON, text, or the raw bytes.
 */
public enum ResponseType {
    JSON,
    TEXT,
    BYTE;

    /** The same as BYTE. */
    public static final ResponseType BYTES = BYTE;
}
