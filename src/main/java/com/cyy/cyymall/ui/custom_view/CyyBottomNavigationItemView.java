/*
 * Builds one bottom-navigation tab in code: a vertical column with a 64x24dp frame holding a 24dp
 * icon and a badge over its upper right, followed by a single-line title. The selected flag
 * inherited from View picks which of the two stored icon resources is shown and the title colour.
 * refreshState applies that choice and is called from the constructor, setIconResource and
 * setSelected, so the shown icon follows whichever of those ran last. setBadge only changes the
 * badge's text and visibility and does not go through refreshState.
 */
package com.cyy.cyymall.ui.custom_view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.example.cyymall.R;
import com.example.cyymall.utils.CyyDimenUtil;

/**
 * 底部导航的单个item：图标（右上角带角标）+ 标题。
 * 选中时显示选中图标、标题为M0，未选中时显示普通图标、标题为W3。
 */
public class CyyBottomNavigationItemView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;

    @DrawableRes
    private int normalIcon;
    @DrawableRes
    private int selectedIcon;

    public CyyBottomNavigationItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, CyyDimenUtil.dp2px(6), 0, CyyDimenUtil.dp2px(4));

        // 图标和角标叠在同一个FrameLayout里，角标压在图标右上角
        FrameLayout iconLayout = new FrameLayout(context);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Centered in the 64dp-wide frame, the icon's middle sits at 32dp and its edges at 20dp
        // and 44dp, which the badge margin below is measured from.
        iconLayout.addView(iconView, new FrameLayout.LayoutParams(CyyDimenUtil.dp2px(24), CyyDimenUtil.dp2px(24), Gravity.CENTER));

        badgeView = new TextView(context);
        badgeView.setBackgroundResource(R.drawable.shape_nav_badge);
        badgeView.setTextColor(ContextCompat.getColor(context, R.color.white));
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setMinWidth(CyyDimenUtil.dp2px(16));
        badgeView.setPadding(CyyDimenUtil.dp2px(4), 0, CyyDimenUtil.dp2px(4), 0);
        badgeView.setSingleLine(true);
        // Starts hidden; only a positive count passed to setBadge shows it.
        badgeView.setVisibility(View.GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, CyyDimenUtil.dp2px(16), Gravity.TOP | Gravity.START);
        // 从图标中点往右偏4dp，右侧留出"99+"的宽度
        badgeParams.leftMargin = CyyDimenUtil.dp2px(36);
        // Height is fixed at 16dp and the minimum width is 16dp, so short counts keep at least a
        // 16dp badge and longer text such as "99+" grows rightward from the 36dp margin.
        iconLayout.addView(badgeView, badgeParams);

        addView(iconLayout, new LayoutParams(CyyDimenUtil.dp2px(64), CyyDimenUtil.dp2px(24)));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = CyyDimenUtil.dp2px(2);
        addView(titleView, titleParams);

        // Both icon resources are still 0 here, so only the title colour is applied; the icon
        // stays empty until setIconResource is called.
        refreshState();
    }

    /**
     * Gives callers the live ImageView; any image they set is replaced by the next refreshState
     * that has a non-zero icon for the current state.
     */
    public ImageView getIconView() {
        return iconView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置普通和选中图标，并按当前选中状态立即刷新
     */
    public void setIconResource(@DrawableRes int normal, @DrawableRes int selected) {
        this.normalIcon = normal;
        this.selectedIcon = selected;
        refreshState();
    }

    /**
     * 0或负数隐藏角标，超过99显示"99+"
     */
    public void setBadge(int num) {
        if (num <= 0) {
            badgeView.setText("");
            badgeView.setVisibility(View.GONE);
            return;
        }
        // e.g. 99 shows "99", 100 shows "99+".
        badgeView.setText(num > 99 ? "99+" : String.valueOf(num));
        badgeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        // The flag is stored by super first so that isSelected() inside refreshState reads the new
        // value.
        super.setSelected(selected);
        refreshState();
    }

    private void refreshState() {
        // The view constructor can run before the children exist.
        if (iconView == null || titleView == null) {
            return;
        }
        // An id of 0 means no icon was given for this state; the current image is then left as it
        // is rather than cleared.
        int icon = isSelected() ? selectedIcon : normalIcon;
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        titleView.setTextColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.M0 : R.color.W3));
    }
}
