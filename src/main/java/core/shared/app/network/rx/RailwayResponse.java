/*
 * Railway reply envelope holding a boolean status, an HTTP status number, a message list and the
 * payload.
 */
package core.shared.app.network.rx;

import java.util.List;

public class RailwayResponse<T> {
    public boolean status;
    public int httpstatus;
    public List<String> messages;
    public T data;
}
