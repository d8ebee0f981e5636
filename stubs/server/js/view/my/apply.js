// my/apply.js
module.exports = {title: "申请", text: "提交员工账号或业主认证申请。"};
