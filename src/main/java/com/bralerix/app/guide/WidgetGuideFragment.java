/*
 * Shows a six-step widget guide as a scrolling list built the same way as IconGuideFragment.
 * createBinding inflates the shared guide layout, and initViews fills a GuideAdapter with eighteen
 * rows, three per step in title, description and image order. Steps 1 and 6 reuse the icon guide's
 * strings and images. Step 5's description is the only row built from ready-made text instead of a
 * resource id.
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

public final class WidgetGuideFragment extends BindingFragment<FragmentThemePackGuideBinding> {
    @Override
    protected FragmentThemePackGuideBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false lets the fragment framework attach the root. A null container is accepted
        // by inflate.
        FragmentThemePackGuideBinding binding = FragmentThemePackGuideBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        return binding;
    }

    @Override
    protected void initViews() {
        // For step 5, the text is widget_guide5 formatted with the short keyboard name, and resId
        // is 0. DescViewHolder uses text whenever it is non-empty, so getString(0) is reached only
        // if the formatted string is empty. The getString calls here need the fragment to be
        // attached to a context when initViews runs.
        List<GuideRow> items = CollectionsKt.listOf(
                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step1),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide1),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step1),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step2),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.widget_guide2),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step2),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step3),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.widget_guide3),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step3),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step4),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.widget_guide4),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step4),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step5),
                new GuideRow(R.layout.theme_pack_guide_item_desc, 0, getString(R.string.widget_guide5, getString(R.string.english_ime_name_short))),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.widget_guide_step5),

                new GuideRow(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step6),
                new GuideRow(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide6),
                new GuideRow(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step6)
        );
        // The list is fixed once set, so the formatted step 5 text keeps the name that was
        // resolved when initViews ran.
        getBinding().recyclerView.setAdapter(new GuideAdapter(items));
    }

}
