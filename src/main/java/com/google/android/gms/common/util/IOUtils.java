/*
 * Copies one byte stream into another in 1024-byte chunks and returns the number of bytes moved,
 * optionally closing both streams afterwards; closeQuietly closes a stream and swallows any close
 * error.
 */
package com.google.android.gms.common.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IOUtils {
    public static long copyStream(InputStream in, OutputStream out, boolean autoClose) throws IOException {
        return copyWithBuffer(in, out, autoClose);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // closing errors are ignored
            }
        }
    }

    private static long copyWithBuffer(InputStream in, OutputStream out, boolean autoClose) throws IOException {
        byte[] buffer = new byte[1024];
        long count = 0;
        try {
            while (true) {
                // Each pass writes exactly the bytes this read returned; only -1 ends the loop, so
                // a zero-length read simply repeats.
                int readLen = in.read(buffer, 0, 1024);
                if (readLen != -1) {
                    count += readLen;
                    out.write(buffer, 0, readLen);
                } else {
                    return count;
                }
            }
        } finally {
            // Runs on normal return and on exceptions alike, closing the input before the output.
            if (autoClose) {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }
}
