package com.veldatia.carpm_mechanic.utils;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * Builds the tap targets of the first-run tour that points out the home screen's controls.
 */
public class TapTargetViewHelper {

    public static TapTarget getTapTargetForView(View view, String title, String description) {
        return style(TapTarget.forView(view, title, description));
    }

    public static TapTarget getTapTargetForMenuItem(Toolbar toolbar, int menuItemId, String title,
                                                    String description) {
        return style(TapTarget.forToolbarMenuItem(toolbar, menuItemId, title, description));
    }

    private static TapTarget style(TapTarget tapTarget) {
        // The transparent target shows the control through the highlight; cancelable lets an
        // outside tap leave the tour.
        return tapTarget.transparentTarget(true).cancelable(true).drawShadow(true);
    }
}
