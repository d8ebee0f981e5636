/*
 * Carousel response made of resultCode and a list of results, each holding only an image path. The
 * list is null when absent and may be empty, so check both before showing images.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 首页轮播图 queryAppImages.json 的返回
 */
public class ImgBean {
    private String resultCode;
    private List<Result> result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    public static class Result {
        private String path;

        public String getPath() { return path; }
        public void setPath(String path) { this.path = path; }
    }
}
