/*
 * Declares an empty final class that holds no members and does nothing.
 */
package org.calsaro.conferences;

public final class SPIEConfSchemeTypeQuery$$ExternalSyntheticBackport0 {
}
