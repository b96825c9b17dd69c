/*
 * Mutable holder for a payment result with product ID, product name and extension; each getter
 * returns the last value set, or null if none was.
 */
package com.fennelia.sdk;

public class YHPayResult {

    private String productID;
    private String productName;
    private String extension;

    public String getExtension() {
	return extension;
    }

    public String getProductID() {
	return productID;
    }
    
    public String getProductName() {
   	return productName;
       }

    public void setExtension(String extension) {
	this.extension = extension;
    }

    public void setProductID(String productID) {
	this.productID = productID;
    }
    
    public void setProductName(String productName) {
	this.productName = productName;
    }



}
