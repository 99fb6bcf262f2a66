/*
 * Declares an empty public class with no fields or methods.
 */
package com.fentavio.market.seller.activity.Test;

public class test01 {
}
