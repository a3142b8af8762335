/*
 * Binds product rows for lists such as search results. Each row gets an image through getImageUrl,
 * a name rendered from HTML by RichText, a two-decimal minimum price, an optional unit, and
 * property tags built as TextViews inside a flow layout. The isFull flag fixed at construction
 * decides whether all tags or only the first two appear. Buy taps, and taps on tags whose remark
 * flag is 0, go to one BuyClickListener, which is read at tap time and may be absent. getImageUrl
 * is package-private static so BuyCommodityAdapter can share it.
 */
package com.example.cyymall.ui.fragment.StoreFragment.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zzhoujay.richtext.RichText;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.ImgBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyTag;
import com.example.cyymall.ui.custom_view.FlowLayout;
import com.example.cyymall.utils.CyyDimenUtil;
import com.example.cyymall.utils.CyyGlideUtil;
import com.example.cyymall.utils.JsonUtils;

import java.util.List;
import java.util.Locale;

/**
 * 商品列表adapter（搜索结果等）：图片、名称、属性标签、价格/单位、加购按钮
 */
public class StoreCommodityAdapter extends BaseQuickAdapter<CommodityBean, BaseViewHolder> {

    // Outside full mode at most this many property tags are shown per row.
    private static final int COMPACT_TAG_COUNT = 2;

    private final boolean isFull;
    private int type;
    private BuyClickListener listener;

    /**
     * isFull 为 true 时显示商品的全部属性标签，否则最多显示前两个。
     */
    public StoreCommodityAdapter(boolean isFull) {
        super(R.layout.item_store_commodity);
        this.isFull = isFull;
    }

    /**
     * 列表来源，搜索结果传 0；目前各来源的行样式相同。
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setListener(BuyClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommodityBean item) {
        CyyGlideUtil.loadCommodityImage(getContext(), getImageUrl(item.getImgUrl()), holder.getView(R.id.ivPic));
        // 商品名可带 HTML（如高亮）；绑定以本适配器为 tag，页面销毁时 RichText.clear(adapter)
        RichText.fromHtml(item.getSpuName(), this, holder.getView(R.id.tvName));
        // Locale.CHINA keeps '.' as the decimal point; for example, 9.9 shows as ¥9.90.
        holder.setText(R.id.tvPrice, String.format(Locale.CHINA, "¥%.2f", item.getPriceMin()));
        // Unlike BuyCommodityAdapter, the unit goes in its own view, and is blank when null or
        // empty.
        holder.setText(R.id.tvUnit, TextUtils.isEmpty(item.getSkuSaleUnitName()) ? "" : "/" + item.getSkuSaleUnitName());
        setPropertyTags(holder.getView(R.id.flPropertyList), item.getPropertyList());

        ImageView ivBuy = holder.getView(R.id.ivBuy);
        ivBuy.setOnClickListener(v -> {
            if (listener != null) {
                // The position is looked up at tap time, so it stays right after rows are added or
                // removed above this one.
                listener.buyClick(item, getItemPosition(item));
            }
        });
    }

    private void setPropertyTags(FlowLayout flPropertyList, List<PropertyTag> propertyTags) {
        // A recycled holder still carries the previous row's tags.
        flPropertyList.removeAllViews();
        // A GONE layout takes no space, so rows without tags leave no gap.
        if (propertyTags == null || propertyTags.isEmpty()) {
            flPropertyList.setVisibility(View.GONE);
            return;
        }
        flPropertyList.setVisibility(View.VISIBLE);
        // For example, 5 tags show all 5 in full mode and min(5, 2) = 2 otherwise, while a single
        // tag shows in both modes.
        int count = isFull ? propertyTags.size() : Math.min(propertyTags.size(), COMPACT_TAG_COUNT);
        // Converted from dp once per row, outside the loop.
        int paddingH = CyyDimenUtil.dp2px(getContext(), 6f);
        int paddingV = CyyDimenUtil.dp2px(getContext(), 2f);
        for (int i = 0; i < count; i++) {
            final PropertyTag propertyTag = propertyTags.get(i);
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setText(propertyTag.getPropertyValueName());
            // Only remark flag 0 gets a click handler; other tags are grey and ignore taps.
            if (propertyTag.getRemarkFlag() == 0) {
                // 有说明的标签：红色，可点开查看说明
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.Primary_FC_FE3132));
                textView.setBackgroundResource(R.drawable.filter_tag_select_bg);
                textView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.lableClick(propertyTag);
                    }
                });
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.W2));
                textView.setBackgroundResource(R.drawable.shape_filter_reset);
            }
            // Each chip gets its own params with a 6dp right and 4dp bottom margin.
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = CyyDimenUtil.dp2px(getContext(), 6f);
            lp.bottomMargin = CyyDimenUtil.dp2px(getContext(), 4f);
            flPropertyList.addView(textView, lp);
        }
    }

    /**
     * imgUrl 可能是带 imgUrl 字段的 JSON 文本，这时取其中的 imgUrl；否则原样返回。
     * BuyCommodityAdapter 也用它。
     */
    static String getImageUrl(String imgUrl) {
        // Any string containing the text imgUrl is parsed as JSON. A plain address is returned
        // unchanged, and null returns null.
        if (imgUrl == null || !imgUrl.contains("imgUrl")) {
            return imgUrl;
        }
        ImgBean imgBean = JsonUtils.toJavaBean(imgUrl, ImgBean.class);
        // If toJavaBean gives null, an empty string is returned rather than the raw text.
        return imgBean == null ? "" : imgBean.getImgUrl();
    }

    /**
     * buyClick 的 position 是数据下标，可直接用于 getItem。
     */
    public interface BuyClickListener {
        void buyClick(CommodityBean bean, int position);

        void lableClick(PropertyTag tag);
    }
}
