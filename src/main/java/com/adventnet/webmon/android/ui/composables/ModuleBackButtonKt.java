/*
 * Draws a 40 dp icon button, tagged "module_back_button", that runs onClick and takes its icon
 * from a cached composable lambda. The function folds the caller's changed bits and its own
 * comparisons into dirty, and skips its body when nothing changed. It registers a restart lambda
 * so Compose can call it again, and a null onClick draws nothing.
 */
package com.adventnet.webmon.android.ui.composables;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import com.adventnet.webmon.android.util.testtag.TestTagUtilKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class ModuleBackButtonKt {

    /**
     * Width and height given to the button through size.
     */
    private static final float ModuleBackButtonSize = Dp.constructor_impl(40);

    public static final void ModuleBackButton(Function0 onClick, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(-1093372216);
        int dirty;
        // When the caller gave no state for onClick, the instance is compared: 4 marks it
        // different and 2 marks it the same, in bits 1–2.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults means modifier was omitted, so its state counts as static (48);
        // otherwise it is 32 for different or 16 for the same.
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(modifier) ? 32 : 16;
        }
        // Mask 19 keeps the force bit and the low bit of each parameter's state, and 18 means both
        // are the same with no force. Example: the same onClick (2) and a default modifier (48)
        // give 50, and 50 & 19 = 18, so the body may be skipped.
        if (restartComposer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1093372216, dirty, -1, "com.adventnet.webmon.android.ui.composables.ModuleBackButton (ModuleBackButton.kt:23)");
            }
            // Nothing is drawn without a click handler
            if (onClick == null) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
                if (endRestartGroup != null) {
                    Modifier scopeModifier = modifier;
                    endRestartGroup.updateScope((scopeComposer, scopeChanged) -> ModuleBackButton$lambda$0(onClick, scopeModifier, changed, defaults,
                            (Composer) scopeComposer, (Integer) scopeChanged));
                    return;
                }
                return;
            }
            // dirty & 14 passes only onClick's state bits to IconButton. Defaults mask 60 lets
            // IconButton use its own values for the four arguments passed as false or null.
            IconButtonKt.IconButton(onClick, TestTagUtilKt.siteTestTag(SizeKt.size_3ABfNKs(modifier, ModuleBackButtonSize), "module_back_button"), false, null, null, null, ComposableSingletons$ModuleBackButtonKt.INSTANCE.getLambda$663350758$app_release(), restartComposer, dirty & 14 | 1572864, 60);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // Registering the restart lambda lets Compose run this function again on its own when it
        // is invalidated.
        ScopeUpdateScope endRestartGroup2 = restartComposer.endRestartGroup();
        if (endRestartGroup2 != null) {
            Modifier scopeModifier = modifier;
            endRestartGroup2.updateScope((scopeComposer, scopeChanged) -> ModuleBackButton$lambda$1(onClick, scopeModifier, changed, defaults,
                    (Composer) scopeComposer, (Integer) scopeChanged));
        }
    }

    /**
     * Restart target: changed | 1 sets the force bit, so the repeated call never skips its body;
     * lambda$1 does the same for the normal exit.
     */
    private static final Unit ModuleBackButton$lambda$0(Function0 onClick, Modifier modifier, int changed, int defaults,
            Composer composer, int force) {
        ModuleBackButton(onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final Unit ModuleBackButton$lambda$1(Function0 onClick, Modifier modifier, int changed, int defaults,
            Composer composer, int force) {
        ModuleBackButton(onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
