/*
 * Loads the DIN fonts from assets on first use and keeps each Typeface in a static field, so each
 * font file is read once per process. getTypeface maps a FontType to its cached field,
 * setTextViewFont applies one font to a single view, and setGlobalFont walks a view tree and
 * applies it to every TextView found. Overloads without a FontType use MEDIUM.
 */
package com.example.cyymall.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * DIN字体工具类
 * 用于统一管理项目中的自定义字体使用
 */
public class TypefaceUtil {

    /**
     * Each stays null until first requested, then is shared by all callers whatever context they
     * pass.
     */
    private static Typeface sTypefaceMedium;
    private static Typeface sTypefaceRegular;
    private static Typeface sTypefaceBold;

    /**
     * DIN字体类型枚举
     */
    public enum FontType {
        MEDIUM,    // DIN-Medium-2.otf
        REGULAR,   // DIN-Regular-2.otf
        BOLD       // din-bold-2.ttf
    }

    /**
     * 获取DIN字体（默认使用DIN-Medium-2.otf）
     * @param context 上下文
     * @return Typeface 对象
     */
    public static Typeface getTypeface(Context context) {
        return getTypeface(context, FontType.MEDIUM);
    }

    /**
     * 获取指定类型的DIN字体
     * @param context 上下文
     * @param fontType 字体类型
     * @return Typeface 对象
     */
    public static Typeface getTypeface(Context context, FontType fontType) {
        // A null fontType makes the switch throw NullPointerException.
        switch (fontType) {
            case MEDIUM:
                if (sTypefaceMedium == null) {
                    // createFromAsset throws if the asset is missing, and the context is read only
                    // while the font is not yet cached.
                    sTypefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
                }
                return sTypefaceMedium;

            case REGULAR:
                if (sTypefaceRegular == null) {
                    sTypefaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Regular-2.otf");
                }
                return sTypefaceRegular;

            case BOLD:
                if (sTypefaceBold == null) {
                    sTypefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/din-bold-2.ttf");
                }
                return sTypefaceBold;

            // Reached only if a constant is added to FontType without its own case; it falls back
            // to the Medium font.
            default:
                // 默认返回Medium字体
                if (sTypefaceMedium == null) {
                    sTypefaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/DIN-Medium-2.otf");
                }
                return sTypefaceMedium;
        }
    }

    /**
     * 应用DIN字体到TextView（使用Medium字体）
     * @param textView 要设置字体的TextView
     * @param context 上下文
     */
    public static void setTextViewFont(TextView textView, Context context) {
        setTextViewFont(textView, context, FontType.MEDIUM);
    }

    /**
     * 应用指定类型的DIN字体到TextView
     * @param textView 要设置字体的TextView
     * @param context 上下文
     * @param fontType 字体类型
     */
    public static void setTextViewFont(TextView textView, Context context, FontType fontType) {
        // A null view is ignored and no font is loaded.
        if (textView != null) {
            textView.setTypeface(getTypeface(context, fontType));
        }
    }

    /**
     * 为Activity中的所有TextView设置DIN字体（递归遍历所有子视图）
     * @param rootView 根视图
     * @param context 上下文
     */
    public static void setGlobalFont(View rootView, Context context) {
        setGlobalFont(rootView, context, FontType.MEDIUM);
    }

    /**
     * 为Activity中的所有TextView设置指定类型的DIN字体
     * @param rootView 根视图
     * @param context 上下文
     * @param fontType 字体类型
     */
    public static void setGlobalFont(View rootView, Context context, FontType fontType) {
        // Recurses through each ViewGroup. Any leaf that extends TextView, such as a Button or
        // EditText, gets the font, and other leaves are skipped.
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setGlobalFont(child, context, fontType);
            }
        } else if (rootView instanceof TextView) {
            ((TextView) rootView).setTypeface(getTypeface(context, fontType));
        }
    }

}
