/*
 * A Tixel document that makes its nodes by reflection instead of one factory per type.
 */
package com.taobao.tixel.dom;

public class Document {
    /**
     * Creates a node of the given type, which needs a public no-argument constructor.
     */
    public <T> T createNode(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A missing or non-public constructor, an abstract type, or a constructor that throws
            // all arrive here, with the cause kept.
            throw new IllegalArgumentException("no node of type " + type.getName(), e);
        }
    }
}
