/*
 * Inflates an attachment layout into an AttachmentView and links the view back to this holder,
 * which is how a recycled view finds its holder again. The colour constructors also give the view
 * a border in that colour, plus matching padding and layout parameters. The two-argument
 * constructor leaves the view as inflated.
 */
package com.belreria.android.chat.messageview.viewer.attachment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belreria.android.R;
import com.belreria.android.util.DeviceUtil;

public class AttachmentHolder {
    private Context context;

    protected AttachmentView baseView;

    /**
     * setLayerDrawable runs only from the two colour constructors, which overwrite this first, so
     * the resource ID default is never drawn.
     */
    private int colorHex = R.color.app_color_blue;

    public AttachmentHolder(Context context, int layoutId) {
        this.context = context;
        this.baseView = (AttachmentView)LayoutInflater.from(context).inflate(layoutId, null);
        baseView.setHolder(this);
    }

    /**
     * Parses colorString as a colour; if parsing fails for any reason, the colour resource
     * defaultColor is used instead.
     */
    public AttachmentHolder(Context context, int layoutId, String colorString, int defaultColor) {
        this(context, layoutId);

        int colorHex = 0;
        try {
            colorHex = Color.parseColor(colorString);
        } catch (Exception e) {
            colorHex = context.getResources().getColor(defaultColor);
        }

        this.colorHex = colorHex;
        setLayerDrawable();
    }

    public AttachmentHolder(Context context, int layoutId, int colorHex) {
        this(context, layoutId);
        this.colorHex = colorHex;
        setLayerDrawable();
    }

    public AttachmentView getBaseView() {
        return baseView;
    }

    private void setLayerDrawable() {
        int strokeWidth = DeviceUtil.dip2px(context, 3f);
        int strokeRoundRadius = DeviceUtil.dip2px(context, 3f);
        int topMargin = DeviceUtil.dip2px(context, 3f);
        GradientDrawable innerDrawable = new GradientDrawable();
        innerDrawable.setShape(GradientDrawable.RECTANGLE);
        innerDrawable.setStroke(strokeWidth, colorHex);
        innerDrawable.setColor(Color.TRANSPARENT);
        innerDrawable.setAlpha(255);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] { innerDrawable });
        // Insets of minus the stroke width on the top, right and bottom push those stroke edges
        // outside the view's bounds, while the left edge stays inside.
        layerDrawable.setLayerInset(0, 0, -strokeWidth, -strokeWidth, -strokeWidth);

        int sdkVersion = Build.VERSION.SDK_INT;
        // setBackground exists only from API 16, so older releases go through
        // setBackgroundDrawable.
        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
            baseView.setBackgroundDrawable(layerDrawable);
        } else {
            baseView.setBackground(layerDrawable);
        }

        //通过代码生成LayoutParams
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        lp.setMargins(0, topMargin, 0, 0);

        // The left padding adds the stroke width so content clears the left stroke; with each
        // value at 3dp, that is 6dp on the left and 3dp elsewhere.
        baseView.setPadding( strokeRoundRadius + strokeWidth, strokeRoundRadius, strokeRoundRadius, strokeRoundRadius);
        baseView.setLayoutParams(lp);
    }
}
