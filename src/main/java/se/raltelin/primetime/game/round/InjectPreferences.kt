/*
 * Lazily supplies the app preferences by asking the Koin root scope for them when invoked.
 */
package se.raltelin.primetime.game.round

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import se.raltelin.primetime.utils.Preferences

class InjectPreferences(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier? = null, private val function: (() -> ParametersHolder)? = null) : () -> Preferences {
    override fun invoke(): Preferences {
        // The qualifier, if given, picks a named definition, and the parameter function feeds that
        // definition's arguments.
        return callbacks.getKoin().rootScope.get(qualifier, function)
    }
}
