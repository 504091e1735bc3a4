/*
 * Binds promotion items to grid cells, each showing the item's image and title. A cell is inflated
 * once and caches its child views in a ViewHolder tag, so recycled cells skip the view lookups.
 */
package com.bramerel.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.formalshirt.photosuit.R;

import frame.ViewUtils;

import java.util.List;
import java.util.Random;

public class ImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<ViewUtils.PromoItem> items;
    private java.util.Random random = new Random();

    public ImageGridAdapter(Context context, List<ViewUtils.PromoItem> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Offsets the position by the list size plus one: with 5 items, position 0 gives id 6 and
        // position 4 gives id 10.
        return position + items.size() + 1L;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ViewUtils.PromoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;
        if (convertView == null) {
            // Inflated without a parent, so the layout parameters of the row's root are not
            // applied.
            gridView = inflater.inflate(R.layout.promotional_item_row, null);
            ViewHolder holder = new ViewHolder();
            holder.text = gridView.findViewById(R.id.text_view);
            holder.image = gridView.findViewById(R.id.image_view);
            gridView.setTag(holder);
        } else {
            gridView = convertView;
        }

        // Both branches leave a ViewHolder in the tag, so this cast holds for any view the adapter
        // created.
        ViewHolder holder = (ViewHolder) gridView.getTag();
        // Rebinds image and title on every call, because a recycled cell still shows its previous
        // item.
        ViewUtils.loadPromoImage(items.get(position).imageUrl, holder.image);
        holder.text.setText("" + items.get(position).title);

        return gridView;
    }

    class ViewHolder {
        public ImageView image;
        public TextView text;
    }
}
