/*
 * Local model of a cart line with no Gson annotations. Three constructors fill the same fields
 * from a product, a search result or a favourite. They differ only in that the last two receive
 * prices as strings and parse them into doubles. The new object keeps no reference to its source,
 * so later server changes to price or stock do not reach it.
 */
package com.fenlevia.tjmel.Models.Cart;

import com.fenlevia.tjmel.Models.Favourite.FavouriteDatum;
import com.fenlevia.tjmel.Models.Product.ProductDatum;
import com.fenlevia.tjmel.Models.search.SearchDatum;

/**
 * One cart line, kept in Room only. Built from a product card with a quantity of 1; name, image,
 * prices, tax and stock are copied at that moment.
 */
public class Cart {

    /**
     * No constructor sets index; it stays 0 until setIndex is called.
     */
    private int index;
    private int productId;
    private String nameAr;
    private String image;
    private double priceBefore;
    private double priceAfter;
    /**
     * Copied unchanged from the source; no range is enforced here.
     */
    private int taxesIncluded;
    private String taxesMessage;
    private int stockQuantity;
    private int quantity;

    /**
     * Leaves every field at its default, including quantity 0, unlike the three source
     * constructors, which start at 1.
     */
    public Cart() {
    }

    public Cart(ProductDatum product) {
        this.productId = product.getId();
        this.nameAr = product.getNameAr();
        this.image = product.getImage();
        this.priceBefore = product.getPriceBefore();
        this.priceAfter = product.getPriceAfter();
        this.taxesIncluded = product.getTaxesIncluded();
        this.taxesMessage = product.getTaxesMessage();
        this.stockQuantity = product.getStockQuantity();
        // Every new line starts at quantity 1; any bound against stockQuantity is left to callers
        // of setQuantity.
        this.quantity = 1;
    }

    public Cart(SearchDatum product) {
        this.productId = product.getId();
        this.nameAr = product.getNameAr();
        this.image = product.getImage();
        // Double.parseDouble turns "12.50" into 12.5. It throws NumberFormatException for a
        // non-numeric string and NullPointerException for null, so a result with no price fails
        // here instead of giving 0.
        this.priceBefore = Double.parseDouble(product.getPriceBefore());
        this.priceAfter = Double.parseDouble(product.getPriceAfter());
        this.taxesIncluded = product.getTaxesIncluded();
        this.taxesMessage = product.getTaxesMessage();
        this.stockQuantity = product.getStockQuantity();
        this.quantity = 1;
    }

    public Cart(FavouriteDatum product) {
        this.productId = product.getId();
        this.nameAr = product.getNameAr();
        this.image = product.getImage();
        // Same parsing as the search-result constructor, with the same exceptions on a null or
        // malformed price.
        this.priceBefore = Double.parseDouble(product.getPriceBefore());
        this.priceAfter = Double.parseDouble(product.getPriceAfter());
        this.taxesIncluded = product.getTaxesIncluded();
        this.taxesMessage = product.getTaxesMessage();
        this.stockQuantity = product.getStockQuantity();
        this.quantity = 1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public double getPriceBefore() {
        return priceBefore;
    }

    public void setPriceBefore(double priceBefore) {
        this.priceBefore = priceBefore;
    }

    public double getPriceAfter() {
        return priceAfter;
    }

    public void setPriceAfter(double priceAfter) {
        this.priceAfter = priceAfter;
    }

    public int getTaxesIncluded() {
        return taxesIncluded;
    }

    public void setTaxesIncluded(int taxesIncluded) {
        this.taxesIncluded = taxesIncluded;
    }

    public String getTaxesMessage() {
        return taxesMessage;
    }

    public void setTaxesMessage(String taxesMessage) {
        this.taxesMessage = taxesMessage;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
