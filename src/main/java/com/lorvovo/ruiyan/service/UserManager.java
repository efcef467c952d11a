/*
 * Declares no fields or methods, so it holds no state and does nothing.
 */
package com.lorvovo.ruiyan.service;

public class UserManager {
}
