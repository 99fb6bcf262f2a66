/*
 * Empty interface; declares no methods for implementers to provide.
 */
package com.fentavio.market.core;

public interface RHCListener {
}
