package http;

import kotlin.jvm.internal.Intrinsics;

public final class SourceRequestBody extends RequestBody {
	public final MediaType contentType;

	public final u8.i_2 source;

	/**
	 * Both arguments are stored as given, with no checks.
	 */
	public SourceRequestBody(u8.i_2 source, MediaType contentType) {
		this.source = source;
		this.contentType = contentType;
	}

	@Override
	public MediaType contentType() {
		return this.contentType;
	}

	@Override
	public long contentLength() {
		return this.source.l();
	}

	@Override
	public void writeTo(u8.g_2 sink) {
		// Fails on a null sink before any bytes are written.
		Intrinsics.checkNotNullParameter(sink, "sink");
		sink.d(this.source);
	}
}
