/*
 * Stand-in for the JavaObject library (anywheresoftware.b4j.object.JavaObject): Java reflection on the wrapped
 * object. Class names may write nested classes with '.' ("a.b.Outer.Inner" is a.b.Outer$Inner); methods and
 * constructors are chosen by the number and the types of the arguments.
 */
package anywheresoftware.b4j.object;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The class when the object was set with InitializeStatic: RunMethod then calls its static methods. */
    private Class<?> staticClass;

    @Override
    public void setObject(Object o) {
        staticClass = null;
        super.setObject(o);
    }

    /** The class of that name, trying '$' for the last dots so nested classes can be written with '.'. */
    static Class<?> findClass(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, dot) + '$' + n.substring(dot + 1);
            }
        }
    }

    public void InitializeContext(BA ba) {
        setObject(ba.context);
    }

    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(findClass(className));
        staticClass = (Class<?>) getObject();
    }

    public void InitializeNewInstance(String className, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Constructor<?> c : findClass(className).getConstructors()) {
            if (fits(c.getParameterTypes(), a)) {
                setObject(call(() -> c.newInstance(a)));
                return;
            }
        }
        throw new NoSuchMethodException(className + " constructor with " + a.length + " arguments");
    }

    public void InitializeArray(String className, Object[] values) throws ClassNotFoundException {
        Object arr = java.lang.reflect.Array.newInstance(findClass(className), values.length);
        for (int i = 0; i < values.length; i++)
            java.lang.reflect.Array.set(arr, i, values[i]);
        setObject(arr);
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        Object target = staticClass != null ? null : getObject();
        Class<?> cls = staticClass != null ? staticClass : getObject().getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(method) && (target != null || Modifier.isStatic(m.getModifiers()))
                    && fits(m.getParameterTypes(), a))
                return call(() -> m.invoke(target, a));
        }
        throw new NoSuchMethodException(cls.getName() + "." + method + " with " + a.length + " arguments");
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(method, args));
        return jo;
    }

    private interface Call {
        Object run() throws Exception;
    }

    private static Object call(Call c) throws Exception {
        try {
            return c.run();
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            throw t instanceof Exception ? (Exception) t : e;
        }
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object v = args[i];
            // A parameter fits only an argument of its own boxed class or a subclass, so an
            // Integer never fits a long or double parameter here, even though Method.invoke itself
            // would widen it.
            if (v == null ? t.isPrimitive() : !box(t).isInstance(v))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive()) return t;
        if (t == int.class) return Integer.class;
        if (t == long.class) return Long.class;
        if (t == double.class) return Double.class;
        if (t == float.class) return Float.class;
        if (t == boolean.class) return Boolean.class;
        if (t == short.class) return Short.class;
        if (t == byte.class) return Byte.class;
        return Character.class;
    }
}
