package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain holder for the ready-made header and footer views of HeaderAndFooterWrapper. Not the
 * BRVAH BaseViewHolder: the adapters of this package that use BRVAH import that one by name.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static BaseViewHolder createViewHolder(Context context, View itemView) {
        return new BaseViewHolder(itemView);
    }
}
