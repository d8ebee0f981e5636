/*
 * Nested response for the staff account. resultCode sits at the top, result holds jobName, and
 * result.licenseDTO holds companyName. Any level can be null when the response leaves it out.
 * Reaching the company name therefore needs a null check on result and another on licenseDTO.
 */
package cn.velvabex.pws.property.bean;

/**
 * 员工账号 queryAccount.json 的返回（职务和公司）
 */
public class CompanyBean {
    private String resultCode;
    private Result result;

    public String getResultCode() { return resultCode; }
    public void setResultCode(String resultCode) { this.resultCode = resultCode; }
    public Result getResult() { return result; }
    public void setResult(Result result) { this.result = result; }

    public static class Result {
        private String jobName;
        private LicenseDTO licenseDTO;

        public String getJobName() { return jobName; }
        public void setJobName(String jobName) { this.jobName = jobName; }
        public LicenseDTO getLicenseDTO() { return licenseDTO; }
        public void setLicenseDTO(LicenseDTO licenseDTO) { this.licenseDTO = licenseDTO; }
    }

    public static class LicenseDTO {
        private String companyName;

        public String getCompanyName() { return companyName; }
        public void setCompanyName(String companyName) { this.companyName = companyName; }
    }
}
