/*
 * Wraps a slice of a byte array as a request body: the constructor stores array, offset and
 * length, contentLength reports that length, and writeTo copies exactly that range into the sink.
 */
package http;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody {
	
	public final byte[] content;
	public final MediaType contentType;
	public final int byteCount;
	public final int offset;

	/**
	 * The length argument comes before offset, so (bytes, type, 4, 2) describes bytes[2] through
	 * bytes[5].
	 */
	public ByteArrayRequestBody(byte[] content, MediaType contentType, int length, int offset) {
		this.content = content;
		this.contentType = contentType;
		this.offset = offset;
		this.byteCount = length;
	}

	@Override
	public long contentLength() {
		return this.byteCount;
	}

	@Override
	public MediaType contentType() {
		return this.contentType;
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		Intrinsics.checkNotNullParameter(sink, "sink");
		sink.write(this.content, this.offset, this.byteCount);
	}
}
