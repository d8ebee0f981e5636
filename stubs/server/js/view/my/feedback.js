// my/feedback.js
module.exports = {title: "意见反馈", text: "请写下您的意见或建议。"};
