/*
 * Owned-property response: resultCode and a list of entries holding project name, building name
 * and area. area is a boxed Double that stays null when absent, so check it before formatting it
 * or unboxing it to double.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 我的房产 selectUserProjectBuildingInfo.json 的返回
 */
public class My_House_Bean {
    private String resultCode;
    private List<Result> result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    public static class Result {
        private String projectName;
        private String buildingName;
        private Double area;

        public String getProjectName() { return projectName; }
        public void setProjectName(String projectName) { this.projectName = projectName; }
        public String getBuildingName() { return buildingName; }
        public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
        public Double getArea() { return area; }
        public void setArea(Double area) { this.area = area; }
    }
}
