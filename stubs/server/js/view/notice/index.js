// notice/index.js
module.exports = {title: "社区公告", text: "本小区公告列表。"};
