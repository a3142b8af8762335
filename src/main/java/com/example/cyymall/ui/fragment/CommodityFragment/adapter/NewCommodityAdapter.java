/*
 * Binds a mixed commodity list to RecyclerView rows: a sort and filter header, product cards, a
 * "view more" footer and an empty-result row, each mapped to its own layout in the constructor.
 * convert checks the item type, and product rows go through setCommodity and setSpannable. Those
 * two build the property tags, the image and mark, the price, the name tags and the cart quantity
 * badge. Every tap is sent to one BuyClickListener, after a fast-double-click check and a null
 * check. Cart counts come from a list that the caller supplies. The two position lookups at the
 * end map SKU codes back to adapter positions.
 */
package com.example.cyymall.ui.fragment.CommodityFragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cyy.cyymall.SpannableBuilder;
import com.example.cyymall.R;
import com.example.cyymall.nets.responseBean.ImgBean;
import com.example.cyymall.nets.responseBean.cart.CartCountBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityBean;
import com.example.cyymall.nets.responseBean.commodity.CommodityTypeBean;
import com.example.cyymall.nets.responseBean.commodity.PropertyTag;
import com.example.cyymall.nets.responseBean.commodity.ShowTag;
import com.example.cyymall.ui.custom_view.CyyTextView;
import com.example.cyymall.ui.custom_view.RoundImageView;
import com.example.cyymall.utils.CyyColorUtil;
import com.example.cyymall.utils.CyyDimenUtil;
import com.example.cyymall.utils.CyyGlideUtil;
import com.example.cyymall.utils.DataUtils;
import com.example.cyymall.utils.JsonUtils;
import com.example.cyymall.utils.ListUtils;
import com.example.cyymall.utils.RepeatedClickUtil;
import com.example.cyymall.utils.TagUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCommodityAdapter extends BaseMultiItemQuickAdapter<CommodityTypeBean, BaseViewHolder> {
    private static final String PRICE_FLAG_PROMO = "item.promo";//促销
    private static final String PRICE_FLAG_PROMO_ADVENT = "item.promo.advent";
    private static final String PRICE_FLAG_LIMIT = "item.limit";//限定
    private static final String PRICE_FLAG_LIMIT_STOCK = "item.limit.stock";
    /**
     * Receives every click from every row type; while it is null, taps are silently ignored.
     */
    private BuyClickListener listener;
    /**
     * Cart quantities per SKU, read by setCommodity each time a product row binds; the setter only
     * stores the list, so rows already on screen keep their old badge until they are bound again.
     */
    private List<CartCountBean> cartCountBeans;
    public void setCartCountBeans(List<CartCountBean> cartCountBeans) {
        this.cartCountBeans = cartCountBeans;
    }
    private Context context;

    public void setListener(BuyClickListener listener) {
        this.listener = listener;
    }

    /**
     * When true, product rows use the full layout, every property tag is shown instead of at most
     * two, and appendPrice gets false as its last argument.
     */
    private boolean isFull;
    /**
     * Leaves isFull false, so product rows use the compact goods layout.
     */
    public NewCommodityAdapter(Context context) {
        this.context = context;
        addItemType(CommodityTypeBean.ITEM_TYPE_TITLE, R.layout.item_commodity_title);
        addItemType(CommodityTypeBean.ITEM_TYPE_DATA, R.layout.item_commodity_goods);
        addItemType(CommodityTypeBean.ITEM_TYPE_MORE, R.layout.item_commodity_more);
        addItemType(CommodityTypeBean.ITEM_TYPE_EMPTY, R.layout.item_commodity_no_data);
    }

    public NewCommodityAdapter(Context context, boolean isFull) {
        this.context = context;
        this.isFull = isFull;
        addItemType(CommodityTypeBean.ITEM_TYPE_TITLE, R.layout.item_commodity_title);
        // Only the product layout depends on isFull; the other three row types share the same
        // layouts in both constructors.
        addItemType(CommodityTypeBean.ITEM_TYPE_DATA, isFull ? R.layout.item_commodity_goods_full : R.layout.item_commodity_goods);
        addItemType(CommodityTypeBean.ITEM_TYPE_MORE, R.layout.item_commodity_more);
        addItemType(CommodityTypeBean.ITEM_TYPE_EMPTY, R.layout.item_commodity_no_data);
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    @Override
    protected void convert(BaseViewHolder helper, CommodityTypeBean item) {
        // Each row type is handled by its own branch; a type outside these four binds nothing.
        if (item.getItemType() == CommodityTypeBean.ITEM_TYPE_TITLE) {
            helper.setText(R.id.tvName, item.getZoneTagName());
            // setGone with false shows the sort bar, so the bar is visible only for headers that
            // have sorting.
            if (item.isHasSort()){
                helper.setGone(R.id.llTitle, false);
            }else {
                helper.setGone(R.id.llTitle, true);
            }
            TextView all = helper.getView(R.id.tvAll);
            TextView filter = helper.getView(R.id.tvFilter);
            if (item.isAll) {
                all.setTextColor(CyyColorUtil.getColor( R.color.Primary_FC_FE3132));
                all.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                all.setTextColor(CyyColorUtil.getColor(R.color.W2));
                all.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (item.isFilter) {
                filter.setTextColor(CyyColorUtil.getColor(R.color.Primary_FC_FE3132));
                filter.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                filter.setTextColor(CyyColorUtil.getColor( R.color.W2));
                filter.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // Only one sort column shows a direction at a time. With "salesNum" the price icon is
            // reset to neutral and the sales icon follows sortSaleType; otherwise the reverse. Any
            // value other than "ASC" or "DESC", including null, gives the neutral icon, because
            // equals is called on the literal.
            if ("salesNum".equals(item.getSortName())){
                helper.setImageResource(R.id.ivPrice,R.mipmap.commodity_sort);
                if ("ASC".equals(item.getSortSaleType())){
                    helper.setImageResource(R.id.ivSale,R.mipmap.ic_sale_up);
                }else if ("DESC".equals(item.getSortSaleType())){
                    helper.setImageResource(R.id.ivSale,R.mipmap.ic_sale_down);
                }else {
                    helper.setImageResource(R.id.ivSale,R.mipmap.commodity_sort);
                }
            }else {
                helper.setImageResource(R.id.ivSale,R.mipmap.commodity_sort);
                if ("ASC".equals(item.getSortPriceType())){
                    helper.setImageResource(R.id.ivPrice,R.mipmap.ic_sale_up);
                }else if ("DESC".equals(item.getSortPriceType())){
                    helper.setImageResource(R.id.ivPrice,R.mipmap.ic_sale_down);
                }else {
                    helper.setImageResource(R.id.ivPrice,R.mipmap.commodity_sort);
                }
            }
            // Listeners are set again on every bind so that each lambda captures the item now in
            // this recycled view; a repeated fast tap on the same view id is dropped.
            helper.getView(R.id.llSale).setOnClickListener(v -> {
                if (!RepeatedClickUtil.isFastDoubleClick(v.getId())) {
                    if (listener != null) {
                        listener.sortSale(item);
                    }
                }
            });
            helper.getView(R.id.llPrice).setOnClickListener(v -> {
                if (!RepeatedClickUtil.isFastDoubleClick(v.getId())) {
                    if (listener != null) {
                        listener.sortPrice(item);
                    }
                }
            });
            helper.getView(R.id.tvAll).setOnClickListener(v -> {
                if (!RepeatedClickUtil.isFastDoubleClick(v.getId())) {
                    if (listener != null) {
                        // getItemPosition runs when the tap happens, so the listener gets the
                        // item's position at that moment rather than at bind time.
                        listener.AllClick(item, getItemPosition(item));
                    }
                }
            });
            helper.getView(R.id.tvFilter).setOnClickListener(v -> {
                if (!RepeatedClickUtil.isFastDoubleClick(v.getId())) {
                    if (listener != null) {
                        listener.filterClick(item, getItemPosition(item));
                    }
                }
            });
        } else if (item.getItemType() == CommodityTypeBean.ITEM_TYPE_DATA) {
            // The position is worked out once, at bind time, and the buy click listener keeps that
            // value.
            setCommodity(helper, item.getCommodityBean(),getItemPosition(item));
        } else if (item.getItemType() == CommodityTypeBean.ITEM_TYPE_MORE) {
            helper.setText(R.id.tvMore, "查看更多商品");
        } else if (item.getItemType() == CommodityTypeBean.ITEM_TYPE_EMPTY) {
            // The reset button is the only interactive view in the empty row; it reports the row's
            // position at tap time.
            helper.getView(R.id.btnRest).setOnClickListener(v -> {
                if (!RepeatedClickUtil.isFastDoubleClick(v.getId())) {
                    if (listener != null) {
                        listener.resetFilterBtnClick(item, getItemPosition(item));
                    }
                }
            });
        }
    }

    /**
     * Fills one product card. Recycled views keep their old children and visibility, so each part
     * here either rebuilds or hides its view.
     */
    private void setCommodity(BaseViewHolder helper, CommodityBean data,int position) {
        //标签列表
        helper.setText(R.id.tvDescribe, data.getBarcode());
        LinearLayout list = helper.getView(R.id.flPropertyList);
        List<PropertyTag> propertyTags = data.getPropertyList();
        // A null or empty tag list hides the container. Otherwise removeAllViews clears tags left
        // over from the item this view showed before.
        if (propertyTags != null && propertyTags.size() > 0) {
            list.setVisibility(View.VISIBLE);
            list.removeAllViews();
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = CyyDimenUtil.dp2px(8f);
            // For example, five tags show as min(5, 2) = 2 in compact mode and all five in full
            // mode.
            for (int i = 0; i < (isFull ? propertyTags.size():Math.min(propertyTags.size(), 2)); i++) {
                final PropertyTag propertyTag = propertyTags.get(i);
                // Inflated with no parent, so the layout params have to be set by hand; one
                // tagParams object is shared by every tag in the row.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.tv, null, false);
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Only tags with remarkFlag 0 are forwarded; others still get this
                        // listener, but a tap on them does nothing.
                        if (propertyTag.getRemarkFlag() == 0 && listener != null) {
                            listener.lableClick(propertyTag);
                        }
                    }
                });
                int horizontalPadding = CyyDimenUtil.dp2px( 6f);
                int verticalPadding = CyyDimenUtil.dp2px( 2f);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                textView.setLayoutParams(tagParams);
                if (propertyTag.getRemarkFlag() == 0) {        // 可点击的标签用红色样式
                    textView.setTextColor(CyyColorUtil.getColor(R.color.M8));
                    textView.setBackgroundResource(R.drawable.tag_stroke_ff5331_radius_4dp_solid_ffffff_background);
                    Drawable drawable = context.getDrawable(R.mipmap.ic_right_ff331);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so the
                    // intrinsic size is applied here first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    textView.setCompoundDrawables(null, null, drawable, null);
                } else {     //标注为其他的时候是灰色底
                    textView.setTextColor(CyyColorUtil.getColor(R.color.W1));
                    textView.setBackgroundResource(R.drawable.tag_stroke_666666_radius_2dp_background);
                }
                textView.setText(propertyTag.getPropertyValueName());
                list.addView(textView);
            }
        } else {
            list.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getImgUrl())) {
            // An image field containing "imgUrl" is parsed as JSON into an ImgBean, which carries
            // a mark image. Any other value is loaded as a plain image URL, with no mark. An empty
            // field shows the placeholder and no mark; JSON that parses to null loads nothing.
            if (data.getImgUrl().contains("imgUrl")) {
                ImgBean imgBean = JsonUtils.toJavaBean(data.getImgUrl(), ImgBean.class);
                if (imgBean != null) {
                    RoundImageView imageView = helper.getView(R.id.ivPic);
                    ImageView ivMarkPic = helper.getView(R.id.ivMarkPic);
                    CyyGlideUtil.loadCommodityWithMark(context,imgBean.getImgUrl(),imgBean.getMarkUrl(),imageView,ivMarkPic);
                }
            } else {
                RoundImageView imageView = helper.getView(R.id.ivPic);
                CyyGlideUtil.loadCommodityImage(context,data.getImgUrl(),imageView);
                helper.setGone(R.id.ivMarkPic, true);
            }
        } else {
            CyyGlideUtil.loadCommodityWithMark(context, null, null, helper.getView(R.id.ivPic), helper.getView(R.id.ivMarkPic));
        }
        // setSpannable must run on every bind, because it also clears the name left by a recycled
        // row.
        setSpannable(helper, data);
        CyyTextView flowLayout = helper.getView(R.id.flowLayout);
        ShowTag info = data.getShowTag();
        // Only the down tags of ShowTag are drawn into this view; a null ShowTag hides it
        // completely.
        if (info != null) {  //标签列表
            flowLayout.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            TagUtils.setTag(this,info.getDown(),stringBuilder,flowLayout,"",true);
        } else {
            flowLayout.setVisibility(View.GONE);
        }

        // The handler captures this bind's data and position, so a tap always reports the product
        // drawn at the last bind.
        helper.getView(R.id.ivBuy).setOnClickListener( v -> {
            if (!RepeatedClickUtil.isFastDoubleClick(v.getId())) {
                if (listener != null) {
                    listener.buyClick(data, position);
                }
            }
        });

        // The count is capped for display: 7 shows "7" and 150 shows "99+". A count of zero or
        // less, as when the SKU is not in the cart, hides the badge.
        int count = DataUtils.isInCart(cartCountBeans, data.getSkuCode());
        if (count > 0) {
            if (count > 99){
                helper.setText(R.id.tvBuyNum, "99+");
            }else {
                helper.setText(R.id.tvBuyNum, count+"");
            }
            helper.setGone(R.id.tvBuyNum, false);
        } else {
            helper.setGone(R.id.tvBuyNum, true);
        }

    }

    /**
     * Clears the name first, so a recycled row never briefly shows the previous product's name
     * while TagUtils builds the new one from the SPU name and the product's tags.
     */
    private void setSpannable(BaseViewHolder helper, CommodityBean data) {
        TextView tvName = helper.getView(R.id.tvName);
        tvName.setText("");
        TextView tvPrice = helper.getView(R.id.tvPrice);
        SpannableBuilder spannableBuilder = new SpannableBuilder(tvPrice.getContext());
        // The price uses the Primary_PRICE color, and the last flag is the inverse of isFull, so
        // compact and full cards get different price rendering.
        spannableBuilder.appendPrice(data, R.color.Primary_PRICE, tvPrice, false,!isFull);
        TagUtils.setTagSpuName(this, data, data.getSpuName(), tvName);
        TagUtils.setSingleImageTag(this, data, helper.getView(R.id.imageTag));

    }

    //获取sku的position，不存在返回-1
    public int getItemPositionBySkuCode(String skuCode) {
        // A null or empty SKU code returns -1 at once, without scanning.
        if (TextUtils.isEmpty(skuCode)) {
            return -1;
        }
        List<CommodityTypeBean> list = getData();
        for (CommodityTypeBean c : list) {
            if (c.getCommodityBean() != null && c.getCommodityBean().getSkuCode().equals(skuCode)) {
               // indexOf runs a second linear scan of the data to turn the matched element into
               // its position.
               return getData().indexOf(c);
            }
        }
        return -1;
    }

    /**
     * Returns, in list order, the position of each product row whose SKU appears anywhere in
     * cartCount; a null or empty cartCount gives an empty list.
     */
    public List<Integer> getItemPositionByCartCount(List<CartCountBean> cartCount) {
        List<Integer> result = new ArrayList<>();
        if(ListUtils.isEmpty(cartCount)){
            return result;
        }
        List<CommodityTypeBean> list = getData();
        for (CommodityTypeBean c : list) {
            if(c.getCommodityBean() == null){
                continue;
            }
            for(CartCountBean cartCountBean : cartCount){
                if(c.getCommodityBean() != null && c.getCommodityBean().getSkuCode().equals(cartCountBean.getSkuCode())){
                    result.add(getData().indexOf(c));
                    // The break adds each row at most once, even when cartCount holds the same SKU
                    // more than once.
                    break;
                }
            }
        }
        return result;
    }

    /**
     * One callback per interactive view. The header and empty-row callbacks get the position found
     * at tap time; buyClick gets the position captured at bind time.
     */
    public interface BuyClickListener {
        void buyClick(CommodityBean item, int position);

        void filterClick(CommodityTypeBean item, int adapterPosition);

        void AllClick(CommodityTypeBean item, int adapterPosition);

        void resetFilterBtnClick(CommodityTypeBean item, int adapterPosition);

        /**
         * Sort callbacks get only the header item, which carries the current sort name and
         * directions.
         */
        void sortSale(CommodityTypeBean item);

        void sortPrice(CommodityTypeBean item);

        /**
         * Called only for property tags whose remarkFlag is 0.
         */
        void lableClick(PropertyTag item);

    }
}
