package kr.co.weltalio.amasia.model;

/**
 * A gift-card product of the coufun list. No screen reads its fields.
 */
public class CoufunProductModel {
}
