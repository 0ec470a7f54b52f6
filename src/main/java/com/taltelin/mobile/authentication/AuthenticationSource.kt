/*
 * Names where a sign-in came from; each entry carries its lowercase string.
 */
package com.taltelin.mobile.authentication

/**
 * Which part of the app asked for sign-in; travels in intents as its [value].
 */
enum class AuthenticationSource(val value: String) {
    APP("app"),
    PHARMACY("pharmacy")
}
