/*
 * Shows activity-area products in a RecyclerView ListAdapter, which diffs each submitted list off
 * the main thread using the callback below. Rows bind image, name and a two-decimal price, and
 * pass taps to the ProClickListener given at construction, which may be null. Items count as the
 * same row when their ids match, and are rebound only when name, picture, sale price or area code
 * differ.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.cyy.cyymall.ui.fragment.homeFragment.childFragment.HomeChildFragment;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.commodity.AreaSku;
import com.example.cyymall.utils.CyyGlideUtil;

import java.util.Locale;
import java.util.Objects;

/**
 * 搜索页活动区（左/右）里的商品列表：图片、名称、价格、加购按钮
 */
public class ListSearchProductAdapter extends ListAdapter<AreaSku, ListSearchProductAdapter.ViewHolder> {

    /**
     * Static and stateless, so one instance serves every adapter.
     */
    private static final DiffUtil.ItemCallback<AreaSku> DIFF_CALLBACK = new DiffUtil.ItemCallback<AreaSku>() {
        @Override
        public boolean areItemsTheSame(@NonNull AreaSku oldItem, @NonNull AreaSku newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AreaSku oldItem, @NonNull AreaSku newItem) {
            // Covers the fields the row shows plus area code. Any field not listed here can change
            // without the row being rebound.
            return Objects.equals(oldItem.getSkuName(), newItem.getSkuName())
                    && Objects.equals(oldItem.getSkuPicUrl(), newItem.getSkuPicUrl())
                    && oldItem.getSalePrice() == newItem.getSalePrice()
                    && Objects.equals(oldItem.getAreaCode(), newItem.getAreaCode());
        }
    };

    /**
     * May be null; each click handler checks it before calling.
     */
    private final HomeChildFragment.ProClickListener listener;

    public ListSearchProductAdapter(HomeChildFragment.ProClickListener listener) {
        super(DIFF_CALLBACK);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_search_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AreaSku sku = getItem(position);
        CyyGlideUtil.loadCommodityImage(holder.itemView.getContext(), sku.getSkuPicUrl(), holder.ivPic);
        holder.tvName.setText(sku.getSkuName());
        // Locale.CHINA fixes '.' as the decimal point; for example, 12.5 shows as ¥12.50.
        holder.tvPrice.setText(String.format(Locale.CHINA, "¥%.2f", sku.getSalePrice()));
        // The row opens the product and the icon adds it to the cart; neither fires without a
        // listener.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.proClick(sku);
            }
        });
        // The buy icon has its own click listener, so its tap does not also reach the row listener
        // above.
        holder.ivBuy.setOnClickListener(v -> {
            if (listener != null) {
                listener.buyClick(sku);
            }
        });
    }

    /**
     * Looks up the four views once per holder, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivPic;
        final TextView tvName;
        final TextView tvPrice;
        final ImageView ivBuy;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivBuy = itemView.findViewById(R.id.ivBuy);
        }
    }
}
