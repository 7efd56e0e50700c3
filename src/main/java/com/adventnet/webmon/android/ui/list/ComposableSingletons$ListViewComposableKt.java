/*
 * Holds three composable lambdas, created once as static fields, that each draw the same
 * back-arrow icon. The icon uses the backic string as its description and the theme's onPrimary
 * color as its tint. Keeping them static means every recomposition hands callers the same lambda
 * instance, so the composables that receive them see an unchanged argument.
 */
package com.adventnet.webmon.android.ui.list;

import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.adventnet.webmon.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ListViewComposableKt {
    /**
     * Single instance through which the getters are reached.
     */
    public static final ComposableSingletons$ListViewComposableKt INSTANCE = new ComposableSingletons$ListViewComposableKt();

    /**
     * Each key passed to composableLambdaInstance matches the one traced in its body, giving the
     * lambda a stable identity in the composition.
     */
    private static Function2 lambda$_253953286 = ComposableLambdaKt.composableLambdaInstance(-253953286, false, (Function2) (composer, changed) -> lambda$_253953286$lambda$0((Composer) composer, (Integer) changed));

    private static Function2 lambda$_269078940 = ComposableLambdaKt.composableLambdaInstance(-269078940, false, (Function2) (composer, changed) -> lambda$_269078940$lambda$1((Composer) composer, (Integer) changed));

    private static Function2 lambda$203251555 = ComposableLambdaKt.composableLambdaInstance(203251555, false, (Function2) (composer, changed) -> lambda$203251555$lambda$2((Composer) composer, (Integer) changed));

    private static final Unit lambda$_253953286$lambda$0(Composer composer, int i) {
        // Bit 0 of i forces the body to run; if the low two bits equal 2, nothing changed and the
        // body may be skipped. Example: i = 2 gives 2 & 3 = 2, so it can be skipped, while i = 3
        // always runs.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-253953286, i, -1, "com.adventnet.webmon.android.ui.list.ComposableSingletons$ListViewComposableKt.lambda$-253953286.<anonymous> (ListViewComposable.kt:144)");
            }
            // Flag 6 marks each constant resource id as static. Icon's defaults mask 4 keeps its
            // own modifier, because null is passed in that slot.
            IconKt.Icon_ww6aTOc_2(PainterResources_androidKt.painterResource(R.drawable.ic_settings_left_arrow, composer, 6), StringResources_androidKt.stringResource(R.string.backic, composer, 6), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnPrimary_0d7_KjU(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping reuses the icon already in the composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same body as the first lambda; only its key and trace label differ.
     */
    private static final Unit lambda$_269078940$lambda$1(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-269078940, i, -1, "com.adventnet.webmon.android.ui.list.ComposableSingletons$ListViewComposableKt.lambda$-269078940.<anonymous> (ListViewComposable.kt:421)");
            }
            IconKt.Icon_ww6aTOc_2(PainterResources_androidKt.painterResource(R.drawable.ic_settings_left_arrow, composer, 6), StringResources_androidKt.stringResource(R.string.backic, composer, 6), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnPrimary_0d7_KjU(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Third copy of the same icon body under its own key.
     */
    private static final Unit lambda$203251555$lambda$2(Composer composer, int i) {
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(203251555, i, -1, "com.adventnet.webmon.android.ui.list.ComposableSingletons$ListViewComposableKt.lambda$203251555.<anonymous> (ListViewComposable.kt:599)");
            }
            IconKt.Icon_ww6aTOc_2(PainterResources_androidKt.painterResource(R.drawable.ic_settings_left_arrow, composer, 6), StringResources_androidKt.stringResource(R.string.backic, composer, 6), null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.$stable).getOnPrimary_0d7_KjU(), composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Each getter returns the shared static instance rather than building a new lambda.
     */
    public final Function2 getLambda$_253953286$app_release() {
        return lambda$_253953286;
    }

    public final Function2 getLambda$_269078940$app_release() {
        return lambda$_269078940;
    }

    public final Function2 getLambda$203251555$app_release() {
        return lambda$203251555;
    }
}
