/*
 * An empty public class with no fields or methods.
 */
package app.zip;

public class ClassTree {
}
