/*
 * Empty class with no members; an instance carries only its type.
 */
package com.gartadex.python.beans;

public class TidalPatUploadEvent {
}
