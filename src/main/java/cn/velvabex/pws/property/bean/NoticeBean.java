/*
 * Single-notice response whose result reuses NoticeListBean.Result.list. A detail therefore has a
 * list entry's id, photo, title, basedOn and createDate, plus content.
 */
package cn.velvabex.pws.property.bean;

/**
 * 一条通知公告 selectNoticeById.json 的返回
 */
public class NoticeBean {
    private String resultCode;
    private String errorDesc;
    private NoticeListBean.Result.list result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getErrorDesc() { return errorDesc; }
    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }
    public NoticeListBean.Result.list getResult() { return result; }
    public void setResult(NoticeListBean.Result.list result) { this.result = result; }
}
