// payment/index.js
module.exports = {title: "生活缴费", text: "物业费、水电费在线缴纳。"};
