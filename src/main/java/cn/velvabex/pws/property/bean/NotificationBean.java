/*
 * Push-notification extras with two string fields, named with underscores as they stand.
 * action_type is held as a string, so its documented values are the strings "1" and "2", not
 * numbers.
 */
package cn.velvabex.pws.property.bean;

/**
 * 推送通知的扩展字段（PopupPushActivity 存为 JSON）
 */
public class NotificationBean {
    /** 1 消息或公告，2 打开页面 */
    private String action_type;
    /** message、notice_&lt;id&gt; 或页面路径 */
    private String activity;

    public String getAction_type() { return action_type; }
    public void setAction_type(String action_type) { this.action_type = action_type; }
    public String getActivity() { return activity; }
    public void setActivity(String activity) { this.activity = activity; }
}
