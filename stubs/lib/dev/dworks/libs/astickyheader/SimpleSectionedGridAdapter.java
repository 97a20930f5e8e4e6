// Stand-in for astickyheader's SimpleSectionedGridAdapter (dev.dworks.libs.astickyheader), which no
// registry here serves. Only the members the app calls: it wraps the grid's adapter and passes every
// row through unchanged; the sections are kept but no header rows are drawn between them.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class SimpleSectionedGridAdapter extends BaseAdapter {
    private final BaseAdapter baseAdapter;
    private Section[] sections = new Section[0];
    private GridView gridView;

    public SimpleSectionedGridAdapter(Context context, BaseAdapter baseAdapter) {
        this.baseAdapter = baseAdapter;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    public void setSections(Section... sections) {
        this.sections = sections;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return baseAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return baseAdapter.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return baseAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return baseAdapter.hasStableIds();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return baseAdapter.getView(position, convertView, parent);
    }

    public static class Section {
        int firstPosition;
        CharSequence title;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }
    }
}
