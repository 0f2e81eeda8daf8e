/*
 * Declares one callback that receives an arbitrary object and an integer action code.
 */
package com.zendania.DaDa.inter;

public interface OrderClick {
	public void onOrderClick(Object obj, int actiontype);
}
