package com.taltelin.mobile.http;

/**
 * Marker header keys and values used to mark requests.
 * Authorization marker headers use the name {@link #HEADER_AUTHORIZATION}.
 */
public class MarkerHeader {

    /**
     * Marker header key indicating that basic auth is provided.
     */
    public static final String BASIC_AUTH_PROVIDED = "BasicAuthProvided";

    /**
     * Name of header used for marker header.
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";

    /**
     * value of the marker header when setting the L1 or Oauth token.
     */
    public static final String AUTHORIZATION_TOKEN =
            "X-ApplicationAuthorizationToken: ";

    /**
     * key name of the L1 or OAuth token marker header.
     */
    static final String HEADER_AUTHORIZATION_TOKEN =
            "X-ApplicationAuthorizationToken";

    /**
     * LAF Header
     */
    public static final String LAF_HEADER = "x-laf-object";

    /**
     * Value of the marker header when setting the no-authorization marker header
     */
    public static final String NO_AUTHORIZATION = "Authorization: No-Authorization";

    /**
     * key name of the no-authorization marker header.
     */
    static final String NO_AUTH = "No-Authorization";

    /**
     * Value of the marker header used to mark a request as "Never Authorization"
     */
    public static final String NEVER_AUTHORIZATION = "Authorization: Never-Authorization";

    /**
     * key name for never authorization marker header
     */
    static final String NEVER_AUTH = "Never-Authorization";

    /**
     * value of the marker header when setting the oauth token request marker header.
     *
     */
    public static final String OAUTH_TOKEN_REQUEST_CODE_GRANT = "Authorization: GetOAuthTokenRequestAuthCodeGrant";

    /**
     * Bare value for the password-grant token request marker, without the "Authorization: "
     * prefix. OAUTH_TOKEN_REQUEST_PASSWORD_GRANT is the full header line, "Authorization: "
     * followed by this exact text. That line is a separate literal and is not built from this key,
     * so renaming one without the other makes the two forms stop agreeing.
     */
    public static final String PASSWORD_GRANT_OAUTH_TOKEN_REQUEST_KEY = "GetOAuthTokenRequestPasswordGrant";
    /**
     * Same pairing for the auth-code grant: OAUTH_TOKEN_REQUEST_CODE_GRANT is "Authorization:
     * GetOAuthTokenRequestAuthCodeGrant", whose value part equals this key. Both strings are
     * literals, unlike LOG_OUT_EXCLUSION_HEADER, which is derived from its key, so any change has
     * to be made in both places.
     */
    public static final String AUTH_CODE_GRANT_OAUTH_TOKEN_REQUEST_KEY = "GetOAuthTokenRequestAuthCodeGrant";

    /**
     * value of the marker header when setting the oauth password token request marker header.
     *
     */
    public static final String OAUTH_TOKEN_REQUEST_PASSWORD_GRANT = "Authorization: GetOAuthTokenRequestPasswordGrant";

    /**
     * Marker header used to indicate the modality.
     */
    public static final String MODALITY = "X-MODALITY";

    /**
     * Marker header to indicate the facility id
     */
    public static final String MODALITY_FACILITY_ID = "X-MODALITY-FACILITY-ID";

    /**
     * Marker header to indicate a specific location.
     */
    public static final String MODALITY_LOCATION = "X-MODALITY-LOCATION";

    /**
     * Marker header used to indicate the current Modality type.
     */
    public static final String MODALITY_TYPE = "X-MODALITY-TYPE";

    /**
     * Marker header used to indicate the current Modality ZIP.
     */
    public static final String MODALITY_ZIP = "X-MODALITY-ZIP";

    /**
     * Marker header key for logout exclusion.
     */
    public static final String LOG_OUT_EXCLUSION = "LogOutExclusion";

    /**
     * Marker header string for logout exclusion.
     */
    public static final String LOG_OUT_EXCLUSION_HEADER = LOG_OUT_EXCLUSION + ": true";

    /**
     * Marker header string key to indicate use V2 feature flag via header for product details.
     */
    public static final String PRODUCT_DETAILS_V2_SERVICE_HEADER = "X-taltelin-feature-use-v2-composite";

    /**
     * Marker header used for abacus experiments.
     */
    public static final String ABACUS_EXPERIMENTS = "X-AB-TEST";

    /**
     * akamai bot manager header key
     */
    public static final String AKAMAI = "AkamaiBotmanHeaderRequired";

    /**
     * akamai bot manager header value
     * value: AkamaiBotmanHeaderRequired: true
     */
    public static final String HEADER_AKAMAI = AKAMAI + ": true";

    /**
     * marker header key used to ignore the active modality
     */
    public static final String IGNORE_ACTIVE_MODALITY_KEY = "Ignore-Active-Modality";

    /**
     * marker header used to ignore the active modality
     */
    public static final String IGNORE_ACTIVE_MODALITY = IGNORE_ACTIVE_MODALITY_KEY + ": true";

    /**
     * marker header used to override modality id.
     */
    public static final String OVERRIDE_MODALITY_ID = "Override-Modality-Id";

}
