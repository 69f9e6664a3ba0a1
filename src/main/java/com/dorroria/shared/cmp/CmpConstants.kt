/*
 * Declares the empty class CmpConstants, which has no members or state.
 */
package com.dorroria.shared.cmp

class CmpConstants
