// Stand-in for koin-android-viewmodel's setIsViewModel (that artifact is built on pre-AndroidX android.arch):
// hands on to koin-androidx-viewmodel 2.0.1, whose lookups read the same mark.
package org.koin.android.viewmodel.dsl

import org.koin.core.definition.BeanDefinition
import org.koin.androidx.viewmodel.dsl.setIsViewModel as androidxSetIsViewModel

fun BeanDefinition<*>.setIsViewModel() = androidxSetIsViewModel()
