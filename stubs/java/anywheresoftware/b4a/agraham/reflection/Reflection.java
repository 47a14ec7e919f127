/*
 * Stand-in for the Reflection library (anywheresoftware.b4a.agraham.reflection.Reflection): Java reflection on
 * Target. Parameter types are class names; primitives are written "java.lang.int", "java.lang.boolean" etc.
 */
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
    public Object Target;

    private static final String[] PRIMS = {"boolean", "byte", "char", "short", "int", "long", "float", "double"};
    private static final Class<?>[] PRIM_TYPES = {boolean.class, byte.class, char.class, short.class, int.class,
            long.class, float.class, double.class};

    static Class<?> type(String name) throws ClassNotFoundException {
        String n = name.startsWith("java.lang.") ? name.substring(10) : name;
        for (int i = 0; i < PRIMS.length; i++)
            if (PRIMS[i].equals(n))
                return PRIM_TYPES[i];
        return Class.forName(name);
    }

    private static Class<?>[] types(String[] names) throws ClassNotFoundException {
        Class<?>[] t = new Class<?>[names == null ? 0 : names.length];
        for (int i = 0; i < t.length; i++)
            t[i] = type(names[i]);
        return t;
    }

    private static <T extends AccessibleObject> T open(T o) {
        try {
            o.setAccessible(true);
        } catch (RuntimeException e) {
            // a public member of a closed module stays callable as it is
        }
        return o;
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return open(k.getDeclaredField(name));
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(c.getName() + "." + name);
    }

    private static Method method(Class<?> c, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                return open(k.getDeclaredMethod(name, types));
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return c.getMethod(name, types);
    }

    /** Converts a string argument to the given parameter type. */
    private static Object fromString(String s, Class<?> t) {
        if (t == int.class) return (int) Double.parseDouble(s);
        if (t == long.class) return (long) Double.parseDouble(s);
        if (t == double.class) return Double.parseDouble(s);
        if (t == float.class) return Float.parseFloat(s);
        if (t == short.class) return (short) Double.parseDouble(s);
        if (t == byte.class) return (byte) Double.parseDouble(s);
        if (t == boolean.class) return Boolean.parseBoolean(s);
        if (t == char.class) return s.charAt(0);
        return s;
    }

    /** Numbers are converted to the primitive parameter types. */
    private static Object[] fit(Object[] args, Class<?>[] t) {
        Object[] a = new Object[t.length];
        for (int i = 0; i < t.length; i++) {
            Object v = args[i];
            if (v instanceof Number && t[i].isPrimitive()) {
                Number n = (Number) v;
                if (t[i] == int.class) v = n.intValue();
                else if (t[i] == long.class) v = n.longValue();
                else if (t[i] == double.class) v = n.doubleValue();
                else if (t[i] == float.class) v = n.floatValue();
                else if (t[i] == short.class) v = n.shortValue();
                else if (t[i] == byte.class) v = n.byteValue();
            }
            a[i] = v;
        }
        return a;
    }

    private static Object invoke(Method m, Object target, Object[] args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof Exception ? (Exception) c : e;
        }
    }

    public Object GetStaticField(String className, String field) throws Exception {
        return field(Class.forName(className), field).get(null);
    }

    public Object GetField(String field) throws Exception {
        return field(Target.getClass(), field).get(Target);
    }

    public void SetField2(String field, Object value) throws Exception {
        field(Target.getClass(), field).set(Target, value);
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(method(Target.getClass(), method, new Class<?>[0]), Target, new Object[0]);
    }

    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> t = type(type);
        return invoke(method(Target.getClass(), method, new Class<?>[]{t}), Target, new Object[]{fromString(arg, t)});
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        Class<?>[] t = types(types);
        return invoke(method(Target.getClass(), method, t), Target, fit(args, t));
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        Class<?>[] t = types(types);
        return invoke(method(Class.forName(className), method, t), null, fit(args, t));
    }

    public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
        Class<?>[] t = types(types);
        return open(Class.forName(className).getDeclaredConstructor(t)).newInstance(fit(args, t));
    }

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object GetProcessBA(String component) {
        return BA.findProcessBA(component);
    }
}
