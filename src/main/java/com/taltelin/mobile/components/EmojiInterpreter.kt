/*
 * Replaces known grocery emoji in search text with words from a fixed map.
 */
package com.taltelin.mobile.components

import javax.inject.Inject

/**
 * Reads the grocery emoji in typed text as the words they picture (🥛 as "milk"), so a search
 * typed with emoji finds what it shows; other text is kept as typed.
 */
class EmojiInterpreter @Inject constructor() {

    /**
     * Each emoji is replaced everywhere it occurs, with no spaces added, and then the ends are
     * trimmed. Example: "🥛 and 🍞 " becomes "milk and bread".
     */
    fun interpret(text: String): String =
        WORDS.entries.fold(text) { result, (emoji, word) -> result.replace(emoji, word) }.trim()

    private companion object {
        val WORDS = mapOf(
            "🍓" to "strawberries", "🥛" to "milk", "☕" to "coffee", "🍝" to "pasta", "🥩" to "meat",
            "🧻" to "paper towels", "🍕" to "pizza", "🍎" to "apple", "🍞" to "bread", "🥚" to "eggs", "🧀" to "cheese"
        )
    }
}
