/*
 * A FileEntity that reports a running byte count while the request body is written. writeTo wraps
 * the output stream in a ProgressOutputStream that forwards every write, then calls the listener
 * with the total so far.
 */
package app.upload.bss;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.FileEntity;

public class ProgressFileEntity extends FileEntity {
    public ProgressListener listener;

    public ProgressFileEntity(File file, String contentType, ProgressListener listener) {
        super(file, contentType);

        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        super.writeTo(new ProgressOutputStream(out, listener));
    }

    public static class ProgressOutputStream extends FilterOutputStream {

        public final ProgressListener listener;
        /**
         * Running total kept per stream; each writeTo makes a new stream, so a repeated write
         * starts again at 0.
         */
        public double bytesWritten;

        public ProgressOutputStream(OutputStream out, ProgressListener listener) {
            super(out);

            this.listener = listener;
            this.bytesWritten = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // Bytes are counted only after the underlying write succeeds, so a failing write
            // reports no progress. Writes of 4096 then 1000 bytes report 4096.0 and then 5096.0.
            out.write(b, off, len);

            if (listener != null) {
                bytesWritten += len;
                listener.onProgress(bytesWritten);
            }
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);

            if (listener != null) {
                bytesWritten++;
                listener.onProgress(bytesWritten);
            }
        }
    }

    public interface ProgressListener {
        void onProgress(double written);
    }
}
