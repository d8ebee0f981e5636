package cn.velvabex.pws.property.bean;

/**
 * 一条消息 getMessageById.json 的返回（取到即为已读）
 */
public class MessageBean {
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
        private String content;
        /** 毫秒 */
        private Long sendTime;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public Long getSendTime() { return sendTime; }
        public void setSendTime(Long sendTime) { this.sendTime = sendTime; }
    }
}
