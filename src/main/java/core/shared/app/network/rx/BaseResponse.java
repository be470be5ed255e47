/*
 * Generic reply envelope of status code, message and payload, where only code 0 counts as success.
 */
package core.shared.app.network.rx;

public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() { return code == 0; }
}
