// my/agreement.js
module.exports = {title: "用户协议", text: "使用本应用即表示同意物业服务用户协议。"};
