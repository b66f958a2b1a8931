package mobi.zendanix.integrate.httputil.bean;

/**
 * The code and message every server answer carries; 0 is success. The answer beans extend it.
 */
public class CodeMessage {
    /**
     * -1 remains when an answer has no code, so a missing code never reads as success 0.
     */
    private int code = -1;
    private String message = "";

    public CodeMessage() {
    }

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Code 0 with message ok prints as [0]ok.
        return "[" + code + "]" + message;
    }
}
