/*
 * Turns a list of ProvidesDeviceHealth items into square grid cells, each showing the item's
 * device icon and name. setItems replaces the backing list and setItemSize stores a cell height.
 * Both call notifyDataSetChanged, so the host grid calls getView again, and getView applies the
 * stored height to each new or recycled cell. getItemId and getView cast items to
 * ProvidesDeviceHealth, so the list must hold only that type.
 */
package com.pelrevel.android.pelrevel.cards.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevel.android.pelrevel.cards.interfaces.CardGridAbsAdapter;
import com.pelrevel.android.pelrevel.interfaces.ProvidesDeviceHealth;
import com.pelrevel.phone.R;

import java.util.List;

@Deprecated
public class DeviceGridAdapter extends BaseAdapter implements CardGridAbsAdapter {
    /**
     * Raw list set through setItems. While it is null, getCount reports 0, so a grid asks for no
     * views.
     */
    public List items;
    public LayoutInflater inflater;
    /**
     * Cell height from setItemSize. A value of 0 or less leaves each cell at its inflated height.
     */
    public int itemSize;

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position, for example 5 in a 3-item list, returns null instead of
        // throwing.
        if (items != null && position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return ((ProvidesDeviceHealth) items.get(position)).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled cell is offered, so one is inflated and its child
        // views are cached in a ViewHolder tag. Later reuse reads the tag and skips the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pager_layout_square, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            holder = new ViewHolder();
            convertView.findViewById(R.id.progressIndicator);
            holder.icon = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.label = (TextView) convertView.findViewById(R.id.grid_item_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Force the cell height to the size set through setItemSize
        if (itemSize > 0 && convertView.getLayoutParams() != null && convertView.getLayoutParams().height != itemSize) {
            // The height changes only when it differs. For example, with itemSize 200 a cell
            // already 200 tall starts no new layout pass.
            convertView.getLayoutParams().height = itemSize;
            convertView.requestLayout();
            convertView.requestFocus();
        }
        ProvidesDeviceHealth health = (ProvidesDeviceHealth) items.get(position);
        holder.icon.setImageResource(health.getDeviceIconId());
        holder.label.setText(health.getName());
        return convertView;
    }

    @Override
    public final void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public final void setItemSize(int cellWidth, int cellHeight) {
        // cellWidth is ignored; only the cell height is stored and applied on the next getView.
        this.itemSize = cellHeight;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView label;

        public ViewHolder() {
        }
    }
}
