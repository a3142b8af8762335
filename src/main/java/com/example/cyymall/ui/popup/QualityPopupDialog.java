/*
 * Dialog fragment that shows a title, an optional image and body text. newInstance attaches an
 * empty arguments Bundle, the setters write into it, and onViewCreated reads everything back from
 * it. If the image URL is empty, the image is hidden. Otherwise a parseable ratio fixes the image
 * height after layout, and the image is loaded through CyyGlideUtil.
 */
package com.example.cyymall.ui.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.example.cyymall.R;
import com.example.cyymall.utils.CyyGlideUtil;

/**
 * 品质说明弹窗：标题、图片、说明文字。
 * 各 set 方法须在 show 之前调用；值存在 arguments 里，重建后仍在。
 */
public class QualityPopupDialog extends DialogFragment {

    /**
     * These Bundle keys are shared by the setters and onViewCreated; renaming only one side makes
     * that value read back as null.
     */
    private static final String KEY_IMAGE_URL = "imageUrl";
    private static final String KEY_IMAGE_RATIO = "imageRatio";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    public static QualityPopupDialog newInstance() {
        QualityPopupDialog dialog = new QualityPopupDialog();
        // Without this Bundle, requireArguments in every setter would throw IllegalStateException.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public void setImageUrl(String imageUrl) {
        requireArguments().putString(KEY_IMAGE_URL, imageUrl);
    }

    /**
     * 图片宽高比，如 "16:9" 或 "1.5"（宽 / 高）；无法解析时图片按原比例显示。
     */
    public void setImageRatio(String imageRatio) {
        requireArguments().putString(KEY_IMAGE_RATIO, imageRatio);
    }

    public void setTitle(String title) {
        requireArguments().putString(KEY_TITLE, title);
    }

    public void setContent(String content) {
        requireArguments().putString(KEY_CONTENT, content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog itself is created, to take effect.
        setStyle(STYLE_NO_TITLE, R.style.cyy_basic_ui_MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the fragment returns the view and the framework attaches it.
        return inflater.inflate(R.layout.dialog_quality, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.tvQualityTitle)).setText(args.getString(KEY_TITLE));
        ((TextView) view.findViewById(R.id.tvQualityContent)).setText(args.getString(KEY_CONTENT));
        view.findViewById(R.id.tvQualityClose).setOnClickListener(v -> dismiss());
        ImageView ivQuality = view.findViewById(R.id.ivQuality);
        String imageUrl = args.getString(KEY_IMAGE_URL);
        // With no URL the image view is taken out of layout, and neither the resize nor the load
        // runs.
        if (TextUtils.isEmpty(imageUrl)) {
            ivQuality.setVisibility(View.GONE);
            return;
        }
        float ratio = parseRatio(args.getString(KEY_IMAGE_RATIO));
        if (ratio > 0) {
            // 宽度由布局决定，高度 = 宽 / 比例
            ivQuality.post(() -> {
                ViewGroup.LayoutParams params = ivQuality.getLayoutParams();
                params.height = Math.round(ivQuality.getWidth() / ratio);
                ivQuality.setLayoutParams(params);
            });
        }
        // Loading starts at once, independently of the posted resize.
        CyyGlideUtil.loadImage(getContext(), imageUrl, ivQuality);
    }

    // "w:h" 或数字；无效时返回 0
    private static float parseRatio(String ratio) {
        if (TextUtils.isEmpty(ratio)) {
            return 0;
        }
        try {
            // Exactly one colon splits the text into width and height, so "3:2" gives 1.5. "1:2:3"
            // has three parts and goes to parseFloat of the whole string, which throws, so the
            // result is 0.
            String[] parts = ratio.split(":");
            float value = parts.length == 2
                    ? Float.parseFloat(parts[0].trim()) / Float.parseFloat(parts[1].trim())
                    : Float.parseFloat(ratio.trim());
            // Zero, negative, NaN (from "0:0") and infinite (from "4:0") results all become 0,
            // which the caller treats as no ratio.
            return value > 0 && !Float.isInfinite(value) ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
