// Stand-in for the B4A runtime's IntentWrapper, written from its callers in this project.
package anywheresoftware.b4a.objects;

public class IntentWrapper extends anywheresoftware.b4a.AbsObjectWrapper<android.content.Intent> {
}
