package cn.velvabex.moxin.mxmp.event;

/**
 * Asks the open pages to close.
 */
public class CloseEvent {
    public int code;

    public CloseEvent(int code) {
        this.code = code;
    }
}
