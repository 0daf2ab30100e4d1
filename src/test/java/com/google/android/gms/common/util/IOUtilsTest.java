/*
 * Checks copyStream and closeQuietly on in-memory streams. Both tests set autoClose. The first
 * copies input larger than one buffer, and the second copies from a stream whose read fails and
 * whose close also fails.
 */
package com.google.android.gms.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;

public class IOUtilsTest {
    /** Records its close. */
    static class ClosingOutput extends ByteArrayOutputStream {
        /**
         * Set by the overridden close; the bytes stay readable through toByteArray afterwards.
         */
        boolean closed;

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    public void copiesEverythingOverSeveralBuffersAndClosesBoth() throws IOException {
        // 2500 bytes take three reads of the 1024-byte buffer (1024 + 1024 + 452) before read
        // returns -1, so the returned count must be 2500.
        byte[] data = new byte[2500];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) i;
        // A one-element array, because the anonymous subclass can only capture an effectively
        // final local.
        boolean[] inClosed = {false};
        InputStream in = new ByteArrayInputStream(data) {
            @Override
            public void close() {
                inClosed[0] = true;
            }
        };
        ClosingOutput out = new ClosingOutput();
        assertEquals(2500, IOUtils.copyStream(in, out, true));
        assertArrayEquals(data, out.toByteArray());
        assertTrue(inClosed[0] && out.closed);
    }

    @Test
    public void closesBothAfterAThrowAndIgnoresAFailingOrMissingClose() {
        // Only the single-byte read is overridden; InputStream's bulk read calls it for the first
        // byte and passes that IOException on to copyWithBuffer.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read");
            }

            @Override
            public void close() throws IOException {
                throw new IOException("close");
            }
        };
        ClosingOutput out = new ClosingOutput();
        try {
            IOUtils.copyStream(failing, out, true);
            fail("the read error is not passed on");
        } catch (IOException e) {
            // Getting "read" and not "close" shows that the failing close in the finally block was
            // swallowed and did not replace the copy's error.
            assertEquals("read", e.getMessage());
        }
        assertTrue(out.closed);
        // Must return without throwing.
        IOUtils.closeQuietly(null);
    }
}
