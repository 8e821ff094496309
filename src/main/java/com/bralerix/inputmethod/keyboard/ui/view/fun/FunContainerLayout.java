package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chartboost.heliumsdk.impl.KeyboardUiUtils;
import com.chartboost.heliumsdk.impl.KeyboardPerfTrace;

public class FunContainerLayout extends RelativeLayout {

    public FunContainerLayout(Context context) {
        // Only this constructor makes the container clickable; instances inflated from XML use the
        // other constructors.
        super(context);
        // make the whole container clickable
        setClickable(true);
    }

    public FunContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FunContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        KeyboardPerfTrace.getInstance().onFunPanelDrawn();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored for the final size. Example: 1080 from KeyboardUiUtils.getKeyboardWidth()
        // with 16px left and right padding measures 1112 wide. super.onMeasure still runs so the
        // children get measured.
        int width = KeyboardUiUtils.getKeyboardWidth() + (getPaddingLeft() + getPaddingRight());
        int height = KeyboardUiUtils.getKeyboardHeight() + (getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }
}
