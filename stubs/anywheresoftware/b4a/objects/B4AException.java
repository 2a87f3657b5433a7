// Stand-in for the B4A runtime's B4AException, written from its callers in this project.
package anywheresoftware.b4a.objects;

public class B4AException extends anywheresoftware.b4a.AbsObjectWrapper<Throwable> {
}
