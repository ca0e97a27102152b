/*
 * Adapter for a list of category entities. Each row shows the entity's name, an icon loaded with
 * Glide that falls back to the CateIcons drawable for its code, and a highlight background when
 * the entity's select flag is set. setEntities copies references into the adapter's own list, so
 * flags changed on the caller's entity objects show up once the caller notifies the adapter. Row
 * clicks are passed to the ItemChooseListener by adapter position.
 */
package com.book.keep.auto.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.keep.auto.R;
import com.book.keep.auto.cate.CateEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.CateIcons;
import com.smart.scan.library.util.ActivityStateUtils;
import com.smart.scan.library.util.ResourceUtils;

import java.util.ArrayList;

public class CateListAdapter extends RecyclerView.Adapter<CateListAdapter.IViewHolder> {

    private Context context;
    /**
     * Holds the same CateEntity objects as the list given to setEntities, so edits to their select
     * flags are seen on the next bind.
     */
    private final ArrayList<CateEntity> entities;
    private ItemChooseListener listener;


    public CateListAdapter(Context context) {
        this.context = context;
        entities = new ArrayList<>();
    }

    /**
     * Clicks are dropped while no listener is set, and the View argument is not passed on.
     */
    private void dispatchItemClick(int position, View v) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull IViewHolder holder, int position) {
        // An out-of-range position leaves the holder as it was instead of throwing.
        if (holder == null || position < 0 || position >= entities.size()) {
            return;
        }
        holder.bind(entities.get(position));

        // The click listener is replaced on every bind, so the position it sends is the one this
        // row was last bound at.
        holder.itemView.setOnClickListener(v -> dispatchItemClick(position, v));
    }

    @NonNull
    @Override
    public IViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_cate_list_item, parent, false);
        return new IViewHolder(itemView);
    }

    public void setItemChooseListener(ItemChooseListener listener) {
        this.listener = listener;
    }

    /***
     * 设置列表数据
     * @param data
     */
    public void setEntities(ArrayList<CateEntity> data) {
        // A null list leaves the current rows in place, while an empty list clears them.
        if (data == null) {
            return;
        }
        // This does not notify the adapter, so callers must call notifyDataSetChanged afterwards.
        entities.clear();
        entities.addAll(data);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public static class IViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private FrameLayout backgroundView;
        private TextView nameView;

        public IViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            iconView = itemView.findViewById(R.id.ivCate);
            backgroundView = itemView.findViewById(R.id.flCateBg);
        }

        public void bind(CateEntity entity) {
            nameView.setText(entity.name);
            loadIcon(AppGlobal.getContext(), iconView, entity.icon,
                    CateIcons.getIcon(entity.cate), false);
            // The background is cleared for unselected entities because holders are reused and
            // would otherwise keep another row's highlight.
            backgroundView.setBackground(entity.select ?
                    ResourceUtils.getDrawable(R.drawable.bg_cate_selected) : null);
        }

        public void loadIcon(Context context, ImageView iconView, String iconUrl, int defaultIcon, boolean isGif) {
            // Loading is skipped unless ActivityStateUtils reports the context alive and the image
            // view exists.
            if (ActivityStateUtils.isContextAlive(context) && iconView != null) {
                try {
                    // The per-code default icon shows while loading, and the shared default
                    // drawable is used if the URL fails.
                    RequestOptions requestOptions = RequestOptions.placeholderOf(defaultIcon)
                            .skipMemoryCache(false);

                    if (isGif) {
                        ((RequestBuilder) Glide.with(context)
                                .asGif()
                                .load(iconUrl)
                                .error(R.drawable.icon_cate_default))
                                .apply(requestOptions)
                                .into(iconView);
                    } else {
                        ((RequestBuilder) Glide.with(context)
                                .load(iconUrl)
                                .error(R.drawable.icon_cate_default))
                                .apply(requestOptions)
                                .into(iconView);
                    }

                } catch (Exception e) {
                    // Any exception from building the request is only logged, and the view keeps
                    // its current image.
                    e.printStackTrace();
                }
            }
        }
    }

    public interface ItemChooseListener {
        void onItemClick(int position);
    }
}
