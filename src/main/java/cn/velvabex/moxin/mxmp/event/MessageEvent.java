package cn.velvabex.moxin.mxmp.event;

import java.util.Map;

/**
 * A message from a page to the app, such as type "logout" with data {action, closeall}.
 */
public class MessageEvent {
    public String type;
    public Map data;

    public MessageEvent(String type, Map data) {
        this.type = type;
        this.data = data;
    }
}
