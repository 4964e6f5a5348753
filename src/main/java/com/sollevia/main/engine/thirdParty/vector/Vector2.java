package com.sollevia.main.engine.thirdParty.vector;

/**
 * A mutable 2D vector with public x and y.
 */
public class Vector2 implements ROVector2 {

    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(ROVector2 other) {
        this(other.getX(), other.getY());
    }

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public float dot(ROVector2 vector) {
        return x * vector.getX() + y * vector.getY();
    }

    @Override
    public float length() {
        return (float) Math.sqrt(lengthSquared());
    }

    @Override
    public float lengthSquared() {
        return x * x + y * y;
    }

    /**
     * Projects this vector onto the unit vector b and stores the projection in result.
     */
    @Override
    public void projectOntoUnit(ROVector2 b, Vector2 result) {
        // The dot product is taken before result is written, so result may be this vector itself.
        // b must have length 1, or the result is scaled by b's squared length: (3,4) onto (1,0)
        // gives (3,0).
        float dp = dot(b);
        result.x = dp * b.getX();
        result.y = dp * b.getY();
    }

    /**
     * Scales this vector to length 1; a zero vector is left as it is.
     */
    public Vector2 normalise() {
        float l = length();
        // Skipping the zero vector avoids 0/0, which would turn both parts into NaN.
        if (l != 0) {
            x /= l;
            y /= l;
        }
        return this;
    }

    /**
     * This is the length of other minus this, computed without making a new vector.
     */
    public float distance(Vector2 other) {
        float dx = other.x - x;
        float dy = other.y - y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public String toString() {
        return "[Vector2 " + x + "," + y + "]";
    }
}
