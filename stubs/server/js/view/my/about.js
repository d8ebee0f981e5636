// my/about.js
module.exports = {title: "关于我们", text: "智慧物业：住户与物业员工的服务平台。"};
