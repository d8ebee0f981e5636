// inspection/index.js
module.exports = {title: "设备巡检", text: "今日巡检任务。"};
