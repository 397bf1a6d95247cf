/*
 * Binds each row map of AgencyListActivity.dataList to an agency_list_item view, showing the name,
 * the address and, once DistanceHandler has filled it, the distance in km; views are recycled
 * through an AgencyListItemHolder kept in each view's tag.
 */
package com.vallero.train.activity.agency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallero.train.activity.R;

class AgencyListAdapter extends BaseAdapter{

    final AgencyListActivity activity;

    AgencyListAdapter(AgencyListActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public int getCount() {
        return activity.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever DistanceHandler re-sorts the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        AgencyListItemHolder holder ;
        // A view is inflated only when there is none to recycle; its holder caches the three
        // TextViews so later binds skip findViewById.
        if (v == null) {
            v = activity.inflater.inflate(R.layout.agency_list_item, parent, false);
            holder = new AgencyListItemHolder(this);
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.distanceView = (TextView) v.findViewById(R.id.dis);
            holder.addressView = (TextView) v.findViewById(R.id.address);
            v.setTag(holder);
        } else {
            holder = (AgencyListItemHolder) v.getTag();
        }
        holder.nameView.setText(activity.dataList.get(position).get("name").toString());
        holder.addressView.setText(activity.dataList.get(position).get("addr").toString());
        // An empty "dis" means no location fix yet, and the distance text is left as it was.
        if (activity.dataList.get(position).get("dis").toString() != null && !"".equals(activity.dataList.get(position).get("dis").toString())) {
            double distance = Double.parseDouble(activity.dataList.get(position).get("dis").toString());
            // DistanceHandler's "###.0" pattern drops the leading zero, so 300 m arrives as ".3",
            // parses to 0.3 and is shown as "0.3km", while "12.3" is shown unchanged as "12.3km".
            if (distance < 1) {
                holder.distanceView.setText("0" + activity.dataList.get(position).get("dis").toString() + "km");
            } else {
                holder.distanceView.setText(activity.dataList.get(position).get("dis").toString() + "km");
            }
        }
        return v;
    }

}
