/*
 * Immutable tile value for the service grid. ItemAdapter reads name for the label and img as the
 * image address it gives ImageLoader; it does not read path.
 */
package cn.velvabex.pws.property.list;

/**
 * 服务页的一个功能。path 是页面路径（接在 js/view/ 之后），name 是显示的名称，img 是图标路径；
 * id 不保存（调用方传 null）。
 */
public class InfoItem {
    private final String path;
    private final String name;
    private final String img;

    public InfoItem(String id, String path, String name, String img) {
        this.path = path;
        this.name = name;
        this.img = img;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
