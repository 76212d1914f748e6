package org.calsaro.conferences;

/**
 * Build settings that a Gradle build would generate.
 */
public final class BuildConfig {
    /**
     * A SPIE ID that replaces the signed-in user's everywhere; null = no impersonation.
     */
    public static final String impersonateSpieId = null;
}
