/*
 * Declares read access, length and dot product for a two-component float vector.
 */
package com.sollevia.main.engine.thirdParty.vector;

/**
 * Read only Vector2.
 */
public interface ROVector2 {

    public float getX();
    public float getY();
    public float dot(ROVector2 vector);
    public float length();
    public float lengthSquared();
    public void projectOntoUnit(ROVector2 b, Vector2 result);
}
