/*
 * Resolves a host to all of its addresses; DEFAULT lets UnknownHostException through.
 */
package http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public interface Dns {
    /** The system resolver. */
    Dns DEFAULT = host -> Arrays.asList(InetAddress.getAllByName(host));

    List<InetAddress> lookup(String host) throws UnknownHostException;
}
