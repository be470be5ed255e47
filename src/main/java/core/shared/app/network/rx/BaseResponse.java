package core.shared.app.network.rx;

/** Backend answer {code, msg, data}; success when code == 0. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
