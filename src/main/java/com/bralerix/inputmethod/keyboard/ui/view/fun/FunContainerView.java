/*
 * Hosts the fun panel by building one full-size page per FunType on demand, stacking the pages in
 * this FrameLayout and switching between them by visibility. open() builds the emoji page and
 * registers for EventBus events, and destroy() unregisters and tears everything down. Each page is
 * a FunContentView assembled in code, backed by a root BasePresenter that holds one type-specific
 * child presenter, which is also kept in presenterByType. switchFunType hides the previous page
 * and notifies its presenter, then shows or creates the target and tells the
 * OnFunTypeChangedListener. applyPendingBundle reads a pending Bundle from PanelRequests.FunPanel
 * to jump to a requested type.
 */
package com.bralerix.inputmethod.keyboard.ui.view.fun;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.chartboost.heliumsdk.impl.FunStickerPresenter;
import com.chartboost.heliumsdk.impl.KeyboardEvent;
import com.chartboost.heliumsdk.impl.DensityUtils;
import com.chartboost.heliumsdk.impl.PanelRequests;
import com.chartboost.heliumsdk.impl.KaomojiType;
import com.chartboost.heliumsdk.impl.FunHalloweenPresenter;
import com.chartboost.heliumsdk.impl.FunPanelRegistry;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunContentModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.FunModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.HalloweenModel;
import com.bralerix.inputmethod.keyboard.ui.model.fun.StickerModel;
import com.bralerix.inputmethod.keyboard.ui.presenter.base.BasePresenter;
import com.bralerix.inputmethod.keyboard.ui.presenter.fun.FunContentBasePresenter;
import com.bralerix.inputmethod.keyboard.ui.view.fun.content.FunContentView;
import com.bralerix.inputmethod.keyboard.views.ErrorView;
import com.bralerix.widget.ProgressWheel;
import com.bralerix.widget.rtlviewpager.NoneScrollViewPager;
import com.bralerix.widget.viewpagerindicator.RecyclerViewIndicator;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import halloween.ui.FunHalloweenCategoryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunContainerView extends FrameLayout {
    private static final String TAG = FunContainerView.class.getSimpleName();
    private static final FunModel.FunType DEFAULT_FUN_TYPE = FunModel.FunType.FUN_TYPE_EMOJI;

    /**
     * open() resets this field, and switchFunType reads it as the page to hide before overwriting
     * it.
     */
    private FunModel.FunType currentFunType = DEFAULT_FUN_TYPE;
    /**
     * Holds one root presenter per page created; destroy() unbinds each one and clears the list.
     */
    private final List<BasePresenter> presenters = new ArrayList<>();
    /**
     * Maps each type to the page already built for it. A type that is missing here gets its page
     * built on its first switch.
     */
    private final Map<FunModel.FunType, View> views = new HashMap<>();
    /**
     * Maps each type to that page's child presenter. Callers cast it back to FunStickerPresenter,
     * FunHalloweenPresenter or FunContentBasePresenter when they need calls beyond show and hide.
     */
    private final Map<FunModel.FunType, ViewVisibilityListener> presenterByType = new HashMap<>();
    /**
     * Passed to sticker presenters and Halloween categories. applyPendingBundle creates it if it
     * is null, so that it can carry the Halloween extra.
     */
    private Intent intent;
    private OnFunTypeChangedListener funTypeListener;

    public FunContainerView(@NonNull Context context) {
        this(context, null, 0);
    }

    public FunContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunContainerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a 45dp-wide, indicator-high box at the left of the category frame. It holds a
     * triangle at the top centre, the big-emoji icon in the middle, and a switch at the right 4dp
     * below the top.
     */
    private RelativeLayout createBigEmojiLayout(Context context, int indicatorHeight, RelativeLayout categoryFrame) {
        // create layout container for bigemoji
        int funContentBigEmojiWidth = DensityUtils.dpToPx(context, 45);
        RelativeLayout.LayoutParams lpFuncBigEmojiLayout = new RelativeLayout.LayoutParams(funContentBigEmojiWidth, indicatorHeight);
        lpFuncBigEmojiLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        RelativeLayout bigEmojiLayout = new RelativeLayout(context);
        bigEmojiLayout.setLayoutParams(lpFuncBigEmojiLayout);
        // The tab strip is placed RIGHT_OF this id, so the id must be set before
        // createCategoryLayout adds those rules.
        bigEmojiLayout.setId(R.id.fun_content_big_emoji_root);
        categoryFrame.addView(bigEmojiLayout);
        // add BigEmoji triangle to layout container BigEmoji
        ImageView funContentBigEmojiTriangle = new ImageView(context);
        RelativeLayout.LayoutParams lpEmojiBigEmojiTriangle = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lpEmojiBigEmojiTriangle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lpEmojiBigEmojiTriangle.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        funContentBigEmojiTriangle.setLayoutParams(lpEmojiBigEmojiTriangle);
        funContentBigEmojiTriangle.setImageResource(R.drawable.img_bigemoji_triangle);
        funContentBigEmojiTriangle.setScaleType(ImageView.ScaleType.CENTER);
        // onMessageEvent finds the triangle by this id and shows it only while big emoji is on.
        funContentBigEmojiTriangle.setId(R.id.fun_content_big_emoji_traiangle);
        bigEmojiLayout.addView(funContentBigEmojiTriangle);

        // add BigEmoji to layout container BigEmoji
        ImageView funContentBigEmoji = new ImageView(context);
        RelativeLayout.LayoutParams lpEmojiBigEmoji = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                indicatorHeight);
        lpEmojiBigEmoji.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        funContentBigEmoji.setLayoutParams(lpEmojiBigEmoji);
        // The view starts in the "on" state; onMessageEvent swaps the icon and the switch between
        // on and off.
        funContentBigEmoji.setImageResource(R.drawable.ic_bigemoji_on);
        funContentBigEmoji.setScaleType(ImageView.ScaleType.CENTER);
        funContentBigEmoji.setId(R.id.fun_content_big_emoji);
        bigEmojiLayout.addView(funContentBigEmoji);

        // add BigEmoji switch to layout container
        ImageView funContentBigEmojiSwitch = new ImageView(context);
        RelativeLayout.LayoutParams lpEmojiBigEmojiSwitch = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lpEmojiBigEmojiSwitch.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpEmojiBigEmojiSwitch.topMargin = DensityUtils.dpToPx(context, 4);
        funContentBigEmojiSwitch.setLayoutParams(lpEmojiBigEmojiSwitch);
        funContentBigEmojiSwitch.setImageResource(R.drawable.ic_switch_on);
        funContentBigEmojiSwitch.setScaleType(ImageView.ScaleType.CENTER);
        funContentBigEmojiSwitch.setId(R.id.fun_content_big_emoji_switch);
        bigEmojiLayout.addView(funContentBigEmojiSwitch);
        return bigEmojiLayout;
    }

    /**
     * The button is a 34dp square at the right edge with 8dp side margins and 3dp top and bottom
     * margins, so it takes a 40dp-high slot (34 + 3 + 3).
     */
    private ImageView createKaomojiMoreButton(Context context, RelativeLayout categoryFrame) {
        int moreSize = DensityUtils.dpToPx(context, 34F);
        int moreTopBottomMargin = DensityUtils.dpToPx(context, 3F);
        int moreLeftRightMargin = DensityUtils.dpToPx(context, 8F);
        // add kaomoji more button to frame container kaomoji category
        RelativeLayout.LayoutParams lpKaomojiMore = new RelativeLayout.LayoutParams(
                moreSize,
                moreSize
        );
        lpKaomojiMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        lpKaomojiMore.setMargins(moreLeftRightMargin, moreTopBottomMargin, moreLeftRightMargin, moreTopBottomMargin);
        ImageView kaomojiMore = new ImageView(context);
        kaomojiMore.setLayoutParams(lpKaomojiMore);
        kaomojiMore.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        kaomojiMore.setImageResource(R.drawable.ic_keyboard_kaomoji_more);
        // The tab strip is placed LEFT_OF this id, so it must be set before the button is used as
        // an anchor.
        kaomojiMore.setId(R.id.fun_content_kaomoji_more);
        // Tinted with the same FunPanelRegistry.getTextColor() value that colors the error view.
        kaomojiMore.setColorFilter(FunPanelRegistry.getTextColor(), PorterDuff.Mode.MULTIPLY);
        categoryFrame.addView(kaomojiMore);
        return kaomojiMore;
    }

    /**
     * Builds the header and body of one page. The Halloween type gets only its inflated category
     * view. Every other type gets the big-emoji box on the left, the more button on the right, the
     * tab indicator between them, and the pager below.
     */
    private View createCategoryLayout(Context context, FunModel.FunType type) {
        final int indicatorHeight = context.getResources()
                .getDimensionPixelOffset(R.dimen.keyboard_emoji_indicator_height);
        // create frame container to hold widget into root category frame layout
        RelativeLayout categoryFrame = new RelativeLayout(context);

        // Halloween pages have none of the fun_content_* ids that the other branch sets.
        if (type == FunModel.FunType.FUN_TYPE_HALLOWEEN) {
            // The view is inflated with categoryFrame as parent but not attached, so it gets
            // RelativeLayout params; it is then added explicitly on the next line.
            FunHalloweenCategoryView funHalloweenCategoryView
                    = (FunHalloweenCategoryView) LayoutInflater.from(context)
                    .inflate(R.layout.fun_halloween_category_view, categoryFrame, false);
            categoryFrame.addView(funHalloweenCategoryView);
        } else {
            // add BigEmoji To Layout
            RelativeLayout bigEmojiLayout = createBigEmojiLayout(context, indicatorHeight, categoryFrame);

            // add kaomoji more button
            ImageView kaomojiMore = createKaomojiMoreButton(context, categoryFrame);

            // add Tab layout to frame layout , place between BigEmoji and Kaomoji more button
            LinearLayout tabContainer = new RecyclerViewIndicator(context);
            // The pager is placed BELOW this id, so the id has to exist before that rule is added.
            tabContainer.setId(R.id.fun_content_tab);
            RelativeLayout.LayoutParams lpTabContainer = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelOffset(R.dimen.keyboard_emoji_indicator_height)
            );
            // A MATCH_PARENT width bounded by RIGHT_OF and LEFT_OF makes the strip fill only the
            // gap between the two side widgets. The 4dp left margin keeps it off the big-emoji
            // box.
            lpTabContainer.addRule(RelativeLayout.RIGHT_OF, bigEmojiLayout.getId());
            lpTabContainer.addRule(RelativeLayout.LEFT_OF, kaomojiMore.getId());
            int tabContainerMargin = DensityUtils.dpToPx(context, 4f);
            lpTabContainer.leftMargin = tabContainerMargin;
            tabContainer.setLayoutParams(lpTabContainer);
            categoryFrame.addView(tabContainer);

            // add view pager below tab
            final ViewGroup viewPager = new NoneScrollViewPager(context);
            RelativeLayout.LayoutParams lpEmojiViewPager = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The pager is MATCH_PARENT but starts under the tab strip, so it takes the rest of
            // the page height.
            lpEmojiViewPager.addRule(RelativeLayout.BELOW, tabContainer.getId());
            viewPager.setLayoutParams(lpEmojiViewPager);
            viewPager.setId(R.id.fun_content_view_pager);
            categoryFrame.addView(viewPager);
        }

        return categoryFrame;
    }

    /**
     * Stacks three children in a FunContentView: the category layout, a centred progress wheel and
     * a full-size error view.
     */
    private View createFunContentView(Context context, FunModel.FunType type) {
        final Resources res = context.getResources();

        FunContentView root = new FunContentView(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        // add emoji category
        View emojiCategoryView = createCategoryLayout(context, type);
        root.addView(emojiCategoryView);

        // add progressbar
        ProgressBar progressbar = new ProgressWheel(context);
        FrameLayout.LayoutParams lpProgressbar = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lpProgressbar.gravity = Gravity.CENTER;
        progressbar.setLayoutParams(lpProgressbar);
        progressbar.setId(R.id.fun_progress_wheel);
        Drawable draw = ResourcesCompat.getDrawable(res, R.drawable.progressbar_circle, null);
        progressbar.setIndeterminateDrawable(draw);
        // The progress wheel and the error view both start GONE, so only the category layout is
        // visible on a new page.
        progressbar.setVisibility(GONE);
        root.addView(progressbar);

        // add error view
        ErrorView errorView = new ErrorView(context);
        FrameLayout.LayoutParams lpErrorView = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        errorView.setGravity(Gravity.CENTER);
        errorView.setLayoutParams(lpErrorView);
        errorView.setId(R.id.view_error_view);
        errorView.setVisibility(GONE);
        root.addView(errorView);
        // initViews runs only after every child and its id has been attached.
        root.initViews();

        // error color change with theme
        errorView.setColor(FunPanelRegistry.getTextColor());
        return root;
    }

    /**
     * Builds the page for a type, wires its presenters, records both in the maps, and adds the
     * page as a full-size child. It always returns the new view.
     */
    private View createAndAddFunView(FunModel.FunType type, Intent intent) {
        Context context = getContext();
        // setTheme changes the theme of the view's own Context, not of a wrapper, so anything else
        // using that Context sees AppTheme afterwards.
        context.setTheme(R.style.AppTheme);

        View view = createFunContentView(context, type);
        BasePresenter rootPresenter = new BasePresenter(view);

        // This presenter is created for every type but is attached only in the fallback branch.
        FunContentBasePresenter funPresenter = new FunContentBasePresenter();
        // If no content model is registered for the type, model is null, neither instanceof
        // matches, and the plain content presenter is bound with null.
        FunContentModel model = FunPanelRegistry.getContentModels().get(type);

        if (model instanceof StickerModel) {
            FunStickerPresenter stickerPresenter = new FunStickerPresenter();
            // show(intent) runs before the presenter is added to the root presenter and bound to
            // its model.
            stickerPresenter.show(intent);
            rootPresenter.add(stickerPresenter).bind(model);
            presenterByType.put(type, stickerPresenter);
        } else if (model instanceof HalloweenModel) {
            FunHalloweenPresenter halloweenPresenter = new FunHalloweenPresenter();
            rootPresenter.add(halloweenPresenter).bind(model);
            presenterByType.put(type, halloweenPresenter);
        } else {
            rootPresenter.add(funPresenter).bind(model);
            presenterByType.put(type, funPresenter);
        }
        presenters.add(rootPresenter);
        views.put(type, view);
        // Pages are stacked, and a new child is VISIBLE by default. This is why switchFunType
        // makes the previous page INVISIBLE before showing the next one.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Builds only the emoji page; pages for other types wait for switchFunType.
     */
    public void open(Intent intent) {
        this.intent = intent;
        createAndAddFunView(DEFAULT_FUN_TYPE, intent);
        currentFunType = DEFAULT_FUN_TYPE;
        // The emoji selection is posted before this view registers, so it goes only to subscribers
        // that are already registered.
        EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUN_BOTTOM_CHECK_SELECT, currentFunType));
        // Pairs with the unregister in destroy(). EventBus throws if the same subscriber registers
        // twice, so open() needs a destroy() between calls.
        EventBus.getDefault().register(this);
    }

    public FunModel.FunType getCurrentFunType() {
        return currentFunType;
    }

    /**
     * Unbinds and drops every root presenter, empties both type maps and removes the child views.
     */
    public void destroy() {
        // Unregisters first, so no event reaches onMessageEvent while the views are being removed.
        EventBus.getDefault().unregister(this);
        for (BasePresenter presenter : presenters) {
            presenter.unbind();
        }
        presenters.clear();
        removeAllViews();
        presenterByType.clear();
        views.clear();
        // The next open() supplies a new intent.
        intent = null;
    }

    /**
     * Tells only the current page's presenter that it is hidden. The page's visibility is left as
     * it is.
     */
    public void notifyViewHidden() {
        if (presenterByType.containsKey(currentFunType)) {
            presenterByType.get(currentFunType).onViewHidden();
        }
    }

    /**
     * Reads any pending request Bundle, switches to the type it names, then notifies the current
     * page. The kaomoji-or-hashtag check and the Halloween check are independent, so a bundle
     * holding a kaomoji key and the Halloween key switches twice and ends on Halloween.
     */
    public void applyPendingBundle() {
        Bundle params = PanelRequests.FunPanel.take();
        if (null != params) {
            if (params.containsKey("extra_kaomoji_type")) {
                // The default is used only when the stored value is not an int. toFunType turns
                // quote and text-art values into their own types and every other value into
                // kaomoji.
                int kaomojiType = params.getInt("extra_kaomoji_type", KaomojiType.KAOMOJI.getValue());
                FunModel.FunType type = toFunType(kaomojiType);
                // Kaomoji-family switches pass no bundle, so no special bundle is set. The hashtag
                // branch passes the whole params, which reach the content presenter through
                // setSpecialBundle.
                showFunTypeWithBundle(type, null);
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUN_BOTTOM_CHECK_SELECT, type));
            } else if (params.containsKey("extra_ins_hash_tag_group")) {
                FunModel.FunType type = FunModel.FunType.FUN_TYPE_HASHTAG;
                showFunTypeWithBundle(type, params);
                EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUN_BOTTOM_CHECK_SELECT, type));
            }
        }

        if (null != params && params.containsKey("extra_type_halloween")) {
            if (intent == null) {
                intent = new Intent();
            }
            // The extra is stored on the shared intent because both showCategory calls receive the
            // intent, not params.
            intent.putExtra("extra_type_halloween", params.getString("extra_type_halloween"));
            FunModel.FunType type = FunModel.FunType.FUN_TYPE_HALLOWEEN;
            // If the type actually changes, switchFunType already calls showCategory(intent). The
            // block below then calls it a second time for the same presenter.
            showFunType(type);
            EventBus.getDefault().post(new KeyboardEvent(KeyboardEvent.Type.FUN_BOTTOM_CHECK_SELECT, type));
        }

        // This runs even without a pending bundle. The current presenter gets onViewShown(params),
        // which may be null, or showCategory for Halloween. After a switch made above, a
        // non-Halloween presenter therefore receives onViewShown twice: first null, then params.
        if (presenterByType.containsKey(currentFunType)) {
            ViewVisibilityListener listener = presenterByType.get(currentFunType);
            if (listener != null) {
                if (listener instanceof FunHalloweenPresenter) {
                    ((FunHalloweenPresenter) listener).showCategory(intent);
                } else {
                    presenterByType.get(currentFunType).onViewShown(params);
                }
            }
        }
    }

    public void showFunType(FunModel.FunType type) {
        switchFunType(type, null, true);
    }

    public void showFunTypeWithBundle(FunModel.FunType type, Bundle bundle) {
        switchFunType(type, bundle, true);
    }

    // This method is used to switch fun panel from one type to another
    public void switchFunType(FunModel.FunType type, Bundle bundle, boolean needAnnounceStatusChange) {
        FunModel.FunType previousType = currentFunType;
        // Selecting the current type changes no visibility and skips the type listener. It only
        // re-shows a sticker presenter with the current intent, or hands a non-null bundle to a
        // content presenter.
        if (type == previousType) {
            ViewVisibilityListener listener = presenterByType.get(type);
            if (null != listener) {
                if (listener instanceof FunStickerPresenter) {
                    ((FunStickerPresenter) listener).show(intent);
                } else if (listener instanceof FunContentBasePresenter && null != bundle) {
                    ((FunContentBasePresenter) listener).setSpecialBundle(bundle);
                }
            }
            return;
        }

        View previousView = views.get(previousType);
        // previous type and current type should be the same
        ViewVisibilityListener previousListener = presenterByType.get(currentFunType);
        // If there is no previous page or presenter, for example before open(), the problem is
        // only logged and the switch continues.
        if (null != previousView && null != previousListener) {
            // INVISIBLE, unlike GONE, keeps the hidden page in layout, and the page stays in views
            // so a later switch back reuses it.
            previousView.setVisibility(INVISIBLE);
            previousListener.onViewHidden();
        } else {
            Log.e(TAG, "Wrong type of view to pause, mCurrentFunType = " + currentFunType);
        }
        // The field is updated before the target page exists. The createAndAddFunView call below
        // does not read it.
        currentFunType = type;
        View currentView = views.get(type);
        if (null == currentView) {
            // The first visit to a type builds its page with the currently stored intent.
            currentView = createAndAddFunView(type, intent);
            if (null == currentView) {
                Log.e(TAG, "Wrong type of view to resume, new type = " + type);
                return;
            }
        }
        currentView.setVisibility(VISIBLE);
        ViewVisibilityListener currentListener = presenterByType.get(type);
        // A sticker presenter is re-shown with the intent on every switch to it. A bundle reaches
        // only content presenters.
        if (null != currentListener) {
            if (currentListener instanceof FunStickerPresenter) {
                ((FunStickerPresenter) currentListener).show(intent);
            } else if (currentListener instanceof FunContentBasePresenter && null != bundle) {
                ((FunContentBasePresenter) currentListener).setSpecialBundle(bundle);
            }
        }

        // When needAnnounceStatusChange is false, as selectFunType can pass, onViewShown and
        // showCategory are skipped, but the visibility change and the type listener still happen.
        if (null != currentListener && needAnnounceStatusChange) {
            if (currentListener instanceof FunHalloweenPresenter) {
                ((FunHalloweenPresenter) currentListener).showCategory(intent);
            } else {
                currentListener.onViewShown(null);
            }
        }

        // Called only after a real change, for example (EMOJI, KAOMOJI) when moving from emoji to
        // kaomoji.
        if (null != funTypeListener) {
            funTypeListener.onFunTypeChanged(previousType, currentFunType);
        }
    }

    public void selectFunType(FunModel.FunType type, boolean shouldAnnounceStatusChangeListener) {
        switchFunType(type, null, shouldAnnounceStatusChangeListener);
    }

    /**
     * Runs on the main thread because it changes ImageViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(KeyboardEvent event) {
        if (event.type == KeyboardEvent.Type.FUN_UPDATE_TOP_SWITCH_ICON) {
            // event.data must be a Boolean; a null value throws when it is unboxed.
            boolean bigEmojiAll = (Boolean) event.data;
            View emojiContentView = views.get(FunModel.FunType.FUN_TYPE_EMOJI);
            // Only the emoji page carries these controls, so nothing happens until that page
            // exists.
            if (emojiContentView == null) return;
            ImageView bigEmojiView = emojiContentView.findViewById(R.id.fun_content_big_emoji);
            ImageView bigEmojiTriangle = emojiContentView.findViewById(R.id.fun_content_big_emoji_traiangle);
            ImageView bigEmojiSwitchView = emojiContentView.findViewById(R.id.fun_content_big_emoji_switch);
            if (bigEmojiView == null) return;
            bigEmojiView.setImageResource(bigEmojiAll ? R.drawable.ic_bigemoji_on : R.drawable.ic_bigemoji_off);
            // Only the "off" icon is tinted with the panel text colour; the "on" icon keeps its
            // own colours.
            if (!bigEmojiAll) {
                Drawable bigEmojiDrawable = bigEmojiView.getDrawable();
                bigEmojiDrawable = DrawableCompat.wrap(bigEmojiDrawable);
                DrawableCompat.setTint(bigEmojiDrawable, FunPanelRegistry.getTextColor());
            }
            bigEmojiSwitchView.setImageResource(bigEmojiAll ? R.drawable.ic_switch_on : R.drawable.ic_switch_off);
            bigEmojiTriangle.setVisibility(bigEmojiAll ? VISIBLE : GONE);
        }
    }

    /**
     * Maps a kaomoji-type value to a panel type: the QUOTE value gives FUN_TYPE_QUOTE, TEXT_ART
     * gives FUN_TYPE_TEXT_ART, and any other value falls back to FUN_TYPE_KAOMOJI.
     */
    private FunModel.FunType toFunType(int kaomojiType) {
        FunModel.FunType type;
        if (kaomojiType == KaomojiType.QUOTE.getValue())
            type = FunModel.FunType.FUN_TYPE_QUOTE;
        else if (kaomojiType == KaomojiType.TEXT_ART.getValue())
            type = FunModel.FunType.FUN_TYPE_TEXT_ART;
        else
            type = FunModel.FunType.FUN_TYPE_KAOMOJI;
        return type;
    }

    /**
     * Replaces the intent used by later page creation, sticker shows and Halloween categories.
     */
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null turns notifications
     * off.
     */
    public void setOnFunTypeChangedListener(OnFunTypeChangedListener listener) {
        funTypeListener = listener;
    }

    /**
     * Receives the old and new types after each switchFunType call that actually changes the type.
     */
    public interface OnFunTypeChangedListener {
        void onFunTypeChanged(FunModel.FunType previousType, FunModel.FunType currentType);
    }

    /**
     * Implemented by the child presenters stored in presenterByType. onViewShown receives either
     * null or the pending request Bundle.
     */
    public interface ViewVisibilityListener {
        void onViewShown(Bundle data);

        void onViewHidden();
    }
}
