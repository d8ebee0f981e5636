/*
 * Paged message-list response. It holds resultCode and errorDesc, then result with the paging
 * counters and the messages of the current page. Entries use the same list class that MessageBean
 * returns for a single message.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 消息列表 getMessageList.json 的返回
 */
public class NewsBean {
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
        /**
         * Each paging counter is a boxed Long and is null when the response omits it. Unboxing a
         * null counter, as in a comparison like currPage < totalPage, throws NullPointerException.
         */
        private Long totalPage;
        private Long pageSize;
        private Long currPage;
        private Long total;
        private List<list> list;

        public Long getTotalPage() { return totalPage; }
        public void setTotalPage(Long totalPage) { this.totalPage = totalPage; }
        public Long getPageSize() { return pageSize; }
        public void setPageSize(Long pageSize) { this.pageSize = pageSize; }
        public Long getCurrPage() { return currPage; }
        public void setCurrPage(Long currPage) { this.currPage = currPage; }
        public Long getTotal() { return total; }
        public void setTotal(Long total) { this.total = total; }
        public List<list> getList() { return list; }
        public void setList(List<list> list) { this.list = list; }

        public static class list {
            /**
             * Every field of an entry is a boxed Long or a String, so a missing key gives null
             * rather than 0. sendTime is in milliseconds, so two values 60000 apart are one minute
             * apart.
             */
            private Long id;
            private String title;
            private String content;
            /** 毫秒 */
            private Long sendTime;

            public Long getId() { return id; }
            public void setId(Long id) { this.id = id; }
            public String getTitle() { return title; }
            public void setTitle(String title) { this.title = title; }
            public String getContent() { return content; }
            public void setContent(String content) { this.content = content; }
            public Long getSendTime() { return sendTime; }
            public void setSendTime(Long sendTime) { this.sendTime = sendTime; }
        }
    }
}
