/*
 * Single-message response that reuses NewsBean.Result.list as its result, so one message has the
 * same id, title, content and sendTime as a list entry. result is null when the response carries
 * none.
 */
package cn.velvabex.pws.property.bean;

/**
 * 一条消息 getMessageById.json 的返回（取到即为已读）
 */
public class MessageBean {
    private String resultCode;
    private String errorDesc;
    private NewsBean.Result.list result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getErrorDesc() { return errorDesc; }
    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }
    public NewsBean.Result.list getResult() { return result; }
    public void setResult(NewsBean.Result.list result) { this.result = result; }
}
