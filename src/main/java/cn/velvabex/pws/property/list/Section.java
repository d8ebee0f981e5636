/*
 * Mutable holder of a group title and its InfoItem list. ItemAdapter reads only its title, because
 * tiles reach the adapter as separate entries of its flat list.
 */
package cn.velvabex.pws.property.list;

import java.util.List;

/**
 * 服务页的一组功能：组名和组内功能
 */
public class Section {
    private String title;
    private List<InfoItem> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<InfoItem> getItems() {
        return items;
    }

    public void setItems(List<InfoItem> items) {
        this.items = items;
    }
}
