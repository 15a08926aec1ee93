/*
 * Sealed result type for country configuration lookups: every variant exposes its configurations
 * through list, and SingleConfiguration wraps its one item into a one-element list.
 */
package se.raltelin.primetime.services

import se.raltelin.primetime.models.CountryConfigurationModel

sealed class CountryConfigurationsResult(
    open val list: List<CountryConfigurationModel>
) {
    data class AllConfigurations (override val list: List<CountryConfigurationModel>) :
        CountryConfigurationsResult(list)

    data class SingleConfiguration (val item: CountryConfigurationModel) :
        CountryConfigurationsResult(listOf(item))

    data class LinkedConfigurations (override val list: List<CountryConfigurationModel>) :
        CountryConfigurationsResult(list)
}
