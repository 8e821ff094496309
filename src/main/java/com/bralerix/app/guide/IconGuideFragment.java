/*
 * Shows a six-step icon guide as a scrolling list. createBinding inflates the shared guide layout,
 * and initViews then builds eighteen GuideRow entries and hands them to a GuideAdapter on that
 * binding's recycler view. The adapter uses each row's layout id as its view type and reads the
 * second argument as a string or drawable id depending on that type. So a row's two ids must
 * agree: a title or description layout paired with a drawable id, or an image layout paired with a
 * string id, fails or shows the wrong content only when that row is bound.
 */
package com.bralerix.app.guide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.BindingFragment;

import com.chartboost.heliumsdk.impl.GuideRow;
import com.synovik.inputmethod.databinding.FragmentThemePackGuideBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IconGuideFragment extends BindingFragment<FragmentThemePackGuideBinding> {
    @Override
    protected FragmentThemePackGuideBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false leaves attaching the inflated root to the fragment framework. container
        // may be null, which inflate accepts.
        FragmentThemePackGuideBinding binding = FragmentThemePackGuideBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        return binding;
    }

    @Override
    protected void initViews() {
        // Each step is three rows in title, description, image order. The first argument picks the
        // row layout. The second is a string id for text rows or a drawable id for image rows. The
        // third, the row's own text, is left at its default (empty). Steps 1 and 6 share their
        // strings and images with WidgetGuideFragment.
        List<GuideRow> items = CollectionsKt.listOf(
                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step1),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide1),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step1),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step2),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_guide2),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step2),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step3),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_guide3),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step3),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step4),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_guide4),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step4),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step5),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_guide5),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step5),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step6),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide6),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step6)
        );
        // GuideAdapter keeps this fixed list and offers no way to update it. Any layout id other
        // than the title and image layouts falls through to the description holder, so adding a
        // step means editing this list in the same three-row pattern.
        getBinding().recyclerView.setAdapter(new GuideAdapter(items));
    }

}
