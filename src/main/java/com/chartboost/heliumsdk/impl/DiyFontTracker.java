/*
 * Reports user actions in the custom-font flow as analytics events. Every public method first runs
 * ParamChecks.checkNotNullParameter on the spec. It then hands a fixed page name, a fixed action
 * name and the caller's spec to the shared TrackManager instance. The page names cover the editing
 * page, the result page, the back and save popups and the confirmation page. Only trackPageShow
 * changes the spec before sending it. No method keeps state or needs another to be called first,
 * so calls can come in any order.
 */
package com.chartboost.heliumsdk.impl;

import com.bralerix.app.track.TrackSpec;

public final class DiyFontTracker {
    /**
     * The only instance, since the constructor is private. The class has no fields, so every
     * caller shares it without sharing any state.
     */
    public static final DiyFontTracker INSTANCE = new DiyFontTracker();

    private DiyFontTracker() {
    }

    /**
     * This event and trackSavePopupContinueClick share the page name diy_font_save_popup and
     * differ only in their action string.
     */
    public final void trackAutoFillClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_save_popup", "auto_fill_click", spec);
    }

    public final void trackPageShow(TrackSpec spec, int state) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        // Writes the type derived from state into the caller's spec object, so any later event
        // sent with the same spec still carries that type.
        spec.setType(TrackType.Companion.fromValue(state));
        TrackManager.INSTANCE.trackEvent("diy_font_page", "show", spec);
    }

    /**
     * The add, edit, show, try_font, confirm_click, rewrite_click and unlock events all use the
     * page name diy_font_result_page. Only the action string separates them.
     */
    public final void trackAddResult(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "add", spec);
    }

    public final void trackEditResult(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "edit", spec);
    }

    public final void trackResultShow(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "show", spec);
    }

    public final void trackTryFont(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "try_font", spec);
    }

    public final void trackDoneClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_page", "done_click", spec);
    }

    public final void trackEmptyClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_page", "empty_click", spec);
    }

    public final void trackLeaveClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_page", "leave_click", spec);
    }

    /**
     * Quit and continue on the back popup share the page name diy_font_back_popup and are told
     * apart only by the action string.
     */
    public final void trackBackQuitClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_back_popup", "quit_click", spec);
    }

    public final void trackBackContinueClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_back_popup", "continue_click", spec);
    }

    public final void trackRedoClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_page", "redo_click", spec);
    }

    public final void trackConfirmClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "confirm_click", spec);
    }

    public final void trackRewriteClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "rewrite_click", spec);
    }

    public final void trackUnlock(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_result_page", "unlock", spec);
    }

    public final void trackSaveClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_page", "save_click", spec);
    }

    public final void trackSavePopupContinueClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_save_popup", "continue_click", spec);
    }

    /**
     * The confirmation page name puts "confirm" before "diy_fonts", so a filter on the diy_font_
     * prefix used by the other pages does not match these three events.
     */
    public final void trackCreateClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("confirm_diy_fonts_page", "create_click", spec);
    }

    public final void trackConfirmBackClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("confirm_diy_fonts_page", "back_click", spec);
    }

    public final void trackConfirmPageShow(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("confirm_diy_fonts_page", "show", spec);
    }

    public final void trackUndoClick(TrackSpec spec) {
        ParamChecks.checkNotNullParameter(spec, "spec");
        TrackManager.INSTANCE.trackEvent("diy_font_page", "undo_click", spec);
    }
}
