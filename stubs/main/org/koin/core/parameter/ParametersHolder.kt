// Stand-in for Koin 3's ParametersHolder (the code builds on Koin 2.0.1): the same role is DefinitionParameters there.
package org.koin.core.parameter

typealias ParametersHolder = DefinitionParameters
