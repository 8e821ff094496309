/*
 * A resize overlay for the keyboard: it shows a shadow box sized to the stored keyboard size, plus
 * top, left and right drag handles whose touches grow or shrink that box and move this view's own
 * RelativeLayout margins. The constructor reads the one-hand and floating settings to choose which
 * handles show. onMeasure resets the box from settings whenever requestRemeasure has set the flag,
 * and DragTouchListener clamps each move against the limits computed there and in initDimensions.
 * On release the final size goes into keyboardWidth, keyboardHeight and keyboardLeftMargin, and
 * ScaleEventListener hears of drag ends and the finish and restore buttons.
 */
package com.bralerix.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.chartboost.heliumsdk.impl.SystemBars;
import com.chartboost.heliumsdk.impl.DeviceUtils;
import com.chartboost.heliumsdk.impl.KeyboardSessionState;
import com.chartboost.heliumsdk.impl.AppContextHolder;
import com.chartboost.heliumsdk.impl.SettingService;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.FloatKeyboardState;
import com.chartboost.heliumsdk.impl.ScreenUtils;
import com.chartboost.heliumsdk.impl.KeyboardUiUtils;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

public class DragScaleLayout extends FrameLayout implements View.OnClickListener {
    private LinearLayout dragShadow;
    private View topDragView;
    /**
     * Raw screen coordinates of the previous touch event; each ACTION_MOVE takes its delta from
     * them, so ACTION_DOWN must set them before any move.
     */
    private float lastRawY;//这些值用来记录拉伸
    private float lastRawX;
    /**
     * Per-move offsets in pixels; a positive deltaY means the finger moved down, which shrinks the
     * box height in the top-handle branch.
     */
    private float deltaY;
    private float deltaX;

    //用來記錄點擊
    private float downRawY;
    /**
     * Together with downRawY, this is the ACTION_DOWN position; release compares against it, so a
     * release at the exact start point sends no onDragEnd.
     */
    private float downRawX;
    private boolean isRightHand = true;//true右手, false左手
    /**
     * Only the top handle and the floating-mode side handles update it, so a one-hand width drag
     * keeps whatever value was last set.
     */
    private int dragPosition = 0;//0 top, 1 left, 2 right
    /**
     * Height limits for the box; in floating mode both include KeyboardUiUtils.getStripHeight(),
     * and onMeasure recomputes them on each remeasure.
     */
    private int maxKeyboardHeight = 0;
    private int minKeyboardHeight = 0;
    /**
     * Upper end of this view's leftMargin during a floating left-handle drag, reached when the box
     * is at minWidth; it is recomputed on every ACTION_DOWN.
     */
    private int maxLeftMargin = 0;

    /**
     * Set only on release after a floating left-handle drag, as leftMargin plus edgeOffset;
     * otherwise it keeps its previous value, 0 at start.
     */
    private int keyboardLeftMargin = 0;//键盘左边margin
    private int keyboardHeight = 0;//键盘高度
    private int keyboardWidth = 0;//键盘宽度
    /**
     * Lower end of the leftMargin range, reached at maxWidth, and never below -edgeOffset.
     */
    private int minLeftMargin;
    /**
     * 25 dp in pixels (75 px at density 3); it insets the box and the top handle, and it is the
     * most negative margin a drag may reach.
     */
    private int edgeOffset;
    /**
     * Subtracted from topMargin in top-handle drags so the box sits that much higher.
     */
    private int compatMarginTop;
    private boolean floatingMode = true;
    /**
     * Static, so every instance overwrites it in initDimensions with the intrinsic height of the
     * top-bottom toggle drawable.
     */
    public static int toggleBarHeight = 0;//toggle bar height, 动态获取

    private LatinIME latinIme;
    private Resources res;

    /**
     * This and the other public statics are shared by all instances and are rewritten by each
     * constructor through initDimensions.
     */
    public static int maxOneHandWidth = 0;//最大宽度
    public static int minWidth = 0;//最小宽度
    /**
     * When true, the next onMeasure resets the box to the stored settings; it starts true so the
     * first measure sizes the box.
     */
    private boolean needRemeasure = true;

