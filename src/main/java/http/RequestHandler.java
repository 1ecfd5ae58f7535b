package http;

import kotlin.jvm.internal.Intrinsics;

public interface RequestHandler {
	Request proceed(Chain chain, Response request);

	static boolean checkDefaults = checkDefaults();

	// Null-checks the default DNS instance when the interface is initialized.
	static boolean checkDefaults() {
		Intrinsics.checkNotNullParameter(Dns.DEFAULT, "defaultDns");
		return true;
	}

	public static final RequestHandler DEFAULT = new DefaultRequestHandler();
}
