/*
 * Builds a Glance ColorProviders set from two Material Colors palettes, taking each day color from
 * light and each night color from dark. Roles that exist in the Material palette are paired one to
 * one, except that surface uses primarySurface and widgetBackground repeats background. Each role
 * with no Material counterpart gets ColorNotDefined in both modes, including the container,
 * tertiary, variant, outline and inverse roles.
 */
package androidx.glance.material

import androidx.compose.material.Colors
import androidx.compose.material.primarySurface
import androidx.compose.ui.graphics.Color
import androidx.glance.color.ColorProvider
import androidx.glance.color.ColorProviders
import androidx.glance.color.colorProviders

/**
 * Only reads properties of light and dark. The two palettes are not changed, and nothing is kept
 * between calls.
 */
fun ColorProviders(light: Colors, dark: Colors): ColorProviders {
    // primarySurface follows each palette's own isLight flag. A palette with isLight true gives
    // its primary color, and one with isLight false gives its surface color. So a normal light
    // palette puts primary on the day surface, and a normal dark palette puts surface on the night
    // surface. Passing a palette with the other flag swaps which color is picked.
    return colorProviders(
        primary = ColorProvider(day = light.primary, night = dark.primary),
        onPrimary = ColorProvider(day = light.onPrimary, night = dark.onPrimary),
        primaryContainer = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        onPrimaryContainer = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        secondary = ColorProvider(day = light.secondary, night = dark.secondary),
        onSecondary = ColorProvider(day = light.onSecondary, night = dark.onSecondary),
        secondaryContainer = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        onSecondaryContainer = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        tertiary = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        onTertiary = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        tertiaryContainer = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        onTertiaryContainer = ColorProvider(
            day = ColorNotDefined,
            night = ColorNotDefined
        ),
        error = ColorProvider(day = light.error, night = dark.error),
        errorContainer = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        onError = ColorProvider(day = light.onError, night = dark.onError),
        onErrorContainer = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        background = ColorProvider(day = light.background, night = dark.background),
        onBackground = ColorProvider(day = light.onBackground, night = dark.onBackground),
        surface = ColorProvider(day = light.primarySurface, night = dark.primarySurface),
        onSurface = ColorProvider(day = light.onSurface, night = dark.onSurface),
        surfaceVariant = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        onSurfaceVariant = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        outline = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        inverseOnSurface = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        inverseSurface = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        inversePrimary = ColorProvider(day = ColorNotDefined, night = ColorNotDefined),
        widgetBackground = ColorProvider(day = light.background, night = dark.background)
    )
}

/**
 * One color serves every undefined role in both day and night mode, so any widget that draws such
 * a role renders in magenta.
 */
private val ColorNotDefined = Color.Magenta
