/*
 * Declares a class with no members.
 */
package com.ixsalix.mp3converter.Version;

public class Version {
}
