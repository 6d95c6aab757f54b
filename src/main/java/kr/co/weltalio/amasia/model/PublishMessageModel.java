package kr.co.weltalio.amasia.model;

/**
 * A message of a publisher's list. No screen reads its fields.
 */
public class PublishMessageModel {
}
