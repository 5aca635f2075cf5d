package com.miravel.codibook.util;

import q2.a_2;

/**
 * Final and empty; all of its behavior comes from the superclass it extends.
 */
public final class CodibookAppGlideModule extends a_2 {
}
