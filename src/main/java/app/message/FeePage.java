package app.message;

/**
 * Message-centre debug switch (the name is the code's own): when set, MsgManager keeps the last
 * pushed batch so that it can be replayed.
 */
public class FeePage {
    public static volatile boolean isPushDebug = false;
}
