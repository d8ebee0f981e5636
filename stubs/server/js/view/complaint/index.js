// complaint/index.js
module.exports = {title: "投诉建议", text: "提交投诉或建议。"};