    private ScaleEventListener scaleEventListener;

    public static int maxWidth;  //键盘最大宽度
    /**
     * Recomputed on each floating ACTION_DOWN as the room between the status bar and the
     * keyboard's bottom edge, capped at maxKeyboardHeight.
     */
    public static int maxDragHeight; //最大高度
    public DragScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // res must be set before initDimensions, which reads this field rather than its argument
        // for the width limits.
        res = getResources();
        inflate(context, R.layout.drag_scale_layout, this);
        // Must run before the branch below, which reads the floatingMode and edgeOffset values set
        // there.
        initDimensions(res);
        TextView finishResize = findViewById(R.id.finish_resize);
        TextView restoreDefault = findViewById(R.id.restore_default);
        TextView moveBtn = findViewById(R.id.btn_move);
        finishResize.setOnClickListener(this);
        restoreDefault.setOnClickListener(this);
        moveBtn.setOnClickListener(this);
        DragTouchListener touch = new DragTouchListener();

        topDragView = findViewById(R.id.dragview_top);
        topDragView.setLongClickable(true);//关键代码
        topDragView.setClickable(true);
        View left = findViewById(R.id.dragview_left);
        left.setLongClickable(true);//关键代码
        left.setClickable(true);
        left.setOnTouchListener(touch);
        View right = findViewById(R.id.dragview_right);
        right.setLongClickable(true);//关键代码
        right.setClickable(true);
        right.setOnTouchListener(touch);
        // One-hand mode shows only the handle on the chosen side (1 means right hand) and insets
        // the box by edgeOffset on that side; otherwise floating mode shows both handles, and
        // docked mode hides them and the move button.
        boolean enable = SettingService.isOneHandMode();
        isRightHand = SettingService.getOneHandSide() == 1;
        FrameLayout.LayoutParams bound = (FrameLayout.LayoutParams) findViewById(R.id.popup_size).getLayoutParams();
        dragShadow = findViewById(R.id.ll_drag_shadow);
        FrameLayout.LayoutParams topBar = (FrameLayout.LayoutParams) topDragView.getLayoutParams();
        if(enable){
            if(!isRightHand){
                left.setVisibility(VISIBLE);
                right.setVisibility(GONE);
                bound.leftMargin = edgeOffset;
                bound.rightMargin = 0;
                // Centers the top handle over the keyboard plus the one-hand bar; for example,
                // width 900 and bar 60 give (900 + 60) / 2 - edgeOffset = 480 - edgeOffset.
                topBar.leftMargin = (SettingService.getKeyboardWidth(context.getResources(), context) + context.getResources().getDimensionPixelSize(R.dimen.one_hand_bar)) / 2 - edgeOffset;
            } else {
                right.setVisibility(VISIBLE);
                left.setVisibility(GONE);
                bound.leftMargin = 0;
                bound.rightMargin = edgeOffset;
                topBar.leftMargin = SettingService.getKeyboardWidth(context.getResources(), context) / 2 - edgeOffset;
            }
        }else{
            if(floatingMode) {
                left.setVisibility(VISIBLE);
                right.setVisibility(VISIBLE);
                topBar.leftMargin = SettingService.getKeyboardWidth(context.getResources(), context) / 2;
            }else{
                bound.leftMargin = 0;
                bound.rightMargin = 0;
                left.setVisibility(GONE);
                right.setVisibility(GONE);
                moveBtn.setVisibility(GONE);
                topBar.leftMargin = SettingService.getKeyboardWidth(context.getResources(), context) / 2 - edgeOffset;
            }
        }
        topDragView.setOnTouchListener(touch);
        //拦截背景上的触摸事件
        dragShadow.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Computes the width limits from ScreenUtils.getMaxKeyboardWidth: maxWidth is the full width,
     * maxOneHandWidth leaves room for the one-hand bar, and minWidth scales the fraction resource
     * by that width (a 50% fraction on 1080 px gives 540).
     */
    private void initDimensions(Resources resources){
        this.floatingMode = FloatKeyboardState.getInstance().isFloatMode();
        toggleBarHeight = getResources().getDrawable(R.drawable.drag_toggle_top_bottom_float).getIntrinsicHeight();
        int width = ScreenUtils.getMaxKeyboardWidth(res);
        maxOneHandWidth = width - res.getDimensionPixelSize(R.dimen.one_hand_bar);
        maxWidth = width;
        minWidth = (int) res.getFraction(R.fraction.one_hand_keyboard_min_width, width, width);

        if (this.floatingMode) {
            // In floating mode the fraction-based minimum is replaced. The heights include KeyboardUiUtils.getStripHeight()
            // to match the box height used in onMeasure.
            minWidth = SettingService.getMinFloatingWidth(resources);
            maxKeyboardHeight = SettingService.getMaxKeyboardHeight(getContext()) + KeyboardUiUtils.getStripHeight();
            minKeyboardHeight = SettingService.getMinKeyboardHeight(getContext()) + KeyboardUiUtils.getStripHeight();
        }
        edgeOffset = DensityUtils.dpToPx(AppContextHolder.getInstance().getContext(), 25.0f);
    }

