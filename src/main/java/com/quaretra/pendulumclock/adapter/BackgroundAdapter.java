/*
 * Backs the background grid. addAll appends items and refreshes the grid. getView inflates or
 * reuses a cell, fills in the name, asks ImageLoader for the asset thumbnail and binds a click
 * handler. That handler reports the item and its position to whatever listener setListener last
 * set.
 */
package com.quaretra.pendulumclock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaretra.grandfatherclock.R;
import com.quaretra.pendulumclock.object.BackgroundObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid cells of the bundled backgrounds: the asset's thumbnail and its name; a tap on a cell
 * hands that background to the listener.
 */
public class BackgroundAdapter extends BaseAdapter {

    public interface OnItemBackgroundClickListener {
        void onItemClickListen(BackgroundObject menuItem, int position);
    }

    private Context context;
    /**
     * The list only grows: addAll appends and nothing here removes items, so adding the same list
     * twice shows each background twice.
     */
    private List<BackgroundObject> data = new ArrayList<>();
    private OnItemBackgroundClickListener listener;

    public BackgroundAdapter(Context context) {
        this.context = context;
    }

    public void addAll(List<BackgroundObject> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(OnItemBackgroundClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot and not the background if the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are refilled and given a new click listener below, so a reused cell never
        // reports the item it showed before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_background, parent, false);
        }
        final BackgroundObject item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        ImageLoader.displayImage("assets://" + item.getPath(), convertView.findViewById(R.id.iv_background));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setListener is called are ignored.
                if (listener != null) {
                    listener.onItemClickListen(item, position);
                }
            }
        });
        return convertView;
    }
}
