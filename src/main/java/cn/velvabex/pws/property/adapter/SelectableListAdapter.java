package cn.velvabex.pws.property.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.velvabex.pws.property.R;

import java.util.List;

/**
 * 可多选的房产列表：小区、楼号、面积和勾选框。勾选状态在 checkedStates 里，由调用方切换。
 */
public class SelectableListAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> community;
    private final List<String> buildingNames;
    private final List<String> areas;
    private final SparseBooleanArray checkedStates;

    public SelectableListAdapter(Context context, List<String> community, List<String> buildingNames, List<String> areas, SparseBooleanArray checkedStates) {
        this.context = context;
        this.community = community;
        this.buildingNames = buildingNames;
        this.areas = areas;
        this.checkedStates = checkedStates;
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return community.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectableViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_selectable, parent, false);
            holder = new SelectableViewHolder();
            holder.community = convertView.findViewById(R.id.community);
            holder.buildingName = convertView.findViewById(R.id.louhao);
            holder.area = convertView.findViewById(R.id.area);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (SelectableViewHolder) convertView.getTag();
        }
        holder.community.setText(community.get(position));
        holder.buildingName.setText(buildingNames.get(position));
        holder.area.setText(areas.get(position) + "㎡");
        holder.checkBox.setChecked(checkedStates.get(position));
        return convertView;
    }

    public static class SelectableViewHolder {
        public CheckBox checkBox;
        TextView community;
        TextView buildingName;
        TextView area;
    }
}
