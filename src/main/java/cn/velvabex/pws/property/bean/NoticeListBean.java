/*
 * Notice-list response: resultCode and errorDesc, then result holding only the list of notices.
 * Unlike NewsBean, it carries no paging counters.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 通知公告 selectNoticeList.json 的返回
 */
public class NoticeListBean {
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
        private List<list> list;

        public List<list> getList() { return list; }
        public void setList(List<list> list) { this.list = list; }

        public static class list {
            /**
             * Every entry field is a boxed Long or a String, so a key missing from the response
             * leaves null rather than 0 or an empty string.
             */
            private Long id;
            /**
             * photo and basedOn are plain strings kept exactly as received.
             */
            private String photo;
            private String title;
            private String basedOn;
            /** 毫秒 */
            private Long createDate;
            /** 详情 selectNoticeById.json 才有 */
            private String content;

            public Long getId() { return id; }
            public void setId(Long id) { this.id = id; }
            public String getPhoto() { return photo; }
            public void setPhoto(String photo) { this.photo = photo; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getBasedOn() { return basedOn; }
            public void setBasedOn(String basedOn) { this.basedOn = basedOn; }
            /**
             * Returns null when absent. Because the value is in milliseconds, one date 86400000
             * above another is one day later.
             */
            public Long getCreateDate() { return createDate; }
            public void setCreateDate(Long createDate) { this.createDate = createDate; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
        }
    }
}
