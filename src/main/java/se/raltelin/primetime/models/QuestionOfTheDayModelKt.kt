/*
 * Mutable top-level state shared across the package, reachable from Java through
 * QuestionOfTheDayModelKt.
 */
@file:JvmName("QuestionOfTheDayModelKt")

package se.raltelin.primetime.models

var excananswervalue: Boolean = true

var gallupquestionvalue: Boolean = false

var mesajidentifiers : MutableList<String> = mutableListOf()
