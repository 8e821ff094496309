package com.bralerix.app.guide;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import base.BindingFragment;

import com.chartboost.heliumsdk.impl.l32;
import com.chartboost.heliumsdk.impl.wm2;
import com.synovik.inputmethod.databinding.FragmentThemePackGuideBinding;

import coolfonts.app.cool.keyboards.icons.widgets.wallpapers.themes.R;

import java.util.List;

import kotlin.collections.h;

/**
 * Shows the six-step icon guide, with a title, a description and an image row for each step.
 */
public final class IconGuideFragment extends BindingFragment<FragmentThemePackGuideBinding> {
    @Override
    protected FragmentThemePackGuideBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        wm2.f(inflater, "inflater");
        FragmentThemePackGuideBinding binding = FragmentThemePackGuideBinding.inflate(inflater, container, false);
        wm2.e(binding, "inflate(inflater, container, false)");
        return binding;
    }

    @Override
    protected void initViews() {
        // Each step is three rows in title, description, image order. The first argument picks the
        // row layout. The second is a string id for text rows or a drawable id for image rows. In
        // Kotlin's default-argument call form, mask 4 (bit 2) leaves the third argument at its
        // default. Steps 1 and 6 share their strings and images with WidgetGuideFragment.
        List<l32> items = h.m(
                new l32(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step1, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide1, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step1, null, 4, null),

                new l32(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step2, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_desc, R.string.icon_guide2, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step2, null, 4, null),

                new l32(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step3, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_desc, R.string.icon_guide3, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step3, null, 4, null),

                new l32(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step4, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_desc, R.string.icon_guide4, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step4, null, 4, null),

                new l32(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step5, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_desc, R.string.icon_guide5, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_img, R.drawable.icon_guide_step5, null, 4, null),

                new l32(R.layout.theme_pack_guide_item_title, R.string.theme_pack_guide_step6, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_desc, R.string.icon_widget_guide6, null, 4, null),
                new l32(R.layout.theme_pack_guide_item_img, R.drawable.icon_widget_guide_step6, null, 4, null)
        );
        // The adapter binds entries by position, so list order is display order, 18 rows for six
        // steps.
        getBinding().recyclerView.setAdapter(new GuideAdapter(items));
    }

}
