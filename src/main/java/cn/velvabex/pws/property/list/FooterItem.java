package cn.velvabex.pws.property.list;

/**
 * 服务页一组功能的结尾（占满一行的间隔）
 */
public class FooterItem {
}
