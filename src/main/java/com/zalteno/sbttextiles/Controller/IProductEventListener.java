/*
 * Declares a single callback, invoked when a product is selected.
 */
package com.zalteno.sbttextiles.Controller;

public interface IProductEventListener {
	
	/**
	 * Passes no arguments, so the chosen product isn't handed over.
	 */
	public void onSelectProduct();

}
