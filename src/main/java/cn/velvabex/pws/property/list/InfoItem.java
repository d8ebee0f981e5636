package cn.velvabex.pws.property.list;

/**
 * 服务页的一个功能。title 是页面路径（接在 js/view/ 之后），name 是显示的名称，img 是图标路径；
 * id 不保存（调用方传 null）。
 */
public class InfoItem {
    private final String title;
    private final String name;
    private final String img;

    public InfoItem(String id, String title, String name, String img) {
        this.title = title;
        this.name = name;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
