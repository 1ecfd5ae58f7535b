/*
 * Sends an okio ByteString as a request body; contentLength reports the ByteString's size and
 * writeTo writes all of it to the sink, so the two figures match.
 */
package http;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okio.BufferedSink;
import okio.ByteString;

public final class SourceRequestBody extends RequestBody {
	public final MediaType contentType;

	public final ByteString source;

	public SourceRequestBody(ByteString source, MediaType contentType) {
		this.source = source;
		this.contentType = contentType;
	}

	@Override
	public MediaType contentType() {
		return this.contentType;
	}

	@Override
	public long contentLength() {
		return this.source.size();
	}

	@Override
	public void writeTo(BufferedSink sink) throws IOException {
		Intrinsics.checkNotNullParameter(sink, "sink");
		sink.write(this.source);
	}
}
