// activity/index.js
module.exports = {title: "社区活动", text: "近期社区活动报名。"};
