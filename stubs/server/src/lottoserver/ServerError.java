// Part of the stand-in for the US Lotto app's server, which does not exist: the app's tests run it.
package lottoserver;

/** An error answer: the envelope gets this code and msg, and data null. */
public class ServerError extends Exception {
    public final int code;

    public ServerError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