    public int getKeyboardLeftMargin(){
        return keyboardLeftMargin;
    }

    /**
     * It only sets the flag and does not call requestLayout, so the reset waits for the next
     * measure pass.
     */
    public void requestRemeasure(){
        this.needRemeasure = true;
    }

    public int getKeyboardHeight(){
        return keyboardHeight;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    public void setCompatMarginTop(int marginTop){
        compatMarginTop = marginTop;
    }

    /**
     * Returns the params of the keyboard's bottom container, or null when KeyboardUiUtils has
     * none; the cast assumes that container sits in a RelativeLayout.
     */
    private RelativeLayout.LayoutParams getKeyBoardContainerParams(){
        RelativeLayout view = KeyboardUiUtils.getBottomContainer();
        return view != null ? (RelativeLayout.LayoutParams) view.getLayoutParams() : null;
    }

    /**
     * Returns 0 when KeyboardUiUtils.getBottomContainer() gives no container.
     */
    public int getKeyboardMargin(boolean getLeftElseBottom){
        RelativeLayout.LayoutParams param = getKeyBoardContainerParams();
        return param != null ? (getLeftElseBottom ? param.leftMargin : param.bottomMargin) : 0;
    }

    public void setOnScaleViewEventListener(ScaleEventListener listener){
        scaleEventListener = listener;
    }

    public void setLatinIme(LatinIME ime){
        latinIme = ime;
    }


    @Override
    public void onClick(View v) {
        // Only the finish and restore buttons reach the listener, and nothing is sent while no
        // listener is set; clicks with any other id are ignored.
        int id = v.getId();
        if (id == R.id.finish_resize) {
            if(scaleEventListener != null) {
                scaleEventListener.onFinishResize();
            }
        } else if (id == R.id.restore_default) {
            if(scaleEventListener != null)
                scaleEventListener.onRestoreDefault();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resets the shadow box from the stored settings once per requestRemeasure, so drags made
        // between measures keep their size.
        if(needRemeasure) {
            // The limits are recomputed on every remeasure. In floating mode they include KeyboardUiUtils.getStripHeight(),
            // so they are compared against a box height that includes the same amount.
            maxKeyboardHeight = SettingService.getMaxKeyboardHeight(getContext());
            minKeyboardHeight = SettingService.getMinKeyboardHeight(getContext());
            if(this.floatingMode){
                minKeyboardHeight = SettingService.getMinKeyboardHeight(getContext()) + KeyboardUiUtils.getStripHeight();
                maxKeyboardHeight = SettingService.getMaxKeyboardHeight(getContext()) + KeyboardUiUtils.getStripHeight();
            }
            // The stored height gets the strip added in floating mode (for example 700 + 100 =
            // 800) before the clamping below.
            int initialH = SettingService.getKeyboardHeight(getContext());
            if(this.floatingMode){
                initialH += KeyboardUiUtils.getStripHeight();
            }
            // The width is taken as stored and is never clamped in this method.
            int initialW = SettingService.getKeyboardWidth(getResources(), getContext());
            int maxHeight = DeviceUtils.getScreenHeight(getContext());
            if (this.floatingMode) {
                if (initialH >= maxKeyboardHeight) {
                    initialH = maxKeyboardHeight;
                } else if (initialH <= minKeyboardHeight) {
                    initialH = minKeyboardHeight;
                }
            } else {
                // In this branch only the maximum is lowered, to half of DeviceUtils.getScreenHeight(). initialH is not
                // clamped here.
                if (KeyboardSessionState.getInstance().getOrientation() == Configuration.ORIENTATION_PORTRAIT && maxKeyboardHeight > maxHeight / 2) {
                    maxKeyboardHeight = maxHeight / 2;
                } else if (KeyboardSessionState.getInstance().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    if (initialH >= maxKeyboardHeight) {
                        initialH = maxKeyboardHeight;
                    } else if (initialH <= minKeyboardHeight) {
                        initialH = minKeyboardHeight;
                    }
                }
            }
            ViewGroup.LayoutParams param = dragShadow.getLayoutParams();
            param.height = initialH;
            param.width = initialW;
            dragShadow.setLayoutParams(param);
            // Clearing the flag keeps later measure passes from undoing a drag.
            needRemeasure = false;
        }
        // Runs after the box params change, so this pass measures the new size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * One listener serves all three handles, and the view id picks the branch; returning true on
     * every event keeps the gesture's MOVE and UP events coming to the same handle.
     */
    private class DragTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Casts this view's own params, so the parent must be a RelativeLayout; the top and
            // left margins set here position the whole overlay.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            ViewGroup.LayoutParams shadowParams = dragShadow.getLayoutParams();
            // Bottom margin of the keyboard container, or 0 when there is none; in floating mode
            // it lowers the drag ceiling and the top margin.
            int margin = getKeyboardMargin(false);
            int action = event.getAction();
            FrameLayout.LayoutParams topBar = (FrameLayout.LayoutParams) topDragView.getLayoutParams();
            switch (action){
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    lastRawY = event.getRawY();
                    lastRawX = event.getRawX();
                    if (scaleEventListener != null) {
                        scaleEventListener.onDragStart();
                    }
                    if (floatingMode) {
                        // 计算可拉伸的最大高度
                        maxDragHeight = DeviceUtils.getScreenHeight(getContext()) - SystemBars.getStatusBarHeight(AppContextHolder.getInstance().getContext()) - FloatKeyboardState.getInstance().getBottomOffset() - margin;
                        if(maxDragHeight > maxKeyboardHeight)
                            maxDragHeight = maxKeyboardHeight;
                        // The left handle moves the left edge, so the leftMargin range is fixed
                        // here: shrinking to minWidth raises the margin by the remaining shrink
                        // room, and growing to maxWidth lowers it by the remaining grow room. For
                        // example, maxWidth 1000, minWidth 600, width 800 and leftMargin 100 give
                        // maxLeftMargin 300 and minLeftMargin -100.
                        if (view.getId() == R.id.dragview_left) {
                            int diff = maxWidth - minWidth;
                            if(shadowParams.width == maxWidth) {
                                maxLeftMargin = params.leftMargin + diff;//当前leftMargin加上可收缩的宽度
                                minLeftMargin = params.leftMargin;
                            }
                            else if(shadowParams.width == minWidth){
                                maxLeftMargin = params.leftMargin;
                                minLeftMargin = params.leftMargin - diff;
                            } else{
                                //拉动中过程中，注意减去已拉伸的差值
                                int minDiff = maxWidth - shadowParams.width;
                                maxLeftMargin = params.leftMargin + diff - minDiff;
                                minLeftMargin = params.leftMargin - minDiff;
                            }
                            if(minLeftMargin <= -edgeOffset) {
                                minLeftMargin = -edgeOffset;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are taken from the previous event, not the down point, so each move
                    // adds only its own step.
                    deltaY = event.getRawY() - lastRawY;
                    deltaX = event.getRawX() - lastRawX;
                    lastRawY = event.getRawY();
                    lastRawX = event.getRawX();
                    if(view.getId() == R.id.dragview_top){
                        dragPosition = 0;
                        // Height grows as the finger moves up (negative deltaY), because the
                        // bottom edge stays put and the top margin follows it.
                        shadowParams.height -= Math.round(deltaY);
                        if(floatingMode) {
                            if(shadowParams.height >= maxDragHeight){
                                shadowParams.height = maxDragHeight;
                            } else if(shadowParams.height <= minKeyboardHeight){
                                shadowParams.height = minKeyboardHeight;
                            }
                            // Keeps the box bottom at a fixed height above the screen bottom; for
                            // example, screen 2400, height 800, offset 100, compat 0 and margin 20
                            // give a topMargin of 1480.
                            params.topMargin = DeviceUtils.getScreenHeight(latinIme) - shadowParams.height - FloatKeyboardState.getInstance().getBottomOffset() - compatMarginTop - margin;
                            if(params.topMargin <= - edgeOffset)
                                params.topMargin = - edgeOffset;
                        }else {
                            if(shadowParams.height > maxKeyboardHeight) {
                                shadowParams.height = maxKeyboardHeight;
                            } else if(shadowParams.height < minKeyboardHeight) {
                                shadowParams.height = minKeyboardHeight;
                            }
                            params.topMargin = DeviceUtils.getScreenHeight(latinIme) - shadowParams.height - compatMarginTop;
                        }
                    }else if(view.getId() == R.id.dragview_left){
                        if(floatingMode) {
                            dragPosition = 1;

                            // When moving left with the margin already at -edgeOffset, the width
                            // is held; the margin still shifts and is clamped back just below.
                            if(Math.round(deltaX) < 0 && params.leftMargin <= - edgeOffset){
                                //无视
                            }else{
                                shadowParams.width -= Math.round(deltaX);
                            }
                            // The margin moves by the same step the width lost, which keeps the
                            // right edge fixed.
                            params.leftMargin += Math.round(deltaX);
                            //拉动时可能会划过最大拉伸或者最小拉伸，需要在此约束
                            if(shadowParams.width >= maxWidth) {
                                shadowParams.width = maxWidth;
                                params.leftMargin = minLeftMargin;//规定最大值
                            }else if(shadowParams.width <= minWidth){
                                shadowParams.width = minWidth;
                                params.leftMargin = maxLeftMargin;//修正最小化时的计算误差
                            }
                            if(params.leftMargin <= - edgeOffset){
                                params.leftMargin = minLeftMargin; //拉到底
                            }else if(params.leftMargin >= maxLeftMargin){
                                params.leftMargin = maxLeftMargin; //拉到最小
                            }
                            topBar.leftMargin = shadowParams.width / 2;
                        }else{
                            // In one-hand mode both side handles resize by the hand side:
                            // left-hand grows as the finger moves left, right-hand as it moves
                            // right, clamped to [minWidth, maxOneHandWidth]; the (int) cast
                            // truncates fractional deltas.
                            if (!isRightHand) {//如果是单手左边
                                int newWidth = (int) (shadowParams.width - deltaX);
                                shadowParams.width = newWidth;
                                if(shadowParams.width > maxOneHandWidth) {
                                    shadowParams.width = maxOneHandWidth;
                                }else if(shadowParams.width < minWidth ){
                                    shadowParams.width = minWidth;
                                }
                                topBar.leftMargin = (shadowParams.width + latinIme.getResources().getDimensionPixelSize(R.dimen.one_hand_bar))/2 - edgeOffset;
                            } else {//如果是单手右边
                                int newWidth = (int) (shadowParams.width + deltaX);
                                shadowParams.width = newWidth;
                                if(shadowParams.width > maxOneHandWidth){
                                    shadowParams.width = maxOneHandWidth;
                                }else if(shadowParams.width < minWidth){
                                    shadowParams.width = minWidth;
                                }
                                topBar.leftMargin = shadowParams.width / 2 - edgeOffset;
                            }
                        }
                    }else if(view.getId() == R.id.dragview_right){
                        if(floatingMode) {
                            dragPosition = 2;
                            // The right handle changes only the width, so the left edge stays
                            // where it is and no margin is touched.
                            shadowParams.width = shadowParams.width + Math.round(deltaX);
                            if(shadowParams.width >= maxWidth)
                                shadowParams.width = maxWidth;
                            else if(shadowParams.width <= minWidth)
                                shadowParams.width = minWidth;
                            topBar.leftMargin = shadowParams.width / 2;
                        }else{
                            if (!isRightHand) {//如果是单手左边
                                int newWidth = (int) (shadowParams.width - deltaX);
                                shadowParams.width = newWidth;
                                if(shadowParams.width > maxOneHandWidth) {
                                    shadowParams.width = maxOneHandWidth;
                                }else if(shadowParams.width < minWidth ){
                                    shadowParams.width = minWidth;
                                }
                                topBar.leftMargin = (shadowParams.width + latinIme.getResources().getDimensionPixelSize(R.dimen.one_hand_bar))/2 - edgeOffset;
                            } else {//如果是单手右边
                                int newWidth = (int) (shadowParams.width + deltaX);
                                shadowParams.width = newWidth;
                                if(shadowParams.width > maxOneHandWidth){
                                    shadowParams.width = maxOneHandWidth;
                                }else if(shadowParams.width < minWidth){
                                    shadowParams.width = minWidth;
                                }
                                topBar.leftMargin = shadowParams.width / 2 - edgeOffset;
                            }
                        }
                    }
                    // All three params are reapplied on every move, even ones the branch left
                    // unchanged, and each setLayoutParams requests a new layout.
                    dragShadow.setLayoutParams(shadowParams);
                    topDragView.setLayoutParams(topBar);
                    setLayoutParams(params);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Cleared on release; the next ACTION_DOWN sets them again before any move
                    // uses them.
                    lastRawY = 0;
                    lastRawX = 0;
                    if(floatingMode){
                        keyboardWidth = shadowParams.width;
                        // Stored height excludes the KeyboardUiUtils.getStripHeight() that floating mode adds to the box
                        // height.
                        keyboardHeight = shadowParams.height - KeyboardUiUtils.getStripHeight();
                        // Only a left-handle drag changes the stored left margin; adding
                        // edgeOffset maps the -edgeOffset floor to 0.
                        if(dragPosition==1){
                            keyboardLeftMargin = params.leftMargin + edgeOffset;
                        }
                    }else{
                        //限制边界
                        if (dragShadow.getMeasuredHeight() > maxKeyboardHeight) {
                            final ViewGroup.LayoutParams param = dragShadow.getLayoutParams();
                            param.height = maxKeyboardHeight;
                            dragShadow.setLayoutParams(param);
                        } else if (dragShadow.getMeasuredHeight() < minKeyboardHeight) {
                            final ViewGroup.LayoutParams param = dragShadow.getLayoutParams();
                            param.height = minKeyboardHeight;
                            dragShadow.setLayoutParams(param);
                        }
                        // Measured sizes come from the last measure pass, so they may not yet
                        // include params set by the final ACTION_MOVE or by the clamp just above.
                        keyboardWidth = dragShadow.getMeasuredWidth();
                        keyboardHeight = dragShadow.getMeasuredHeight();
                    }
                    topDragView.setLayoutParams(topBar);
                    // A release at the exact down position counts as a tap and sends no onDragEnd.
                    if (downRawX != event.getRawX() || downRawY != event.getRawY()) {
                        if(scaleEventListener != null)
                            scaleEventListener.onDragEnd(dragPosition);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

    /**
     * Callbacks for the resize overlay: drag start, drag end with dragPosition (0 top, 1 left, 2
     * right), and the finish and restore buttons.
     */
    public interface ScaleEventListener{
        void onDragStart();
        void onDragEnd(int position);
        void onFinishResize();
        void onRestoreDefault();
    }
}
