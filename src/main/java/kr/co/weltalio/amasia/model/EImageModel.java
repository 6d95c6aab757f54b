package kr.co.weltalio.amasia.model;

/**
 * An e-load product image. No screen reads its fields.
 */
public class EImageModel {
}
