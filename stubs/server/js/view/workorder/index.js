// workorder/index.js
module.exports = {title: "工单处理", text: "待处理工单列表。"};
