package org.calsaro.conferences;

/**
 * An entry of ProgramHomeActivity's symposium options list. The list is created empty and nothing
 * is added to it yet, so the entry has no members.
 */
public class SymposiumListItem {
}
