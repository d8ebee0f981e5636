// repair/index.js
module.exports = {title: "报事报修", text: "填写报修内容与上门时间。"};
