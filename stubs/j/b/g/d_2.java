// Stands for a control frame of the app's forked Java-WebSocket (imported as j.b.g.d_2), built from its opcode and
// filled through the fork's setters; it is a served org.java_websocket.framing.ControlFrame, which checks it.
package j.b.g;

import java.nio.ByteBuffer;

import org.java_websocket.enums.Opcode;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.ControlFrame;

public class d_2 extends ControlFrame {

    public d_2(Opcode opcode) {
        super(opcode);
    }

    /** Sets the payload; a control frame carries 125 bytes at most. */
    public void a(ByteBuffer payload) throws InvalidDataException {
        if (payload != null && payload.remaining() > 125) {
            throw new InvalidDataException(1002, "Control frame payload too big");
        }
        setPayload(payload);
    }

    /** Sets the FIN bit. */
    public void b(boolean fin) {
        setFin(fin);
    }

    /** Sets whether the payload is masked when sent. */
    public void a(boolean masked) {
        setTransferemasked(masked);
    }
}
