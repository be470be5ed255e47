package core.shared.app.network.rx;

import java.util.List;

/** Railway API answer {status, httpstatus, messages, data}; success when status is true. */
public class RailwayResponse<T> {
    public boolean status;
    public int httpstatus;
    public List<String> messages;
    public T data;
}
