// Stand-in for the B4A runtime's AbsObjectWrapper, written from its callers in this project.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
    private T object;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static AbsObjectWrapper ConvertToWrapper(AbsObjectWrapper wrapper, Object object) {
        wrapper.setObject(object);
        return wrapper;
    }
}
