package cn.velvabex.moxin.mxmp.event;

/**
 * One Weex log line re-posted on EventBus.
 */
public class LogEvent {
    public String level;
    public String msg;
    public String jsname;

    public LogEvent(String level, String msg, String jsname) {
        this.level = level;
        this.msg = msg;
        this.jsname = jsname;
    }
}
