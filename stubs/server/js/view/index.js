// index.js
module.exports = {title: "首页", text: "小程序首页。"};
