// Plain stand-in for the maker's engine (com.dralevia.myworld): only the members this game calls.
package com.dralevia.myworld.model;

/**
 * Base of the game's stateless builders.
 */
public class WWConstant {
}
