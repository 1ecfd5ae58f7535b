// Stand-in: Play services location (a device), as WebViewActivity.fnAppGetLocation reaches it:
// what runs when a connection is suspended (nothing).
package apicall;

public final class RegistrationRunnables {
    public static final Runnable DEFAULT = () -> { };
}
