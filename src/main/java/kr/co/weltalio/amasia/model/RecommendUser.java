/*
 * Wraps one UserModel in a public field that stays null unless filled.
 */
package kr.co.weltalio.amasia.model;

/**
 * One entry of the server's recommended list.
 */
public class RecommendUser {
    public UserModel user;
}
