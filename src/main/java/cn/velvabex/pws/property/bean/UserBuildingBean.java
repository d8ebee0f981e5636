/*
 * Response listing the properties under a phone number: resultCode and a list of entries with
 * project and building ids, names and area. Unlike My_House_Bean's entries, these also carry
 * projectId and buildingId.
 */
package cn.velvabex.pws.property.bean;

import java.util.List;

/**
 * 手机号名下的房产 selectUserBuilding.json 的返回
 */
public class UserBuildingBean {
    private String resultCode;
    private List<Result> result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public List<Result> getResult() { return result; }
    public void setResult(List<Result> result) { this.result = result; }

    public static class Result {
        /**
         * Ids are boxed Long and area is a boxed Double. Each is null when absent and must be
         * checked before unboxing, for example before adding areas together as doubles.
         */
        private Long projectId;
        private String projectName;
        private Long buildingId;
        private String buildingName;
        private Double area;

        public Long getProjectId() { return projectId; }
        public void setProjectId(Long projectId) { this.projectId = projectId; }
        public String getProjectName() { return projectName; }
        public void setProjectName(String projectName) { this.projectName = projectName; }
        public Long getBuildingId() { return buildingId; }
        public void setBuildingId(Long buildingId) { this.buildingId = buildingId; }
        public String getBuildingName() { return buildingName; }
        public void setBuildingName(String buildingName) { this.buildingName = buildingName; }
        public Double getArea() { return area; }
        public void setArea(Double area) { this.area = area; }
    }
}
