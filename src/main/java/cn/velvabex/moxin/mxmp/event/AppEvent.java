package cn.velvabex.moxin.mxmp.event;

/**
 * An app-wide event posted on EventBus, such as "refresh" or "reconnect".
 */
public class AppEvent {
    public String name;

    public AppEvent(String name) {
        this.name = name;
    }
}
