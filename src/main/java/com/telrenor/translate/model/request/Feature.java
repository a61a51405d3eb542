/*
 * Type strings that detect puts in its request and checks the reply against.
 */
package com.telrenor.translate.model.request;

public class Feature {
    public static final String TYPE_TEXT = "TEXT_DETECTION";
    public static final String TYPE_OBJECT = "OBJECT_LOCALIZATION";
}
