// visitor/index.js
module.exports = {title: "访客通行", text: "为访客生成通行码。"};
