package cn.velvabex.pws.property.bean;

/**
 * 一条通知公告 selectNoticeById.json 的返回
 */
public class NoticeBean {
    private String resultCode;
    private String errorDesc;
    private Result result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public String getErrorDesc() { return errorDesc; }
    public void setErrorDesc(String errorDesc) { this.errorDesc = errorDesc; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        private String title;
        private String basedOn;
        /** 毫秒 */
        private Long createDate;
        private String content;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getBasedOn() { return basedOn; }
        public void setBasedOn(String basedOn) { this.basedOn = basedOn; }
        public Long getCreateDate() { return createDate; }
        public void setCreateDate(Long createDate) { this.createDate = createDate; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
