package com.fenlevia.tjmel.Models.Discounts;

/**
 * Payload of Discount. Nothing reads any of its fields.
 */
public class DiscountData {
}
