/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.gartadex.python.beans;

public class LoginBean {
}
