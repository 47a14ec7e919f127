/*
 * Stand-in for the B4A core runtime's ObjectWrapper: a wrapper that holds one underlying object.
 */
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();

    void setObject(T object);
}
