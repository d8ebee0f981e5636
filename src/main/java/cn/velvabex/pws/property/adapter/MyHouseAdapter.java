package cn.velvabex.pws.property.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velvabex.pws.property.R;

import java.util.List;

/**
 * 我的房产：小区、楼栋、面积
 */
public class MyHouseAdapter extends RecyclerView.Adapter<MyHouseAdapter.ViewHolder> {

    private final Context context;
    private final List<String> projectNames;
    private final List<String> buildingNames;
    private final List<String> areas;

    public MyHouseAdapter(Context context, List<String> projectNames, List<String> buildingNames, List<String> areas) {
        this.context = context;
        this.projectNames = projectNames;
        this.buildingNames = buildingNames;
        this.areas = areas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_house, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.projectName.setText(projectNames.get(position));
        holder.buildingName.setText(buildingNames.get(position));
        holder.area.setText(areas.get(position));
    }

    @Override
    public int getItemCount() {
        return projectNames.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView projectName;
        TextView buildingName;
        TextView area;

        ViewHolder(View itemView) {
            super(itemView);
            projectName = itemView.findViewById(R.id.project_name);
            buildingName = itemView.findViewById(R.id.building_name);
            area = itemView.findViewById(R.id.area);
        }
    }
}
