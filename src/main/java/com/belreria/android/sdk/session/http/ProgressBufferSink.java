/*
 * Wraps an Okio BufferedSink so that bulk writes move in chunks of SEGMENT_SIZE bytes, calling
 * emitCompleteSegments and then the progress listener with the running byte total after each
 * chunk. Only the byte-array, Source and Buffer writes report progress; ByteString, string,
 * numeric and output-stream writes, and flush, emit and close, pass straight to the wrapped sink
 * without being counted. Each call keeps its own local count starting at zero, so the listener
 * receives totals for one call, not a sum across calls.
 */
package com.belreria.android.sdk.session.http;

import okio.Source;
import okio.Timeout;
import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class ProgressBufferSink implements BufferedSink {

    /**
     * 8192 / 4 = 2048 bytes per chunk; for example, a 5000-byte array reports progress of 2048,
     * 4096 and then 5000.
     */
    private static final int SEGMENT_SIZE = 8192 / 4;
    private final BufferedSink sink;

    /**
     * Called without a null check on every chunk; ProgressMultiBody only creates this wrapper when
     * a listener is present.
     */
    private final UploadProgressListener listener;

    public ProgressBufferSink(BufferedSink sink, UploadProgressListener listener) {
        this.sink = sink;
        this.listener = listener;
    }

    @Override
    public Buffer buffer() {
        return sink.buffer();
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        return sink.write(byteString);
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        return write(source, 0, source.length);
    }

    /**
     * Copies into the wrapped sink's buffer instead of calling sink.write, then
     * emitCompleteSegments passes any full segments downstream before each progress call; a
     * byteCount of 0 skips the loop and reports nothing.
     */
    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        int count = 0;
        while (count < byteCount) {
            int size = Math.min(byteCount - count, SEGMENT_SIZE);
            sink.buffer().write(source, offset + count, size);
            count += size;
            sink.emitCompleteSegments();
            // The count is measured from offset, not from the start of source.
            this.listener.progress(count);
        }

        return this;
    }

    /**
     * Reads up to SEGMENT_SIZE bytes at a time straight into the wrapped buffer until the source
     * returns -1, and returns the total read, which is 0 for an empty source.
     */
    @Override
    public long writeAll(Source source) throws IOException {
        long count = 0;
        while (true) {
            long read = source.read(sink.buffer(), SEGMENT_SIZE);
            if (read == -1) {
                return count;
            }
            count += read;
            sink.emitCompleteSegments();
            this.listener.progress(count);
        }
    }

    public BufferedSink write(Source source, long byteCount) throws IOException {
        long count = 0;
        long read = 0L;
        // Stops once byteCount is reached; throws if the source returns -1 first.
        while (count < byteCount && read != -1) {
            // The request is the remaining amount capped at SEGMENT_SIZE; a source may return
            // fewer bytes, so count moves forward by the actual read.
            int size = (int) Math.min(byteCount - count, SEGMENT_SIZE);
            read = source.read(sink.buffer(), size);
            if (read == -1) {
                throw new EOFException();
            }
            count += read;
            sink.emitCompleteSegments();
            this.listener.progress(count);
        }

        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        return sink.writeUtf8(string);
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
        return sink.writeUtf8(string, beginIndex, endIndex);
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        return sink.writeUtf8CodePoint(codePoint);
    }

    @Override
    public BufferedSink writeString(String string, Charset charset) throws IOException {
        return sink.writeString(string, charset);
    }

    @Override
    public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset) throws IOException {
        return sink.writeString(string, beginIndex, endIndex, charset);
    }

    @Override
    public BufferedSink writeByte(int value) throws IOException {
        return sink.writeByte(value);
    }

    @Override
    public BufferedSink writeShort(int value) throws IOException {
        return sink.writeShort(value);
    }

    @Override
    public BufferedSink writeShortLe(int value) throws IOException {
        return sink.writeShortLe(value);
    }

    @Override
    public BufferedSink writeInt(int value) throws IOException {
        return sink.writeInt(value);
    }

    @Override
    public BufferedSink writeIntLe(int value) throws IOException {
        return sink.writeIntLe(value);
    }

    @Override
    public BufferedSink writeLong(long value) throws IOException {
        return sink.writeLong(value);
    }

    @Override
    public BufferedSink writeLongLe(long value) throws IOException {
        return sink.writeLongLe(value);
    }

    @Override
    public BufferedSink writeDecimalLong(long value) throws IOException {
        return sink.writeDecimalLong(value);
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long value) throws IOException {
        return sink.writeHexadecimalUnsignedLong(value);
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        return sink.emitCompleteSegments();
    }

    @Override
    public BufferedSink emit() throws IOException {
        return sink.emit();
    }

    @Override
    public OutputStream outputStream() {
        return sink.outputStream();
    }

    /**
     * count moves forward by the requested size rather than by what was read, so byteCount should
     * not exceed source.size(), as the Sink contract requires.
     */
    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        long count = 0;
        while (count < byteCount) {
            int size = (int) Math.min(byteCount - count, SEGMENT_SIZE);
            source.read(sink.buffer(), size);
            count += size;
            sink.emitCompleteSegments();

            this.listener.progress(count);
        }
    }

    @Override
    public void flush() throws IOException {
        sink.flush();
    }

    @Override
    public Timeout timeout() {
        return sink.timeout();
    }

    @Override
    public void close() throws IOException {
        sink.close();
    }
}
