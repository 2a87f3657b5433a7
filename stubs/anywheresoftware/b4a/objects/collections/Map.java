// Stand-in for the B4A runtime's Map, written from its callers in this project.
package anywheresoftware.b4a.objects.collections;

public class Map extends anywheresoftware.b4a.AbsObjectWrapper<java.util.Map<Object, Object>> {
    public void Initialize() {
        setObject(new java.util.LinkedHashMap<>());
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }
}
