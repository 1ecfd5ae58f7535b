package http;

public interface RequestHandler {
	DispatchTask proceed(Chain chain, Response request);

	static boolean checkDefaults = checkDefaults();

	// Null-checks the default DNS instance when the interface is initialized.
	static boolean checkDefaults() {
		// (1 & 1) != 0 is always true, so Dns.DEFAULT is always the value checked.
		u.g_2.g((1 & 1) != 0 ? Dns.DEFAULT : null, "defaultDns");
		return true;
	}

	public static final RequestHandler DEFAULT = new DefaultRequestHandler();
}
