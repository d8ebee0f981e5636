/*
 * Module response. After resultCode and errorDesc, result holds an int code, msg and data, which
 * is a list of groups. Each group has a name, a color and a list of entries with name, img and
 * url. These are the fields that Section, InfoItem and ItemAdapter's colors list hold, with one
 * color per group.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 功能模块 queryModules.json 的返回（分组，每组有名称、颜色和功能列表）
 */
public class ServiceBean {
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
         * code is a primitive, so it reads 0 when result carries none.
         */
        private int code;
        private String msg;
        private List<Data> data;

        public int getCode() { return code; }
        public void setCode(int code) { this.code = code; }
        public String getMsg() { return msg; }
        public void setMsg(String msg) { this.msg = msg; }
        public List<Data> getData() { return data; }
        public void setData(List<Data> data) { this.data = data; }

        public static class Data {
            private String name;
            /** 例如 #3477ff */
            private String color;
            private List<list> list;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            /**
             * Color values such as #3477ff are in the #RRGGBB form that Color.parseColor accepts.
             * A string it cannot parse makes it throw IllegalArgumentException.
             */
            public String getColor() { return color; }
            public void setColor(String color) { this.color = color; }
            public List<list> getList() { return list; }
            public void setList(List<list> list) { this.list = list; }

            public static class list {
                private String name;
                private String img;
                /** 页面路径，接在 js/view/ 之后 */
                private String url;

                public String getName() { return name; }
                public void setName(String name) { this.name = name; }
                public String getImg() { return img; }
                public void setImg(String img) { this.img = img; }
                public String getUrl() { return url; }
                public void setUrl(String url) { this.url = url; }
            }
        }
    }
}
