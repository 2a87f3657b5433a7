// Stand-in for the B4A runtime's JavaObject, written from its callers in this project.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Method;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
    }

    public Object GetField(String field) throws ReflectiveOperationException {
        return type().getField(field).get(getObject());
    }

    public JavaObject GetFieldJO(String field) throws ReflectiveOperationException {
        return (JavaObject) ConvertToWrapper(new JavaObject(), GetField(field));
    }

    /** Calls the public method with that name and number of arguments. */
    public Object RunMethod(String method, Object[] args) throws ReflectiveOperationException {
        for (Method m : type().getMethods())
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length)
                return m.invoke(getObject(), args);
        throw new NoSuchMethodException(method);
    }

    private Class<?> type() {
        return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
    }
}
