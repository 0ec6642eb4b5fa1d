package app.image;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
    /**
     * Copies in 1024-byte chunks until read() returns -1. Neither stream is closed here. A read or
     * write failure reaches the caller, so it can tell a partial copy from a full one.
     */
    public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] bytes = new byte[1024];

        while (true) {
            int inputStreamCount = inputStream.read(bytes, 0, 1024);
            if (inputStreamCount == -1) {
                return;
            }
            outputStream.write(bytes, 0, inputStreamCount);
        }
    }
}
