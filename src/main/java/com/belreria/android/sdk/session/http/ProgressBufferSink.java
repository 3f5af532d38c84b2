package com.belreria.android.sdk.session.http;

import c.ad;
import c.ae;
import c.f;
import c.i;
import c.k;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.nio.charset.Charset;

/**
 * Sink wrapper for upload progress. Only byte-array, source and buffer writes are split into
 * chunks and reported. All other writes pass straight to the wrapped sink with no progress call.
 */
public class ProgressBufferSink implements i {

    /**
     * 8192 / 4 = 2048 bytes per chunk. A 5000-byte write goes out as 2048, 2048 and 904 bytes and
     * reports 2048, 4096 and 5000.
     */
    private static final int SEGMENT_SIZE = 8192 / 4;
    private final i sink;

    private final UploadProgressListener listener;

    public ProgressBufferSink(i sink, UploadProgressListener listener) {
        this.sink = sink;
        this.listener = listener;
    }

    @Override
    public f buffer() {
        return sink.buffer();
    }

    @Override
    public i write(k byteString) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.write(byteString);
    }

    @Override
    public i write(byte[] source) throws EOFException, InterruptedIOException, ProtocolException {
        return write(source, 0, source.length);
    }

    @Override
    public i write(byte[] source, int offset, int byteCount) throws EOFException, InterruptedIOException, ProtocolException {
        int count = 0;
        while (count < byteCount) {
            int size = Math.min(byteCount - count, SEGMENT_SIZE);
            sink.buffer().b(source, offset + count, size);
            count += size;
            // Emitting after each chunk lets progress be reported between chunks instead of once
            // at the end.
            sink.emitCompleteSegments();
            // The reported value is cumulative within this one call, not across calls.
            this.listener.progress(count);
        }

        return this;
    }

    @Override
    public long writeAll(ad source) throws EOFException, InterruptedIOException, ProtocolException {
        long count = 0;
        while (true) {
            // Pulls at most 2048 bytes per pass until the source returns -1. The return value is
            // the total number of bytes copied.
            long read = source.read(sink.buffer(), SEGMENT_SIZE);
            if (read == -1) {
                return count;
            }
            count += read;
            sink.emitCompleteSegments();
            this.listener.progress(count);
        }
    }

    public i write(ad source, long byteCount) throws EOFException, InterruptedIOException, ProtocolException {
        long count = 0;
        long read = 0L;
        // Stops once byteCount is reached or the source returns -1.
        while (count < byteCount && read != -1) {
            int size = (int) Math.min(byteCount - count, SEGMENT_SIZE);
            read = source.read(sink.buffer(), size);
            count += read;
            sink.emitCompleteSegments();
            this.listener.progress(count);
        }

        return this;
    }

    @Override
    public i writeUtf8(String string) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeUtf8(string);
    }

    @Override
    public i writeUtf8(String string, int beginIndex, int endIndex) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeUtf8(string, beginIndex, endIndex);
    }

    @Override
    public i writeUtf8CodePoint(int codePoint) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeUtf8CodePoint(codePoint);
    }

    @Override
    public i writeString(String string, Charset charset) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeString(string, charset);
    }

    @Override
    public i writeString(String string, int beginIndex, int endIndex, Charset charset) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeString(string, beginIndex, endIndex, charset);
    }

    @Override
    public i writeByte(int value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeByte(value);
    }

    @Override
    public i writeShort(int value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeShort(value);
    }

    @Override
    public i writeShortLe(int value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeShortLe(value);
    }

    @Override
    public i writeInt(int value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeInt(value);
    }

    @Override
    public i writeIntLe(int value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeIntLe(value);
    }

    @Override
    public i writeLong(long value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeLong(value);
    }

    @Override
    public i writeLongLe(long value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeLongLe(value);
    }

    @Override
    public i writeDecimalLong(long value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeDecimalLong(value);
    }

    @Override
    public i writeHexadecimalUnsignedLong(long value) throws EOFException, InterruptedIOException, ProtocolException {
        return sink.writeHexadecimalUnsignedLong(value);
    }

    @Override
    public i emitCompleteSegments() throws EOFException, InterruptedIOException, ProtocolException {
        return sink.emitCompleteSegments();
    }

    @Override
    public i emit() throws EOFException, InterruptedIOException, ProtocolException {
        return sink.emit();
    }

    @Override
    public OutputStream outputStream() {
        return sink.outputStream();
    }

    @Override
    public void write(f source, long byteCount) throws EOFException, InterruptedIOException, ProtocolException {
        long count = 0;
        // Uses the same 2048-byte chunking for a buffer source, and reports the running total
        // within this call.
        while (count < byteCount) {
            int size = (int) Math.min(byteCount - count, SEGMENT_SIZE);
            source.read(sink.buffer(), size);
            count += size;
            sink.emitCompleteSegments();

            this.listener.progress(count);
        }
    }

    @Override
    public void flush() throws EOFException, InterruptedIOException, ProtocolException {
        sink.flush();
    }

    @Override
    public ae timeout() {
        return sink.timeout();
    }

    @Override
    public void close() throws EOFException, InterruptedIOException, ProtocolException {
        sink.close();
    }
}
